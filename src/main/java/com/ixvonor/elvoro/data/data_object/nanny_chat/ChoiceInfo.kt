/*
 * Holds one reply choice that Gson fills from the Value, Action and CallAgent keys, exposing them
 * read-only and classifying the action by exact string match.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName

data class ChoiceInfo(
    @SerializedName("Value") private val value: String = "",
    @SerializedName("Action") private val action: String = "",
    @SerializedName("CallAgent") private val callAgent: String? = null
) {
    val valueText: String
        get() = value

    val actionText: String
        get() = action

    val callAgentText: String?
        get() = callAgent

    /**
     * Any other action, including the empty default, leaves all three flags false.
     */
    val isAppendInput: Boolean
        get() = action == "AppendInput"
    val isClearInput: Boolean
        get() = action == "ClearInput"
    val isSendMessage: Boolean
        get() = action == "SendMessage"
}
