package com.ixvonor.elvoro.data.data_object

import com.google.gson.l_2
import m8.c

/**
 * devicesLicense has no default and may be null, so callers must check it.
 */
data class LicenseResponse(
    @c("DevicesLicense")
    val devicesLicense: l_2?
)
