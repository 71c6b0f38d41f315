/*
 * Shows or hides Braze in-app messages on an activity depending on app state. invoke combines five
 * BrazeManager flows (tab position, the enabled flag, and dialog, pop-up and loading state) and
 * reduces each combination to one Boolean through InAppFlowFilter. distinctUntilChanged stops
 * repeated results from triggering again, and collectLatest cancels an unfinished show or hide
 * call when a newer value arrives.
 */
package com.ixvonor.elvoro.eventlog

import android.app.Activity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import logging.Logger

class InAppFlowSubscriber(private val activity: Activity) {
    internal class InAppFlowFilter {
        suspend operator fun invoke(
            currentTabPosition: Int,
            brazeEnable: Boolean,
            dialogShowing: Boolean,
            popUpShowing: Boolean,
            isLoading: Boolean
        ): Boolean {
            val isInWhiteList = currentTabPosition in BrazeManager.whiteList()
            Logger.info("BrazeManager SubscribeBrazeInAppFlow: \nisInWhiteList: $isInWhiteList, brazeEnable: $brazeEnable, dialogShowing: $dialogShowing, popUpShowing: $popUpShowing, isLoading: $isLoading")
            // Messages are allowed only on whitelisted tabs with Braze enabled and no dialog,
            // pop-up or loading in progress; for example, a whitelisted tab with a dialog open
            // yields false.
            return isInWhiteList && brazeEnable && !dialogShowing && !popUpShowing && !isLoading
        }
    }

    inner class InAppFlowCollector(private val activity: Activity) {
        suspend operator fun invoke(showBrazeInAppMessage: Boolean) {
            if (showBrazeInAppMessage) {
                BrazeManager.showInAppFlow(activity)
            } else {
                BrazeManager.hideInAppFlow(activity)
            }
        }
    }

    suspend operator fun invoke() {
        combine(
            BrazeManager.currentTabPositionFlow(),
            BrazeManager.brazeEnabledFlow(),
            BrazeManager.dialogShowingFlow(),
            BrazeManager.popUpShowingFlow(),
            BrazeManager.loadingFlow(),
            { currentTabPosition: Int, brazeEnable: Boolean, dialogShowing: Boolean, popUpShowing: Boolean, isLoading: Boolean ->
                InAppFlowFilter()(currentTabPosition, brazeEnable, dialogShowing, popUpShowing, isLoading)
            }
        ).distinctUntilChanged()
            .collectLatest { InAppFlowCollector(activity)(it) }
    }
}
