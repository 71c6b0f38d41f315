/*
 * Lists localization terms from a reply, or an empty list when "terms" is absent.
 */
package com.ixvonor.elvoro.data.data_object

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class SelfServiceL10nResourceResult(
    @SerializedName("terms")
    val terms: List<SelfServiceL10nTerm> = ArrayList(),
)
