/*
 * Holds dashed border settings read by Gson; missing keys leave width, on and off at one,
 * cornerRadius at zero, and color and shape empty.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceDashBorder(
    @SerializedName("width")
    val width: Int = 1,
    @SerializedName("color")
    val color: String = "",
    @SerializedName("shape")
    val shape: String = "",
    @SerializedName("cornerRadius")
    val cornerRadius: Int = 0,
    @SerializedName("on")
    val on: Int = 1,
    @SerializedName("off")
    val off: Int = 1,
)
