package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Omitting the argument gives a fresh empty list rather than null.
 */
@StabilityInferred(parameters = 0)
data class ZendeskTagsResponse(
    @c("Tags")
    val tags: ArrayList<ZendeskTag> = arrayListOf()
)
