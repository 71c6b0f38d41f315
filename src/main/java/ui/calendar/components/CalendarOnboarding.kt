/*
 * Builds three full-screen onboarding pages for the nanny report feature and a shared feature row
 * used by the first page. Each page is a white Column: a weighted LazyColumn holds all scrollable
 * content in a single item, and below it sit a PrimaryButton and a bottom Spacer, so the button
 * stays fixed while the content scrolls. Pages hold no state, and the only way out of a page is
 * the onCtaBtnClick callback, so moving between pages and finishing onboarding are left to the
 * caller. Text is resolved from string resources through the current Context, and colors come from
 * ThemeColors.
 */
package ui.calendar.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.adapters.ThemeColors

import com.ixvonor.elvoro.R

import ui.base.compose_component.PrimaryButton

/**
 * Shows the first page: a heading, an illustration, a subheading and three feature rows, with the
 * "next" label on the button.
 */
@Composable
fun NannyReportOnboardingPage1(
    onCtaBtnClick: () -> Unit
) {
    // The Context is used only to resolve the string resources shown below.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // weight(1f) gives the list all the height left after the button and spacer are measured,
        // so long content scrolls inside it instead of pushing the button off screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // All content goes into one lazy item, so it is composed as a single block and nothing
            // is loaded lazily row by row; the list only adds scrolling.
            item {

                // The 56dp top padding keeps the heading clear of the top edge, because the list
                // itself has no padding.
                Text(
                    text = context.getString(R.string.nanny_report_onboarding_page_1_heading),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 56.dp),
                    color = ThemeColors.greyBlueDark,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp,
                )

                // FillWidth scales the drawable to the full width while keeping its aspect ratio,
                // and wrapContentHeight lets the height follow from that.
                Image(
                    painter = painterResource(id = R.drawable.ic_nanny_report_onboarding_1),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    contentScale = ContentScale.FillWidth,
                )

                Text(
                    text = context.getString(R.string.nanny_report_onboarding_page_1_subheading),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    color = ThemeColors.greyBlueDark,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )

                // Each feature row emits its own 24dp Spacer before its content, which is the only
                // vertical gap between the subheading and the rows and between the rows
                // themselves.
                OnboardingFeatureRow(
                    icon = R.drawable.ic_nanny_report_daily_diary,
                    title = context.getString(R.string.nanny_report_onboarding_page_1_title_diary),
                    subTitle =  context.getString(R.string.nanny_report_onboarding_page_1_subtitle_diary),
                )

                OnboardingFeatureRow(
                    icon = R.drawable.ic_nanny_report_video_highlight,
                    title = context.getString(R.string.nanny_report_onboarding_page_1_title_highlights),
                    subTitle =  context.getString(R.string.nanny_report_onboarding_page_1_subtitle_highlights),
                )

                OnboardingFeatureRow(
                    icon = R.drawable.ic_nanny_report_insight,
                    title = context.getString(R.string.nanny_report_onboarding_page_1_title_reports),
                    subTitle =  context.getString(R.string.nanny_report_onboarding_page_1_subtitle_reports),
                )

            }

        }

        // The button is a sibling of the LazyColumn rather than a list item, so it never scrolls.
        // No enabled state is passed here, so the enabled and disabled colors rely on how
        // PrimaryButton uses them.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 24.dp),
            content = context.getString(R.string.nanny_report_onboarding_cta_next),
            enabledBackground = ThemeColors.lightRed,
            disabledBackground = ThemeColors.peach,
            enabledContent = ThemeColors.greyBlueDark,
            disabledContent = ThemeColors.white,
            onClick = onCtaBtnClick,
        )

        // fillMaxHeight(0.05f) takes 5% of the height the Column offers this last child. On an
        // 800dp-tall screen this gives a bottom gap of roughly 40dp, less if the space is already
        // taken.
        Spacer(modifier = Modifier.fillMaxHeight(0.05f))
    }
}

/**
 * Shows the second page: an illustration, a title and a subtitle, again with the "next" label.
 */
@Composable
fun NannyReportOnboardingPage2(onCtaBtnClick: () -> Unit) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            item {

                // The two padding calls come after fillMaxWidth, so the image is drawn inside a
                // full-width box: 56dp from the top and 30dp from each side. FillWidth then scales
                // the image to that narrower width.
                Image(
                    painter = painterResource(id = R.drawable.ic_nanny_report_onboarding_2),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 56.dp)
                        .padding(horizontal = 30.dp),
                    contentScale = ContentScale.FillWidth
                )

                // The 48dp top padding separates the title from the illustration, and the 24dp
                // horizontal padding keeps it off the screen edges.
                Text(
                    text = context.getString(R.string.nanny_report_onboarding_page_2_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp)
                        .padding(horizontal = 24.dp),
                    color = ThemeColors.greyBlueDark,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp,
                )

                // The subtitle uses a smaller, normal-weight font and sits 16dp under the title.
                Text(
                    text = context.getString(R.string.nanny_report_onboarding_page_2_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp),
                    color = ThemeColors.greyBlueDark,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
            }
        }

        // The button styling is repeated on each page, so a color change must be made in all three
        // places to stay consistent.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 24.dp),
            content = context.getString(R.string.nanny_report_onboarding_cta_next),
            enabledBackground = ThemeColors.lightRed,
            disabledBackground = ThemeColors.peach,
            enabledContent = ThemeColors.greyBlueDark,
            disabledContent = ThemeColors.white,
            onClick = onCtaBtnClick,
        )

        Spacer(modifier = Modifier.fillMaxHeight(0.05f))
    }
}

/**
 * Shows the last page, laid out like the second page but with its own image and strings.
 */
@Composable
fun NannyReportOnboardingPage3(onCtaBtnClick: () -> Unit) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            item {

                Image(
                    painter = painterResource(id = R.drawable.ic_nanny_report_onboarding_3),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 56.dp)
                        .padding(horizontal = 30.dp),
                    contentScale = ContentScale.FillWidth
                )

                Text(
                    text = context.getString(R.string.nanny_report_onboarding_page_3_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp)
                        .padding(horizontal = 24.dp),
                    color = ThemeColors.greyBlueDark,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp,
                )

                Text(
                    text = context.getString(R.string.nanny_report_onboarding_page_3_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp),
                    color = ThemeColors.greyBlueDark,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
            }
        }

        // Only this page uses the "get started" label. The callback has the same type as on the
        // other pages, so the caller must know which page is showing to treat this click as the
        // end of onboarding.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 24.dp),
            content = context.getString(R.string.nanny_report_onboarding_cta_get_started),
            enabledBackground = ThemeColors.lightRed,
            disabledBackground = ThemeColors.peach,
            enabledContent = ThemeColors.greyBlueDark,
            disabledContent = ThemeColors.white,
            onClick = onCtaBtnClick,
        )

        Spacer(modifier = Modifier.fillMaxHeight(0.05f))
    }
}

/**
 * Draws one feature entry: a 28dp icon with a bold title and a smaller subtitle beside it. The
 * Spacer is emitted before the Row and not inside it, so the passed modifier affects only the Row.
 */
@Composable
fun OnboardingFeatureRow(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    subTitle: String,
) {

    // Because the Spacer is a separate sibling, the gap it makes depends on the parent layout.
    // Inside the first page's lazy item it sits between consecutive rows.
    Spacer(modifier = Modifier.height(24.dp),)

    // The start inset of 60dp plus the 28dp icon and the 12dp text padding puts the text column
    // 100dp from the left edge. The 24dp end inset lets long titles wrap before the right edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 60.dp, end = 24.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Fit scales any icon into the 28dp square without cropping.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(28.dp),
            contentScale = ContentScale.Fit
        )

        // CenterHorizontally has no visible effect, because both texts fill the column's width and
        // align themselves to the start.
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The title uses 18sp bold with a 24sp line height, matching the subheading on the
            // first page.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.greyBlueDark,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
            )

            // The subtitle uses the taupe color and 14sp text to set it apart from the title.
            Text(
                text = subTitle,
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.taupe,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 18.sp,
            )

        }

    }

}
