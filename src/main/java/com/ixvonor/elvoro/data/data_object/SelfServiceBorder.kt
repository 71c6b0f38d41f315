package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * A no-argument instance gets size 1 and an empty color.
 */
data class SelfServiceBorder(
    @c("size")
    val size: Int = 1,
    @c("color")
    val color: String = "")
