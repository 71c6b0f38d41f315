/*
 * Gson request body that sends an account id, a token, one offer code, a list of offer codes to
 * check and a list of integer sale types.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so each argument, even a null one, must be passed.
 */
data class RequestBeUserLicenseBody(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("OfferCode")
    val offerCode: String?,
    @SerializedName("OfferCodeCheckList")
    val offerCodeCheckList: List<String>?,
    @SerializedName("SaleTypes")
    val saleTypes: List<Int>?,
)
