package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import m8.c

/**
 * Constructing without an argument gives an empty code rather than null.
 */
@StabilityInferred(parameters = 1)
data class VerifyTwoStepCodeResponse(
    @c("MfaAuthCode")
    val mfaAuthCode: String = ""
)
