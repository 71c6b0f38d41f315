/*
 * Function object that passes each event-list click, made of the event and the kind of click,
 * unchanged to the fragment's onEventClick.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.cloud_record.EventListAdapter

internal class HomeFragmentEventItemClick(private val f: HomeFragment)
  : (Pair<SoldeNorEvent, EventListAdapter.EventItemClick>) -> Unit {

  override fun invoke(clickResult: Pair<SoldeNorEvent, EventListAdapter.EventItemClick>) {
    f.onEventClick(clickResult)
  }
}
