package com.ixvonor.elvoro.ui.home

import app.databinding.HomeFragmentBinding2 as HomeFragmentBinding
import com.ixvonor.elvoro.ui.cloud_record.EventListAdapter
import com.ixvonor.elvoro.ui.home.HomeViewModel.HomeView

class HomeViewUpdater(private val fragment: HomeFragment) {
    /**
     * The recycler's adapter must be an EventListAdapter. The view is forwarded to it on every
     * call.
     */
    fun update(view: HomeView) {
        with(fragment.binding as HomeFragmentBinding) {
            (eventListRecyclerview.adapter as EventListAdapter).notifyDataSetChanged()
            // The event list's area shows or hides with the view (on its way to the events, or home).
            fragment.updateEventList(fragment.cloudRecordViewModel.tabViewState().value.events())
        }
    }
}
