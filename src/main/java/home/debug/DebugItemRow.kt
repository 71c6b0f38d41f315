package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Debug list row showing the class name and description of one [DemoScenario]. */
class DebugItemRow(
    private val item: DemoScenario,
    private val onItemClick: (DemoScenario) -> Unit
) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // The title comes from the item's runtime class name, so renaming that class changes the
        // visible row label.
        ClickableTitleCard(
            title = this.item::class.java.simpleName,
            subtitle = this.item.description,
            onClick = { this.onItemClick(this.item) }
        )
    }
}
