/*
 * Carries countdown timing values read by Gson; missing keys leave both long fields at zero and
 * millisBeforeExpired as an empty string.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceCountDownSetting(
    @SerializedName("millisInFuture")
    val millisInFuture: Long = 0L,
    @SerializedName("millisBeforeExpired")
    val millisBeforeExpired: String = "",
    @SerializedName("interval")
    val interval: Long = 0L,
) {
    /**
     * Each ...Value property here returns its matching field unchanged.
     */
    val millisInFutureValue: Long
        get() = millisInFuture
    val millisBeforeExpiredValue: String
        get() = millisBeforeExpired
    val intervalValue: Long
        get() = interval
}
