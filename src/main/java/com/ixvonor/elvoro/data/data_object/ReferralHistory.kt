package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

data class ReferralHistory(
    @c("CreatedAt") val createdAt: Long,
    @c("RewardDays") val rewardDays: Int,
    @c("Status") val status: String
) {
    companion object {
        const val CLAIMED_STATUS = "CLAIMED"
        const val GRANTED_STATUS = "GRANTED"
    }

    /**
     * Any other status, GRANTED included, counts as unclaimed; the match is case-sensitive.
     */
    val isClaimed: Boolean
        get() = status == CLAIMED_STATUS
}
