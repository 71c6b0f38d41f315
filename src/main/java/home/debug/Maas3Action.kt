/*
 * Renders a debug card titled "MAAS 3". Every click sends MAAS_3 to the callback supplied at
 * construction, which acts on it.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.MAAS_3] when clicked. */
class Maas3Action(private val onActionClick: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // The constant is hard-wired here, so a new action needs its own row class like this one.
        ClickableTitleCard(
            title = "MAAS 3",
            onClick = { this.onActionClick(FullPageDebugActions.MAAS_3) }
        )
    }
}
