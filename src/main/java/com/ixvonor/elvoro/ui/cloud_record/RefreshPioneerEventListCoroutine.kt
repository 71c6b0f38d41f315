package com.ixvonor.elvoro.ui.cloud_record

import androidx.lifecycle.viewModelScope

/**
 * The list is queried first so loading events show before their status job starts.
 */
fun HomeCloudRecordViewModel.refreshPioneerEventListCoroutine() {

    // 1. query list (for loading status display)
    updateFilterEventList(
        updateListType = HomeCloudRecordViewModel.ParseEventListType.ALL
    )

    // 2. download all loading event status
    startUpdateLoadingEventStatusJob()

    redDotManager.refresh(viewModelScope)
}
