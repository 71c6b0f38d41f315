package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * By default, width is 1 and on and off are equal at 1 each.
 */
data class SelfServiceDashBorder(
    @c("width")
    val width: Int = 1,
    @c("color")
    val color: String = "",
    @c("shape")
    val shape: String = "",
    @c("cornerRadius")
    val cornerRadius: Int = 0,
    @c("on")
    val on: Int = 1,
    @c("off")
    val off: Int = 1,
)
