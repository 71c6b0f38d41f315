package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null, so a response may carry neither.
 */
data class GiftCardRedeemData(
    @c_2("RedirectUrl")
    val redirectUrl: String? = null,
    @c_2("OfferCode")
    val offerCode: String? = null
)
