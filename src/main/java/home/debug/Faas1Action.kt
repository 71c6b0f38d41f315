/*
 * Renders a debug card titled "FAAS 1". The class keeps no state besides its callback, and every
 * click sends FAAS_1 to that callback.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.FAAS_1] when clicked. */
class Faas1Action(private val onActionClick: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // The action sent is fixed in this lambda, so only the supplied handler can vary.
        ClickableTitleCard(
            title = "FAAS 1",
            onClick = { this.onActionClick(FullPageDebugActions.FAAS_1) }
        )
    }
}
