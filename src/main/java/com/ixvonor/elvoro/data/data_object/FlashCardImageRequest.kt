/*
 * Gson serializes this request under AccountId, CognitoToken and Token; the first two may be null,
 * but Token may not.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class FlashCardImageRequest(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("Token")
    val token: String
)
