/*
 * Shows one debug list card titled "Activation Success". Each click hands the fixed
 * ACTIVATION_SUCCESS constant to the callback given at construction, and that callback decides
 * what happens.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.ACTIVATION_SUCCESS] when clicked. */
class ActivationSuccessAction(private val onActionClick: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // Only a title and click handler are passed here, while DebugItemRow also supplies a
        // subtitle.
        ClickableTitleCard(
            title = "Activation Success",
            onClick = { this.onActionClick(FullPageDebugActions.ACTIVATION_SUCCESS) }
        )
    }
}
