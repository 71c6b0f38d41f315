/*
 * Holds one name and value pair as read from JSON, both empty strings when built without
 * arguments.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class ZendeskTag(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: String = ""
)
