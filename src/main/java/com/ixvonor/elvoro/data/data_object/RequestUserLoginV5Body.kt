package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * All fields are nullable and none has a default, so every argument must be passed.
 */
data class RequestUserLoginV5Body(
    @c("Email")
    val email: String?,
    @c("Phone")
    val phone: String?,
    @c("EncPassword")
    val encPassword: String?,
    @c("MobileId")
    val mobileId: String?,
    @c("MfaAuthCode")
    val mfaAuthCode: String?,
    @c("SaleTypes")
    val saleTypes: List<Int>?,
    @c("OfferCodeCheckList")
    val offerCodeCheckList: List<String>?
)
