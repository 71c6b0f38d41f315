/*
 * Upload result holding the returned file URL, which is nullable, so callers must check it before
 * use.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class UploadChatFileResponse(
    @SerializedName("Url")
    val url: String?
)
