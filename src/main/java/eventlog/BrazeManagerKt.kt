/*
 * Turns a flat map of string settings into styled AnnotatedString text for titles and
 * call-to-action labels. Each builder starts a StyledTextBuilder with the base text and then
 * passes matching substrings to its bold, italic, underline or color methods. Hex color values
 * from the map go through parseColor.
 */
package eventlog

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import logging.Logger
import ui.base.compose_component.StyledTextBuilder

internal fun Map<String, String>.parseContentCardTitle2(title: String?): AnnotatedString {
    Logger.debug("BrazeManager parseContentCardTitle() $title  $this")

    val styledTextBuilder = StyledTextBuilder(title.orEmpty())
    val titleContent = this.filterKeys { it.startsWith("title_content") }

    // For example, "title_content_2" = "Sale" with "title_bold_2" = "true" passes "Sale" to
    // addBold; keys without an integer suffix are skipped.
    titleContent.forEach {
        val key = it.key
        val text = it.value
        // The style keys share the index that ends the content key
        key.substringAfterLast("_").toIntOrNull()
            ?.let { index ->
                if (this["title_bold_$index"] == "true") styledTextBuilder.addBold(text)
                // A flag must equal the exact string "true"; "True" or "1" leaves the style off.
                if (this["title_italic_$index"] == "true") styledTextBuilder.addItalic(text)
                if (this["title_underline_$index"] == "true") styledTextBuilder.addUnderline(text)

                // A missing or unparseable color adds no color.
                this["title_color_$index"]?.parseColor()?.let { color ->
                    styledTextBuilder.addColor(text, color)
                }
            }
    }

    return styledTextBuilder.toAnnotatedString()
}

internal fun Map<String, String>.buildCtaContent(
    defaultText: String,
    defaultTextColor: String? = null
): AnnotatedString {
    // Without "cta_content", the default text is returned with no styling, because the color step
    // is skipped.
    val styledTextBuilder = StyledTextBuilder(this["cta_content"] ?: defaultText)

    this["cta_content"]?.let { ctaContent ->
        // The content's own color takes precedence over the default color
        (this["cta_content_color"] ?: defaultTextColor)?.parseColor()?.let { color ->
            styledTextBuilder.addColor(ctaContent, color)
        }
    }
    return styledTextBuilder.toAnnotatedString()
}

fun String.parseColor(): Color? {
    return try {
        // Values come without the "#": "FF0000" becomes "#FF0000". Unsupported formats throw
        // IllegalArgumentException and yield null.
        Color(AndroidColor.parseColor("#${this}"))
    } catch (e: IllegalArgumentException) {
        null
    }
}
