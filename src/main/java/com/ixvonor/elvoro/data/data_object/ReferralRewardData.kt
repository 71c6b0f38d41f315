package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c
import app.media.I18NUtil as DateTimeUtil

data class ReferralRewardData(
    @c("NumbersOfRewardClaimed") val numbersOfRewardClaimed: Int,
    @c("NumbersOfTrialActivated") val numbersOfTrialActivated: Int,
    @c("LicenseExpirationDate") val licenseExpirationDate: Long
) {
    /**
     * Formatted again on every read; the result is never stored.
     */
    val formattedExpirationDate: String
        get() = DateTimeUtil.formatDate(licenseExpirationDate)
}
