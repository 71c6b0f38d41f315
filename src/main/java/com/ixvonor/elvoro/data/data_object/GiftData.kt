/*
 * Maps a gift's discount value, discount type and service plan id from JSON, and none of these
 * fields has a default.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class GiftData(
  @SerializedName("DiscountValue")
  val discountValue: Int,
  @SerializedName("DiscountType")
  val discountType: String,
  @SerializedName("ServicePlanId")
  val servicePlanId: String,
)
