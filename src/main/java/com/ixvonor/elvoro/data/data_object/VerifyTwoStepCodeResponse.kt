package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Constructing without an argument gives an empty code rather than null.
 */
@StabilityInferred(parameters = 1)
data class VerifyTwoStepCodeResponse(
    @c("MfaAuthCode")
    val mfaAuthCode: String = ""
)
