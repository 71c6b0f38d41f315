package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Success is a String defaulting to "", not a Boolean.
 */
data class DeleteEventResponse(
    @c("Success")
    val success: String = ""
)
