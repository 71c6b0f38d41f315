/*
 * Pet group nested in tag parameters, mapped by Gson from the keys L10N and Breed.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName

data class YearEndWrapPetGroup(
    @SerializedName("L10N") val l10nKey: String? = null,
    @SerializedName("Breed") val breed: String? = null,
)
