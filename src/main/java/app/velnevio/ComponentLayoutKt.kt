/*
 * Renders one SelfServiceUnitView node as a Compose container and recurses into its children
 * through ShowSelfServiceUnitView, giving each child a layerIndex one deeper. Each of the six
 * layout composables follows the same order: log, build the modifier with parseModifierItems, map
 * click actions, chain withUnitActions, then chain onSizeChanged to record the measured size in
 * remembered state. That state is handed to every child as size. Row and Column compose all
 * children at once and pass their own scope down, while the lazy list and grid variants pass null
 * scopes and apply contentPadding instead. Two string helpers format a diagnosis and a property
 * summary for the same node.
 */
package app.velnevio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import app.lazylist.parseModifierItems
import com.ixvonor.elvoro.data.data_enum.MainAxis
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import androidx.compose.foundation.pager.PagerState
import logging.Logger

/**
 * Shows children in a horizontally scrolling LazyRow. debugInfo pairs a log prefix with the
 * current nesting depth, which is passed to withUnitActions and, plus one, to each child.
 */
@Composable
fun ShowHorizontalScrollLayout(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentLayoutSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    // Both log lines run on every composition and recomposition, one under TAG and one under the
    // caller's prefix from debugInfo.first.
    Logger.info("$TAG ShowHorizontalScrollLayoutElement(), tag: ${items.tag}, modifier: ${items.modifierValue}")
    Logger.info("SS-Debug ${debugInfo.first}[Layout] Horizontal Scroll Layout, id: ${items.tag}")
    // The remembered scope stays the same across recompositions and is cancelled when this
    // composable leaves the composition; here it is only handed to withUnitActions.
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    val context = LocalContext.current
    var modifier = Modifier.parseModifierItems(context, columnScope, items, rowScope, boxScope, parentLayoutSize)
    val actions = helper.mapViewActions(items.onClickActionsValue)

    val elementPadding = toPaddingValues(items.modifierValue)
    // In this horizontal list the cross-axis value sets the horizontal spacing and the main-axis
    // value sets the vertical alignment of the children.
    val horizontalArrangement: Arrangement.Horizontal = toHorizontalArrangement(items.crossAxisAlignmentValue)
    val verticalAlignment: Alignment.Vertical = toMainAxisVertical(items.mainAxisAlignment)
    modifier = modifier.withUnitActions(helper, debugInfo.second, actions, coroutineScope, pagerState)
    // Starts at IntSize.Zero, so children composed before the first layout pass receive a zero
    // size. The callback below then updates the state, and the children recompose with the
    // measured size.
    var parentSize by remember { mutableStateOf(IntSize.Zero) }
    // Chained last, so the reported size is the one seen after every earlier modifier in the chain
    // has been applied.
    modifier = modifier.onSizeChanged { parentSize = it }

    LazyRow(
        modifier = modifier,
        contentPadding = elementPadding,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
    ) {
        // Emits one lazy item per child with no key, so items are identified by position and only
        // children near the viewport are composed. Scopes are null because a lazy item is not
        // inside a ColumnScope, RowScope or BoxScope.
        items.childrenValue.let { list ->
            items(list) { selfServiceUnitView ->
                ShowSelfServiceUnitView(
                    helper = helper,
                    items = selfServiceUnitView,
                    columnScope = null,
                    rowScope = null,
                    boxScope = null,
                    pagerState,
                    size = parentSize,
                    layerIndex = debugInfo.second + 1
                )
            }
        }
    }
}

/**
 * Shows children in a LazyVerticalGrid with a fixed column count taken from gridSplitCount.
 */
@Composable
fun ShowVerticalGridLayout(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentLayoutSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.info("$TAG ShowVerticalGridLayoutElement(), tag: ${items.tag}, modifier: ${items.modifierValue}")
    Logger.info("SS-Debug ${debugInfo.first}[Layout] Vertical Grid Layout, id: ${items.tag}")
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    val context = LocalContext.current
    var modifier = Modifier.parseModifierItems(context, columnScope, items, rowScope, boxScope, parentLayoutSize)
    val actions = helper.mapViewActions(items.onClickActionsValue)

    val elementPadding = toPaddingValues(items.modifierValue)

    // The cross-axis value sets vertical spacing between grid rows, and the main-axis value sets
    // horizontal spacing between columns.
    val verticalArrangement = toVerticalArrangement(items.crossAxisAlignmentValue)
    val horizontalArrangement = toHorizontalArrangement(items.mainAxisAlignment)

    modifier = modifier.withUnitActions(helper, debugInfo.second, actions, coroutineScope, pagerState)
    var parentSize by remember { mutableStateOf(IntSize.Zero) }

    // GridCells.Fixed needs a positive count, so zero or negative split counts fall back to one
    // column; for example, 3 gives three columns and 0 gives one.
    val gridCells =  if (items.gridSplitCount > 0) items.gridSplitCount else 1

    modifier = modifier.onSizeChanged { parentSize = it }
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(gridCells),
        contentPadding = elementPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement
    ) {
        // Children are fetched by index on demand, so each cell reads childrenValue[index] only
        // when it is composed.
        items(
            count = items.childrenValue.size,
            itemContent = { index ->
                val data = items.childrenValue[index]
                ShowSelfServiceUnitView(
                    helper = helper,
                    items = data,
                    null,
                    null,
                    null,
                    pagerState,
                    size = parentSize,
                    layerIndex = debugInfo.second + 1
                )
            }
        )
    }
}


/**
 * Lays all children out at once in a Column; unlike the lazy variants, it applies no
 * contentPadding from toPaddingValues.
 */
@Composable
fun ShowVerticalLayout(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentLayoutSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.info("$TAG ShowVerticalLayoutElement(), tag: ${items.tag}, modifier: ${items.modifierValue}")
    Logger.info("SS-Debug ${debugInfo.first}[Layout] Vertical Layout, id: ${items.tag}")
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    val context = LocalContext.current
    var modifier = Modifier.parseModifierItems(context, columnScope, items, rowScope, boxScope, parentLayoutSize)
    val actions = helper.mapViewActions(items.onClickActionsValue)

    val verticalArrangement = toVerticalArrangement(items.crossAxisAlignmentValue)
    val horizontalAlignment = toMainAxisHorizontal(items.mainAxisAlignment)
    modifier = modifier.withUnitActions(helper, debugInfo.second, actions, coroutineScope, pagerState)
    var parentSize by remember { mutableStateOf(IntSize.Zero) }
    modifier = modifier.onSizeChanged { parentSize = it }

    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // Passing this as columnScope gives the child access to ColumnScope modifiers. Every child
        // is composed whether it is on screen or not.
        items.childrenValue.forEach { item ->
            ShowSelfServiceUnitView(
                helper = helper,
                items = item,
                columnScope = this,
                rowScope = null,
                boxScope = null,
                pagerState = pagerState,
                size = parentSize,
                layerIndex = debugInfo.second + 1
            )
        }
    }
}


/**
 * Lazy, vertically scrolling counterpart of ShowVerticalLayout, with contentPadding from the
 * node's modifier values and null scopes for children.
 */
@Composable
fun ShowVerticalScrollLayout(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentLayoutSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.info("$TAG ShowVerticalScrollLayoutElement(), tag: ${items.tag}, modifier: ${items.modifierValue}")
    Logger.info("SS-Debug ${debugInfo.first}[Layout] Vertical Scroll Layout, id: ${items.tag}")
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    val context = LocalContext.current
    var modifier = Modifier.parseModifierItems(context, columnScope, items, rowScope, boxScope, parentLayoutSize)
    val actions = helper.mapViewActions(items.onClickActionsValue)

    val elementPadding = toPaddingValues(items.modifierValue)
    val verticalArrangement = toVerticalArrangement(items.crossAxisAlignmentValue)
    val horizontalAlignment = toMainAxisHorizontal(items.mainAxisAlignment)
    modifier = modifier.withUnitActions(helper, debugInfo.second, actions, coroutineScope, pagerState)
    var parentSize by remember { mutableStateOf(IntSize.Zero) }
    modifier = modifier.onSizeChanged {  parentSize = it }
    LazyColumn(
        modifier = modifier,
        contentPadding = elementPadding,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // Same item mapping as the horizontal scroll list: positional identity, composition on
        // demand and no parent scope passed.
        items.childrenValue.let { list ->
            items(list) { selfServiceUnitView ->
                ShowSelfServiceUnitView(
                    helper = helper,
                    items = selfServiceUnitView,
                    columnScope = null,
                    rowScope = null,
                    boxScope = null,
                    pagerState,
                    parentSize,
                    layerIndex = debugInfo.second + 1
                )
            }
        }
    }
}


/**
 * Shows children in a LazyHorizontalGrid, where gridSplitCount sets the number of rows instead of
 * columns.
 */
@Composable
fun ShowHorizontalGridLayout(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentLayoutSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.info("$TAG ShowVerticalGridLayoutElement(), tag: ${items.tag}, modifier: ${items.modifierValue}")

    Logger.info("SS-Debug ${debugInfo.first}[Layout] Horizontal Grid Layout, id: ${items.tag}")
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    val context = LocalContext.current
    var modifier = Modifier.parseModifierItems(context, columnScope, items, rowScope, boxScope, parentLayoutSize)
    val actions = helper.mapViewActions(items.onClickActionsValue)

    val elementPadding = toPaddingValues(items.modifierValue)

    val verticalArrangement = toVerticalArrangement(items.crossAxisAlignmentValue)
    // As in the vertical grid, the cross-axis value drives vertical spacing and the main-axis
    // value drives horizontal spacing.
    val horizontalArrangement = toHorizontalArrangement(items.mainAxisAlignment)
    modifier = modifier.withUnitActions(helper, debugInfo.second, actions, coroutineScope, pagerState)
    var parentSize by remember { mutableStateOf(IntSize.Zero) }


    // Same fallback as the vertical grid: a split count of 0 or below gives a single row.
    val gridCells =  if (items.gridSplitCount > 0) items.gridSplitCount else 1

    modifier = modifier.onSizeChanged { parentSize = it }
    LazyHorizontalGrid(
        modifier = modifier,
        rows = GridCells.Fixed(gridCells),
        contentPadding = elementPadding,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement
    ) {
        items(
            count = items.childrenValue.size,
            itemContent = { index ->
                val data = items.childrenValue[index]
                ShowSelfServiceUnitView(
                    helper = helper,
                    items = data,
                    null,
                    null,
                    null,
                    pagerState,
                    size = parentSize,
                    layerIndex = debugInfo.second + 1
                )
            }
        )
    }
}

/**
 * Lays all children out at once in a Row, with alignment values mapped the same way as the
 * horizontal scroll list and no contentPadding.
 */
@Composable
fun ShowHorizontalLayout(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentLayoutSize: IntSize?,
    debugInfo: Pair<String, Int>,
) {
    Logger.info("$TAG ShowHorizontalLayoutElement(), tag: ${items.tag}, modifier: ${items.modifierValue}")
    Logger.info("SS-Debug ${debugInfo.first}[Layout] Horizontal Layout, id: ${items.tag}")
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    val context = LocalContext.current
    var modifier = Modifier.parseModifierItems(context, columnScope, items, rowScope, boxScope, parentLayoutSize)
    val actions = helper.mapViewActions(items.onClickActionsValue)

    val horizontalArrangement = toHorizontalArrangement(items.crossAxisAlignmentValue)
    val verticalAlignment = toMainAxisVertical(items.mainAxisAlignment)
    modifier = modifier.withUnitActions(helper, debugInfo.second, actions, coroutineScope, pagerState)
    var parentSize by remember { mutableStateOf(IntSize.Zero) }
    modifier = modifier.onSizeChanged { parentSize = it }

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // Each child receives this row's scope as rowScope, so RowScope modifiers are available to
        // it.
        items.childrenValue.forEach { item ->
            ShowSelfServiceUnitView(
                helper = helper,
                items = item,
                columnScope = null,
                rowScope = this,
                boxScope = null,
                pagerState = pagerState,
                size = parentSize,
                layerIndex = debugInfo.second + 1
            )
        }
    }
}

// Checks the layout's size and alignment values and reports the first problem found.
fun getLayoutDiagnosis(layerIndex: Int, items: SelfServiceUnitView): String {
    val builder = StringBuilder()
    val modifier = items.modifierValue
    val width = modifier?.width
    val height = modifier?.height
    // The when stops at the first matching branch, so only one message is produced. A bad width
    // hides a bad height, a bad alignment or an empty child list, and the success mark appears
    // only when every check passes.
    when {
        // Text that does not parse as a float falls back to 1.0 and passes. For example, "abc"
        // passes, "0" and "-2.5" are flagged, and null, empty or "full" are skipped.
        !width.isNullOrEmpty() && width != "full" && (width.toFloatOrNull() ?: 1.0f) <= 0.0f ->
            builder.append("\ud83d\udeab Unexpected width value, it should be positive float value or \"full\"")
        !height.isNullOrEmpty() && height != "full" && (height.toFloatOrNull() ?: 1.0f) <= 0.0f ->
            builder.append("\ud83d\udeab Unexpected height value, it should be positive float value or \"full\"")
        // An empty alignment is accepted; any other value must equal the value of MainAxis START,
        // CENTER or END. The cross-axis check below compares against the same MainAxis values.
        items.mainAxisAlignment.isNotEmpty() && items.mainAxisAlignment != MainAxis.START.value
                && items.mainAxisAlignment != MainAxis.CENTER.value && items.mainAxisAlignment != MainAxis.END.value ->
            builder.append("\ud83d\udeab Unexpected mainAxisAlignment value, it should be start/center/end")
        items.crossAxisAlignmentValue.isNotEmpty() && items.crossAxisAlignmentValue != MainAxis.START.value
                && items.crossAxisAlignmentValue != MainAxis.CENTER.value && items.crossAxisAlignmentValue != MainAxis.END.value ->
            builder.append("\ud83d\udeab Unexpected crossAxisAlignment value, it should be start/center/end")
        // Reached only when the size and alignment checks all pass.
        items.childrenValue.isEmpty() ->
            builder.append("\ud83d\udeab Children list should not be empty in the normal case")
        else -> builder.append("\u2705")
    }
    // The result is the indent for this depth, followed by the diagnosis label and the chosen
    // message.
    return getIndentPrefix(layerIndex) + "\u2587 Diagnosis: " + builder
}

// Lists the layout's size, alignment and child count values.
fun getLayoutProperties(layerIndex: Int, items: SelfServiceUnitView): String {
    val builder = StringBuilder()
    // When modifierValue is null, width and height print as null through the string templates.
    val modifier = items.modifierValue
    // append returns the same builder, so properties and builder refer to one object.
    val properties = builder.append(
        "width: ${modifier?.width}, height: ${modifier?.height}, mainAxisAlignment: ${items.mainAxisAlignment}" +
            ", crossAxisAlignment: ${items.crossAxisAlignmentValue}, children size: ${items.childrenValue.size}"
    )
    // Uses the same depth indent as the diagnosis, so both lines line up under their layer.
    return getIndentPrefix(layerIndex) + "\u2587 Properties: " + properties
}

/**
 * Prefix for the first log line of each layout composable.
 */
private const val TAG = "ComponentLayout"
