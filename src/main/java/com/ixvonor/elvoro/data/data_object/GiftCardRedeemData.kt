/*
 * Holds RedirectUrl and OfferCode from JSON, and a missing key leaves its field null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class GiftCardRedeemData(
    @SerializedName("RedirectUrl")
    val redirectUrl: String? = null,
    @SerializedName("OfferCode")
    val offerCode: String? = null
)
