/*
 * Bundles one chat turn's payload: caller identity, app version, session and agent state, a raw
 * status object, the new question and earlier exchanges, serialized by Gson under capitalized keys
 * and read back through the getters.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class NannyChatRequest(
    @SerializedName("AccountId") private val accountId: String?,
    @SerializedName("CognitoToken") private val cognitoToken: String?,
    @SerializedName("AppVersion") private val appVersion: String,
    @SerializedName("SessionId") private val sessionId: String = "",
    @SerializedName("AgentState") private val agentState: String = "",
    @SerializedName("Status") private val status: JsonObject,
    @SerializedName("Question") private val question: NannyChatQuestion,
    @SerializedName("ConversationHistory") private val conversationHistory: List<NannyChatConversationHistory>
) {
    val accountIdAlt: String?
        get() = accountId

    val cognitoTokenAlt: String?
        get() = cognitoToken

    val appVersionAlt: String
        get() = appVersion

    val sessionIdAlt: String
        get() = sessionId

    /**
     * Empty string unless the caller supplied an agent state; Gson writes it rather than omitting
     * it.
     */
    val agentStateAlt: String
        get() = agentState

    /**
     * A raw JSON object sent as-is, so its shape is not checked here.
     */
    val statusAlt: JsonObject
        get() = status

    val questionAlt: NannyChatQuestion
        get() = question

    val conversationHistoryAlt: List<NannyChatConversationHistory>
        get() = conversationHistory
}
