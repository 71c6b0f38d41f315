package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

/**
 * Subject has no default and must be passed, even as null.
 */
data class FlashCardMetaData(
    @c_2("BBox")
    val boundingBox: List<Int> = emptyList(),
    @c_2("Subject")
    val subject: String?,
)
