package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Success is a String defaulting to "", not a Boolean.
 */
data class DeleteEventResponse(
    @c("Success")
    val success: String = ""
)
