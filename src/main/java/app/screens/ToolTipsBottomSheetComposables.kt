package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import compose.AutoCalmTooltips

/**
 * The sheet content is held in a val, so every caller reuses one lambda instance.
 */
internal object ToolTipsBottomSheetComposables {
    // Content shown inside the tool tips bottom sheet
    val ToolTipsBottomSheetLambda: @Composable ColumnScope.() -> Unit = {
        AutoCalmTooltips()
    }
}
