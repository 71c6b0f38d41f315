/*
 * Gson model of the tax quote reply, holding the next renewal's total price and monthly equivalent
 * plus an expiration date and a currency; all top-level fields are declared with null defaults.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class ReadTaxResponse(
    @SerializedName("NextRenewal")
    val nextRenewal: NextRenewal? = null,
    @SerializedName("ExpirationDate")
    val expirationDate: Long? = null,
    @SerializedName("Currency")
    val currency: String? = null
) {
    data class NextRenewal(
        @SerializedName("TotalPrice")
        val totalPrice: Float?,
        @SerializedName("MonthlyEquivalent")
        val monthlyEquivalent: Float?
    )
}
