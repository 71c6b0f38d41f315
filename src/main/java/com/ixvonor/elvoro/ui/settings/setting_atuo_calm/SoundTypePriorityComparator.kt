/*
 * Sorts AutoCalm.SoundType values by ascending priority; elements of any other type throw
 * ClassCastException on the cast.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm

class SoundTypePriorityComparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        val a = (t1 as AutoCalm.SoundType).priority
        val b = (t2 as AutoCalm.SoundType).priority
        return compareValues(a, b)
    }
}
