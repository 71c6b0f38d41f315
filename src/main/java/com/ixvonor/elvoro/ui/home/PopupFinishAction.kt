/*
 * Asks HomeFragment to show its popup, tagging the request with the source "popupFinish".
 */
package com.ixvonor.elvoro.ui.home

internal fun HomeFragment.PopupFinishAction() {
    showPopup(
        isHidePopupUpdate = false,
        isCheckLiveMediaPlayerShow = true,
        isHidePopupRingerApnea = false,
        from = "popupFinish"
    )
}
