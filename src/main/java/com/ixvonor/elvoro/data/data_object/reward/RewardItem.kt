/*
 * One reward entry keyed by index, with an icon theme, pet type and pet uuid; the claim time
 * defaults to null.
 */
package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName

data class RewardItem(
    @SerializedName("Index") val index: Int,
    @SerializedName("IconTheme") val iconTheme: String,
    @SerializedName("PetType") val petType: String,
    @SerializedName("PetUuid") val petUuid: String,
    @SerializedName("ClaimedAt") val claimedAt: Long? = null,
)
