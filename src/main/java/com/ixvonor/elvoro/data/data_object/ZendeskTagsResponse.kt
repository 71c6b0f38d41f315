/*
 * Collects the tag pairs found under the JSON key Tags, starting as an empty mutable list by
 * default.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class ZendeskTagsResponse(
    @SerializedName("Tags")
    val tags: ArrayList<ZendeskTag> = arrayListOf()
)
