package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

data class ReferralData(
    @c("ReferralCode") val referralCode: String,
    @c("ReferralHistory") val referralHistory: List<ReferralHistory>,
    @c("ReferralLink") val referralLink: String,
    @c("RewardLimit") val rewardLimit: Int,
    @c("RewardProgress") val rewardProgress: Int,
    @c("RewardDays") val rewardUnit: Int,
) {
    /**
     * Re-sorted on every read, newest first, so createdAt 100, 300, 200 reads as 300, 200, 100;
     * referralHistory keeps its order.
     */
    val sortedReferralHistory: List<ReferralHistory>
        get() = referralHistory.sortedByDescending { it.createdAt }

    // Sum of reward days over all entries that are not yet claimed
    val unclaimedRewardDays: Int
        get() = referralHistory.filter { !it.isClaimed }.sumOf { it.rewardDays }
}
