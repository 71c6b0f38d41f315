/*
 * Exposes the tooltip body as a composable lambda with a ColumnScope receiver, which hands that
 * receiver on to ToolTipsBottomSheetContentLambda.Content.
 */
package voicecontrol

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ToolTipsBottomSheetContent {

    val lambda: @Composable ColumnScope.() -> Unit = {
        ToolTipsBottomSheetContentLambda.Content(this)
    }
}
