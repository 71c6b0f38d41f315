/*
 * Shows a list of composable pages in a horizontal pager, optionally with a dot indicator below
 * it, and reports page changes through a callback. ComposePager either uses the caller's
 * PagerState or creates one, and passes that same state to the pager, the page-change watcher and
 * the indicator. PagerIndicator is the default indicator, drawing dots in two named theme colours.
 */
package ui.base.compose_component

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.velnevio.drawPagerIndicatorWithPagerState
import com.ixvonor.elvoro.util.ComposeUtil

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ComposePager(
    state: PagerState? = null,
    composePages: List<@Composable () -> Unit>,
    modifier: Modifier,
    showIndicator: Boolean = false,
    indicator: @Composable ((PagerState) -> Unit)? = null,
    userScrollEnabled: Boolean = false,
    onPageChanged: ((currentPageIndex: Int, previousPageIndex: Int) -> Unit)? = null
) {
    val pageCount = composePages.size
    // A caller-supplied state keeps its own page count, so it must not report more pages than
    // composePages holds, because each page index reads composePages directly.
    val pagerState = state ?: rememberPagerState(
        initialPage = 0,
        pageCount = {
            pageCount
        }
    )

    // Leaves 20dp under the pager for the indicator, and none when there is no indicator.
    val indicatorPadding = if (showIndicator) 20.dp else 0.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weight 1f gives the pager all the column height not used by the indicator.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(bottom = indicatorPadding)
                .weight(weight = 1f)
                .fillMaxWidth(),
            userScrollEnabled = userScrollEnabled
        ) { index ->
            composePages[index].invoke()
        }

        // The effect restarts when the state or the callback changes, and previousIndex then goes
        // back to 0. snapshotFlow emits the current page first, so the first call is (currentPage,
        // 0), for example (0, 0) on a new pager.
        LaunchedEffect(key1 = pagerState, key2 = onPageChanged) {
            var previousIndex = 0
            snapshotFlow { pagerState.currentPage }.collect { currentIndex ->
                onPageChanged?.invoke(currentIndex, previousIndex)
                previousIndex = currentIndex
            }
        }

        if (showIndicator){
            // A custom indicator replaces the default one, but it only shows when showIndicator is
            // true.
            indicator?.invoke(pagerState) ?: run {
                PagerIndicator(
                    context = LocalContext.current,
                    pagerState = pagerState
                )
            }
        }
    }
}

/**
 * The default colours are looked up by name through the given context. The dots have a 10dp radius
 * and a 5dp gap.
 */
@Composable
fun PagerIndicator(
    context: Context,
    pagerState: PagerState,
    activeColor: Long = ComposeUtil.getColorByName(
        context,
        "elvoro fun yellow"
    ),
    inactiveColor: Long = ComposeUtil.getColorByName(
        context,
        "elvoro fun yellow 60%"
    )
) {
    // Function to draw the indicator
    drawPagerIndicatorWithPagerState(
        modifier = Modifier.padding(horizontal = 10.dp),
        pagerState = pagerState,
        pageCount = pagerState.pageCount,
        radius = 10.dp,
        dotsGap = 5.dp,
        activeColor = activeColor,
        inactiveColor = inactiveColor,
    )


}

/**
 * User scrolling stays off here, so the two pages only show the default indicator.
 */
@Preview(showSystemUi = true)
@Composable
fun PagerPreview(){
    MaterialTheme {
        ComposePager(
            composePages = listOf(
                { Text(text = "1") },
                { Text(text = "2") }
            ),
            modifier = Modifier.fillMaxSize(),
            showIndicator = true
        )
    }
}
