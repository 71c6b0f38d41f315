/*
 * Request body for a promo-code resume: account id, token and promo code, each nullable, under
 * SerializedName keys.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PromoteCodeResumeBody (
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val token: String?,
    @SerializedName("PromoCode") val promoCode: String?
)
