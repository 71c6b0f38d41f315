/*
 * Renders a clickable "Cancel" text label; each tap shows a short "Cancel" toast through the
 * constructor's context.
 */
package ui.base.compose_component

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CancelButton(private val context: Context) {
    @Composable
    fun Content() {
        Text(
            text = "Cancel",
            modifier = Modifier.clickable(onClick = { showCancelToast(context) })
        )
    }

    /**
     * Public, unlike the other buttons' toast helpers, so outside code can raise this same toast
     * directly.
     */
    fun showCancelToast(context: Context) {
        Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show()
    }
}
