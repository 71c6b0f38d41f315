/*
 * Logs a home pop-up state and dispatches it: a Config key goes to the fragment's showConfigPopUp,
 * while Message, TrialExpired and PageEventState go to view-model methods. Each non-idle branch
 * ends with clearPopUp; all but Config also call resetState before it.
 */
package com.ixvonor.elvoro.ui.home

import logging.Logger

/**
 * Helper class to handle PopUpState
 */
class PopUpStateHandler(private val fragment: NewHomeFragment) {
    fun handle(state: NewHomeViewModel.PopUpState) {
        Logger.debug("${fragment.logTag} showPopUpState: $state")
        // In every non-idle branch the show call comes first and clearPopUp last.
        when (state) {
            is NewHomeViewModel.PopUpState.Config -> {
                fragment.showConfigPopUp(state.configKey)
                fragment.viewModel.clearPopUp()
            }

            is NewHomeViewModel.PopUpState.Message -> {
                fragment.viewModel.showMessagePopUp(state.message)
                fragment.viewModel.resetState()
                fragment.viewModel.clearPopUp()
            }

            is NewHomeViewModel.PopUpState.TrialExpired -> {
                fragment.viewModel.showTrialExpiredPopUp(state.ui)
                fragment.viewModel.resetState()
                fragment.viewModel.clearPopUp()
            }

            is NewHomeViewModel.PopUpState.PageEventState -> {
                fragment.viewModel.handlePageEvent(state)
                fragment.viewModel.resetState()
                fragment.viewModel.clearPopUp()
            }

            // Idle makes no calls.
            NewHomeViewModel.PopUpState.Idle -> { /* no-op */ }
        }
    }
}
