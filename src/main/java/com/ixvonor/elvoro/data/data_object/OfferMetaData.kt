/*
 * Holds offer terms that Gson reads from JSON, each property bound to its annotated key and
 * defaulting to empty or zero.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class OfferMetaData(
    @SerializedName("OfferCode")
    val offerCode: String = "",

    @SerializedName("IntroAmount")
    val introAmount: Float = 0f,

    @SerializedName("IntroPeriod")
    val introPeriod: Float = 0f,

    @SerializedName("Currency")
    val currency: String = "",
)
