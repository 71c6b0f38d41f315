package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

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
