/*
 * Shows one debug card titled "Auto On Churn User", whose lambda sends AUTO_ON_CHURN_USER to the
 * actions callback given at construction.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

class AutoChurnUserDebugItem(private val actions: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        ClickableTitleCard(title = "Auto On Churn User") {
            invokeAutoChurnUserAction()
        }
    }

    private fun invokeAutoChurnUserAction() {
        // Whatever receives actions decides what this value triggers.
        actions(FullPageDebugActions.AUTO_ON_CHURN_USER)
    }
}
