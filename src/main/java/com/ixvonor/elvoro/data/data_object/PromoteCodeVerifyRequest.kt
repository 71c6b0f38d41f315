package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Only offerCode and promoteCodes are non-null, and promoteCodes may be an empty list.
 */
data class PromoteCodeVerifyRequest(
    @c("AccountId") val accountId: String?,
    @c("CognitoToken") val token: String?,
    @c("OfferCode") val offerCode: String,
    @c("PromoteCodes") val promoteCodes: List<String>,
    @c("Country") val country: String?
)
