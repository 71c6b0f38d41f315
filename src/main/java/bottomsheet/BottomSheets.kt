/*
 * Bottom sheets built on ToolTipsBottomSheet. BaseBottomSheet keeps a hidden sheet out of
 * composition and lays its content in a full-width column, optionally under a grip, and
 * TooltipBottomSheet passes a settings page's name to it as the sheet name.
 */
package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.DisabledBackground
import ui.base.compose_component.ToolTipsBottomSheet

/** A titled sheet from the bottom while isVisible; sheetName tags it, showHandle draws a grip above the title. */
@Composable
fun BaseBottomSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    sheetName: String = "",
    showHandle: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Returning before composing leaves nothing of a hidden sheet in composition, so state its
    // content remembered is lost and starts fresh when it shows again.
    if (!isVisible) return
    // A back press dismisses the sheet through onDismissRequest, just as the sheet's own dismissal
    // does.
    ToolTipsBottomSheet(title, sheetName, dismissOnBackPress = true, onDismiss = onDismissRequest) {
        Column(modifier.fillMaxWidth()) {
            if (showHandle) {
                Box(Modifier.fillMaxWidth().padding(bottom = 8.dp), contentAlignment = Alignment.Center) {
                    // The grip is 36 by 4 dp, and a 2 dp corner radius, half its height, gives it
                    // round ends.
                    Box(Modifier.size(36.dp, 4.dp).background(DisabledBackground.color, RoundedCornerShape(2.dp)))
                }
            }
            content()
        }
    }
}

/** A sheet's content in one column (the sheet scrolls it). */
@Composable
fun BaseBottomSheetScrollableContent(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth(), content = content)
}

/** A settings page's tooltip sheet, while visible. */
@Composable
fun TooltipBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    fromScreen: String,
    tooltipContent: @Composable () -> Unit,
) {
    // fromScreen becomes the sheet name, and the grip stays off.
    BaseBottomSheet(visible, onDismiss, modifier, title, fromScreen) { tooltipContent() }
}
