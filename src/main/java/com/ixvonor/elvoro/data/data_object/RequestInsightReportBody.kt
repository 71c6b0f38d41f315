/*
 * Gson request body that sends an account id, a token and a list of date strings.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Its shape matches RequestActivityReportBody, and the property token is written under the
 * CognitoToken key.
 */
data class RequestInsightReportBody(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val token: String?,
    @SerializedName("Dates")
    val dates: List<String>?,
)
