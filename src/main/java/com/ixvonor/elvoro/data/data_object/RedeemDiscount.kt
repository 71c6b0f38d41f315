/*
 * Holds a discount read from JSON by Gson under capitalized keys and turns it into a typed
 * DiscountInformation case. discountType picks the case, and the single discountValue is read as a
 * day count, a price or a percent.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class RedeemDiscount(
    @SerializedName("DiscountValue") val discountValue: Float = -1F,
    @SerializedName("DiscountType") val discountType: String = "",
    @SerializedName("ServicePlanId") val servicePlanId: String = ""
) {

    companion object {
        /**
         * These are the exact DiscountType strings that toDiscountInformation recognizes, and the
         * match is case-sensitive.
         */
        const val FREE_DAYS = "FreeDays"
        const val SOFTWARE_FIXED_PRICE = "SoftwareFixedPrice"
        const val SOFTWARE_FIXED_DISCOUNT = "SoftwareFixedDiscount"
        const val SOFTWARE_PERCENTAGE_DISCOUNT = "SoftwarePercentageDiscount"
    }

    /**
     * An unknown type, including the default, returns null. FreeDays truncates the value, so 7.9
     * becomes FreeDays(7). A matched type with no value passes the -1 default through unchanged.
     */
    fun toDiscountInformation(): DiscountInformation? {
        return when (discountType) {
            FREE_DAYS -> DiscountInformation.FreeDays(discountValue.toInt())
            SOFTWARE_FIXED_PRICE -> DiscountInformation.FixPrice(discountValue)
            SOFTWARE_FIXED_DISCOUNT -> DiscountInformation.FixDiscount(discountValue)
            SOFTWARE_PERCENTAGE_DISCOUNT -> DiscountInformation.PercentageDiscount(discountValue)
            else -> null // 处理未知的 discountType
        }
    }

    // 封装不同折扣类型的数据
    sealed class DiscountInformation {
        data class FreeDays(val days: Int) : DiscountInformation()
        data class FixPrice(val price: Float) : DiscountInformation()
        data class FixDiscount(val price: Float) : DiscountInformation()
        data class PercentageDiscount(val percent: Float) : DiscountInformation()
    }
}
