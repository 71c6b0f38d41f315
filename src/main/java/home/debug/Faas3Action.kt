/*
 * Renders a debug card titled "FAAS 3". Every click forwards FAAS_3 to the constructor callback,
 * and the owner of the list handles it.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.FAAS_3] when clicked. */
class Faas3Action(private val onActionClick: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // Repeated clicks send the same constant each time, because this row holds no state that
        // changes.
        ClickableTitleCard(
            title = "FAAS 3",
            onClick = { this.onActionClick(FullPageDebugActions.FAAS_3) }
        )
    }
}
