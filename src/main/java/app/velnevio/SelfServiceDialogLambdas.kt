/*
 * Stores fixed Compose content lambdas: OK and Cancel labels, a long-press notice and an export
 * confirmation prompt.
 */
package app.velnevio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object SelfServiceDialogLambdas {
    /**
     * RowScope receivers let these two labels fill a button's row-scoped content slot.
     */
    val OkButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text("OK")
    }

    val CancelButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text("Cancel")
    }

    val LongPressTextLambda: @Composable () -> Unit = {
        Text("Long Press Detected!")
    }

    val ExportPromptLambda: @Composable () -> Unit = {
        Text("Do you want to export this SS config?\nIt will be export at download file.")
    }
}
