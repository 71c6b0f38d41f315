/*
 * Orders events newest first by comparing b's timestamp to a's, reversing ascending order.
 */
package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

class SoldeNorEventTimeComparator : Comparator<SoldeNorEvent> {
    override fun compare(a: SoldeNorEvent, b: SoldeNorEvent): Int {
        return compareValues(b.timestamp, a.timestamp)
    }
}
