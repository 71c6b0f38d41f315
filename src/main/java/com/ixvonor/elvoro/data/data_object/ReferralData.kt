/*
 * Gson model of a referral code, link, reward counters and the history list, with derived views
 * computed afresh on every access rather than stored.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * rewardUnit is filled from the RewardDays JSON key, the same key name ReferralHistory uses for
 * its per-entry days.
 */
data class ReferralData(
    @SerializedName("ReferralCode") val referralCode: String,
    @SerializedName("ReferralHistory") val referralHistory: List<ReferralHistory>,
    @SerializedName("ReferralLink") val referralLink: String,
    @SerializedName("RewardLimit") val rewardLimit: Int,
    @SerializedName("RewardProgress") val rewardProgress: Int,
    @SerializedName("RewardDays") val rewardUnit: Int,
) {
    /**
     * Newest entry first by createdAt; a new sorted copy is built on each read, so repeated reads
     * repeat the sort.
     */
    val sortedReferralHistory: List<ReferralHistory>
        get() = referralHistory.sortedByDescending { it.createdAt }

    // Sum of reward days over all entries that are not yet claimed
    val unclaimedRewardDays: Int
        get() = referralHistory.filter { !it.isClaimed }.sumOf { it.rewardDays }
}
