/*
 * Renders a self-service unit as a horizontal or vertical pager with one page per child of the
 * unit. Each renderer remembers a pager state sized from the child list, watches its current page
 * in a LaunchedEffect through a page change collector that shares a last-page holder, and places
 * the pager inside PagerFrame. PagerFrame applies the unit's parsed modifiers and click actions,
 * measures itself so the pages know their size, and can draw a dot for each page.
 * dispatchPagerActions logs one page change and runs its actions through the helper.
 */
package app.velnevio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.lazylist.parseModifierItems
import com.ixvonor.elvoro.data.data_object.SelfServicePagerIndicator
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.PageAction
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * The pager renderers. Each page is one child; the pager's own state is handed to every child as
 * the pager state that swipe actions move. Page changes run swipeNextActions or
 * swipePreviousActions through the page change collectors.
 */
@Composable
internal fun showHorizontalPagerElement(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    size: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.debug("SS-Debug ${debugInfo.first}[Layout] Horizontal Pager, id: ${items.tag}")
    // The page count comes from the child list, so there is exactly one page per child, and an
    // empty list gives a pager with no pages.
    val pagerState = rememberPagerState { items.childrenValue.size }
    LaunchedEffect(pagerState) {
        // The holder is created inside the effect, so it lasts as long as the effect, which
        // restarts only when a new pager state replaces this one; -1 is no page index.
        val lastPage = Ref.IntRef().apply { element = -1 }
        // snapshotFlow emits the current page once when collection starts, then only when the
        // value changes, so settling on the same page again sends nothing.
        snapshotFlow { pagerState.currentPage }.collect(HorizontalPageChangeCollector(lastPage, items, helper))
    }
    // The frame hands over its measured size; each child gets no parent scope, this pager's state
    // (so its swipe actions can move this pager) and a depth one deeper than the pager's.
    PagerFrame(helper, items, columnScope, rowScope, boxScope, size, debugInfo, pagerState) { modifier, pageSize ->
        HorizontalPager(state = pagerState, modifier = modifier) { page ->
            ShowSelfServiceUnitView(helper, items.childrenValue[page], null, null, null, pagerState, pageSize, debugInfo.second + 1)
        }
    }
}

/**
 * The vertical counterpart of showHorizontalPagerElement, with the same state, last-page holder
 * and frame, but a VerticalPageChangeCollector and a VerticalPager.
 */
@Composable
internal fun showVerticalPagerElement(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    size: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.debug("SS-Debug ${debugInfo.first}[Layout] Vertical Pager, id: ${items.tag}")
    val pagerState = rememberPagerState { items.childrenValue.size }
    LaunchedEffect(pagerState) {
        val lastPage = Ref.IntRef().apply { element = -1 }
        // Only the collector class differs from the horizontal renderer.
        snapshotFlow { pagerState.currentPage }.collect(VerticalPageChangeCollector(lastPage, items, helper))
    }
    PagerFrame(helper, items, columnScope, rowScope, boxScope, size, debugInfo, pagerState) { modifier, pageSize ->
        VerticalPager(state = pagerState, modifier = modifier) { page ->
            ShowSelfServiceUnitView(helper, items.childrenValue[page], null, null, null, pagerState, pageSize, debugInfo.second + 1)
        }
    }
}

/**
 * The pager's parsed modifiers and click actions, its measured size for the pages, and, when
 * isShowIndicator is true, a row of dots below it with the current page's dot active.
 */
@Composable
private fun PagerFrame(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    size: IntSize?,
    debugInfo: Pair<String, Int>,
    pagerState: PagerState,
    pager: @Composable (Modifier, IntSize) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The unit's modifiers are parsed against whichever parent scope is given, and its click
    // actions, mapped by the helper, are attached with this frame's coroutine scope and the pager
    // state.
    val modifier = Modifier.parseModifierItems(context, columnScope, items, rowScope, boxScope, size)
        .withUnitActions(helper, debugInfo.second, helper.mapViewActions(items.onClickActionsValue), scope, pagerState)
    // The size starts at zero, so the first composition hands the pages IntSize.Zero until
    // onSizeChanged reports a real size and recomposes.
    var pageSize by remember { mutableStateOf(IntSize.Zero) }
    // The measured size is the whole column's, with the indicator row included, not just the
    // pager's.
    Column(modifier = modifier.onSizeChanged { pageSize = it }) {
        // With fill = false the pager takes at most the height the indicator leaves, without being
        // stretched to fill it, so the dots stay on screen.
        pager(Modifier.fillMaxWidth().weight(1f, fill = false), pageSize)
        // isShowIndicator is nullable, and null counts as false.
        if (items.isShowIndicator == true) {
            // When no indicator modifier is given, SelfServicePagerIndicator's defaults are used.
            val indicator = items.indicatorModifierValue ?: SelfServicePagerIndicator()
            // spaceValue serves both as the row's vertical padding and as the gap between the
            // dots.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = indicator.spaceValue.dp),
                horizontalArrangement = Arrangement.spacedBy(indicator.spaceValue.dp, toMainAxisHorizontal(indicator.alignmentValue))
            ) {
                // currentPage is read here, so the dots recompose and the active one moves when
                // the page changes.
                repeat(pagerState.pageCount) { index ->
                    val color = if (index == pagerState.currentPage) indicator.activeColorValue else indicator.inactiveColorValue
                    Canvas(Modifier.size(indicator.indicatorSizeValue.dp)) { drawCircle(ComposeUtil.parseColor(context, color)) }
                }
            }
        }
    }
}

/**
 * Runs the swipe actions of one page change, from and to being the one-based pages.
 */
suspend fun dispatchPagerActions(helper: SelfServiceUiHelper, from: Int, to: Int, actions: List<PageAction>) {
    // from and to are used only in this log line; the actions run whatever they are, so a swipe
    // from the first page to the second logs 1 -> 2.
    Logger.debug("ComponentPager page $from -> $to, actions: $actions")
    helper.executeSelfServiceActions(actions)
}
