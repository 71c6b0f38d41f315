/*
 * Carries the code read from the JSON key MfaAuthCode, empty by default.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class VerifyTwoStepCodeResponse(
    @SerializedName("MfaAuthCode")
    val mfaAuthCode: String = ""
)
