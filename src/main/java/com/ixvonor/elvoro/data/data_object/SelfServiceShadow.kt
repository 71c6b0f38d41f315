/*
 * Holds a shadow's color and radius, read under "color" and "radius" and defaulting to "black" and
 * 4.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as JsonKey

data class SelfServiceShadow(
    @JsonKey("color")
    private val shadowColor: String = "black",
    @JsonKey("radius")
    private val shadowRadius: Int = 4,
) {
    val colorValue: String
        get() = shadowColor

    val radiusValue: Int
        get() = shadowRadius
}
