package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Same fields as RequestActivityReportBody, yet a separate type, so the two never compare equal.
 */
data class RequestInsightReportBody(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val token: String?,
    @c("Dates")
    val dates: List<String>?,
)
