/*
 * Clears the starting flag, then either stops during an OTA fetch or rechecks the device after a
 * failed start. Otherwise it judges lost-or-network state and logs it.
 */
package com.ixvonor.elvoro.ui.live

private suspend fun LiveViewModel.startLoadingProgressCoroutine() {
    synchronized(isStartLiveFailed) {
        _isStartingLive.value = false
        if (isFetchOtaVersion) return
        // Returning here also skips the network log below.
        if (isStartLiveFailed) return checkLiveDevice()
        if (isLostLocation()) judgeGetElvoroLost() else judgeGetElvoroNetwork()
        sendGetElvoroNetworkLog()
    }
}
