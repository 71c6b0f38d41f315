/*
 * Describes a border by size and color, which default to 1 and an empty string.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceBorder(
    @SerializedName("size")
    val size: Int = 1,
    @SerializedName("color")
    val color: String = "")
