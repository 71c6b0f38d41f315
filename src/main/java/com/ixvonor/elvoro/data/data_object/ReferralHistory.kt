package com.ixvonor.elvoro.data.data_object

import m8.c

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
