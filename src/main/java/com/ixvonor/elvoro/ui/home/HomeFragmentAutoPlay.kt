/*
 * Plays the event list with the easy-play alert shown and clearing on dismiss.
 */
package com.ixvonor.elvoro.ui.home

internal fun HomeFragment.autoPlayEventList() {
  playEventList(
    showEasyPlayAlert = true,
    clearOnDismiss = true,
    eventLogTag = "ShowEventListAutoPlayVideo",
  )
}
