package com.ixvonor.elvoro.data.data_object

import G5.c_2

/**
 * Both fields default to null, so a response may carry neither.
 */
data class GiftCardRedeemData(
    @c_2("RedirectUrl")
    val redirectUrl: String? = null,
    @c_2("OfferCode")
    val offerCode: String? = null
)
