/*
 * Renders the report tooltip help content as Compose UI. ReportTooltipsList emits four
 * ReportTooltipItem entries in a fixed order. Each item stacks a one-line header row over a
 * description and then adds a trailing gap. Each header is drawn by ReportTooltipHeader, which
 * puts an icon inline inside an annotated string. All text is read from string resources through
 * the current Context.
 */
package ui.calendar.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R

@Composable
fun ReportTooltipHeader(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    color: Color,
    includeDivider: Boolean = false,
) {
    val context = LocalContext.current

    // Icon and title are built as one annotated string, so they share a single line and a single
    // ellipsis. The order is: an optional styled " / ", then the icon placeholder, then a styled
    // space and the title.
    val annotatedText = buildAnnotatedString {
        val style = SpanStyle(color = color, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        if (includeDivider) {
            withStyle(style) {
                append(" / ")
            }
        }

        // The id must match the "inline_icon" key in the inlineContent map below. If no entry
        // matches, "[icon]" is shown as plain text instead of the icon.
        appendInlineContent("inline_icon", "[icon]")

        withStyle(style) {
            append(" ")
            val title = context.getString(titleRes)
            append(title)
        }
    }

    // softWrap = false with maxLines = 1 keeps the header on one line, and a title that is too
    // long is cut with an ellipsis. The 30.sp square placeholder scales with the user's font size
    // and is centred on the text line.
    Text(
        text = annotatedText,
        overflow = TextOverflow.Ellipsis,
        inlineContent = mapOf(
            "inline_icon" to InlineTextContent(
                Placeholder(
                    width = 30.sp,
                    height = 30.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                ),
            ) {
                // The icon fills the placeholder box. Its tint uses the same color as the styled
                // text, because the span style does not reach inline content.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = "nanny_report_tooltip_content_icon",
                    modifier = Modifier.fillMaxSize(),
                    tint = color,
                )
            },
        ),
        softWrap = false,
        maxLines = 1,
    )
}

@Composable
fun ReportTooltipsList() {
    // Entries appear in call order. ReportTooltipsList has no container of its own, so these items
    // are placed straight into the caller's layout.
    ReportTooltipItem(
        iconRes = R.drawable.ic_nanny_report_tooltip_diary,
        titleRes = R.string.nanny_report_tooltips_title_daily_diary,
        descriptionRes = R.string.nanny_report_tooltips_description_daily_diary,
    )

    ReportTooltipItem(
        iconRes = R.drawable.ic_nanny_report_tooltip_highlight_video,
        titleRes = R.string.nanny_report_tooltips_title_video_highlights,
        descriptionRes = R.string.nanny_report_tooltips_description_video_highlights,
    )

    ReportTooltipItem(
        iconRes = R.drawable.ic_nanny_report_tooltip_activity,
        titleRes = R.string.nanny_report_tooltips_title_activity_report,
        descriptionRes = R.string.nanny_report_tooltips_description_activity_report,
    )

    // This is the only entry that passes both secondary arguments, so it is the only one whose
    // header row holds two headers.
    ReportTooltipItem(
        iconRes = R.drawable.ic_nanny_report_tooltip_barking,
        titleRes = R.string.nanny_report_tooltips_title_voice_report_bark,
        descriptionRes = R.string.nanny_report_tooltips_description_voice_report,
        secondaryIconRes = R.drawable.ic_nanny_report_tooltip_meowing,
        secondaryTitleRes = R.string.nanny_report_tooltips_title_voice_report_meow,
    )
}

/**
 * The color parameter, which defaults to ThemeColors.forest, applies only to the headers. The
 * description always uses ThemeColors.greyBlueDark.
 */
@Composable
fun ReportTooltipItem(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes secondaryIconRes: Int? = null,
    @StringRes secondaryTitleRes: Int? = null,
    color: Color = ThemeColors.forest,
) {
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ReportTooltipHeader(
                iconRes = iconRes,
                titleRes = titleRes,
                color = color,
            )
            // The secondary header is shown only when both its icon and title are given
            if (secondaryIconRes != null && secondaryTitleRes != null) {
                // includeDivider prefixes this second header with " / ", so the row reads as
                // primary header, slash, secondary header.
                ReportTooltipHeader(
                    iconRes = secondaryIconRes,
                    titleRes = secondaryTitleRes,
                    color = color,
                    includeDivider = true,
                )
            }
        }

        // Puts an 8 dp gap between the header row and the description.
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = context.getString(descriptionRes),
            color = ThemeColors.greyBlueDark,
            fontSize = 14.sp,
        )
    }
    // This spacer sits outside the Column, so it is emitted into the caller's layout. It separates
    // items vertically only when the caller stacks its children vertically.
    Spacer(modifier = Modifier.height(28.dp))
}
