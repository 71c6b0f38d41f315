/*
 * Gson reads the "Success" key into success, which stays false when the key is missing.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class ActivateAccountLicenseResponse(
    @SerializedName("Success") val success: Boolean = false
)
