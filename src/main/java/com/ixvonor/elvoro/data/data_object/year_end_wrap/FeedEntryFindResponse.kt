/*
 * Gson model of a feed-entry reply; every field defaults to null when its key is missing, and
 * Content stays a raw JsonElement.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class FeedEntryFindResponse(
    @SerializedName("Uuid") val uuid: String? = null,
    @SerializedName("Type") val type: String? = null,
    @SerializedName("Content") val content: JsonElement? = null
)
