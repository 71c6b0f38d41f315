/*
 * Shows one debug card titled "Auto On Exist User", whose lambda sends AUTO_ON_EXIST_USER through
 * the actions callback held by the instance.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

class AutoExistUserDebugItem(private val actions: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        ClickableTitleCard(title = "Auto On Exist User") {
            invokeAutoExistUserAction()
        }
    }

    private fun invokeAutoExistUserAction() {
        // Each call sends the same value, and no state is kept here.
        actions(FullPageDebugActions.AUTO_ON_EXIST_USER)
    }
}
