/*
 * Gson model for one referral entry, holding its creation time, reward days and status string,
 * plus a claimed flag derived from that status.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class ReferralHistory(
    @SerializedName("CreatedAt") val createdAt: Long,
    @SerializedName("RewardDays") val rewardDays: Int,
    @SerializedName("Status") val status: String
) {
    companion object {
        const val CLAIMED_STATUS = "CLAIMED"
        /**
         * isClaimed compares only against CLAIMED_STATUS, so GRANTED and any other status count as
         * unclaimed.
         */
        const val GRANTED_STATUS = "GRANTED"
    }

    /**
     * Exact, case-sensitive match, so a lowercase value reads as unclaimed.
     */
    val isClaimed: Boolean
        get() = status == CLAIMED_STATUS
}
