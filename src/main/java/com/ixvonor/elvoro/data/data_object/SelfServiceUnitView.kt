package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

data class SelfServiceUnitView(
    @c("tag")
    var tag: String = "default",
    @c("isSupportBack")
    var isSupportBack: Boolean? = null,
    @c("pageBackTarget")
    var pageBackTarget: String = "",
    @c("hasNavTitle")
    var hasNavTitle: Boolean? = null,
    @c("countDownSetting")
    var countDownSetting: SelfServiceCountDownSetting? = null,
    @c("viewType")
    var viewType: String = "",
    @c("modifier")
    var modifier: SelfServiceModifier? = null,
    @c("children")
    var children: List<SelfServiceUnitView> = ArrayList(),
    @c("text")
    var text: String = "",

    @c("countDownText")
    var countDownText: String = "",
    @c("textColor")
    var textColor: String = "",
    @c("fontWeight")
    var fontWeight: String = "",
    @c("fontSize")
    var fontSize: Int = 0,
    @c("fontFamily")
    var fontFamily: String = "",
    @c("fontStyle")
    var fontStyle: String = "",
    @c("textAlignment")
    var textAlignment: String = "",
    @c("boldTextList")
    var boldTextList: List<String> = ArrayList(),
    @c("colorTextList")
    var colorTextList: List<SelfServiceColorText> = ArrayList(),
    @c("selectedTextList")
    var selectedTextList: List<SelfServiceColorText> = ArrayList(),
    @c("italicTextList")
    var italicTextList: List<String> = ArrayList(),
    @c("underlineTextList")
    var underlineTextList: List<String> = ArrayList(),
    @c("underlineColor")
    var underlineColor: String = "",
    @c("lineThroughTextList")
    var lineThroughTextList: List<String> = ArrayList(),
    @c("clickableTextList")
    var clickableTextList: List<SelfServiceClickableText> = ArrayList(),
    @c("isTextReplaceable")
    var isTextReplaceable: Boolean? = null,

    @c("assetName")
    var assetName: String = "",
    @c("assetUrl")
    var assetUrl: String = "",
    @c("boxFit")
    var contentScale: String = "",

    @c("mainAxisAlignment")
    var mainAxisAlignment: String = "",
    @c("crossAxisAlignment")
    var crossAxisAlignment: String = "",
    @c("gridSplitCount")
    var gridSplitCount: Int = -1, // default -1

    // Pager
    @c("isShowIndicator")
    var isShowIndicator: Boolean? = null,
    @c("indicatorModifier")
    var indicatorModifier: SelfServicePagerIndicator? = null,
    @c("swipeNextActions")
    var swipeNextActions: List<SelfServiceViewAction> = ArrayList(),
    @c("swipePreviousActions")
    var swipePreviousActions: List<SelfServiceViewAction> = ArrayList(),

    @c("aspectRatio")
    var aspectRatio: Float = -1f, // default -1

    // 影片特別處理
    @c("playerUri")
    var playerUri: String = "",
    @c("videoTitle")
    var videoTitle: String = "",
    @c("repeatMode")
    var repeatMode: String = "",

    @c("alignment")
    var alignment: String = "",

    // 點擊事件
    @c("onClickActions")
    var onClickActions: List<SelfServiceViewAction> = ArrayList(),

    // 停留在頁面Action
    @c("onAppearActions")
    var onAppearActions: List<SelfServiceViewAction> = ArrayList(),

    // 離開頁面Action
    @c("onDisappearActions")
    var onDisappearActions: List<SelfServiceViewAction> = ArrayList(),

    @c("description")
    var description: String = "",
) {
    val tagValue: String
        get() = tag
    val hasNavTitleValue: Boolean?
        get() = hasNavTitle
    val countDownSettingValue: SelfServiceCountDownSetting?
        get() = countDownSetting
    val modifierValue: SelfServiceModifier?
        get() = modifier
    val childrenValue: List<SelfServiceUnitView>
        get() = children
    val countDownTextValue: String
        get() = countDownText
    val fontWeightValue: String
        get() = fontWeight
    val fontSizeValue: Int
        get() = fontSize
    val fontFamilyValue: String
        get() = fontFamily
    val fontStyleValue: String
        get() = fontStyle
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
    val aspectRatioValue: Float
        get() = aspectRatio
    val playerUriValue: String
        get() = playerUri
    val videoTitleValue: String
        get() = videoTitle
    val repeatModeValue: String
        get() = repeatMode
    val alignmentValue: String
        get() = alignment
    val onClickActionsValue: List<SelfServiceViewAction>
        get() = onClickActions
    val onAppearActionsValue: List<SelfServiceViewAction>
        get() = onAppearActions
    val onDisappearActionsValue: List<SelfServiceViewAction>
        get() = onDisappearActions
    val descriptionValue: String
        get() = description
}
