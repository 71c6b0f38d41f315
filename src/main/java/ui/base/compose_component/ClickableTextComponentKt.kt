/*
 * Wraps the foundation ClickableText so that only the first occurrence of clickArea inside content
 * reacts to taps. It builds an AnnotatedString that tags and styles that substring, and the click
 * handler maps the tapped character offset back to the tag before calling onClick.
 */
package ui.base.compose_component

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun ClickableText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    color: Color,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    content: String,
    clickArea: String,
    onClick: () -> Unit
) {
    // Underline and color the first occurrence of clickArea, tagged so clicks on it can be detected
    val annotatedString = buildAnnotatedString {
        // The full text is appended unchanged; the styles below only cover one range, so the rest
        // keeps the passed TextStyle.
        append(content)
        // If clickArea is absent, no annotation is added and taps never reach onClick. For content
        // "Read the terms" and clickArea "terms", the range is start 9, end 14.
        if (content.contains(clickArea)) {
            // Both the tag and the item are clickArea; the tag is what onClickAnnotation later
            // queries.
            addStringAnnotation(
                clickArea,
                clickArea,
                content.indexOf(clickArea),
                content.indexOf(clickArea) + clickArea.length,
            )
            addStyle(
                SpanStyle(
                    textDecoration = TextDecoration.Underline
                ),
                start = content.indexOf(clickArea),
                end = content.indexOf(clickArea) + clickArea.length
            )
            addStyle(
                SpanStyle(
                    color = color
                ),
                start = content.indexOf(clickArea),
                end = content.indexOf(clickArea) + clickArea.length
            )
        }
    }

    // The foundation overload is called because text is an AnnotatedString; the color parameter
    // applies only to the tagged span, not to the whole text.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
        onClick = { offset ->
            annotatedString.onClickAnnotation(clickArea, onClick, offset)
        },
    )
}

private fun AnnotatedString.onClickAnnotation(
    link: String,
    onClick: () -> Unit,
    offset: Int
) {
    // Looks up annotations tagged link that cover the tapped offset, so onClick runs only when the
    // tap lands inside the tagged range.
    getStringAnnotations(link, offset, offset).firstOrNull()?.run { onClick() }
}
