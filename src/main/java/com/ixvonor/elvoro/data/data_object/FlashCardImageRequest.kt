package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only token is required; the other two may be null.
 */
data class FlashCardImageRequest(
    @c_2("AccountId")
    val accountId: String?,
    @c_2("CognitoToken")
    val cognitoToken: String?,
    @c_2("Token")
    val token: String
)
