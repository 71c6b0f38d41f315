/*
 * Request body for a chat file upload, carrying only the account id and token, either of which may
 * be null.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class UploadChatFileRequestBody(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?
)
