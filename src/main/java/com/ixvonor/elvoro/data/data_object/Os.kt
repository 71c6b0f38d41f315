package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Both fields are non-null with no defaults, so each must be supplied.
 */
data class Os (

    @c("platform")
    val platform: String,

    @c("version")
    val version: String
)
