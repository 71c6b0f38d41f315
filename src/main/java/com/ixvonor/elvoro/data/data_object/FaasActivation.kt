package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so any of them may be absent.
 */
data class FaasActivation(
    @c_2("OrderId")
    val orderId: String? = null,
    @c_2("ServicePlanId")
    val servicePlanId: String? = null,
    @c_2("FaasType")
    val faasType: FaasType? = null,
    @c_2("FreeDays")
    val freeDays: Int? = null,
    @c_2("RenewalDate")
    val renewalDate: Long? = null
)
