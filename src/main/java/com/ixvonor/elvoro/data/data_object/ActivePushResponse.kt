/*
 * Gson maps "Message" and "Code" into strings; since every parameter has a default, missing keys
 * leave them empty.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class ActivePushResponse(
    @SerializedName("Message")
    val message: String = "",
    @SerializedName("Code")
    val code: String = "",
)
