/*
 * Holds the MfaAuthCodeCandidate value that Gson reads from JSON, empty by default.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SendVerifyEmailResponse(
    @SerializedName("MfaAuthCodeCandidate")
    val mfaAuthCodeCandidate: String = ""
)
