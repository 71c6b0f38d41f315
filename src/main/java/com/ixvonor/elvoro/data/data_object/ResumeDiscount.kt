/*
 * Discount read by Gson for a resume offer, with optional banner text. Unlike RedeemDiscount, it
 * has no conversion to typed cases.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class ResumeDiscount(
    @SerializedName("DiscountType") val discountType: String = "",
    @SerializedName("DiscountValue") val discountValue: Float = -1F,
    @SerializedName("BannerText") val bannerText: String? = null,
    @SerializedName("ServicePlanId") val servicePlanId: String = ""
)
