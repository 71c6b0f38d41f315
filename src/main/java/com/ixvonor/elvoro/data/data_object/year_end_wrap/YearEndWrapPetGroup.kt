package com.ixvonor.elvoro.data.data_object.year_end_wrap

import G5.c_2

/**
 * The annotation keys are capitalised, unlike sibling classes. Renaming a property leaves its key
 * unchanged.
 */
data class YearEndWrapPetGroup(
    @c_2("L10N") val l10nKey: String? = null,
    @c_2("Breed") val breed: String? = null,
)
