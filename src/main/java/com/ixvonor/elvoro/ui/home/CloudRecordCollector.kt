/*
 * Reacts to cloud record tab state only while the home view is EVENT. It marks the event list as
 * loaded when events exist and no tutorial is showing, and it clears the tutorial flag.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.home.HomeViewModel.HomeView

class CloudRecordCollector(private val fragment: HomeFragment) {
    fun collect(cloudRecordState: HomeCloudRecordViewModel.TabViewState) {
        when (fragment.viewModel.getCurrentView()) {
            HomeView.EVENT -> {
                if (cloudRecordState.events().isNotEmpty() && !fragment.isTutorialShowing) {
                    fragment.cloudRecordViewModel.setEventListLoaded(true)
                }
                // The flag is cleared after the check above, so an update that arrives while the
                // tutorial is showing never marks the list as loaded.
                if (fragment.isTutorialShowing) {
                    fragment.isTutorialShowing = false
                }
            }
            else -> { /* no-op */ }
        }
    }
}
