/*
 * Maps the Message and Code keys of a device-state reply to strings, each defaulting to empty.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DeviceStateResponse(
    @SerializedName("Message")
    val message: String = "",

    @SerializedName("Code")
    val code: String = ""
)
