package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName as c_2

/**
 * The annotation keys are capitalised, unlike sibling classes. Renaming a property leaves its key
 * unchanged.
 */
data class YearEndWrapPetGroup(
    @c_2("L10N") val l10nKey: String? = null,
    @c_2("Breed") val breed: String? = null,
)
