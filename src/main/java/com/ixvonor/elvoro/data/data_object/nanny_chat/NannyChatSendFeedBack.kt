package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Account id and token may be null; message id, value and comment are required.
 */
@StabilityInferred(parameters = 1)
data class NannyChatSendFeedBack(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val cognitoToken: String?,
    @c("MessageId")
    val messageId: String,
    @c("Value")
    val value: String,
    @c("Comment")
    val comment: String
)
