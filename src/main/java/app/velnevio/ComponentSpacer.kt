/*
 * Renders a server-described spacer unit and builds its diagnostic and property lines. showSpacer
 * derives the modifier from the unit, its enclosing scope and the parent size. It then hands the
 * mapped click actions, depth and pager state to withUnitActions on that modifier, since a Spacer
 * takes no onClick of its own. The diagnose and describe functions follow the button's string
 * format but have no child checks.
 */
package app.velnevio

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import app.lazylist.parseModifierItems
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import androidx.compose.foundation.pager.PagerState
import logging.Logger

const val SPACER_TAG = "ComponentSpacer"

/**
 * The spacer has no children, so its scopes and parentSize are used only to build its own
 * modifier.
 */
@Composable
fun showSpacer(
    selfServiceUiHelper: SelfServiceUiHelper,
    selfServiceUnitView: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    parentSize: IntSize?,
    depthBundle: Pair<String, Int>,
): Unit {
    Logger.debug("$SPACER_TAG ShowSpacerElement(), tag: ${selfServiceUnitView.tag}, modifier: ${selfServiceUnitView.modifierValue}")
    Logger.debug("SS-Debug ${depthBundle.first}(Spacer), id: ${selfServiceUnitView.tag}")

    /*** 1. Initial all the data ***/
    val coroutineScope         = rememberCoroutineScope()
    val context                = LocalContext.current
    val modifier               = Modifier.parseModifierItems(context, columnScope, selfServiceUnitView, rowScope, boxScope, parentSize)
    // Actions are mapped during composition and passed on; nothing is executed here.
    val onClickActions         = selfServiceUiHelper.mapViewActions(selfServiceUnitView.onClickActionsValue)

    /*** 2. Layout Composable - Spacer ***/
    Spacer(
        modifier = modifier.withUnitActions(selfServiceUiHelper, depthBundle.second, onClickActions, coroutineScope, pagerState),
    )
}

/**
 * Uses the same size rule as the button: "-1" or "0" fails, while "abc", "full" or an empty value
 * passes. With no children check, a spacer with valid sizes always yields the tick mark.
 */
fun diagnoseSpacer(depth: Int, selfServiceUnitView: SelfServiceUnitView): String {
    val tag = "Diagnosis: "
    val content = mutableSetOf<String>()

    val returnValue: String = selfServiceUnitView.let {
        val normalMessage = "✅"
        if (!it.modifierValue?.width.isNullOrEmpty() && it.modifierValue?.width != "full" && (it.modifierValue!!.width!!.toFloatOrNull() ?: 1f) <= 0) { return@let "🚫 Unexpected width value, it should be positive float value or \"full\"" }
        if (!it.modifierValue?.height.isNullOrEmpty() && it.modifierValue?.height != "full" && (it.modifierValue!!.height!!.toFloatOrNull() ?: 1f) <= 0) { return@let "🚫 Unexpected height value, it should be positive float value or \"full\"" }

        normalMessage
    }
    content.add(returnValue)

    // The set holds one message, so the line is the indent, marker, tag and that message.
    return getIndentPrefix(depth) + "▇ $tag" + content.joinToString { it }
}

/**
 * Width and height are interpolated as they are, so unset values print as "null".
 */
fun describeSpacer(depth: Int, selfServiceUnitView: SelfServiceUnitView): String {
    val tag = "Properties: "
    val content = mutableSetOf<String>()
    val measurement = "width: ${selfServiceUnitView.modifierValue?.width}, height: ${selfServiceUnitView.modifierValue?.height}"; content.add(measurement)

    return getIndentPrefix(depth) + "▇ $tag" + content.joinToString { it }
}
