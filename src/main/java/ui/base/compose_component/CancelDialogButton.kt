/*
 * Renders a clickable "Cancel" text that raises a short "Cancel" toast, matching CancelButton on
 * screen but keeping its toast helper private.
 */
package ui.base.compose_component

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CancelDialogButton(private val context: Context) {
    @Composable
    fun Content() {
        Text(
            text = "Cancel",
            modifier = Modifier
                .clickable(onClick = { showDialogCancelToast(context) })
        )
    }

    /**
     * The context parameter shadows the constructor property of the same name, and the click
     * handler passes that property in.
     */
    private fun showDialogCancelToast(context: Context) {
        Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show()
    }
}
