package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is required: none is nullable and none has a default.
 */
data class RedeemData(
    @c("DiscountValue") val discountValue: Int,
    @c("DiscountType") val discountType: String,
    @c("ServicePlanId") val servicePlanId: String
)
