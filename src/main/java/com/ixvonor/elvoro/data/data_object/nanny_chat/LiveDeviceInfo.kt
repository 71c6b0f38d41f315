/*
 * Gson-mapped record of a device's id and its numeric connection and camera status.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName

/**
 * Defaults are an empty id, connection 0 and camera -1.
 */
data class LiveDeviceInfo(

    @field:SerializedName("Id")
    var deviceId: String = "",

    @field:SerializedName("ConnectionStatus")
    var connectionStatus: Int = 0,

    @field:SerializedName("CameraStatus")
    var cameraStatus: Int = -1
)
