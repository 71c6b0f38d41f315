package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * errorCode is nullable and defaults to null; retryApiTime defaults to 10.
 */
data class PetCalendarSummaryResponse(
    @SerializedName("Summary")
    val dailySummary: String = "",
    @SerializedName("Code")
    val errorCode: Int? = null,
    @SerializedName("TimeWait")
    val retryApiTime: Int = 10,
)
