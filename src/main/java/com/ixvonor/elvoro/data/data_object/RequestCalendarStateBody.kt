package com.ixvonor.elvoro.data.data_object

import m8.c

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
