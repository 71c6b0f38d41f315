/*
 * Holds one decoded chat reply. Each capitalized JSON key maps onto a property, giving the ids,
 * timestamp, agent state, an optional next agent and the list of messages.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class NannyChatResponse(
    @SerializedName("MessageId")
    val messageId: String,
    @SerializedName("SessionId")
    val sessionId: String,
    @SerializedName("Timestamp")
    val timestamp: Long,
    @SerializedName("ErrorCode")
    val errorCode: Int,
    @SerializedName("AgentState")
    val agentState: String,
    @SerializedName("InstantUpdateCategory")
    val instantUpdateCategory: String,
    @SerializedName("Subcategory")
    val subCategory: List<String>? = emptyList(),
    @SerializedName("Status")
    val status: JsonObject = JsonObject(),
    @SerializedName("NextAgent")
    val nextAgent: NextAgent?,
    @SerializedName("Messages")
    val messages: List<NannyChatMessage>
) {
    /**
     * Any nonzero errorCode counts as an error, so 14022 or a negative code yields true and only 0
     * yields false.
     */
    val hasErrorCode: Boolean
        get() = errorCode != 0

    /**
     * Pairs each string tag with a numeric code, both fixed at compile time.
     */
    companion object {
        const val biErrorTag = "BI-99999"
        const val biErrorNumber = 14022

        const val appErrorTag = "APP-99999"
        const val appErrorNumber = 12026
    }
}
