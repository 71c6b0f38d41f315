/*
 * Claim reply carrying an outcome string; the meta record and reward list default to null.
 */
package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName

data class RewardClaimResponse(
    @SerializedName("Outcome") val outcome: String,
    @SerializedName("MetaRecord") val metaRecord: MetaRecord? = null,
    @SerializedName("Rewards") val rewards: List<RewardItem>? = null,
)
