/*
 * Renders a debug card titled "Force On New User". Each click passes FORCE_ON_NEW_USER to the
 * constructor callback, and the row adds no logic of its own.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.FORCE_ON_NEW_USER] when clicked. */
class ForceOnNewUserAction(
    private val onActionClick: (FullPageDebugActions) -> Unit
) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // Only a title and handler are given, with no subtitle.
        ClickableTitleCard(
            title = "Force On New User",
            onClick = { this.onActionClick(FullPageDebugActions.FORCE_ON_NEW_USER) }
        )
    }
}
