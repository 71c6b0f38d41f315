/*
 * Gson model of a policy agreement reply holding one status string.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class AddPolicyAgreementResponse(
    @SerializedName("status") val status: String = "",
) {}
