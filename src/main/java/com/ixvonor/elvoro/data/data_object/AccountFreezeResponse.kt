/*
 * Gson fills success from the JSON "Success" key; an absent key leaves it false.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class AccountFreezeResponse(
    @SerializedName("Success") val success: Boolean = false
)
