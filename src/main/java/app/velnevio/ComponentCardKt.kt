/*
 * Renders one card unit as a Material Surface and lays out its children in a Column inside it. The
 * Surface's modifier, shape, background colour and border all come from the unit's modifier data,
 * and its click actions are added to the modifier. Each child is drawn by ShowSelfServiceUnitView.
 * The Surface writes its measured size into remembered state, and children read that state as
 * their parent size. Two private helpers build indented text lines that report a unit's properties
 * and any problems found in its modifier and children.
 */
package app.velnevio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.lazylist.parseModifierItems
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import androidx.compose.foundation.pager.PagerState
import logging.Logger

private const val TAG = "ComponentCard"

@Composable
fun showCardViewElement(helper: SelfServiceUiHelper,
                        items: SelfServiceUnitView,
                        columnScope: ColumnScope?,
                        rowScope: RowScope?,
                        boxScope: BoxScope?,
                        pagerState: PagerState?,
                        parentSize:IntSize?,
                        debugInfo: Pair<String,Int>) {
    Logger.debug("$TAG ShowCardViewElement(), tag: ${items.tag}" +
            ", modifier: ${items.modifierValue}")
    Logger.debug("SS-Debug ${debugInfo.first}[Layout] Cart View, id: ${items.tag}")
    val coroutineScope = rememberCoroutineScope()
    val context = androidx.compose.ui.platform.LocalContext.current
    // Layout modifiers are parsed from the unit's items and whichever parent scopes are non-null.
    // Click actions are chained onto the result afterwards.
    var modifier = androidx.compose.ui.Modifier
        .parseModifierItems(
            context,
            columnScope,
            items,
            rowScope,
            boxScope,
            parentSize
        )
    // Nesting depth for the debug output; children are composed at this depth plus one.
    val indentCount = debugInfo.second
    val actionList = helper.mapViewActions(items.onClickActionsValue)
    modifier = modifier
        .withUnitActions(
            helper,
            indentCount,
            actionList,
            coroutineScope,
            pagerState
        )
    val modifierData = items.modifierValue
    // A missing shape becomes an empty string, which is passed to toShape together with the corner
    // radius, which may be null.
    val shape = toShape(modifierData?.shape ?: "", modifierData?.cornerRadius)
    val backgroundColor =
        ComposeUtil.parseColor(context, modifierData?.backgroundColorValue ?: "transparent")
    val borderStroke: BorderStroke? =
        createBorderStroke(context, modifierData?.borderWidth, modifierData?.borderColor)
    // Starts at IntSize.Zero, so on first composition children receive a zero parent size. Once
    // onSizeChanged writes the measured size, the state change causes the children to recompose
    // with it.
    val layoutSize = remember { mutableStateOf(IntSize.Zero) }
    // The cross-axis value feeds the Column's vertical arrangement and the main-axis value feeds
    // its horizontal alignment.
    val verticalArrangement = toVerticalArrangement(items.crossAxisAlignmentValue)
    val horizontalAlignment = toMainAxisHorizontal(items.mainAxisAlignment)
    Surface(modifier = modifier.onSizeChanged {
        layoutSize.writeSize(it)
    },
        shape = shape,
        color = backgroundColor,
        border = borderStroke
    ) {
        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            // Children get null column, row and box scopes, so only the shared pager state and
            // this card's measured size reach them.
            items.childrenValue.forEach { card ->
                ShowSelfServiceUnitView(
                    helper, card, null, null, null, pagerState,
                    layoutSize.readSize(),
                    debugInfo.second + 1
                )
            }
        }
    }
}

/**
 * readSize and writeSize access the state's value, so a read during composition subscribes to
 * later writes.
 */
private fun MutableState<IntSize>.readSize(): IntSize = value

private fun MutableState<IntSize>.writeSize(size: IntSize) {
    value = size
}

private fun buildDiagnosis(layerIndex: Int, items: SelfServiceUnitView): String {
    val diagnosis = StringBuilder()
    val modifier = items.modifierValue
    val width = modifier?.width
    val height = modifier?.height
    // The labelled run lets a failing size check return early. Only the first problem is reported,
    // and the children check is then skipped.
    run diagnose@{
        if (!width.isNullOrEmpty() && width != "full") {
            // Non-numeric text falls back to 1.0f and passes the check; "0" or "-2" fails it.
            val value = width.toFloatOrNull() ?: 1.0f
            if (value <= 0.0f) {
                diagnosis.append("\uD83D\uDEAB Unexpected width value, " +
                        "it should be positive float value or \"full\"")
                return@diagnose
            }
        }
        if (!height.isNullOrEmpty() && height != "full") {
            val value = height.toFloatOrNull() ?: 1.0f
            if (value <= 0.0f) {
                diagnosis.append("\uD83D\uDEAB Unexpected height value, " +
                        "it should be positive float value or \"full\"")
                return@diagnose
            }
        }
        val children = items.childrenValue
        // Reached only when both size checks pass, so exactly one verdict is appended on every
        // path.
        if (children.isEmpty()) {
            diagnosis.append("\uD83D\uDEAB Children list should not be empty in " +
                    "the normal case")
        } else {
            diagnosis.append("\u2705")
        }
    }
    return "${getIndentPrefix(layerIndex)}\u2587 Diagnosis: $diagnosis"
}

private fun buildProperties(layerIndex: Int, items: SelfServiceUnitView): String {
    val properties = StringBuilder()
    val modifier = items.modifierValue
    val width = modifier?.width
    val height = modifier?.height
    val children = items.childrenValue
    // A width or height that is null prints as "null", for example "width: null, height: 40,
    // children size: 0".
    properties.append("width: $width" +
            ", height: $height" +
            ", children size: ${children.size}")
    return "${getIndentPrefix(layerIndex)}\u2587 Properties: $properties"
}
