/*
 * Orders sortable items ascending by sortKey; if keys can be null, compareValues sorts null keys
 * first.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import java.util.Comparator

private class SettingComparator : Comparator<SoldeNorViewModel.SortableItem> {
    override fun compare(
        o1: SoldeNorViewModel.SortableItem,
        o2: SoldeNorViewModel.SortableItem,
    ): Int = compareValues(o1.sortKey(), o2.sortKey())
}
