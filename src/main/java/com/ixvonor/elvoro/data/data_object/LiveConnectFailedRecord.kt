/*
 * A mutable record mapped through snake_case JSON keys; because every field has a non-null
 * default, Kotlin also generates a no-arg constructor.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class LiveConnectFailedRecord(
    @SerializedName("device_id")
    var deviceId: String = "",
    @SerializedName("failed_times")
    var failedTimes: Int = 0,
    @SerializedName("last_date")
    var lastDate: String = "",
    @SerializedName("has_handled_today")
    var hasHandledToday: Boolean = false,
)
