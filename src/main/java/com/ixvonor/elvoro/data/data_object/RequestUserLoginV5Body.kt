/*
 * Carries a login request body whose nullable fields Gson writes under capitalized keys such as
 * Email, Phone and EncPassword.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * SaleTypes and OfferCodeCheckList are sent as JSON arrays of numbers and strings.
 */
data class RequestUserLoginV5Body(
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Phone")
    val phone: String?,
    @SerializedName("EncPassword")
    val encPassword: String?,
    @SerializedName("MobileId")
    val mobileId: String?,
    @SerializedName("MfaAuthCode")
    val mfaAuthCode: String?,
    @SerializedName("SaleTypes")
    val saleTypes: List<Int>?,
    @SerializedName("OfferCodeCheckList")
    val offerCodeCheckList: List<String>?
)
