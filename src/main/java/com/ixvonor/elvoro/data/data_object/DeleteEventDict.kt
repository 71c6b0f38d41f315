/*
 * Pairs a numeric event id with a device id under the JSON keys EventId and DeviceId.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DeleteEventDict(
    @SerializedName("EventId")
    val eventId: Long,

    @SerializedName("DeviceId")
    val deviceId: String
)
