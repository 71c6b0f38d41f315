package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Every property has a default, so a bare instance has empty content and fuzzy 0.
 */
data class SelfServiceL10nTranslation(
    @c("content")
    val content: String = "",
    @c("fuzzy")
    val fuzzy: Int = 0,
    @c("updated")
    val updated: String = "",
)
