/*
 * Holds a pager indicator's settings as read from JSON by Gson: two colors, alignment, four
 * paddings, indicator size, spacing, count and selected index. Each private field is exposed
 * read-only through a matching ...Value property, which SelfServicePagerIndicatorAdapter reads
 * when writing it back out.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor; Gson uses it, and
 * keys missing from the JSON keep these defaults.
 */
data class SelfServicePagerIndicator(
    @JsonKey("activeColor")
    private val activeColor: String = "",
    @JsonKey("inactiveColor")
    private val inactiveColor: String = "",
    @JsonKey("alignment")
    private val alignment: String = "",
    @JsonKey("paddingTop")
    private val paddingTop: Int = 0,
    @JsonKey("paddingBottom")
    private val paddingBottom: Int = 0,
    @JsonKey("paddingStart")
    private val paddingStart: Int = 0,
    @JsonKey("paddingEnd")
    private val paddingEnd: Int = 0,
    @JsonKey("indicatorSize")
    private val indicatorSize: Int = 5,
    @JsonKey("space")
    private val space: Int = 5,
    @JsonKey("count")
    private val count: Int = 1,
    @JsonKey("selectIndex")
    private val selectIndex: Int = 0,
) {
    val activeColorValue: String
        get() = activeColor
    val inactiveColorValue: String
        get() = inactiveColor
    val alignmentValue: String
        get() = alignment
    val paddingTopValue: Int
        get() = paddingTop
    val paddingBottomValue: Int
        get() = paddingBottom
    val paddingStartValue: Int
        get() = paddingStart
    val paddingEndValue: Int
        get() = paddingEnd
    val indicatorSizeValue: Int
        get() = indicatorSize
    val spaceValue: Int
        get() = space
    val countValue: Int
        get() = count

    val selectIndexValue: Int
        get() = selectIndex
}
