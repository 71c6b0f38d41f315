/*
 * Gson request body for an account update: account id, token and optional survey data.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both survey fields default to null, and Gson's default settings leave null fields out of the
 * JSON.
 */
data class UpdateAccountRequest(
    @JsonKey("AccountId")
    val AccountId: String?,
    @JsonKey("CognitoToken")
    val CognitoToken: String?,
    @JsonKey("IsInAppSurveyReceived")
    val IsInAppSurveyReceived: Boolean? = null,
    @JsonKey("InAppSurveyReceived")
    val InAppSurveyReceived: List<String>? = null
)
