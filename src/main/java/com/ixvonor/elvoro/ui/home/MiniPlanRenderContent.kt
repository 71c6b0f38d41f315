/*
 * Connects the fragment's ShowFourActionDialog to view-model actions for "Elvoro Mini" and passes
 * the cohort group from remote config with every call; it matches MiniPlanOverlayRenderContent
 * except for the dialog it shows.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager

internal class MiniPlanRenderContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun renderContent() {
        // Dialog slots map by position: layout buys, close opens details, button purchases again
        // and appear logs the trial event.
        fragment.ShowFourActionDialog(
            context = LocalContext.current,
            layoutAction = { onBuyClick() },
            closeAction = { onDetailsClick() },
            buttonAction = { onRenewClick() },
            appearAction = { onTrialClick() }
        )
    }

    private fun onBuyClick() {
        fragment.viewModel.openPlanPurchase(
            "Elvoro Mini",
            ElvoroConfigManager.planUrl,
            ElvoroRemoteConfigManager.instance.cohortGroup
        )
    }

    private fun onDetailsClick() {
        fragment.viewModel.openPlanDetails(
            "Elvoro Mini",
            ElvoroRemoteConfigManager.instance.cohortGroup
        )
    }

    /**
     * Renew uses the same plan URL as buy, so both open the same purchase flow.
     */
    private fun onRenewClick() {
        fragment.viewModel.openPlanPurchase(
            "Elvoro Mini",
            ElvoroConfigManager.planUrl,
            ElvoroRemoteConfigManager.instance.cohortGroup
        )
    }

    private fun onTrialClick() {
        fragment.viewModel.trackPopupEvent(
            "Elvoro Mini",
            "Trial D15",
            ElvoroRemoteConfigManager.instance.cohortGroup
        )
    }
}
