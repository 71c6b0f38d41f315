package voicecontrol

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ui.base.compose_component.ToolTipsBottomSheet

/**
 * Content draws ToolTipsBottomSheet and ignores the scope it is given.
 */
object ToolTipsBottomSheetContentLambda {

    @Composable
    fun Content(scope: ColumnScope) {
        ToolTipsBottomSheet()
    }
}
