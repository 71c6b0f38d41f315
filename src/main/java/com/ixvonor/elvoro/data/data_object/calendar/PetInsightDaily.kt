/*
 * Gson model of one daily insight, holding a message, pet name, percentage change and count, with
 * empty or zero defaults and valid false.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import com.google.gson.annotations.SerializedName

data class PetInsightDaily(
    @SerializedName("Message")
    val message: String = "",
    @SerializedName("PetName")
    val petName: String = "",
    @SerializedName("PercentageChanges")
    val percentageChanges: Int = 0,
    @SerializedName("Count")
    val count: Int = 0,
    @SerializedName("Valid")
    val valid: Boolean = false,
)
