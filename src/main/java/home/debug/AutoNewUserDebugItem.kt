/*
 * Shows a debug card titled "Auto On New User", whose lambda passes AUTO_ON_NEW_USER to the
 * constructor's actions callback.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

class AutoNewUserDebugItem(private val actions: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        ClickableTitleCard(title = "Auto On New User") {
            invokeAutoNewUserAction()
        }
    }

    /**
     * Kept private, so Content is the only path to this action.
     */
    private fun invokeAutoNewUserAction() {
        actions(FullPageDebugActions.AUTO_ON_NEW_USER)
    }
}
