package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are required and non-null; the event id is a Long.
 */
data class DeleteEventDict(
    @c("EventId")
    val eventId: Long,

    @c("DeviceId")
    val deviceId: String
)
