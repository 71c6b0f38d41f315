package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only outcome is required; metaRecord and rewards default to null, so check before use.
 */
data class RewardClaimResponse(
    @c_2("Outcome") val outcome: String,
    @c_2("MetaRecord") val metaRecord: MetaRecord? = null,
    @c_2("Rewards") val rewards: List<RewardItem>? = null,
)
