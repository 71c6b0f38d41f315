package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName as c_2

/**
 * percentage stays a String. Both fields may be null, so a tag may lack either part.
 */
data class YearEndWrapTagParams(
    @c_2("percentage") val percentage: String? = null,
    @c_2("pet_group") val petGroup: YearEndWrapPetGroup? = null,
)
