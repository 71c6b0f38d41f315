/*
 * Renders one entry of a lazy list of sub tabs. The item at the given index is logged and then
 * passed to the ui's SubTab together with its tab event, disabled flag and selected state, and a
 * stable event callback.
 */
package app.ui.cloudrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.subtab.SubTabData
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import logging.Logger

class CloudRecordingItemContent(
    private val items: List<SubTabData>,
    private val ui: HomeCloudRecordingComposeUi,
    private val consumer: (TabEventType) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, otherwise the list access throws.
        val item = items[index]
        Logger.debug("SubTabsLayout, $item")
        // Keeps the same callback instance across recompositions while the consumer is unchanged
        val onTabEvent = remember(consumer) { { event: TabEventType -> consumer(event) } }
        // isDisabled is the negation of the item's isEnabled.
        ui.SubTab(tabEvent = item.tabEvent, isDisabled = !item.isEnabled, isSelected = item.isSelectedState, consumer = onTabEvent)
    }
}
