package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * With no arguments, success is false, so a default instance reports failure.
 */
data class InactiveLicenseResponse(
    @c("Success") val success: Boolean = false
)
