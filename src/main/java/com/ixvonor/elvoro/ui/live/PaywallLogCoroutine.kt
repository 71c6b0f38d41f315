/*
 * Writes the current banner dialog state to the debug log, prefixed with the fragment's logTag.
 */
package com.ixvonor.elvoro.ui.live

import androidx.compose.runtime.State
import logging.Logger

fun LiveFragment.logPaywall(
    bannerCard: State<LiveViewModel.DialogState?>
) {
    Logger.debug("$logTag showPaywall() bannerCard: ${bannerCard.value}")
}
