/*
 * Reports the record start as failed and activates live record handling with failed set.
 */
package com.ixvonor.elvoro.ui.live

private suspend fun LiveViewModel.startRecordCoroutine() {
    reportStartRecord(isSuccess = false)
    activeLiveStartRecord(failed = true)
}
