/*
 * Renders a server-described button unit with Compose and builds text lines that diagnose and
 * describe it. showButton turns the unit's modifier values into a Compose modifier, shape,
 * background colour and border. It wires the click to the helper's action executor, then recurses
 * into each child with the button's measured size as that child's parent size. diagnoseButton and
 * describeButton only build strings. Both use the same indent prefix and '▇' marker, so their
 * lines can sit in a depth-indented tree dump.
 */
package app.velnevio

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import app.lazylist.parseModifierItems
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import androidx.compose.foundation.pager.PagerState
import logging.Logger

/**
 * Prefix for this file's own log lines, while the shared SS-Debug trace uses the depth path from
 * depthBundle instead.
 */
const val BUTTON_TAG = "ComponentButton"

/**
 * The scope arguments are nullable because at most the enclosing layout's scope is set. They and
 * parentSize feed only parseModifierItems for the button itself, and children always get null
 * scopes.
 */
@Composable
fun showButton(
    selfServiceUiHelper: SelfServiceUiHelper,
    selfServiceUnitView: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentSize: IntSize?,
    depthBundle: Pair<String, Int>
): Unit {
    Logger.debug("$BUTTON_TAG ShowButtonElement(), tag: ${selfServiceUnitView.tag}, modifier: ${selfServiceUnitView.modifierValue}")
    Logger.debug("SS-Debug ${depthBundle.first}(Button), id: ${selfServiceUnitView.tag}")

    /*** 1. Initial all the data ***/
    val context                = LocalContext.current
    val coroutineScope         = rememberCoroutineScope()
    val modifier               = Modifier.parseModifierItems(context, columnScope, selfServiceUnitView, rowScope, boxScope, parentSize)
    // Actions are mapped during composition, not on click, so the click lambda only executes the
    // already mapped list with this composition's coroutine scope.
    val onClickActions         = selfServiceUiHelper.mapViewActions(selfServiceUnitView.onClickActionsValue)
    val shape                  = toShape(selfServiceUnitView.modifierValue?.shape ?: "", selfServiceUnitView.modifierValue?.cornerRadius)
    // The background falls back to the colour name "white" when unset. Only the background colour
    // is overridden; the other button colours keep ButtonDefaults.
    val colors                 = ButtonDefaults.buttonColors(backgroundColor = ComposeUtil.parseColor(context, selfServiceUnitView.modifierValue?.backgroundColorValue ?: "white"))
    val border                 = createBorderStroke(context, selfServiceUnitView.modifierValue?.borderWidth, selfServiceUnitView.modifierValue?.borderColor)
    // Starts at IntSize.Zero, so on the first composition children see a zero parent size. The
    // first measurement writes the state, and the content recomposes with the real size.
    var buttonSize by remember { mutableStateOf(IntSize.Zero) }

    /*** 2. Layout Composable  ***/
    // The returned modifier is applied to the button, so buttonSize follows its measured size
    val sizedModifier = modifier.onSizeChanged { buttonSize = it }
    Button(
        onClick = { selfServiceUiHelper.executeSelfServiceActions(onClickActions, coroutineScope, pagerState) },
        modifier = sizedModifier,
        shape = shape,
        colors = colors,
        border = border,
    ){
        // Each child is shown with no layout scope, the button's measured size as parent size, and
        // a depth one level deeper than this button.
        selfServiceUnitView.childrenValue.forEach { child ->
            ShowSelfServiceUnitView(selfServiceUiHelper, child, null, null, null, null, buttonSize, depthBundle.second + 1)
        }
    }
}

/**
 * Runs the checks in order and reports only the first failure, or the tick mark when every check
 * passes.
 */
fun diagnoseButton(depth: Int, selfServiceUnitView: SelfServiceUnitView): String {
    val tag = "Diagnosis: "
    val content = mutableSetOf<String>()

    val returnValue: String = selfServiceUnitView.let {
        val normalMessage = "✅"
        // A size fails only when it is set, is not "full" and parses to zero or less. "-3" and "0"
        // fail, while "abc" passes because an unparsable value counts as 1f; an empty value skips
        // the check.
        if (!it.modifierValue?.width.isNullOrEmpty() && it.modifierValue?.width != "full" && (it.modifierValue!!.width!!.toFloatOrNull() ?: 1f) <= 0) { return@let "🚫 Unexpected width value, it should be positive float value or \"full\"" }
        if (!it.modifierValue?.height.isNullOrEmpty() && it.modifierValue?.height != "full" && (it.modifierValue!!.height!!.toFloatOrNull() ?: 1f) <= 0) { return@let "🚫 Unexpected height value, it should be positive float value or \"full\"" }
        // Checked after both sizes, so a bad width or height hides this message.
        if (it.childrenValue.isEmpty()) { return@let "🚫 Children list should not be empty in the normal case" }

        normalMessage
    }
    content.add(returnValue)

    // The set always holds exactly one message here, so joinToString adds no separator. The line
    // is the depth indent, the marker, the tag and the message.
    return getIndentPrefix(depth) + "▇ $tag" + content.joinToString { it }
}

/**
 * Width and height are interpolated as they are, so they print "null" when the modifier or value
 * is missing, followed by the child count.
 */
fun describeButton(depth: Int, selfServiceUnitView: SelfServiceUnitView): String {
    val tag = "Properties: "
    val content = mutableSetOf<String>()
    val measurement = "width: ${selfServiceUnitView.modifierValue?.width}, height: ${selfServiceUnitView.modifierValue?.height}, children size: ${selfServiceUnitView.childrenValue.size}"; content.add(measurement)

    return getIndentPrefix(depth) + "▇ $tag" + content.joinToString { it }
}
