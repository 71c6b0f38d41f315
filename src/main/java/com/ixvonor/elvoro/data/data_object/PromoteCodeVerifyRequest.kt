/*
 * Verify request body; offerCode and the promoteCodes list are non-null, while account id, token
 * and country may be null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PromoteCodeVerifyRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val token: String?,
    @SerializedName("OfferCode") val offerCode: String,
    @SerializedName("PromoteCodes") val promoteCodes: List<String>,
    @SerializedName("Country") val country: String?
)
