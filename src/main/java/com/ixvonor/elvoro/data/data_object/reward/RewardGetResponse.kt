/*
 * Like the claim reply but without an outcome; both fields default to null.
 */
package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName

data class RewardGetResponse(
    @SerializedName("MetaRecord") val metaRecord: MetaRecord? = null,
    @SerializedName("Rewards") val rewards: List<RewardItem>? = null,
)
