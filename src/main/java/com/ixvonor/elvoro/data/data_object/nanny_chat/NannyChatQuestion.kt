/*
 * Holds a question's text plus optional image and file URL lists, read from the Text, Images and
 * Files keys.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName

data class NannyChatQuestion(
    @SerializedName("Text") private val text: String = "",
    @SerializedName("Images") private val images: List<String>? = null,
    @SerializedName("Files") private val fileUrls: List<String>? = null
) {
    val textValue: String
        get() = text

    /**
     * Null rather than an empty list when no images were given, so callers must check.
     */
    fun getImageList(): List<String>? {
        return images
    }

    fun getFileList(): List<String>? {
        return fileUrls
    }
}
