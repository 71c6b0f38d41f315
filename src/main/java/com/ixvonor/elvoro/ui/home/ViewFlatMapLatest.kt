package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.ui.home.HomeViewModel.HomeView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ViewFlatMapLatest(private val fragment: HomeFragment) {
    // Switches to the cloud record tabs flow for each new home view
    suspend fun invoke(collector: FlowCollector<Any?>, view: HomeView) {
        // emitAll suspends while the tabs state flow emits, forwarding each state to collector.
        collector.emitAll(fragment.cloudRecordViewModel.tabsStateFlow())
    }
}
