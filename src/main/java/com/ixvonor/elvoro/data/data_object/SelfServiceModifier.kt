/*
 * Describes how a self-service element is sized, decorated and laid out, as Gson reads it from
 * JSON: size, shadow, background, border, alignment, padding, opacity and shape. The wrap-content
 * flags and opacity are nullable, so an absent key leaves null rather than false or zero. The
 * other fields fall back to empty strings or zero.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceModifier(
    @SerializedName("isWrapContentWidth") val isWrapContentWidth: Boolean? = null,
    @SerializedName("isWrapContentHeight") val isWrapContentHeight: Boolean? = null,
    @SerializedName("width") val width: String = "",
    @SerializedName("height") val height: String = "",
    @SerializedName("shadow") val shadow: SelfServiceShadow? = null,
    @SerializedName("backgroundColor") val backgroundColor: String = "",
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String = "",
    @SerializedName("backgroundImage") val backgroundImage: String = "",
    @SerializedName("aspectRatio") val aspectRatio: Float = 0f,
    @SerializedName("borderWidth") val borderWidth: Int = 0,
    @SerializedName("borderColor") val borderColor: String = "",
    @SerializedName("imageSize") val imageSize: Int = 0,
    @SerializedName("alignment") val alignment: String = "",
    @SerializedName("paddingTop") val paddingTop: Int = 0,
    @SerializedName("paddingBottom") val paddingBottom: Int = 0,
    @SerializedName("paddingLeft") val paddingLeft: Int = 0,
    @SerializedName("paddingRight") val paddingRight: Int = 0,
    @SerializedName("opacity") val opacity: Float? = null,
    @SerializedName("shape") val shape: String = "",
    @SerializedName("cornerRadius") val cornerRadius: Int = 0,
) {
    /**
     * Each Value getter returns its backing property unchanged. Width, height and colours stay
     * strings here, so whoever reads them must parse them.
     */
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
    /**
     * aspectRatioValue is 0f when the JSON omits aspectRatio, so callers see zero rather than a
     * missing value.
     */
    val aspectRatioValue: Float
        get() = aspectRatio
    val alignmentValue: String
        get() = alignment
}
