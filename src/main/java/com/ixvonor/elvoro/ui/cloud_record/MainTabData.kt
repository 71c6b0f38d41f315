package com.ixvonor.elvoro.ui.cloud_record

import app.state2.MainTab

/**
 * A tab entry whose event count starts at zero and which starts unselected unless set.
 */
data class MainTabData(
    val mainTab: MainTab,
    val priority: Int,
    val eventNum: Int = 0,
    val isSelected: Boolean = false,
    val mainTabViewState: HomeCloudRecordViewModel.MainTabViewState
) {
    // The names that the tab rows and the red-dot and count lookups read these values under.
    val mainTabRef: MainTab get() = mainTab
    val viewStateRef: HomeCloudRecordViewModel.MainTabViewState get() = mainTabViewState
    val eventNumValue: Int get() = eventNum
    val isSelectedValue: Boolean get() = isSelected
}
