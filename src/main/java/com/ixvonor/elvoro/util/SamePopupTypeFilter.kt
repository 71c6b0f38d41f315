package com.ixvonor.elvoro.util

import logging.Logger

class SamePopupTypeFilter constructor(
    val event: DeepLinkManager.PopupEvent
) : (DeepLinkManager.PopupEvent) -> Boolean {

    // Matches queued popups whose runtime class is the same as the given event's
    override operator fun invoke(queued: DeepLinkManager.PopupEvent): Boolean {
        Logger.debug("DeepLinkManager removeSamePopupTypeInQueue() $queued")
        return when {
            // Field values are ignored, so any two instances of one subclass match, even with
            // different payloads.
            queued::class == event::class -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
