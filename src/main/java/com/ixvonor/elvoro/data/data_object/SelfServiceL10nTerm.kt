/*
 * Maps one localization term from JSON via Gson, nesting its optional translation as a
 * SelfServiceL10nTranslation.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave empty strings, no tags or a
 * null translation.
 */
data class SelfServiceL10nTerm(
    @SerializedName("term")
    val term: String = "",
    @SerializedName("context")
    val context: String = "",
    @SerializedName("plural")
    val plural: String = "",
    @SerializedName("created")
    val created: String = "",
    @SerializedName("updated")
    val updated: String = "",
    @SerializedName("translation")
    val translation: SelfServiceL10nTranslation? = null,
    @SerializedName("reference")
    val reference: String = "",
    @SerializedName("tags")
    val tags: List<String> = arrayListOf(),
    @SerializedName("comment")
    val comment: String = "",
)
