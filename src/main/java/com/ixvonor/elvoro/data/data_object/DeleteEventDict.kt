package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Both fields are required and non-null; the event id is a Long.
 */
data class DeleteEventDict(
    @c("EventId")
    val eventId: Long,

    @c("DeviceId")
    val deviceId: String
)
