package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Only the wrap-content flags, shadow and opacity default to null. The rest default to "" or 0, so
 * a defaulted width "" or paddingTop 0 looks the same as one passed explicitly.
 */
data class SelfServiceModifier(
    @c("isWrapContentWidth") val isWrapContentWidth: Boolean? = null,
    @c("isWrapContentHeight") val isWrapContentHeight: Boolean? = null,
    @c("width") val width: String = "",
    @c("height") val height: String = "",
    @c("shadow") val shadow: SelfServiceShadow? = null,
    @c("backgroundColor") val backgroundColor: String = "",
    @c("backgroundImageUrl") val backgroundImageUrl: String = "",
    @c("backgroundImage") val backgroundImage: String = "",
    @c("aspectRatio") val aspectRatio: Float = 0f,
    @c("borderWidth") val borderWidth: Int = 0,
    @c("borderColor") val borderColor: String = "",
    @c("imageSize") val imageSize: Int = 0,
    @c("alignment") val alignment: String = "",
    @c("paddingTop") val paddingTop: Int = 0,
    @c("paddingBottom") val paddingBottom: Int = 0,
    @c("paddingLeft") val paddingLeft: Int = 0,
    @c("paddingRight") val paddingRight: Int = 0,
    @c("opacity") val opacity: Float? = null,
    @c("shape") val shape: String = "",
    @c("cornerRadius") val cornerRadius: Int = 0,
) {
    val isWrapContentWidthValue: Boolean?
        get() = isWrapContentWidth
    val isWrapContentHeightValue: Boolean?
        get() = isWrapContentHeight
    val widthValue: String
        get() = width
    val heightValue: String
        get() = height
    val backgroundColorValue: String
        get() = backgroundColor
    val backgroundImageValue: String
        get() = backgroundImage
    val aspectRatioValue: Float
        get() = aspectRatio
    val alignmentValue: String
        get() = alignment
}
