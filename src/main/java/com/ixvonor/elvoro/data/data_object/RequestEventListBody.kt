package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Limit and both bounds are nullable but have no defaults, so every argument must be passed.
 */
data class RequestEventListBody(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val cognitoToken: String?,
    @c("DeviceIds")
    val deviceIds: List<String>?,
    @c("EventNames")
    val eventNames: List<String>?,
    @c("Limit")
    val limit: Int?,
    @c("StartAfter")
    val startAfter: Long?,
    @c("EndBefore")
    val endBefore: Long?,
)
