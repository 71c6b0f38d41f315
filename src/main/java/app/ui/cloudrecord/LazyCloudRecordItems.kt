/*
 * Renders one row of a lazy list of main tabs. It reads the tab data at the given index and looks
 * up whether that tab has new content. It then hands both to MainTab together with a callback
 * adapter.
 */
package app.ui.cloudrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabData

class LazyCloudRecordItems(
    private val items: List<MainTabData>,
    private val map: Map<TabEventType, Boolean>,
    private val ui: HomeCloudRecordingComposeUi,
    private val onTabEvent: (TabEventType, HomeCloudRecordViewModel.MainTabViewState) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items.
        val data = items[index]
        val ref = data.mainTabRef
        val viewState = data.viewStateRef
        val eventNum = data.eventNumValue
        val isSelected = data.isSelectedValue
        val key = data.mainTabRef as TabEventType
        // A tab with no entry in the map is treated as having nothing new.
        val hasNew = map[key] ?: false
        // Keyed on onTabEvent, so the same adapter is kept across recompositions until a different
        // callback is passed.
        val onEvent = remember(onTabEvent) { TabEventStateAdapter(onTabEvent) }
        app.state2.MainTab(ref, viewState, isSelected, hasNew, eventNum, onEvent)
    }
}
