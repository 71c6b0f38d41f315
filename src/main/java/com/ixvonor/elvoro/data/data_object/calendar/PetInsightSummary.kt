package com.ixvonor.elvoro.data.data_object.calendar

import com.google.gson.annotations.SerializedName as c

/**
 * Missing fields stay at zero, and valid stays false.
 */
data class PetInsightSummary(
    @c("NumberOfDays")
    val numberOfDays: Int = 0,
    @c("Average")
    val average: Float = 0f,
    @c("PercentageChanges")
    val percentageChanges: Int = 0,
    @c("Valid")
    val valid: Boolean = false,
)
