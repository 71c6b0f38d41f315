package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonObject as l_2
import com.google.gson.annotations.SerializedName as c

/**
 * subCategory can still be null despite its empty default, and nextAgent has no default, so both
 * need null checks.
 */
@StabilityInferred(parameters = 0)
data class NannyChatResponse(
    @c("MessageId")
    val messageId: String,
    @c("SessionId")
    val sessionId: String,
    @c("Timestamp")
    val timestamp: Long,
    @c("ErrorCode")
    val errorCode: Int,
    @c("AgentState")
    val agentState: String,
    @c("InstantUpdateCategory")
    val instantUpdateCategory: String,
    @c("Subcategory")
    val subCategory: List<String>? = emptyList(),
    @c("Status")
    val status: l_2 = l_2(),
    @c("NextAgent")
    val nextAgent: NextAgent?,
    @c("Messages")
    val messages: List<NannyChatMessage>
) {
    /**
     * Zero is the only success value; any other code, negative included, counts as an error.
     */
    val hasErrorCode: Boolean
        get() = errorCode != 0

    companion object {
        const val biErrorTag = "BI-99999"
        const val biErrorNumber = 14022

        const val appErrorTag = "APP-99999"
        const val appErrorNumber = 12026
    }
}
