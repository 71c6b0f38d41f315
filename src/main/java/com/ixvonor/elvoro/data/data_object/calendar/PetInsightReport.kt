/*
 * Gson model of one typed insight report with optional daily and summary parts and an error code,
 * stored as JSON list elements.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import com.google.gson.annotations.SerializedName

data class PetInsightReport(
    @SerializedName("Type")
    val type: String = "",
    @SerializedName("Daily")
    val daily: PetInsightDaily? = null,
    @SerializedName("Summary")
    val summary: PetInsightSummary? = null,
    @SerializedName("Error")
    val error: Int? = null,
)
