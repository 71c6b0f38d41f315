package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import m8.c

/**
 * Omitting the argument gives a fresh empty list rather than null.
 */
@StabilityInferred(parameters = 0)
data class ZendeskTagsResponse(
    @c("Tags")
    val tags: ArrayList<ZendeskTag> = arrayListOf()
)
