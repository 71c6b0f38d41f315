/*
 * Closed set of resume success outcomes. Default carries no data, and each other case carries one
 * value: free days, extended days, a fixed price, an amount off or a percent off.
 */
package com.ixvonor.elvoro.data.data_object

sealed class ResumeSuccessVariant {
    object Default : ResumeSuccessVariant()
    data class FreeDays(val days: Int) : ResumeSuccessVariant()

    data class Extended(val extendDays: Int) : ResumeSuccessVariant()

    data class FixedPrice(val price: Float) : ResumeSuccessVariant()

    data class DiscountOff(val amount: Float) : ResumeSuccessVariant()

    data class PercentageOff(val percent: Float) : ResumeSuccessVariant()
}
