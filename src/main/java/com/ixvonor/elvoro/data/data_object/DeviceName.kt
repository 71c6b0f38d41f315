/*
 * Wraps a single device name under the JSON key DeviceName.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DeviceName(
    @SerializedName("DeviceName")
    val deviceName: String
)
