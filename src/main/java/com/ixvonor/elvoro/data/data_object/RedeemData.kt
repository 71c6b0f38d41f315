/*
 * Gson model pairing an integer discount value and its type string with a service plan id.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class RedeemData(
    @SerializedName("DiscountValue") val discountValue: Int,
    @SerializedName("DiscountType") val discountType: String,
    @SerializedName("ServicePlanId") val servicePlanId: String
)
