/*
 * Gson request body asking for a tax quote on a service plan, carrying the account ID, token, plan
 * ID, offer code and promo codes; useSavedPaymentZipCode is its only non-nullable field.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class ReadTaxRequest(
    @SerializedName("AccountId")
    val accountId: String?, // 帳號ID

    @SerializedName("CognitoToken")
    val cognitoToken: String?,

    @SerializedName("ServicePlanId")
    val servicePlanId: String?,

    @SerializedName("OfferCode")
    val offerCode: String?,

    @SerializedName("PromoCodes")
    val promoCodes: List<String>?,

    @SerializedName("UseSavedPaymentZipCode")
    val useSavedPaymentZipCode: Boolean
)
