package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Each field is nullable but has no default, so null must be passed explicitly.
 */
data class PromoteCodeResumeBody (
    @c("AccountId") val accountId: String?,
    @c("CognitoToken") val token: String?,
    @c("PromoCode") val promoCode: String?
)
