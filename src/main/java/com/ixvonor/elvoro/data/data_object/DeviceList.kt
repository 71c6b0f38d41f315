/*
 * Wraps the nullable DeviceList JSON array as a collection of Device entries.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DeviceList(
    @SerializedName("DeviceList")
    val DeviceList: Collection<Device>?
)
