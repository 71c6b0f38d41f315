package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/** One agreement entry inside [AddPolicyAgreementRequest.agreements]. */
data class Agreement(
    @SerializedName("AgreementId") val agreementId: String,
    @SerializedName("AgreeTime") val agreeTime: Long,
) {}
