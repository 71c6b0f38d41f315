/*
 * Request body asking for an account's events by name within the StartTime to EndTime range, with
 * the token. Every field is nullable.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class RequestEventListV3Body (
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("EventNames") val eventNames: List<String>?,
    @SerializedName("StartTime") val startTime: Long?,
    @SerializedName("EndTime") val endTime: Long?
)
