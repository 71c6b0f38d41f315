/*
 * Gson maps BBox to an integer list and Subject to a nullable string, and boundingBox defaults to
 * empty.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class FlashCardMetaData(
    @SerializedName("BBox")
    val boundingBox: List<Int> = emptyList(),
    @SerializedName("Subject")
    val subject: String?,
)
