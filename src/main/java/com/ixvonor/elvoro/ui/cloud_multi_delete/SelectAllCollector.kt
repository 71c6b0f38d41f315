package com.ixvonor.elvoro.ui.cloud_multi_delete

class SelectAllCollector(
    private val isSelectAll: Boolean,
    private val model: MultipleDeleteViewModel
) {

    // Empties the selection when isSelectAll is set, otherwise selects every loaded event.
    suspend fun collect() {
        when {
            isSelectAll -> {
                model.onDeselectAll()
                // Emits after onDeselectAll, so collectors see an empty selection.
                model.selectedTimestamps().emit(listOf())
            }
            else -> {
                model.onSelectAll()
                // Snapshots events().value now; events loaded afterwards stay unselected.
                model.selectedTimestamps().emit(model.events().value.map { it.timestamp })
            }
        }
    }
}
