package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only claimedAt has a default, which is null; every other field must be supplied.
 */
data class RewardItem(
    @c_2("Index") val index: Int,
    @c_2("IconTheme") val iconTheme: String,
    @c_2("PetType") val petType: String,
    @c_2("PetUuid") val petUuid: String,
    @c_2("ClaimedAt") val claimedAt: Long? = null,
)
