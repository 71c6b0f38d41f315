/*
 * Gson maps a FaasActivation JSON object onto these nullable fields, and each field defaults to
 * null, so a missing key leaves that property null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class FaasActivation(
    @SerializedName("OrderId")
    val orderId: String? = null,
    @SerializedName("ServicePlanId")
    val servicePlanId: String? = null,
    @SerializedName("FaasType")
    val faasType: FaasType? = null,
    @SerializedName("FreeDays")
    val freeDays: Int? = null,
    @SerializedName("RenewalDate")
    val renewalDate: Long? = null
)
