/*
 * Recomputes two flags from the events and selected ids: select-all when both lists have equal
 * size, visible when any id is selected.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

/**
 * Updates the derived selection flags from the current events and selected ids.
 */
fun collectSelectionState(
    events: State<List<SoldeNorEvent>>,
    selectedIds: State<List<Long>>,
    selectAll: MutableState<Boolean>,
    visible: MutableState<Boolean>
) {
    // Only sizes are compared, so an empty event list with no selection gives 0 == 0 and sets
    // select-all to true.
    MultipleDeleteFragment.setSelectAllFlag(
        selectAll,
        MultipleDeleteFragment.unwrapDisplayList(events).size ==
            MultipleDeleteFragment.unwrapSelectionIds(selectedIds).size
    )

    MultipleDeleteFragment.setVisibleFlag(
        visible,
        MultipleDeleteFragment.unwrapSelectionIds(selectedIds).isNotEmpty()
    )
}
