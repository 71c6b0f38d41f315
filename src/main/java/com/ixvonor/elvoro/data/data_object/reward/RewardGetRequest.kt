/*
 * Fetch request mirroring the claim request's fields, except that the index is optional and
 * defaults to null.
 */
package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName

data class RewardGetRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("Category") val category: String,
    @SerializedName("Index") val index: Int? = null,
)
