/*
 * Describes styled text with color, opacity, corner radii and stroke settings. Nullable floats and
 * empty strings mark unset values, and strokeWidth uses -1 for unset.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceColorText(
    @SerializedName("content")
    val content: String = "",
    @SerializedName("color")
    val color: String = "",
    @SerializedName("opacity")
    val opacity: Float? = null,
    @SerializedName("cornerRadiusX")
    val cornerRadiusX: Float? = null,
    @SerializedName("cornerRadiusY")
    val cornerRadiusY: Float? = null,
    @SerializedName("strokeColor")
    val strokeColor: String = "",
    @SerializedName("strokeWidth")
    val strokeWidth: Float = -1f,
    @SerializedName("strokeColorAlpha")
    val strokeColorAlpha: Float? = null
) {
    /**
     * These getters return the raw fields unchanged.
     */
    val opacityValue: Float?
        get() = opacity
    val strokeWidthValue: Float
        get() = strokeWidth
    val strokeAlphaValue: Float?
        get() = strokeColorAlpha
}
