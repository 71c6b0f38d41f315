/*
 * Renders one lazy-list entry as an EventTab, mixing the item's own data with the selected sub tab
 * and per-type switches. Each call takes the lazy item scope and an index into items.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.MainTabData
import com.ixvonor.elvoro.ui.cloud_record.MainTabState

class VideoHistoryItemContent(
    private val items: List<MainTabData>,
    private val videoHistoryUiObj: VideoHistoryUiObj,
    private val subTabType: TabEventType,
    private val eventSwitches: Map<TabEventType, Boolean?>,
    private val onEvent: (MainTabData, MainTabState) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException for an index outside items, so the list's item count
        // must match this list.
        val item = items[index]
        with(scope) {
            // EventTab runs with both the lazy item scope and the tabs object as receivers.
            with(videoHistoryUiObj.getVideoHistoryTabs()) {
                // The main tab ref is cast to TabEventType for the switch lookup, which throws for
                // any other type; a missing key or null value passes a null switch.
                EventTab(
                    modifier = Modifier.semantics(mergeDescendants = true) { com.ixvonor.elvoro.ui.video_history.VideoHistoryTabSemantics(item)(this) },
                    mainTabType = item.getMainTabRef(),
                    state = videoHistoryUiObj.resolveMainTabState(
                        preState = item.getViewStateRef(),
                        isSelectedTab = subTabType.getMainTabTypeFromSubTabType() == item.getMainTabRef(),
                        eventSwitch = eventSwitches[item.getMainTabRef() as TabEventType],
                    ),
                    num = item.getEventNumValue(),
                    onEvent = remember(onEvent) { VideoHistoryEventHandler(onEvent) },
                )
            }
        }
    }

}
