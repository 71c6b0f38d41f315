package com.ixvonor.elvoro.data.data_object.calendar

import com.google.gson.annotations.SerializedName as c

/**
 * Every property has a default, so absent JSON fields keep these values.
 */
data class PetInsightDaily(
    @c("Message")
    val message: String = "",
    @c("PetName")
    val petName: String = "",
    @c("PercentageChanges")
    val percentageChanges: Int = 0,
    @c("Count")
    val count: Int = 0,
    @c("Valid")
    val valid: Boolean = false,
)
