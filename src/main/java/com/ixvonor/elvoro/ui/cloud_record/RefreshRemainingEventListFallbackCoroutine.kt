package com.ixvonor.elvoro.ui.cloud_record

/**
 * Only restarts the status job; the list is not queried again.
 */
fun HomeCloudRecordViewModel.refreshRemainingEventListFallbackCoroutine() {

    // download all loadingState status
    startUpdateLoadingEventStatusJob()
}
