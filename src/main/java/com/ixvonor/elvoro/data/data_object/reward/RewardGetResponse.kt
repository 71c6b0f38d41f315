package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null, so callers must handle a missing rewards list.
 */
data class RewardGetResponse(
    @c_2("MetaRecord") val metaRecord: MetaRecord? = null,
    @c_2("Rewards") val rewards: List<RewardItem>? = null,
)
