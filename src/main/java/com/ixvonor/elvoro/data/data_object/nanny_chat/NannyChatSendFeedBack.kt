/*
 * Request body that sends feedback on one message, with messageId, value and comment required
 * while accountId and cognitoToken may be null.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class NannyChatSendFeedBack(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("MessageId")
    val messageId: String,
    @SerializedName("Value")
    val value: String,
    @SerializedName("Comment")
    val comment: String
)
