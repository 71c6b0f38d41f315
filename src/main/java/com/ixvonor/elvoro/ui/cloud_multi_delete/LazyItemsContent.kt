/*
 * Draws the event at a list index through the fragment, with a flag for whether its timestamp is
 * among the selected ids and a click that sends that flag and timestamp to the view model toggle.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import ui.effect.clickableOnClick

class LazyItemsContent(
    private val items: List<SoldeNorEvent>,
    private val selectedIds: List<Long>,
    private val fragment: MultipleDeleteFragment
) {

    @androidx.compose.runtime.Composable
    operator fun invoke(scope: LazyItemScope, index: Int) =
        renderItem(scope, index)

    @androidx.compose.runtime.Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val event = items[index]
        val selected = event.timestamp in selectedIds

        // The captured flag is the state shown when the row was composed.
        fragment.renderSoldeNorItem(
            event,
            selected,
            Modifier.clickableOnClick(
                onClick = ToggleSelectionAction(fragment, selected, event)
            )
        )
    }
}
