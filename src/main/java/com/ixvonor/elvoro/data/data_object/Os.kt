package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are non-null with no defaults, so each must be supplied.
 */
data class Os (

    @c("platform")
    val platform: String,

    @c("version")
    val version: String
)
