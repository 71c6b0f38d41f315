package com.ixvonor.elvoro.ui.home

import kotlinx.coroutines.CoroutineScope

/** Stops the refresh indicator and updates the events state. */
class ResumeRefreshCollector(private val fragment: HomeFragment) {
    suspend operator fun invoke(value: CoroutineScope) {
        // The refresh indicator is cleared before the events update, whatever the value.
        fragment.refreshHelper.setRefreshing(false)
        fragment.updateEventsState()
    }
}
