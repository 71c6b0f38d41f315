/*
 * Shows the fragment's error view when the referral UI state is Failure. Close only dismisses the
 * view, while retry dismisses it and asks the view model to reload. Other states leave the screen
 * unchanged.
 */
package com.ixvonor.elvoro.ui.referral

import android.view.View

import androidx.compose.runtime.State

internal object ReferralTabLayoutCoroutine {

    fun run(state: State<ReferralViewModel.UiState>, fragment: ReferralFragment) {
        if (state.value == ReferralViewModel.UiState.Failure) {
            fragment.showErrorView(
                onCloseClick = { onCloseClick(fragment, it) },
                onRetryClick = { onRetryClick(fragment, it) },
                showSkeletonLoading = false
            )
        }
    }

    private fun onCloseClick(fragment: ReferralFragment, view: View) {
        fragment.dismissErrorView()
    }

    private fun onRetryClick(fragment: ReferralFragment, view: View) {
        fragment.dismissErrorView()
        fragment.viewModel.reload()
    }

}
