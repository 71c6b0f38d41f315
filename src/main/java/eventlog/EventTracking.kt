/*
 * Holds one tracked event: its name, property JSON, run identifiers, sequence number and date,
 * with each Gson JSON key set by SerializedName.
 */
package eventlog

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class EventTracking(
    @SerializedName("name") val name: String,
    @SerializedName("properties") val properties: JSONObject,
    @SerializedName("RunnerId") val runnerId: String,
    @SerializedName("AuditRunId") val auditRunId: String,
    @SerializedName("msgSeq") val msgSeq: Int,
    @SerializedName("Date") val date: String
)
