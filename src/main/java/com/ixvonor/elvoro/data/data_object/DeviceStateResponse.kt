package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * The same shape as DeactivatePushResponse: two Strings defaulting to "".
 */
data class DeviceStateResponse(
    @c("Message")
    val message: String = "",

    @c("Code")
    val code: String = ""
)
