/*
 * Shows a debug card titled "MAAS 1", whose lambda sends MAAS_1 to the actions callback supplied
 * when the item is built.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

class MaasDebugItem(private val actions: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // Both the title text and the sent value are fixed.
        ClickableTitleCard(title = "MAAS 1") {
            invokeMaasAction()
        }
    }

    private fun invokeMaasAction() {
        actions(FullPageDebugActions.MAAS_1)
    }
}
