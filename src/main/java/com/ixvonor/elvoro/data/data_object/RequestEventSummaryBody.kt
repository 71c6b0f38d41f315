/*
 * Gson request body that sends an account id and a token with device-id and event-name filters.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * It uses the same keys as RequestEventListBody but has no limit or Long bounds.
 */
data class RequestEventSummaryBody(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("DeviceIds")
    val deviceIds: List<String>?,
    @SerializedName("EventNames")
    val eventNames: List<String>?,
)
