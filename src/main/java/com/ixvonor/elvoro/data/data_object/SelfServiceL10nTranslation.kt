/*
 * Carries a term's translated text, fuzzy marker and update time as Gson reads them from JSON.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceL10nTranslation(
    @SerializedName("content")
    val content: String = "",
    @SerializedName("fuzzy")
    val fuzzy: Int = 0,
    @SerializedName("updated")
    val updated: String = "",
)
