package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.JsonObject as l_2
import com.google.gson.annotations.SerializedName as c

/**
 * SessionId and AgentState default to empty strings; the other fields, including status and
 * history, have no defaults and must be supplied.
 */
data class NannyChatRequest(
    @c("AccountId") private val accountId: String?,
    @c("CognitoToken") private val cognitoToken: String?,
    @c("AppVersion") private val appVersion: String,
    @c("SessionId") private val sessionId: String = "",
    @c("AgentState") private val agentState: String = "",
    @c("Status") private val status: l_2,
    @c("Question") private val question: NannyChatQuestion,
    @c("ConversationHistory") private val conversationHistory: List<NannyChatConversationHistory>
) {
    val accountIdAlt: String?
        get() = accountId

    val cognitoTokenAlt: String?
        get() = cognitoToken

    val appVersionAlt: String
        get() = appVersion

    val sessionIdAlt: String
        get() = sessionId

    val agentStateAlt: String
        get() = agentState

    val statusAlt: l_2
        get() = status

    val questionAlt: NannyChatQuestion
        get() = question

    val conversationHistoryAlt: List<NannyChatConversationHistory>
        get() = conversationHistory
}
