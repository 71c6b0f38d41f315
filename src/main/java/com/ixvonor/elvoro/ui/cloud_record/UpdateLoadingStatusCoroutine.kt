/*
 * Re-runs the event list filter over all events as a partial update.
 */
package com.ixvonor.elvoro.ui.cloud_record

fun HomeCloudRecordViewModel.updateLoadingStatusCoroutine() {
    updateFilterEventList(
        updateListType = HomeCloudRecordViewModel.ParseEventListType.ALL,
        isPartialUpdate = true
    )
}
