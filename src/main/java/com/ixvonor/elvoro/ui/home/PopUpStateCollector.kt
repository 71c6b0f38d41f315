/*
 * Handles each pop-up state it receives. It logs the state with the fragment's log tag, shows the
 * matching UI on the fragment, then asks the view model to dismiss the pop-up.
 */
package com.ixvonor.elvoro.ui.home

import logging.Logger
import com.ixvonor.elvoro.ui.base.showAppAlertDialog

/** Logs each pop-up state and reacts to it. */
class PopUpStateCollector(private val fragment: HomeFragment) {
    suspend operator fun invoke(value: HomeViewModel.PopUpState) {
        Logger.info(
                "${fragment.logTag} showPopUpState: $value",
        )
        // ByName opens a pop-up by name, Message shows an alert with the text, and Action hands
        // the value to the deep-link manager.
        when (value) {
            is HomeViewModel.PopUpState.ByName -> {
                fragment.showPopUpByName(value.value)
                fragment.viewModel.dismissPopUp()
            }
            is HomeViewModel.PopUpState.Message -> {
                fragment.showAppAlertDialog(value.value)
                fragment.viewModel.dismissPopUp()
                fragment.viewModel.dismissPopUp()
            }
            is HomeViewModel.PopUpState.Action -> {
                fragment.deepLinkManager.checkWebUrl3(value.value)
                fragment.viewModel.dismissPopUp()
                fragment.viewModel.dismissPopUp()
            }
            // Hidden shows nothing and makes no call to the view model.
            HomeViewModel.PopUpState.Hidden -> Unit
        }
    }
}
