/*
 * Orders pet profiles by ascending createdTime using compareValues, which sorts nulls first.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.data.data_object.PetProfilesItem

private class PetCreatedTimeComparator : Comparator<PetProfilesItem> {
    override fun compare(o1: PetProfilesItem, o2: PetProfilesItem): Int {
        return compareValues(o1.createdTime, o2.createdTime)
    }
}
