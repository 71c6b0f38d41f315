/*
 * Sends the three actions of the fragment's ShowThreeActionDialog to past-due handling in the view
 * model.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal class SubscriptionRenderContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun renderContent() {
        // Slots map by position: close runs the primary past-due action, button runs the secondary
        // one, and appear logs a payment-failed popup event.
        fragment.ShowThreeActionDialog(
            context = LocalContext.current,
            closeAction = { onSubscribeClick() },
            buttonAction = { onManageClick() },
            appearAction = { onPastDueClick() }
        )
    }

    private fun onSubscribeClick() {
        fragment.viewModel.handlePastDuePrimaryAction()
    }

    private fun onManageClick() {
        fragment.viewModel.handlePastDueSecondaryAction()
    }

    private fun onPastDueClick() {
        fragment.viewModel.trackPopupEvent("Subscription Past Due", "Subscriber Payment Failed")
    }
}
