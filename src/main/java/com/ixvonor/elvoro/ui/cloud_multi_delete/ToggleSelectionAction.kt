package com.ixvonor.elvoro.ui.cloud_multi_delete

import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

/** Lambda wrapper used for toggling selection of a smart alert item. */
class ToggleSelectionAction(
    private val fragment: MultipleDeleteFragment,
    private val selected: Boolean,
    private val event: SoldeNorEvent
) : () -> Unit {

    /**
     * Sends the selection flag captured at render time. The timestamp identifies the event.
     */
    fun toggleSelection() = fragment.viewModel.onSelectionToggled(selected, event.timestamp)

    override fun invoke() = toggleSelection()
}
