package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * The default makes a no-argument constructor available on the JVM.
 */
data class SendVerifyEmailResponse(
    @c("MfaAuthCodeCandidate")
    val mfaAuthCodeCandidate: String = ""
)
