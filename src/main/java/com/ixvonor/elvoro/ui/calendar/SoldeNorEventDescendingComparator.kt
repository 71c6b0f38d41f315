/*
 * Sorts events newest first by comparing the second timestamp against the first.
 */
package com.ixvonor.elvoro.ui.calendar

import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

class SoldeNorEventDescendingComparator : Comparator<SoldeNorEvent> {

  override fun compare(thisData: SoldeNorEvent, otherData: SoldeNorEvent): Int {
    return compareValues(otherData.timestamp, thisData.timestamp)
  }
}
