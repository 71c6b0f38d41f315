package com.ixvonor.elvoro.data.data_object

import json.JsonKey

/**
 * Both fields are nullable; JSON keys are AccountId and CognitoToken.
 */
data class SubCancelRequest(
    @JsonKey("AccountId")
    val accountId: String?,
    @JsonKey("CognitoToken")
    val token: String?
)
