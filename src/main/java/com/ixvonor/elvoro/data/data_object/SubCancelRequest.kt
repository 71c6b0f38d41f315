/*
 * Gson request body pairing an account id with a token; either may be null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as JsonKey

data class SubCancelRequest(
    @JsonKey("AccountId")
    val accountId: String?,
    @JsonKey("CognitoToken")
    val token: String?
)
