package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

data class RequestCalendarStateBody(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val cognitoToken: String?,
    @c("Features")
    val features: List<String>?,
    @c("StartDate")
    val startDate: String,
    @c("EndDate")
    val endDate: String,
)
