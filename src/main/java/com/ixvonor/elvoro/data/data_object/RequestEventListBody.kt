/*
 * Gson request body that asks for events filtered by device ids and event names, optionally capped
 * by a limit and bounded by two Long values.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Limit, startAfter and endBefore are nullable but have no defaults, so callers must pass null
 * explicitly to leave them out.
 */
data class RequestEventListBody(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("DeviceIds")
    val deviceIds: List<String>?,
    @SerializedName("EventNames")
    val eventNames: List<String>?,
    @SerializedName("Limit")
    val limit: Int?,
    @SerializedName("StartAfter")
    val startAfter: Long?,
    @SerializedName("EndBefore")
    val endBefore: Long?,
)
