package com.ixvonor.elvoro.ui.cloud_record

/**
 * Only restarts the status job; the list is not queried again.
 */
fun HomeCloudRecordViewModel.refreshRemainingEventListCoroutine() {

    // download all loadingState status
    startUpdateLoadingEventStatusJob()
}
