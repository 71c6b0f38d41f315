package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * No defaults, so every field must be supplied when constructing.
 */
data class GiftData(
  @c("DiscountValue")
  val discountValue: Int,
  @c("DiscountType")
  val discountType: String,
  @c("ServicePlanId")
  val servicePlanId: String,
)
