package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName as c_2

/**
 * Index defaults to null here, while RewardClaimRequest always requires one.
 */
data class RewardGetRequest(
    @c_2("AccountId") val accountId: String?,
    @c_2("CognitoToken") val cognitoToken: String?,
    @c_2("Category") val category: String,
    @c_2("Index") val index: Int? = null,
)
