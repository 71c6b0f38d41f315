/*
 * Holds the common properties of a self-service UI element and flattens them into a
 * SelfServiceUnitView, the form that SelfServiceUnitViewAdapter writes out as JSON. toUnitView
 * assigns the public fields as they are and turns the Compose Alignment into a string. The other
 * converters map Compose font values and the project's enum types to plain strings. toUnitView is
 * open, so a subclass can replace how the flattening is done.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.SelfServiceTextAlignment

open class SelfServiceView(
    val tag: String = "",
    val isSupportBack: Boolean? = null,
    val pageBackTarget: String = "",
    val hasNavTitle: Boolean? = null,
    val countDownSetting: SelfServiceCountDownSetting? = null,
    val modifier: SelfServiceModifier? = null,
    private val alignment: Alignment = Alignment.Center,
    val description: String = "",
    private val onClickActions: MutableList<SelfServiceViewAction> = arrayListOf(),
    private val onAppearActions: MutableList<SelfServiceViewAction> = arrayListOf(),
    private val onDisappearActions: MutableList<SelfServiceViewAction> = arrayListOf(),
) {
    // Convert a Compose alignment to its string representation
    fun alignmentToString(alignment: Alignment): String {
        // Only the nine standard Alignment constants are mapped. Any alignment not equal to one of
        // them falls back to "center", the same string Alignment.Center gives, so in the output it
        // cannot be told apart from centered.
        return when (alignment) {
            Alignment.TopStart -> "topStart"

            Alignment.TopCenter -> "topCenter"

            Alignment.TopEnd -> "topEnd"

            Alignment.CenterStart -> "centerStart"

            Alignment.Center -> "center"
            Alignment.CenterEnd -> "centerEnd"

            Alignment.BottomStart -> "bottomStart"

            Alignment.BottomCenter -> "bottomCenter"
            Alignment.BottomEnd -> "bottomEnd"
            else -> "center"
        }
    }

    /**
     * Each enum converter simply returns the enum's type string.
     */
    fun contentScaleToString(contentScale: SelfServiceContentScale): String {
        return contentScale.type
    }

    fun textAlignToString(textAlign: SelfServiceTextAlignment): String {
        return textAlign.type
    }

    fun fontWeightToString(fontWeight: SelfServiceFontWeight): String {
        return fontWeight.type
    }

    /**
     * A generic family gives its name. Null, or any other FontFamily such as one built from font
     * files, maps to "".
     */
    fun fontFamilyToString(fontFamily: FontFamily?): String {
        return when (fontFamily) {
            FontFamily.SansSerif -> FontFamily.SansSerif.name
            FontFamily.Serif -> FontFamily.Serif.name
            FontFamily.Monospace -> FontFamily.Monospace.name
            FontFamily.Cursive -> FontFamily.Cursive.name
            else -> ""
        }
    }

    /**
     * Null, or any style other than Normal and Italic, gives an empty string.
     */
    fun fontStyleToString(fontStyle: FontStyle?): String {
        return when (fontStyle) {
            FontStyle.Normal -> FontStyle.Normal.toString()
            FontStyle.Italic -> FontStyle.Italic.toString()
            else -> ""
        }
    }

    /**
     * Builds a new SelfServiceUnitView and fills it field by field. alignment is the only value
     * converted; every other field is assigned as it is.
     */
    open fun toUnitView(): SelfServiceUnitView {
        return SelfServiceUnitView().let {
            it.tag = tag
            it.isSupportBack = isSupportBack
            it.pageBackTarget = pageBackTarget
            it.hasNavTitle = hasNavTitle
            it.countDownSetting = countDownSetting
            it.modifier = modifier
            it.alignment = alignmentToString(alignment)
            it.description = description
            it.onClickActions = onClickActions
            it.onAppearActions = onAppearActions
            it.onDisappearActions = onDisappearActions
            it
        }
    }
}
