package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * The default makes a no-argument constructor available on the JVM.
 */
data class SetTimeZoneResponse(
    @c("DeviceId")
    val deviceId: String = ""
)
