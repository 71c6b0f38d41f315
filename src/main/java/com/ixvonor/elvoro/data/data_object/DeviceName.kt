package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * A single required, non-null name with no default value.
 */
data class DeviceName(
    @c("DeviceName")
    val deviceName: String
)
