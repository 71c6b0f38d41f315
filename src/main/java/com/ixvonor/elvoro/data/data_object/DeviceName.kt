package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * A single required, non-null name with no default value.
 */
data class DeviceName(
    @c("DeviceName")
    val deviceName: String
)
