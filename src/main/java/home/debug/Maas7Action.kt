/*
 * Renders a debug card titled "MAAS 7". Every click hands MAAS_7 to the constructor callback, and
 * the row itself keeps no state.
 */
package home.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions

/** Debug list row that sends [FullPageDebugActions.MAAS_7] when clicked. */
class Maas7Action(private val onActionClick: (FullPageDebugActions) -> Unit) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // The title text and the constant sent are both fixed here and chosen independently of
        // each other.
        ClickableTitleCard(
            title = "MAAS 7",
            onClick = { this.onActionClick(FullPageDebugActions.MAAS_7) }
        )
    }
}
