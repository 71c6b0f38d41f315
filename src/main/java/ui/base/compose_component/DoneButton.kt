/*
 * Renders a clickable "Done" text label; each tap shows a short "Done" toast built from the
 * constructor's context.
 */
package ui.base.compose_component

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DoneButton(private val context: Context) {
    @Composable
    fun Content() {
        Text(
            text = "Done",
            modifier = Modifier.clickable(onClick = { showDoneToast(context) })
        )
    }

    /**
     * The parameter shadows the class's context property, and the only call passes that same
     * property.
     */
    private fun showDoneToast(context: Context) {
        Toast.makeText(context, "Done", Toast.LENGTH_SHORT).show()
    }
}
