package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Same as RequestEventListBody without the limit and bounds, and every argument is required.
 */
data class RequestEventSummaryBody(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val cognitoToken: String?,
    @c("DeviceIds")
    val deviceIds: List<String>?,
    @c("EventNames")
    val eventNames: List<String>?,
)
