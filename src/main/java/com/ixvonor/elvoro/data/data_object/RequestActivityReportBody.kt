package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Same fields as RequestInsightReportBody, but the two types never compare equal.
 */
data class RequestActivityReportBody(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val token: String?,
    @c("Dates")
    val dates: List<String>?,
)
