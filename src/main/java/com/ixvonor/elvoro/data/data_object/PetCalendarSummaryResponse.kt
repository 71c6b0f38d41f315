package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * errorCode is nullable with no default; retryApiTime defaults to 10.
 */
data class PetCalendarSummaryResponse(
    @c("Summary")
    val dailySummary: String = "",
    @c("Code")
    val errorCode: Int?,
    @c("TimeWait")
    val retryApiTime: Int = 10,
)
