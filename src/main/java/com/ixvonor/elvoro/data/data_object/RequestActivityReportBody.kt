/*
 * Gson request body that sends an account id, a token and a list of date strings.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * The property token is written under the CognitoToken key, so renaming it in Kotlin leaves the
 * JSON unchanged.
 */
data class RequestActivityReportBody(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val token: String?,
    @SerializedName("Dates")
    val dates: List<String>?,
)
