package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Every property has a default, so a term can be built with no arguments; only translation
 * defaults to null.
 */
data class SelfServiceL10nTerm(
    @c("term")
    val term: String = "",
    @c("context")
    val context: String = "",
    @c("plural")
    val plural: String = "",
    @c("created")
    val created: String = "",
    @c("updated")
    val updated: String = "",
    @c("translation")
    val translation: SelfServiceL10nTranslation? = null,
    @c("reference")
    val reference: String = "",
    @c("tags")
    val tags: List<String> = arrayListOf(),
    @c("comment")
    val comment: String = "",
)
