package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * No defaults, so every argument must be passed, even a null one.
 */
data class RequestBeUserLicenseBody(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val cognitoToken: String?,
    @c("OfferCode")
    val offerCode: String?,
    @c("OfferCodeCheckList")
    val offerCodeCheckList: List<String>?,
    @c("SaleTypes")
    val saleTypes: List<Int>?,
)
