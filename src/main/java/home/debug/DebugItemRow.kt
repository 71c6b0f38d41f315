package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Debug list row showing the class name and description of one [DebugItem]. */
class DebugItemRow(
    private val item: DebugItem,
    private val onItemClick: (DebugItem) -> Unit
) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // The title comes from the item's runtime class name, so renaming that class changes the
        // visible row label.
        showClickableTitleCard(
            title = this.item::class.java.simpleName,
            subtitle = this.item.description,
            onClick = { this.onItemClick(this.item) }
        )
    }
}
