package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null, so an empty request can be built.
 */
data class GiftCardRedeemRequest(
    @c_2("AccountId")
    val accountId: String? = null,
    @c_2("CognitoToken")
    val cognitoToken: String? = null,
    @c_2("PromoCode")
    val promoCode: String? = null
    )
