/*
 * Describes a chat video by its URL, preview image, preview GIF and caption; each is nullable but
 * defaults to empty, so callers must handle both null and blank.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class VideoInfo(
    @SerializedName("VideoUrl")
    val videoUrl: String? = "",
    @SerializedName("PreviewImageUrl")
    val previewImageUrl: String? = "",
    @SerializedName("PreviewGifUrl")
    val previewGifUrl: String? = "",
    @SerializedName("Caption")
    val caption: String? = ""
)
