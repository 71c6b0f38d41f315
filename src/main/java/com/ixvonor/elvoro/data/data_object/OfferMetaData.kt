package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so a no-argument instance is possible.
 */
data class OfferMetaData(
    @c("OfferCode")
    val offerCode: String = "",

    @c("IntroAmount")
    val introAmount: Float = 0f,

    @c("IntroPeriod")
    val introPeriod: Float = 0f,

    @c("Currency")
    val currency: String = "",
)
