/*
 * Shows one of three home popups, chosen by the PageEvent held at construction, and routes each
 * popup's buttons back into MainActivity. Button handlers fetch the main view model through
 * MainActivity.getMainViewModelOf on each call and close popups with activity.hideDialogs. The
 * trial-expired handlers cast page to TrialExpiringPopup, which holds because they are only wired
 * from that branch of renderTrialState. Each TrialExpiredUI value decides which offer the primary
 * button opens and which state the secondary button advances to.
 */
package com.ixvonor.elvoro

import androidx.compose.runtime.Composable
import app.media.I18NUtil
import app.state2.PageEvent
import com.ixvonor.elvoro.ui.home.HomeViewModel
import home.popups.Home731PopUps
import home.popups.HomeSuccessPopUps
import com.ixvonor.elvoro.util.DeepLinkManager

/**
 * page fixes which popup renders; the other fields supply the popup UIs and the hosting activity.
 */
internal class TrialStateContent(
    private val page: PageEvent,
    private val homePopups: HomeSuccessPopUps,
    private val activity: MainActivity,
    private val trialPopups: Home731PopUps
) {

    @Composable
    fun renderTrialState() {
        when (page) {
            is PageEvent.ResumeLicenseSuccess -> {
                // nextBillingAttempt is multiplied by 1000 before formatting, so a value of 60
                // reaches formatDate as 60000.
                val formattedTime = I18NUtil.formatDate(page.nextBillingAttempt * 1000)
                // The dismiss callback only hides dialogs; it changes no license or deep-link
                // state, unlike the activation popup.
                homePopups.showReactivationSuccess(formattedTime) { hideDialog() }
            }

            is PageEvent.TrialExpiringPopup -> {
                val uiState = page.uiState
                // A missing trial progress falls back to 0f, and a missing license or time left
                // falls back to 0, so the popup always receives numbers.
                val trialProgressPercent = activity.getAccountManager().trialProgress ?: 0f
                val daysLeft = activity.getAccountManager().currentLicense?.timeLeftSeconds ?: 0
                val isActiveAfterExpired = activity.getAccountManager().currentState.isActive()
                trialPopups.showTrialExpiredPopup(
                    trialExpiredUI = uiState,
                    onPrimary = { request ->
                        handleTrialExpiredPrimary(request)
                    },
                    onSecondary = {
                        handleTrialExpiredSecondary()
                    },
                    onTapped = { handleTrialExpiredTapped() },
                    trialPercent = trialProgressPercent,
                    daysLeft = daysLeft,
                    isActiveAfterExpired = isActiveAfterExpired,
                )
            }

            is PageEvent.NannyTrailActivateSuccess -> {
                // Dismissing the activation popup also requests a UI refresh through the deep-link
                // manager, via resetLicenseState.
                homePopups.showActivationSuccess(page.freeTrialDays, isActivation = page.isTrialUser) {
                    resetLicenseState()
                }
            }
        }
    }


    private fun hideDialog() {
        activity.hideDialogs()
    }

    /**
     * Stores the shown state on the main view model first, then opens the offer matching it, then
     * closes the popup.
     */
    private fun handleTrialExpiredPrimary(request: OfferRequest) {
        val mainVM = MainActivity.getMainViewModelOf(activity)
        val currentPage = page as PageEvent.TrialExpiringPopup
        mainVM.setTrialExpiredUi(currentPage.uiState)
        when (currentPage.uiState) {
            // All FAAS three-day states, plus L1 and L2 of both one-day groups, open the short
            // offer.
            HomeViewModel.TrialExpiredUI.FAAS_D3_L1,
            HomeViewModel.TrialExpiredUI.FAAS_D3_L2,
            HomeViewModel.TrialExpiredUI.FAAS_D3_L3,
            HomeViewModel.TrialExpiredUI.FAAS_D1_L1,
            HomeViewModel.TrialExpiredUI.FAAS_D1_L2,
            HomeViewModel.TrialExpiredUI.MAAS_D1_L1,
            HomeViewModel.TrialExpiredUI.MAAS_D1_L2 -> mainVM.showShortOffer(request)

            // These two final one-day states open no offer; the popup is still closed below.
            HomeViewModel.TrialExpiredUI.FAAS_D1_L3,
            HomeViewModel.TrialExpiredUI.MAAS_D1_L3 -> {}

            // Every MAAS seven-day and three-day state opens the MAAS offer.
            HomeViewModel.TrialExpiredUI.MAAS_D7_L1,
            HomeViewModel.TrialExpiredUI.MAAS_D7_L2,
            HomeViewModel.TrialExpiredUI.MAAS_D7_L3,
            HomeViewModel.TrialExpiredUI.MAAS_D3_L1,
            HomeViewModel.TrialExpiredUI.MAAS_D3_L2,
            HomeViewModel.TrialExpiredUI.MAAS_D3_L3 -> {
                mainVM.showMaasOffer(request)
            }

            // Only the FAAS seven-day states open the primary offer.
            HomeViewModel.TrialExpiredUI.FAAS_D7_L1,
            HomeViewModel.TrialExpiredUI.FAAS_D7_L2,
            HomeViewModel.TrialExpiredUI.FAAS_D7_L3 -> mainVM.showPrimaryOffer(request)
        }
        activity.hideDialogs()
    }

    /**
     * Closes the popup first, then moves the trial UI one level on within the same day group: L1
     * to L2, L2 to L3. At L3, advanceTrialUi gets only the current state, so no next level is
     * named. For example, FAAS_D3_L1 becomes FAAS_D3_L2.
     */
    private fun handleTrialExpiredSecondary() {
        activity.hideDialogs()
        val mainVM = MainActivity.getMainViewModelOf(activity)
        val currentPage = page as PageEvent.TrialExpiringPopup
        when (currentPage.uiState) {
            HomeViewModel.TrialExpiredUI.FAAS_D7_L1 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.FAAS_D7_L2
            )

            HomeViewModel.TrialExpiredUI.FAAS_D7_L2 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.FAAS_D7_L3
            )

            HomeViewModel.TrialExpiredUI.FAAS_D7_L3 -> mainVM.advanceTrialUi(currentPage.uiState)

            HomeViewModel.TrialExpiredUI.FAAS_D3_L1 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.FAAS_D3_L2
            )

            HomeViewModel.TrialExpiredUI.FAAS_D3_L2 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.FAAS_D3_L3
            )

            HomeViewModel.TrialExpiredUI.FAAS_D3_L3 -> mainVM.advanceTrialUi(currentPage.uiState)

            HomeViewModel.TrialExpiredUI.FAAS_D1_L1 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.FAAS_D1_L2
            )

            HomeViewModel.TrialExpiredUI.FAAS_D1_L2 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.FAAS_D1_L3
            )

            HomeViewModel.TrialExpiredUI.FAAS_D1_L3 -> mainVM.advanceTrialUi(currentPage.uiState)

            HomeViewModel.TrialExpiredUI.MAAS_D7_L1 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.MAAS_D7_L2
            )

            HomeViewModel.TrialExpiredUI.MAAS_D7_L2 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.MAAS_D7_L3
            )

            HomeViewModel.TrialExpiredUI.MAAS_D7_L3 -> mainVM.advanceTrialUi(currentPage.uiState)

            HomeViewModel.TrialExpiredUI.MAAS_D3_L1 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.MAAS_D3_L2
            )

            HomeViewModel.TrialExpiredUI.MAAS_D3_L2 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.MAAS_D3_L3
            )

            HomeViewModel.TrialExpiredUI.MAAS_D3_L3 -> mainVM.advanceTrialUi(currentPage.uiState)

            HomeViewModel.TrialExpiredUI.MAAS_D1_L1 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.MAAS_D1_L2
            )

            HomeViewModel.TrialExpiredUI.MAAS_D1_L2 -> mainVM.advanceTrialUi(
                currentPage.uiState,
                HomeViewModel.TrialExpiredUI.MAAS_D1_L3
            )

            HomeViewModel.TrialExpiredUI.MAAS_D1_L3 -> mainVM.advanceTrialUi(currentPage.uiState)
        }
    }

    /**
     * Only records the tap against the shown state; it neither closes the popup nor opens an
     * offer.
     */
    private fun handleTrialExpiredTapped() {
        val mainVM = MainActivity.getMainViewModelOf(activity)
        val currentPage = page as PageEvent.TrialExpiringPopup
        mainVM.trackTrialTap(currentPage.uiState)
    }

    /**
     * Runs when the activation popup is dismissed: closes dialogs, then sets deepLinkState to
     * RefreshUI on the main view model's deep-link manager.
     */
    private fun resetLicenseState() {
        activity.hideDialogs()
        MainActivity.getMainViewModelOf(activity).deepLinkManager.deepLinkState =
            DeepLinkManager.DeepLinkAction.RefreshUI
    }
}
