/*
 * Gson body for a claim call: a category and an index, plus a nullable account id and token.
 */
package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName

data class RewardClaimRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("Category") val category: String,
    @SerializedName("Index") val index: Int,
)
