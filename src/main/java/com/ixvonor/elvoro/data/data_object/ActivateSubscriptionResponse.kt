/*
 * Holds the "Success" flag Gson parses from a reply; a missing key yields false.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class ActivateSubscriptionResponse(
    @SerializedName("Success") val success: Boolean = false
)
