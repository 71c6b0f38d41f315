package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * The collection is nullable, so callers must handle null separately from empty.
 */
data class DeviceList(
    @c("DeviceList")
    val DeviceList: Collection<Device>?
)
