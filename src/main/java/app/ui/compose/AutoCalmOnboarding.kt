/*
 * Builds a three-page onboarding screen in Jetpack Compose. From top to bottom it shows a close
 * button, a pager with an illustration, heading and body text on each page, a dot indicator, and a
 * call-to-action button whose label depends on the current page. The caller owns the PagerState
 * and all navigation, and the screen only reports close taps, button taps and the pager's
 * page-change callback through its three lambdas. Every page is a single-item LazyColumn built
 * from the shared Illustration, HeadingText and BodyText helpers, so the pages share spacing,
 * colours and text styles.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import app.velnevio.drawPagerIndicatorWithPagerState
import com.ixvonor.elvoro.R
import ui.base.compose_component.ComposePager
import ui.base.compose_component.PrimaryButton
import ui.effect.bounceClick

@Composable
fun AutoCalmOnboardingScreen(
    pagerState: PagerState,
    closeBtnClick: () -> Unit,
    ctaClick: () -> Unit,
    actionWhenSwipe: (Int, Int) -> Unit,
) {
    // Only the pager carries a weight, so it takes whatever height is left after the close button,
    // indicator, button and spacer are measured. This keeps those fixed parts at the top and
    // bottom of the screen.
    Column(
        modifier = Modifier
            .background(ThemeColors.white)
            .fillMaxSize()
            .semantics { testTag = "auto_calm_onboarding_view" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // Because bounceClick comes first in the modifier chain, its tap region covers the 16dp
        // top and end padding as well as the 48dp box. The 24dp icon is centred by its own align,
        // which overrides the box's TopStart content alignment.
        Box(
            modifier = Modifier
                .bounceClick(true) {
                    closeBtnClick.invoke()
                }
                .padding(top = 16.dp, end = 16.dp)
                .size(48.dp)
                .align(Alignment.End)
                .semantics { testTag = "auto_calm_onboarding_dismiss_btn" },
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_onboarding_close_btn),
                contentDescription = "ic_onboarding_close_btn",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                tint = ThemeColors.taupe
            )
        }
        // List order fixes the page indices: Page1 is index 0, Page2 is 1 and Page3 is 2. The
        // label choice below relies on the last page being index 2.
        val pageList = listOf<@Composable () -> Unit>(
            { Page1() },
            { Page2() },
            { Page3() },
        )
        // With userScrollEnabled false, swipe gestures do nothing, so pages change only when code
        // scrolls pagerState. The trailing lambda passes ComposePager's two page numbers to
        // actionWhenSwipe unchanged.
        ComposePager(
            state = pagerState,
            composePages = pageList,
            modifier = Modifier
                .weight(1F)
                .semantics { testTag = "auto_calm_onboarding_swipeable_pager" },
            userScrollEnabled = false,
        ) { lastPage, scrollTo ->
            actionWhenSwipe.invoke(lastPage, scrollTo)
        }
        // The dot count comes from the state, not from pageList, so the state must report three
        // pages for the dots to line up with the pages.
        val count = pagerState.pageCount
        // Colours are converted to an ARGB Int and then widened to Long, the form this indicator
        // function takes them in.
        drawPagerIndicatorWithPagerState(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .semantics { testTag = "auto_calm_onboarding_pager_indicator" },
            pagerState = pagerState,
            pageCount = count,
            radius = 4.dp,
            dotsGap = 8.dp,
            inactiveColor = ThemeColors.pale.toArgb().toLong(),
            activeColor = ThemeColors.coral.toArgb().toLong(),
        )
        // The first two pages lead on to the next one; the last one opens the feature.
        val text = when (pagerState.currentPage) {
            0, 1 -> {
                context.getString(R.string.auto_calm_onboarding_cta_next)
            }

            else -> {
                // Worked case: on index 1 the label is still the "next" text, while index 2, and
                // any higher index, falls to this branch.
                context.getString(R.string.auto_calm_onboarding_cta_take_a_look)
            }
        }
        // ctaClick fires on every page and carries no page index. The caller must read pagerState
        // itself to decide between moving on and opening the feature.
        PrimaryButton(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .semantics { testTag = "auto_calm_onboarding_cta_btn" },
            content = text,
            enabledBackground = ThemeColors.lightRed,
            disabledBackground = ThemeColors.peach,
            enabledContent = ThemeColors.greyBlueDark,
            disabledContent = ThemeColors.white
        ) {
            ctaClick.invoke()
        }
        // The bottom gap is a fraction of the height available to it, not a fixed dp value, so it
        // grows and shrinks with the screen.
        Spacer(modifier = Modifier.fillMaxHeight(0.05f))
    }
}

/**
 * Page1 differs from the other pages: it adds an intro line above the title, and its title is 28sp
 * with 36sp line height instead of the 24/32 defaults.
 */
@Composable
internal fun Page1() {
    val context = LocalContext.current
    // All content sits in one item, so the page scrolls as a single block when it is taller than
    // the pager's area.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .semantics { testTag = "auto_calm_onboarding_page_L1" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Illustration(R.drawable.ic_auto_calms_onboarding_intro)
            val infoValue = context.getString(R.string.auto_calm_onboarding_page_1_intro_heading)
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = 8.dp
                    ),
                text = infoValue,
                color = ThemeColors.greyBlueDark,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
            HeadingText(context = context, textId = R.string.auto_calm_onboarding_page_1_title, fontSize = 28, lineHeight = 36)
            BodyText(context = context, textId = R.string.auto_calm_onboarding_page_1_content)
        }
    }
}

@Composable
internal fun Page2() {
    val context = LocalContext.current
    // Uses the same structure and padding as Page1, but the title keeps HeadingText's default
    // size.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .semantics { testTag = "auto_calm_onboarding_page_L2" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Illustration(R.drawable.ic_auto_calms_on_boarding_2)
            HeadingText(context = context, textId = R.string.auto_calm_onboarding_page_2_title)
            BodyText(context = context, textId = R.string.auto_calm_onboarding_page_2_content)
        }
    }
}

@Composable
internal fun Page3() {
    val context = LocalContext.current
    // Last page, index 2, shown while the button reads the take-a-look label.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .semantics { testTag = "auto_calm_onboarding_page_L3" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Illustration(R.drawable.ic_auto_calms_on_boarding_3)
            HeadingText(context = context, textId = R.string.auto_calm_onboarding_page_3_title)
            BodyText(context = context, textId = R.string.auto_calm_onboarding_page_3_content)
        }
    }
}

/**
 * ContentScale.FillWidth with fillMaxWidth scales the drawable to the column width and keeps its
 * aspect ratio, so its height follows the width. The 40dp and 46dp gaps stay fixed.
 */
@Composable
internal fun Illustration(res: Int) {
    Image(
        painter = painterResource(res),
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp, bottom = 46.dp)
            .padding(horizontal = 6.dp),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * The string is resolved through the context passed in each time this composes. It is centred
 * across the full width, so long text wraps to several centred lines.
 */
@Composable
internal fun BodyText(context: Context, textId: Int) {
    val infoValue = context.getString(textId)
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = infoValue,
        color = ThemeColors.greyBlueDark,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        lineHeight = 22.sp
    )
}

/**
 * fontSize and lineHeight are plain Ints turned into sp here. The defaults give 24sp on 32sp, and
 * Page1 passes 28 and 36. The bottom padding of 16dp separates the heading from the body text.
 */
@Composable
internal fun HeadingText(context: Context, textId: Int, fontSize: Int = 24, lineHeight: Int = 32) {
    val infoValue = context.getString(textId)
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = 16.dp
            ),
        text = infoValue,
        color = ThemeColors.greyBlueDark,
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = lineHeight.sp
    )
}
