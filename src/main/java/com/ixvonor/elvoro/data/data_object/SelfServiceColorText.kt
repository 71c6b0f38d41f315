package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * The defaults mean "unset". The adapter drops empty strings, nulls and the -1 strokeWidth.
 */
data class SelfServiceColorText(
    @c("content")
    val content: String = "",
    @c("color")
    val color: String = "",
    @c("opacity")
    val opacity: Float? = null,
    @c("cornerRadiusX")
    val cornerRadiusX: Float? = null,
    @c("cornerRadiusY")
    val cornerRadiusY: Float? = null,
    @c("strokeColor")
    val strokeColor: String = "",
    @c("strokeWidth")
    val strokeWidth: Float = -1f,
    @c("strokeColorAlpha")
    val strokeColorAlpha: Float? = null
) {
    val opacityValue: Float?
        get() = opacity
    val strokeWidthValue: Float
        get() = strokeWidth
    val strokeAlphaValue: Float?
        get() = strokeColorAlpha
}
