/*
 * Gson serializes this under AccountId, CognitoToken and PromoCode, and every field is nullable
 * with a default of null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class GiftCardRedeemRequest(
    @SerializedName("AccountId")
    val accountId: String? = null,
    @SerializedName("CognitoToken")
    val cognitoToken: String? = null,
    @SerializedName("PromoCode")
    val promoCode: String? = null
    )
