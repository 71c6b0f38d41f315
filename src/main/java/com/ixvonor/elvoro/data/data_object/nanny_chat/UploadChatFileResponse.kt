package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * url is nullable, so callers must check it before use.
 */
@StabilityInferred(parameters = 1)
data class UploadChatFileResponse(
    @c("Url")
    val url: String?
)
