package com.ixvonor.elvoro.data.data_object

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c

/**
 * When built without arguments, terms is an empty list rather than null.
 */
data class SelfServiceL10nResourceResult(
    @c("terms")
    val terms: List<SelfServiceL10nTerm> = ArrayList(),
)
