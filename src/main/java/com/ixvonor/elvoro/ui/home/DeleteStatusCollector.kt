/*
 * Refreshes the cloud records after a multi-delete reports SUCCESS; every other delete status is
 * ignored.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel.DeleteStatus

class DeleteStatusCollector(private val fragment: HomeFragment) {
    fun collect(status: DeleteStatus) {
        if (status == DeleteStatus.SUCCESS) {
            fragment.cloudRecordViewModel.refreshCloudRecords()
        }
    }
}
