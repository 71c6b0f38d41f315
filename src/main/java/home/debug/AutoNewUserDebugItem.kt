package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class AutoNewUserDebugItem(private val actions: (FullPageDebugActions) -> Unit) {

    @Composable
    fun LazyItemScope.AutoNewUserItem() {
        showClickableTitleCard(title = "Auto On New User") {
            invokeAutoNewUserAction()
        }
    }

    private fun invokeAutoNewUserAction() {
        actions(FullPageDebugActions.AUTO_ON_NEW_USER)
    }
}
