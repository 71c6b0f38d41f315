/*
 * Renders an animated bottom navigation bar in Jetpack Compose, with one equal-width tab for each
 * entry in the list it is given. BottomNavBar owns the visibility animation and the row. It hands
 * each BottomNavData to BottomNavItem together with a selected flag, found by comparing the
 * entry's type with the caller's current type. BottomNavItem draws the icon, the label and an
 * optional marker whose form depends on RedDotStyle: either a circle painted onto the icon or a
 * Lottie overlay. Taps go back up unchanged through onClick, so the caller decides the new
 * selection and passes it back in on the next composition.
 */
package ui.base.compose_component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixvonor.elvoro.R
import ui.effect.clickableOnClick
import ui.effect.topBorder
import logging.Logger
import app.adapters.ThemeColors

/**
 * The caller owns visibleState and selectState and this function only reads them, so the highlight
 * moves only after the caller reacts to onClick and recomposes with a new selectState.
 */
@Composable
fun BottomNavBar(
    navItems: List<BottomNavData>,
    visibleState: MutableTransitionState<Boolean>,
    selectState: BottomNavTypeNew,
    onClick: (BottomNavData) -> Unit
) {
    val context = LocalContext.current

    // Setting visibleState.targetState expands the bar from zero height or shrinks it back to
    // zero, and once the exit finishes the row leaves composition.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        Row(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .background(ThemeColors.white)
                .topBorder(1.dp, ThemeColors.pinkTint)
                .semantics {
                    testTag = "qaBottomNavigationBar"
                },
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Bottom
        ) {
            navItems.forEach { navItem ->
                BottomNavItem(
                    modifier = Modifier.semantics(mergeDescendants = true) {
                        // mergeDescendants groups the icon and label into one semantics node, and
                        // spaces are stripped so the tag is one token, e.g. a property value of
                        // "Nanny Report" gives "qaBottomNavItem:NannyReport".
                        testTag = "qaBottomNavItem:${navItem.type.iconEventProperty.replace(" ", "")}"
                    },
                    text = context.getString(navItem.textId),
                    iconRes = navItem.icon,
                    isRedDotShow = navItem.isRedDotShow,
                    style = navItem.redDotStyle,
                    selected = selectState == navItem.type,
                    onClick = {
                        onClick(navItem)
                    }
                )
            }
        }
    }
}

@Composable
fun RowScope.BottomNavItem(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int,
    isRedDotShow: MutableState<Boolean>,
    style: RedDotStyle,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The flashing-dot composition is loaded for every item, whatever its style and whether or not
    // its dot is ever shown.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_red_dot_flashing))
    Column(
        modifier = modifier
            .weight(1f)
            .clickableOnClick {
                onClick.invoke()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .aspectRatio(1f)
                    .align(Alignment.BottomCenter)
                    .drawWithContent {
                        drawContent()
                        // Reading isRedDotShow.value inside the draw lambda makes a change redraw
                        // this icon. The dot is centred at (icon width + 3dp, 2dp) with radius
                        // 4dp, so for the 24dp icon it spans x 23–31dp and y −2–6dp, overlapping
                        // the top-right corner and reaching past the icon's bounds.
                        if (isRedDotShow.value && style == RedDotStyle.GROUP_A_SMALL) {
                            drawCircle(
                                color = ThemeColors.lavender,
                                radius = 4.dp.toPx(),
                                center = Offset(
                                    size.width + 3.dp.toPx(),
                                    4.dp.toPx() - 2.dp.toPx()
                                )
                            )
                        }
                    },
                painter = painterResource(iconRes),
                contentDescription = text,
                tint = if (selected) ThemeColors.lightRed else Color.Unspecified
            )
            // This read happens during composition, so toggling the flag recomposes the item to
            // add or remove the animation. The two style checks exclude each other, so at most one
            // marker shows per item.
            if (isRedDotShow.value && style == RedDotStyle.GROUP_B_FLASHING) {
                LottieAnimation(
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.TopCenter)
                        .offset(18.dp, (-2).dp),
                    composition = composition
                )
            }
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 4.dp,
                    bottom = 6.dp
                ),
            text = text,
            color = if (selected) ThemeColors.greyBlueDark else ThemeColors.sandDark,
            fontSize = 11.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

@Composable
@Preview(showBackground = true)
fun BottomNavBarPreview() {
    // 預覽時設定部分項目顯示紅點狀態
    val visibleState = MutableTransitionState(true)
    val selectState = BottomNavTypeNew.HOME
    val style = RedDotStyle.GROUP_A_SMALL
    // With GROUP_A_SMALL, the last two entries, whose flags start true, show the painted circle
    // and the first two show no marker.
    val bottomNavItems = listOf(
        BottomNavData(
            type = BottomNavTypeNew.HOME,
            icon = R.drawable.ic_nav_home_new,
            textId = R.string.g_tab_home,
            mutableStateOf(false),
            style
        ),
        BottomNavData(
            type = BottomNavTypeNew.VIDEO_HISTORY,
            icon = R.drawable.ic_nav_video,
            textId = R.string.g_tab_videos,
            mutableStateOf(false),
            style
        ),
        BottomNavData(
            type = BottomNavTypeNew.NANNY_REPORT,
            icon = R.drawable.ic_nav_report,
            textId = R.string.g_tab_reports,
            mutableStateOf(true),
            style
        ),
        BottomNavData(
            type = BottomNavTypeNew.MENU,
            icon = R.drawable.ic_nav_menu,
            textId = R.string.g_tab_menu,
            mutableStateOf(true),
            style
        )
    )
    // The preview's tap handler only logs the tapped entry, and the highlight stays on HOME
    // because selectState is a plain local value.
    BottomNavBar(bottomNavItems, visibleState, selectState) {
        Logger.debug("Selected: ${it.type}, showRedDot=${it.isRedDotShow}")
    }
}
