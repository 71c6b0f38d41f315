/*
 * Gson model of referral reward counts and a license expiry timestamp, which it exposes as display
 * text through the imported date formatter.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName
import app.media.I18NUtil as DateTimeUtil

data class ReferralRewardData(
    @SerializedName("NumbersOfRewardClaimed") val numbersOfRewardClaimed: Int,
    @SerializedName("NumbersOfTrialActivated") val numbersOfTrialActivated: Int,
    @SerializedName("LicenseExpirationDate") val licenseExpirationDate: Long
) {
    /**
     * Recomputed on each read by I18NUtil, imported here under the alias DateTimeUtil.
     */
    val formattedExpirationDate: String
        get() = DateTimeUtil.formatDate(licenseExpirationDate)
}
