/*
 * Wraps a two-argument tab-event callback as a function object, so it can be held and remembered
 * as one instance. Both invoke and dispatch pass the event and view state on unchanged.
 */
package app.ui.cloudrecord

import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel

class TabEventStateAdapter(
    private val callback: (TabEventType, HomeCloudRecordViewModel.MainTabViewState) -> Unit
) : (TabEventType, HomeCloudRecordViewModel.MainTabViewState) -> Unit {
    fun dispatch(tE: TabEventType, s: HomeCloudRecordViewModel.MainTabViewState) {
        callback(tE, s)
    }

    override fun invoke(tE: TabEventType, s: HomeCloudRecordViewModel.MainTabViewState) {
        dispatch(tE, s)
    }
}
