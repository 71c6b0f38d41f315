/*
 * Rebuilds the full or filtered event list once for the given filter type, then sets the loading
 * progress status to DISMISS.
 */
package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.ui.base.BaseViewModel

suspend fun HomeCloudRecordViewModel.waitRemainingEventDownloadCoroutine(filterType: EventType?) {

    // update full list / filtered list once
    updateFilterEventList(
        filterType = filterType
    )

    // dismiss progress
    loadingStatus.value = BaseViewModel.LoadingProgressStatus.DISMISS
}
