package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

/**
 * Fields are var, so hashCode changes whenever a record is updated.
 */
data class LiveConnectFailedRecord(
    @c_2("device_id")
    var deviceId: String = "",
    @c_2("failed_times")
    var failedTimes: Int = 0,
    @c_2("last_date")
    var lastDate: String = "",
    @c_2("has_handled_today")
    var hasHandledToday: Boolean = false,
)
