package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable yet defaults to empty, so check for both null and empty.
 */
@StabilityInferred(parameters = 1)
data class VideoInfo(
    @c("VideoUrl")
    val videoUrl: String? = "",
    @c("PreviewImageUrl")
    val previewImageUrl: String? = "",
    @c("PreviewGifUrl")
    val previewGifUrl: String? = "",
    @c("Caption")
    val caption: String? = ""
)
