package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * A no-argument instance gets size 1 and an empty color.
 */
data class SelfServiceBorder(
    @c("size")
    val size: Int = 1,
    @c("color")
    val color: String = "")
