package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.home.HomeViewModel.HomeView

class CloudRecordCollector(private val fragment: HomeFragment) {
    fun collect(cloudRecordState: HomeCloudRecordViewModel.TabsState) {
        // Only the EVENT view reacts to record state; other views ignore it.
        when (fragment.viewModel.currentHomeView()) {
            HomeView.EVENT -> {
                // While onboarding shows, onRecordsLoaded is skipped and the flag is then cleared.
                // Only later non-empty states report loaded records.
                if (cloudRecordState.records().isNotEmpty() && !fragment.isOnboardingShowing) {
                    fragment.cloudRecordViewModel.onRecordsLoaded()
                }
                if (fragment.isOnboardingShowing) {
                    fragment.isOnboardingShowing = false
                }
            }
            else -> { /* no-op */ }
        }
    }
}
