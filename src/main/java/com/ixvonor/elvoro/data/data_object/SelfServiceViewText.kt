/*
 * Describes a text element of a self-service screen and flattens it into a SelfServiceUnitView.
 * Every field has a neutral default, so an instance built with no arguments is centered,
 * normal-weight text with an empty string and empty style lists. The lists name the text to be
 * bolded, colored, selected, italicized, underlined, struck through or made clickable. toUnitView
 * starts from the unit view of baseView and then writes every text field over it, tagging the
 * result as VIEW_TYPE_TEXT_VIEW.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.SelfServiceTextAlignment
import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewText(
    val text: String = "",
    val countDownText: String = "",
    val textColor: String = "",
    val fontWeight: SelfServiceFontWeight = SelfServiceFontWeight.Normal,
    val fontSize: Int = 0,
    val fontFamily: FontFamily? = null,
    val fontStyle: FontStyle? = null,
    val textAlignment: SelfServiceTextAlignment = SelfServiceTextAlignment.CENTER,
    val boldTextList: List<String> = ArrayList(),
    val colorTextList: List<SelfServiceColorText> = ArrayList(),
    val selectedTextList: List<SelfServiceColorText> = ArrayList(),
    val italicTextList: List<String> = ArrayList(),
    val underlineTextList: List<String> = ArrayList(),
    val underlineColor: String = "",
    val lineThroughTextList: List<String> = ArrayList(),
    val clickableTextList: List<SelfServiceClickableText> = ArrayList(),
    val baseView: SelfServiceView = SelfServiceView(),
    val enabled: Boolean? = null
) : SelfServiceView() {


    /**
     * Converts a [SelfServiceViewText] to [SelfServiceUnitView] with Java easy to access fields.
     *
     * @return [SelfServiceUnitView] for Java.
     */
    override fun toUnitView(): SelfServiceUnitView {
        // Shared fields come from baseView first. Every assignment below runs after it, so the
        // text values and viewType win over anything the base view set.
        val unitView: SelfServiceUnitView = baseView.toUnitView()
        unitView.viewType = ViewType.VIEW_TYPE_TEXT_VIEW.type
        unitView.text = text
        unitView.countDownText = countDownText
        unitView.textColor = textColor
        // Weight, family, style and alignment go through conversion helpers rather than being
        // copied as they are. Family and style may be null, so those helpers receive null when
        // unset.
        unitView.fontWeight = fontWeightToString(fontWeight)
        unitView.fontSize = fontSize
        unitView.fontFamily = fontFamilyToString(fontFamily)
        unitView.fontStyle = fontStyleToString(fontStyle)
        unitView.textAlignment = textAlignToString(textAlignment)
        unitView.boldTextList = boldTextList
        unitView.colorTextList = colorTextList
        unitView.selectedTextList = selectedTextList
        unitView.italicTextList = italicTextList
        unitView.underlineTextList = underlineTextList
        unitView.underlineColor = underlineColor
        unitView.lineThroughTextList = lineThroughTextList
        unitView.clickableTextList = clickableTextList
        // The nullable enabled flag is stored as isTextReplaceable, so null stays null in the unit
        // view.
        unitView.isTextReplaceable = enabled

        return unitView
    }
}
