/*
 * Maps the four callbacks of the fragment's ShowFourOptionMenu to view-model actions for the
 * "Elvoro 360" product: purchase, details, purchase again and a popup tracking event.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ixvonor.elvoro.ElvoroConfigManager

internal class Elvoro360RenderContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun renderContent() {
        // The fourth slot is named onDelete but runs the trial tracking handler, and the menu gets
        // the current Compose context as its anchor.
        fragment.ShowFourOptionMenu(
            anchor = LocalContext.current,
            onFirst = { onBuyClick() },
            onSecond = { onDetailsClick() },
            onThird = { onRenewClick() },
            onDelete = { onTrialClick() }
        )
    }

    private fun onBuyClick() {
        fragment.viewModel.openBundlePurchase(
            productKey = "Elvoro 360",
            purchaseUrl = ElvoroConfigManager.nannyBundleUrl
        )
    }

    private fun onDetailsClick() {
        fragment.viewModel.openBundleDetails(
            productKey = "Elvoro 360"
        )
    }

    /**
     * This is the same call as onBuyClick, so buy and renew open the same bundle purchase URL.
     */
    private fun onRenewClick() {
        fragment.viewModel.openBundlePurchase(
            productKey = "Elvoro 360",
            purchaseUrl = ElvoroConfigManager.nannyBundleUrl
        )
    }

    private fun onTrialClick() {
        fragment.viewModel.trackPopupEvent(
            productKey = "Elvoro 360",
            source = "Trial D15"
        )
    }
}
