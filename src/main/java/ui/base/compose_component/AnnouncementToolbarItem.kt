/*
 * Wraps a toolbar icon button in a composable; tapping it shows a short "Announcement" toast
 * through the context captured at construction.
 */
package ui.base.compose_component

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class AnnouncementToolbarItem(private val context: Context) {
    /**
     * Declared on RowScope, so it can only be called inside a Row such as a toolbar.
     */
    @Composable
    fun RowScope.Content() {
        ToolBarIconButton(
            iconRes = 2131231142,
            enabled = true,
            onIconClick = { showAnnouncementToast(context) }
        )
    }

    private fun showAnnouncementToast(context: Context) {
        Toast.makeText(context, "Announcement", Toast.LENGTH_SHORT).show()
    }
}
