/*
 * Renders a row of pager indicator dots from a SelfServiceUnitView description, and builds
 * diagnostic text lines about an element's size settings. showPagerIndicatorElement turns the
 * element into a Compose modifier and attaches its click actions along with the pager state. It
 * then fills a LazyRow through addIndicatorItems, which draws one circle per page. buildDiagnosis
 * and buildProperties each return one line prefixed by getIndentPrefix for the given layer: one
 * says whether width and height are valid, the other echoes their raw values.
 */
package app.velnevio

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.data.data_object.SelfServicePagerIndicator
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import androidx.compose.foundation.pager.PagerState
import logging.Logger
import app.lazylist.parseModifierItems

private const val TAG = "ComponentPagerIndicator"

@Composable
internal fun showPagerIndicatorElement(
    helper: SelfServiceUiHelper,
    element: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    canvasSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.debug("$TAG ShowVerticalPagerElement(), tag: ${element.tag}, modifier: ${element.modifierValue}")

    Logger.debug("SS-Debug ${debugInfo.first}[Layout] Pager Indicator, id: ${element.tag}")

    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    var modifier = Modifier.parseModifierItems(context, columnScope, element, rowScope, boxScope, canvasSize)
    val actions = helper.mapViewActions(element.onClickActionsValue)
    // The layout modifier is parsed first and the mapped click actions are added on top of it,
    // with pagerState passed along to withUnitActions.
    modifier = modifier.withUnitActions(helper, debugInfo.second, actions, scope, pagerState)

    // When the element has no indicator settings, a default SelfServicePagerIndicator supplies the
    // count, colors, size and spacing.
    val indicatorModifier = element.indicatorModifierValue ?: SelfServicePagerIndicator()
    val space = indicatorModifier.spaceValue
    // The same space value sets both the gap between dots and the padding above and below the row,
    // so space 4 gives 4dp gaps and 4dp top and bottom padding.
    val paddingValues = PaddingValues(vertical = space.dp)

    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(space.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
        contentPadding = paddingValues
    ) {
        addIndicatorItems(indicatorModifier, context, this)
    }
}

private fun addIndicatorItems(
    indicator: SelfServicePagerIndicator,
    context: Context,
    scope: LazyListScope,
) {
    // There is one dot per entry in countValue, and only the dot whose index equals
    // selectIndexValue uses the active color. For example, count 3 with select 1 colors just the
    // middle dot, and a select index outside 0 until count leaves every dot inactive.
    scope.items(indicator.countValue) { index ->
        val itemColor = if (index == indicator.selectIndexValue) {
            ComposeUtil.parseColor(context, indicator.activeColorValue)
        } else {
            ComposeUtil.parseColor(context, indicator.inactiveColorValue)
        }

        val indicatorSize = indicator.indicatorSizeValue

        val itemModifier = Modifier.size(indicatorSize.dp)
        // drawCircle without a radius fills the square canvas from its center, so each dot's
        // diameter equals indicatorSize.
        Canvas(modifier = itemModifier) {
            drawCircle(color = itemColor)
        }
    }
}

private fun buildDiagnosis(layer: Int, element: SelfServiceUnitView): String {
    var indicator = "\u2705"
    element.modifierValue?.let { item ->
        // validate width
        if (!item.width.isNullOrEmpty() && item.width != "full") {
            // Text that does not parse as a number falls back to 1, so only a parsed value of zero
            // or less is reported: "abc" passes, while "0" or "-2" fails.
            val width = item.width.toFloatOrNull() ?: 1F
            if (width <= 0f) {
                indicator = "\uD83D\uDEAB Unexpected width value, it should be positive float value or \"full\""
                // Returning from let skips the height check, so at most one problem is reported,
                // and width is checked first.
                return@let
            }
        }

        // validate height
        if (!item.height.isNullOrEmpty() && item.height != "full") {
            val height = item.height.toFloatOrNull() ?: 1F
            if (height <= 0f) {
                indicator = "\uD83D\uDEAB Unexpected height value, it should be positive float value or \"full\""
                return@let
            }
        }
    }

    return getIndentPrefix(layer) + "▇ Diagnosis: " + indicator
}

private fun buildProperties(layer: Int, element: SelfServiceUnitView): String {
    val builder = StringBuilder()
    // A missing modifier, width or height prints as "null".
    builder.append("width: ${element.modifierValue?.width}, height: ${element.modifierValue?.height}")
    return getIndentPrefix(layer) + "▇ Properties: " + builder
}
