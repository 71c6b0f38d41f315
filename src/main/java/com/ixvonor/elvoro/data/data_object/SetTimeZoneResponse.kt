/*
 * Holds the DeviceId value that Gson reads from JSON, empty by default.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SetTimeZoneResponse(
    @SerializedName("DeviceId")
    val deviceId: String = ""
)
