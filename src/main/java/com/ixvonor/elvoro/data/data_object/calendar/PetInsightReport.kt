package com.ixvonor.elvoro.data.data_object.calendar

import com.google.gson.annotations.SerializedName as c

/**
 * daily and summary default to null, so either may be absent after parsing.
 */
data class PetInsightReport(
    @c("Type")
    val type: String = "",
    @c("Daily")
    val daily: PetInsightDaily? = null,
    @c("Summary")
    val summary: PetInsightSummary? = null,
    @c("Error")
    val error: Int? = null,
)
