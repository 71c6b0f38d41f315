package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * uuid defaults to an empty string but is nullable, so readers must handle null as well.
 */
data class SetWifiResponseData(
    @c("Uuid")
    val uuid: String? = "",
)
