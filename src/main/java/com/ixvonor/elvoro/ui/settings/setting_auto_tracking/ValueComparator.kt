/*
 * Orders auto-tracking sortable items by ascending sortKey using compareValues, which puts any
 * null key first.
 */
package com.ixvonor.elvoro.ui.settings.setting_auto_tracking

class ValueComparator<T> : Comparator<AutoTrackingViewModel.SortableItem> {
    override fun compare(
        o1: AutoTrackingViewModel.SortableItem,
        o2: AutoTrackingViewModel.SortableItem
    ): Int {
        return compareValues(o1.sortKey, o2.sortKey)
    }
}
