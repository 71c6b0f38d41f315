/*
 * Renders a box layout node from a SelfServiceUnitView and builds two debug strings that describe
 * it. ShowBoxElement chains the parsed modifier, the node's click actions and a size listener onto
 * one Modifier. It then draws every child inside the box and hands each child the box's own
 * measured size as its parent size. That size lives in remembered state, so on the first
 * composition children get IntSize.Zero, and a later recomposition gives them the real size.
 * boxDiagnosis and boxProperties each return one line prefixed by getIndentPrefix(layerIndex).
 */
package app.velnevio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import kotlin.Pair
import androidx.compose.foundation.pager.PagerState
import logging.Logger
import app.lazylist.parseModifierItems

const val COMPONENT_NAME = "ComponentBox"

@Composable
fun ShowBoxElement(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    colScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    horizontalPagerState: PagerState?,
    parentSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {

    Logger.debug("$COMPONENT_NAME ShowBoxElement(), tag: ${items.tagValue}, modifier: ${items.modifierValue}")
    Logger.debug("SS-Debug ${debugInfo.first}[Layout] Box View, id: ${items.tagValue}")

    // The scope is remembered across recompositions and passed to withUnitActions, so click
    // handlers can launch suspend work tied to this composable.
    val coroutineScope = rememberCoroutineScope()
    var modifier: Modifier = Modifier
    // Parsing starts from the empty Modifier; the optional column, row and box scopes and
    // parentSize come from the caller.
    modifier = modifier.parseModifierItems(LocalContext.current, colScope, items, rowScope, boxScope, parentSize)
    modifier = modifier.withUnitActions(
        helper,
        debugInfo.second,
        helper.mapViewActions(items.onClickActionsValue),
        coroutineScope,
        horizontalPagerState
    )

    var componentSize by remember { mutableStateOf(IntSize.Zero) }
    // This is added after parsing and actions, so the size reported is the one this whole chain
    // produces; each change writes state and recomposes the children with the new size.
    modifier = modifier.onSizeChanged { size ->
        componentSize = size
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
    ) {
        // Children get only the box scope, with column and row passed as null, and sit one level
        // deeper, e.g. depth 2 becomes 3.
        items.childrenValue.forEach { item ->
            ShowSelfServiceUnitView(
                helper,
                item,
                null,
                null,
                this,
                horizontalPagerState,
                componentSize,
                debugInfo.second + 1
            )
        }
    }
}

// Reports the first problem found in the box's width, height or children, or a check mark if none.
fun boxDiagnosis(layerIndex: Int, items: SelfServiceUnitView): String {
    val builder = StringBuilder()
    val modifier: SelfServiceModifier? = items.modifierValue
    // Branches are tried in order and only the first match is written: width, then height, then
    // children. E.g. width "-2" or "0" fails, but "abc" parses to null, falls back to 1.0 and
    // passes.
    when {
        modifier != null && !modifier.widthValue.isNullOrEmpty() && modifier.widthValue != "full" &&
            (modifier.widthValue?.toFloatOrNull() ?: 1.0f) <= 0.0f ->
            builder.append("\ud83d\udeab Unexpected width value, it should be positive float value or \"full\"")

        modifier != null && !modifier.heightValue.isNullOrEmpty() && modifier.heightValue != "full" &&
            (modifier.heightValue?.toFloatOrNull() ?: 1.0f) <= 0.0f ->
            builder.append("\ud83d\udeab Unexpected height value, it should be positive float value or \"full\"")

        // Reached only when both width and height pass their checks.
        items.childrenValue.isEmpty() ->
            builder.append("\ud83d\udeab Children list should not be empty in the normal case")

        else -> builder.append("\u2705")
    }
    return "${getIndentPrefix(layerIndex)}\u2587 Diagnosis: $builder"
}

fun boxProperties(layerIndex: Int, items: SelfServiceUnitView): String {
    val builder = StringBuilder()
    val modifier: SelfServiceModifier? = items.modifierValue
    builder.append(
        "width: ${modifier?.widthValue}, height: ${modifier?.heightValue}, children size: ${items.childrenValue.size}"
    )
    return "${getIndentPrefix(layerIndex)}\u2587 Properties: $builder"
}
