/*
 * Models one node of a self-service screen tree that Gson fills from JSON, with each property
 * bound to the key named in its SerializedName annotation. A node carries its view type, text and
 * styling lists, image asset, layout alignments, pager indicator and swipe actions, video
 * settings, countdown settings, and click, appear and disappear action lists. Nodes nest through
 * children, so one parsed root holds the whole screen. Read-only Value properties mirror a subset
 * of the mutable fields for consumers.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor and a
 * node built without arguments holds those defaults. Strings default to empty, lists to empty
 * ArrayLists, optional Booleans and nested objects to null, fontSize to 0, and gridSplitCount and
 * aspectRatio to -1. The JSON key boxFit is stored under the differently named property
 * contentScale.
 */
data class SelfServiceUnitView(
    @SerializedName("tag")
    var tag: String = "default",
    @SerializedName("isSupportBack")
    var isSupportBack: Boolean? = null,
    @SerializedName("pageBackTarget")
    var pageBackTarget: String = "",
    @SerializedName("hasNavTitle")
    var hasNavTitle: Boolean? = null,
    @SerializedName("countDownSetting")
    var countDownSetting: SelfServiceCountDownSetting? = null,
    @SerializedName("viewType")
    var viewType: String = "",
    @SerializedName("modifier")
    var modifier: SelfServiceModifier? = null,
    @SerializedName("children")
    var children: List<SelfServiceUnitView> = ArrayList(),
    @SerializedName("text")
    var text: String = "",

    @SerializedName("countDownText")
    var countDownText: String = "",
    @SerializedName("textColor")
    var textColor: String = "",
    @SerializedName("fontWeight")
    var fontWeight: String = "",
    @SerializedName("fontSize")
    var fontSize: Int = 0,
    @SerializedName("fontFamily")
    var fontFamily: String = "",
    @SerializedName("fontStyle")
    var fontStyle: String = "",
    @SerializedName("textAlignment")
    var textAlignment: String = "",
    @SerializedName("boldTextList")
    var boldTextList: List<String> = ArrayList(),
    @SerializedName("colorTextList")
    var colorTextList: List<SelfServiceColorText> = ArrayList(),
    @SerializedName("selectedTextList")
    var selectedTextList: List<SelfServiceColorText> = ArrayList(),
    @SerializedName("italicTextList")
    var italicTextList: List<String> = ArrayList(),
    @SerializedName("underlineTextList")
    var underlineTextList: List<String> = ArrayList(),
    @SerializedName("underlineColor")
    var underlineColor: String = "",
    @SerializedName("lineThroughTextList")
    var lineThroughTextList: List<String> = ArrayList(),
    @SerializedName("clickableTextList")
    var clickableTextList: List<SelfServiceClickableText> = ArrayList(),
    @SerializedName("isTextReplaceable")
    var isTextReplaceable: Boolean? = null,

    @SerializedName("assetName")
    var assetName: String = "",
    @SerializedName("assetUrl")
    var assetUrl: String = "",
    @SerializedName("boxFit")
    var contentScale: String = "",

    @SerializedName("mainAxisAlignment")
    var mainAxisAlignment: String = "",
    @SerializedName("crossAxisAlignment")
    var crossAxisAlignment: String = "",
    @SerializedName("gridSplitCount")
    var gridSplitCount: Int = -1, // default -1

    // Pager
    @SerializedName("isShowIndicator")
    var isShowIndicator: Boolean? = null,
    @SerializedName("indicatorModifier")
    var indicatorModifier: SelfServicePagerIndicator? = null,
    @SerializedName("swipeNextActions")
    var swipeNextActions: List<SelfServiceViewAction> = ArrayList(),
    @SerializedName("swipePreviousActions")
    var swipePreviousActions: List<SelfServiceViewAction> = ArrayList(),

    @SerializedName("aspectRatio")
    var aspectRatio: Float = -1f, // default -1

    // 影片特別處理
    @SerializedName("playerUri")
    var playerUri: String = "",
    @SerializedName("videoTitle")
    var videoTitle: String = "",
    @SerializedName("repeatMode")
    var repeatMode: String = "",

    @SerializedName("alignment")
    var alignment: String = "",

    // 點擊事件
    @SerializedName("onClickActions")
    var onClickActions: List<SelfServiceViewAction> = ArrayList(),

    // 停留在頁面Action
    @SerializedName("onAppearActions")
    var onAppearActions: List<SelfServiceViewAction> = ArrayList(),

    // 離開頁面Action
    @SerializedName("onDisappearActions")
    var onDisappearActions: List<SelfServiceViewAction> = ArrayList(),

    @SerializedName("description")
    var description: String = "",
) {
    // Reads the backing var on each call, so it reflects any later reassignment. It returns
    // "default" for a node built without a tag.
    val tagValue: String
        get() = tag
    val hasNavTitleValue: Boolean?
        get() = hasNavTitle
    // Null for a node built without countdown settings, so callers must handle the missing object.
    val countDownSettingValue: SelfServiceCountDownSetting?
        get() = countDownSetting
    // Null for a node built without a modifier, unlike the list and String fields, which never
    // start out null.
    val modifierValue: SelfServiceModifier?
        get() = modifier
    // The recursion point of the tree. A node built without children returns an empty list, so a
    // walk over a leaf simply iterates nothing.
    val childrenValue: List<SelfServiceUnitView>
        get() = children
    val countDownTextValue: String
        get() = countDownText
    val fontWeightValue: String
        get() = fontWeight
    // Returns 0 for a node built without a font size.
    val fontSizeValue: Int
        get() = fontSize
    val fontFamilyValue: String
        get() = fontFamily
    val fontStyleValue: String
        get() = fontStyle
    // Same element type as colorTextList, SelfServiceColorText, but read from the separate
    // selectedTextList key.
    val selectedTextListValue: List<SelfServiceColorText>
        get() = selectedTextList
    val italicTextListValue: List<String>
        get() = italicTextList
    val lineThroughTextListValue: List<String>
        get() = lineThroughTextList
    val crossAxisAlignmentValue: String
        get() = crossAxisAlignment
    val indicatorModifierValue: SelfServicePagerIndicator?
        get() = indicatorModifier
    val swipeNextActionsValue: List<SelfServiceViewAction>
        get() = swipeNextActions
    // Returns -1f for a node built without an aspect ratio, the same sentinel used by
    // gridSplitCount.
    val aspectRatioValue: Float
        get() = aspectRatio
    // Empty string for a node built without a player URI.
    val playerUriValue: String
        get() = playerUri
    val videoTitleValue: String
        get() = videoTitle
    val repeatModeValue: String
        get() = repeatMode
    val alignmentValue: String
        get() = alignment
    // Actions run on tap. Appear and disappear actions are held in separate lists below.
    val onClickActionsValue: List<SelfServiceViewAction>
        get() = onClickActions
    val onAppearActionsValue: List<SelfServiceViewAction>
        get() = onAppearActions
    val onDisappearActionsValue: List<SelfServiceViewAction>
        get() = onDisappearActions
    // Mirrors description. Like the other Value properties, it returns whatever the var holds at
    // call time.
    val descriptionValue: String
        get() = description
}
