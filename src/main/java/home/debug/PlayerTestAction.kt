/*
 * Renders a debug card titled "Player Test". Each click passes PLAYER_TEST to the callback given
 * when the row was constructed.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.PLAYER_TEST] when clicked. */
class PlayerTestAction(private val onActionClick: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // The title and the constant are written separately, so renaming one leaves the other
        // unchanged.
        ClickableTitleCard(
            title = "Player Test",
            onClick = { this.onActionClick(FullPageDebugActions.PLAYER_TEST) }
        )
    }
}
