package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction

/**
 * The action must be a ShowEventList; the casts throw for any other kind.
 */
internal fun HomeFragment.EventListUpdater(action: DeepLinkManager.DeepLinkAction) {
    // If the event type is null, show the event list
    if ((action as DeepLinkAction.ShowEventList).eventType == null) {
        // Show popup
        showPopup(
            isHidePopupUpdate = true,
            isCheckLiveMediaPlayerShow = true,
            forceShow = true,
            from = "showEventList",
        )
        // A null type returns here, so the event flags below stay untouched.
        return
    }

    homeViewModel.eventListShown = true

    // Check if events are ready
    if (isEventsReady()) {
        homeViewModel.eventsReady = false
    }

    openEventTab(
        eventType = (action as DeepLinkAction.ShowEventList).eventType,
        isSubTab = (action as DeepLinkAction.ShowEventList).isSubTab,
        checkDefault = true
    )
}
