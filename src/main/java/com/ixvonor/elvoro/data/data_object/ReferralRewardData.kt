package com.ixvonor.elvoro.data.data_object

import m8.c
import util.DateTimeUtil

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
