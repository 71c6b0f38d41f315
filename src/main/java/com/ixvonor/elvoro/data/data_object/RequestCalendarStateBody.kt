/*
 * Gson request body that sends an account id, a token, a feature list and a date range as strings.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Unlike the nullable fields, startDate and endDate are non-null, so both must always be supplied.
 */
data class RequestCalendarStateBody(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("Features")
    val features: List<String>?,
    @SerializedName("StartDate")
    val startDate: String,
    @SerializedName("EndDate")
    val endDate: String,
)
