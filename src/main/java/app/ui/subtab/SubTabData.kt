/*
 * Holds one sub-tab's event type, mutable enabled flag, priority and selection.
 */
package app.ui.subtab

import com.ixvonor.elvoro.data.data_sealed.TabEventType

data class SubTabData(
    val subTabEvent: TabEventType,
    var enable: Boolean,
    val priority: Int,
    val isSelected: Boolean
)
