/*
 * Tag parameters nested in page data: a percentage string and an optional pet group.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName

data class YearEndWrapTagParams(
    @SerializedName("percentage") val percentage: String? = null,
    @SerializedName("pet_group") val petGroup: YearEndWrapPetGroup? = null,
)
