/*
 * Gson maps a promo-code redeem reply: the internal code name and its discounts.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PromoteCodeRedeemResponse (
    @SerializedName("InternalCodeName") val internalCodeName: String,
    @SerializedName("Discount") val discount: List<RedeemData>
)
