package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Every field is required: none is nullable and none has a default.
 */
data class RedeemData(
    @c("DiscountValue") val discountValue: Int,
    @c("DiscountType") val discountType: String,
    @c("ServicePlanId") val servicePlanId: String
)
