package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to empty strings when omitted from the constructor.
 */
@StabilityInferred(parameters = 1)
data class ZendeskTag(
    @c("name")
    val name: String = "",
    @c("value")
    val value: String = ""
)
