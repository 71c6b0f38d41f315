/*
 * Renders a debug card titled "FAAS 7". Each click passes FAAS_7 to the callback the row was built
 * with, and the row does nothing else.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.FAAS_7] when clicked. */
class Faas7Action(private val onActionClick: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // The lambda reads the stored callback when clicked rather than when the card is composed.
        ClickableTitleCard(
            title = "FAAS 7",
            onClick = { this.onActionClick(FullPageDebugActions.FAAS_7) }
        )
    }
}
