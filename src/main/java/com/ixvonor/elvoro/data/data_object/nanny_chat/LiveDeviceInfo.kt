package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * Fields are mutable; cameraStatus starts at -1 while connectionStatus starts at 0.
 */
data class LiveDeviceInfo(

    @field:c_2("Id")
    var deviceId: String = "",

    @field:c_2("ConnectionStatus")
    var connectionStatus: Int = 0,

    @field:c_2("CameraStatus")
    var cameraStatus: Int = -1
)
