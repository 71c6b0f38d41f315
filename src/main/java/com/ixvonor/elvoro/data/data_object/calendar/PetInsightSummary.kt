/*
 * Gson model of a multi-day insight summary with day count, average and percentage change,
 * defaulting to zero and valid false.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import com.google.gson.annotations.SerializedName

data class PetInsightSummary(
    @SerializedName("NumberOfDays")
    val numberOfDays: Int = 0,
    @SerializedName("Average")
    val average: Float = 0f,
    @SerializedName("PercentageChanges")
    val percentageChanges: Int = 0,
    @SerializedName("Valid")
    val valid: Boolean = false,
)
