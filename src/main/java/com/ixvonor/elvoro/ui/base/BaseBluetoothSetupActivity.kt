/*
 * Gates a setup screen on location and Bluetooth: checkGpsStatus calls the subclass's
 * onBluetoothReady only when GPS is on and no dialog is up, and otherwise shows the GPS dialog.
 * Dialog state lives in the view model's isDialogShowing and pendingDialog flags, which keeps
 * dialogs from stacking. showNoBluetoothDialog sets both flags, but its OK button clears only
 * isDialogShowing, so pendingDialog stays set until dismissPendingDialog clears it.
 */
package com.ixvonor.elvoro.ui.base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupStatus
import logging.Logger

abstract class BaseBluetoothSetupActivity<T : ViewDataBinding> : BaseMVVMFragment<T>() {

    /**
     * Registered as a field initializer so it runs during construction, before the fragment is
     * created, as AndroidX requires; the result is only logged.
     */
    @JvmField
    val enableBtRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            Logger.info("$logTag enableBtRequestLauncher ${result.resultCode}")
        }
    abstract override val viewModel: BaseSetupViewModel
    abstract override fun initViews()

    /**
     * Runs once GPS is on, to start this screen's part of the setup.
     */
    abstract fun onBluetoothReady()

    fun checkGpsStatus() {
        Logger.debug("$logTag checkGpsOnOff()  isDialogShowing=${viewModel.isDialogShowing}")
        // Returns early while a dialog from this screen is up, so repeated checks do not open a
        // second one.
        if (viewModel.isDialogShowing) {
            return
        }
        if (isGpsEnabled()) {
            onBluetoothReady()
        } else {
            showGpsDisabledDialog()
        }
    }

    fun dismissPendingDialog() {
        if (viewModel.pendingDialog) {
            viewModel.pendingDialog = false
            dismissCustomDialog()
        }
    }

    fun showNoBluetoothDialog() {
        // A call made while a dialog is showing does nothing, so the popup is reported only when
        // it is actually shown.
        if (!viewModel.isDialogShowing) {
            viewModel.isDialogShowing = true
            viewModel.pendingDialog = true
            showCustomHintDialog(
                imageResId = 2131231670,
                title = getString(R.string.setup_dialog_no_bluetooth_title),
                message = getString(R.string.setup_dialog_no_bluetooth_subtitle),
                midBtnStr = getString(R.string.g_ok),
                midBtnFunc = {
                    val setupResult = viewModel.statusLiveData.value
                    if (setupResult?.second == SetupStatus.BT_READY) {
                        viewModel.isDialogShowing = false
                        dismissCustomDialog()
                    } else {
                        // Ask the system to turn Bluetooth on
                        enableBtRequestLauncher.launch(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"))
                        viewModel.isDialogShowing = false
                        dismissCustomDialog()
                    }
                    sendPopupClickMixpanel(
                        contentId = R.string.setup_dialog_no_bluetooth_title,
                        actionId = R.string.g_ok
                    )
                }
            )
            sendPopupShowMixpanel(contentId = R.string.setup_dialog_no_bluetooth_title)
        }
    }

}
