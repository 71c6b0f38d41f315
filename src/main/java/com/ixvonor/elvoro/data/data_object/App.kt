package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are required non-null strings; available holds text, not a boolean.
 */
data class App(

    @c("available")
    val available: String,

    @c("version")
    val version: String
)
