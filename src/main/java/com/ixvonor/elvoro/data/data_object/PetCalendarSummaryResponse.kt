package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * errorCode is nullable and defaults to null; retryApiTime defaults to 10.
 */
data class PetCalendarSummaryResponse(
    @c("Summary")
    val dailySummary: String = "",
    @c("Code")
    val errorCode: Int? = null,
    @c("TimeWait")
    val retryApiTime: Int = 10,
)
