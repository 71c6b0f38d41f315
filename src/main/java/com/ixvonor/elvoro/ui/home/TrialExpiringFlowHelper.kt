/*
 * Chooses which trial-expiring bubble to compose on the home screen, based on a flow type and the
 * account's offer state, and hands the caller's three callbacks to a TrialExpiringBubbleBuilder.
 * Render is the only entry point. It reads accountManager.offerRate and hasOffer each time it runs
 * and keeps no state of its own. FAAS and dog-nanny MAAS share ShowBubble, other MAAS cases use
 * renderBubble, and COMMON picks renderPriceBubble or lastSevenDaysBubble by hasOffer.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.util.PetTypeHelper
import logging.Logger
import app.prefs.PreferenceHelper

class TrialExpiringFlowHelper(
    val deviceManager: DeviceManager,
    val accountManager: ElvoroAccountManager,
    val preferences: PreferenceHelper,
) {
    companion object {
        const val TAG = "TrialExpiringFlowHelper"
    }

    /**
     * resubscribe defaults to a no-op but may be passed as null. ShowBubble receives it unchanged
     * and nullable, while the other three builder calls get a no-op lambda in its place through ?:
     * {}.
     */
    @Composable
    fun Render(
        flowType: HomeViewModel.TrialExpiringJourneyFlow,
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        closeAction: (String) -> Unit,
        ctaAction: (String, String) -> Unit,
        resubscribe: ((String) -> Unit)? = { },
    ) {
        // The builder is not wrapped in remember, so a new one is constructed each time Render
        // runs.
        val trialExpiringBubbleBuilder = TrialExpiringBubbleBuilder()
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                Logger.debug("$TAG createTrialExpiringUIState: FAAS flowType")
                trialExpiringBubbleBuilder.ShowBubble(
                    dayForBubble = timeLeftDay,
                    bubblePrice = accountManager.offerRate,
                    isRedPrice = accountManager.hasOffer,
                    onClickElvoroMiniPremium = closeAction,
                    onClickElvoro360Premium = ctaAction,
                    onNotNowClick = resubscribe,
                )
            }

            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                // Within MAAS, isDogNannyEnabled decides the bubble. True gives the same
                // ShowBubble call as FAAS, and false falls back to renderBubble with the same
                // values under different parameter names.
                if (isDogNannyEnabled()) {
                    Logger.debug("$TAG createTrialExpiringUIState: MAAS flowType")
                    trialExpiringBubbleBuilder.ShowBubble(
                        dayForBubble = timeLeftDay,
                        bubblePrice = accountManager.offerRate,
                        isRedPrice = accountManager.hasOffer,
                        onClickElvoroMiniPremium = closeAction,
                        onClickElvoro360Premium = ctaAction,
                        onNotNowClick = resubscribe,
                    )
                } else {
                    Logger.debug("$TAG createTrialExpiringUIState: MAAS General flowType")
                    // hasOffer is passed here as isPriceLoaded, while ShowBubble takes the same
                    // value as isRedPrice.
                    trialExpiringBubbleBuilder.renderBubble(
                        bubble = timeLeftDay,
                        chasingSubscribedPriceForBubble = accountManager.offerRate,
                        isPriceLoaded = accountManager.hasOffer,
                        insightPageFrom = closeAction,
                        paymentPageGo = ctaAction,
                        logEventPlayScreen = resubscribe ?: {},
                    )
                }
            }

            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                Logger.debug("$TAG createTrialExpiringUIState: COMMON flowType")
                // With an offer, the price bubble shows offerRate. Without one,
                // lastSevenDaysBubble gets no price at all, only the day value and the callbacks.
                if (accountManager.hasOffer) {
                    trialExpiringBubbleBuilder.renderPriceBubble(
                        bubble = timeLeftDay,
                        subscribedPrice = accountManager.offerRate,
                        insightPageFrom = closeAction,
                        paymentPageGo = ctaAction,
                        logEventPlayScreen = resubscribe ?: {},
                    )
                } else {
                    trialExpiringBubbleBuilder.lastSevenDaysBubble(
                        dayForBubble = timeLeftDay,
                        onRegularLabel = closeAction,
                        onRegularModel = ctaAction,
                        onRegularLabel2 = resubscribe ?: {},
                    )
                }
            }
        }
    }

    /**
     * True only when the multi-nanny state currently holds DOG_NANNY and the remote-config cohort
     * group is anything other than "B". Both are read from shared objects at call time, so the
     * result can differ between recompositions.
     */
    fun isDogNannyEnabled() =
        PetTypeHelper.multiNannyState.value == PetTypeHelper.MultiNannyState.DOG_NANNY &&
                ElvoroRemoteConfigManager.cohortGroup != "B"
}
