/*
 * Runs the Wi-Fi step of device setup. It shows the progress screen and makes sure GPS and
 * Bluetooth are on. It then asks SetupViewModel to connect to the device and, once Bluetooth
 * reports ready, to send the Wi-Fi settings. One observer of setDeviceStatus turns each reported
 * step and status into progress, a success view or one of four failure dialogs. The view model's
 * canRetry flag is shared by those dialogs and by the GPS/Bluetooth check: while it is true no new
 * failure dialog opens and no connect or setup call starts. setupDialogRecord remembers which
 * dialog sent the user to a FAQ page, so onResume can rebuild that dialog without posting or
 * tracking the failure again.
 */
package com.ixvonor.elvoro.ui.setup_set_wifi

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.main.core.databinding.SetupSetWifiBinding
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setVisible
import com.ixvonor.elvoro.ui.base.BaseBindingFragment2
import app.main.core.ui.setupwifi.NavActions
import app.main.core.ui.setupwifi.SetupSetWifiArgs
import app.main.core.ui.setupwifi.SetupViewModel
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupResult
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel.SetupDialogRecord
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupSetWifiFragment : BaseBindingFragment2<SetupSetWifiBinding>() {


    override val logTag = "SetupSetWifiFragment"
    /**
     * Koin supplies the view model; the viewModel override below returns this same instance to the
     * base class.
     */
    val setupViewModel: SetupViewModel by viewModel()

    override val layoutId = R.layout.setup_set_wifi_fragment

    /**
     * The wifiItem from these arguments is handed to prepareSetup in bindViewModel, and its
     * password is cleared when the user retries after a wrong password.
     */
    private val args: SetupSetWifiArgs by navArgs()

    override val viewModel: BaseViewModel
        get() = setupViewModel

    /**
     * Either of the two request codes handled here re-runs the GPS/Bluetooth check with isBtEnable
     * false; any other code is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.info("$logTag onActivityResult $requestCode  $resultCode  $data")
        when (requestCode) {
            2100, 2101 -> {
                checkGpsBtSetting()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A record other than NONE means the user left through a dialog's FAQ button. The matching
        // dialog is rebuilt with an empty failText and needShow false, so no FAIL result is posted
        // and no shown event is tracked. The FAQ handler already set canRetry to false, which lets
        // the show call pass its guard.
        when (setupViewModel.setupDialogRecord) {
            SetupDialogRecord.WRONG_PWD -> showWrongPasswordDialog("", false)
            SetupDialogRecord.ROUTER_FAIL -> showRouterFailDialog("", false)
            SetupDialogRecord.ELVORO_FAIL -> showElvoroFailDialog("", false)
            else -> {
            }
        }
        // Cleared after the rebuild so the next resume does not open the dialog again; the rebuilt
        // dialog has set canRetry back to true, which keeps setup calls blocked while it is up.
        setupViewModel.setupDialogRecord = SetupDialogRecord.NONE
    }

    override fun onStop() {
        super.onStop()
        // Both the Wi-Fi list refresh and the running setup stop whenever the fragment stops, for
        // example when navigation moves on to the FAQ page.
        setupViewModel.stopUpdateWifiList()
        setupViewModel.stopSetupWifi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        Logger.info("WifiItem, signal: ${setupViewModel.getWifiItem().signal}, ssid: ${setupViewModel.getWifiItem().ssid}, hasPassword: ${setupViewModel.getWifiItem().hasPassword}")
        // Starts the flow with isBtEnable false, so with GPS and Bluetooth on this leads to
        // connectToElvoro rather than setupWifi.
        checkGpsBtSetting()
    }

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override fun initListeners() {
        // nothing to do
    }

    override fun bindViewModel() {
        binding.vm = setupViewModel
        setupViewModel.prepareSetup(args.wifiItem)
    }

    override fun initViews() {
        // Turns the progress view a quarter turn counterclockwise.
        binding.processLoading.rotation = -90f
        binding.settingElvoroHintView.setVisible()
        context?.let {
            // Mini devices get their own animation and texts, and every other device gets the
            // default set; nothing is loaded if the fragment has no context.
            if (setupViewModel.isMiniDevice) {
                Glide.with(it).load(R.drawable.gif_setup_set_wifi_mini).into(binding.settingElvoroHintView)
                binding.setupTitleTextview.setText(getString(R.string.setup_set_wifi_title_mini))
                binding.setupMsgTextview.setText(getString(R.string.setup_set_wifi_msg_mini))
                binding.setupReminderTextview.setText(getString(R.string.setup_set_wifi_reminder_mini))
            } else {
                Glide.with(it).load(R.drawable.gif_setup_set_wifi_elvoro).into(binding.settingElvoroHintView)
                binding.setupTitleTextview.setText(getString(R.string.setup_set_wifi_title))
                binding.setupMsgTextview.setText(getString(R.string.setup_set_wifi_msg))
                binding.setupReminderTextview.setText(getString(R.string.setup_set_wifi_reminder))
            }
        }
        // The button is made visible only by showSetupSuccess. It leads to the name screen,
        // passing this screen's id as the origin and building the directions from the reset flag
        // and the product type.
        binding.nextBtn.setDebouncedClickListener {
            val directions = NavActions.toName(setupViewModel.isResetSetup, true, setupViewModel.productType)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.setupSetWifiFragment, R.id.nameFragment, directions)
        }

        // Outside release builds, tapping the title jumps back to the start of the setup
        binding.setupTitleTextview.setDebouncedClickListener {
            if (ElvoroApp.buildType != "release") {
                findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
            }
        }
    }

    override fun observeViewModel() {
        // Branches are tested top to bottom, so the status-only cases win over the step-based
        // ones. For example, ERROR during STEP_CMD_SET_WIFI opens the device failure dialog from
        // the ERROR branch and never reaches the inner when.
        setupViewModel.setDeviceStatus.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // The value destructures into step, status and an extra payload; the branches that
            // cast ext expect it to hold a failure message String.
            val (setupStep, setupStatus, ext) = it
            Logger.info("$logTag setDeviceStatus: $it")
            when {
                setupStatus == SetupStatus.GATT_CONNECT_FAIL -> {
                    showElvoroFailDialog("bt connect fail")
                }
                setupStatus == SetupStatus.INTERNET_UNAVAILABLE_MOBILE -> {
                    showPhoneInternetDialog("Mobile network unavailable")
                }
                setupStatus == SetupStatus.GET_SHORT_TOKEN_FAIL -> {
                    showRouterFailDialog(ext as String)
                }
                setupStatus == SetupStatus.ERROR -> {
                    showElvoroFailDialog(ext as String)
                }
                setupStatus == SetupStatus.GATT_OPEN -> {
                    onDeviceConnected()
                }
                // A closed GATT link or Bluetooth turned off only disconnects; no dialog is shown
                // for either.
                setupStatus == SetupStatus.GATT_CLOSE || setupStatus == SetupStatus.BT_DISABLE -> {
                    setupViewModel.disconnectFromDevice()
                }
                // Bluetooth ready re-enters the check with isBtEnable true, which sends the Wi-Fi
                // settings through setupWifi unless a dialog record is pending.
                setupStatus == SetupStatus.BT_READY -> {
                    checkGpsBtSetting(true)
                }
                setupStep == SetupStep.STEP_CMD_SET_WIFI -> {
                    when (setupStatus) {
                        SetupStatus.CMD_FAIL_WRONG_PWD -> {
                            showWrongPasswordDialog(ext as String)
                        }
                        SetupStatus.CMD_TIMEOUT -> {
                            showElvoroFailDialog("Setup set wifi command fail")
                        }
                        SetupStatus.CMD_FAIL_ROUTER -> {
                            showRouterFailDialog(ext as String)
                        }
                        SetupStatus.CMD_FAIL_DEVICE -> {
                            showElvoroFailDialog(ext as String)
                        }
                        else -> {
                        }
                    }
                }
                setupStep == SetupStep.STEP_FINISH -> {
                    when (setupStatus) {
                        // Success is posted to the view model before the success view replaces the
                        // progress screen.
                        SetupStatus.SETUP_FINISH_SUCCESS -> {
                            setupViewModel.postResult(SetupResult.SUCCESS)
                            showSetupSuccess()
                        }
                        SetupStatus.SETUP_FINISH_TIMEOUT -> {
                            showElvoroFailDialog("Setup progress timeout")
                        }
                        // A failed license update still counts as a successful setup: the success
                        // view is shown and the license alert opens on top of it.
                        SetupStatus.SETUP_UPDATE_LICENSE_FAIL -> {
                            setupViewModel.postResult(SetupResult.SUCCESS)
                            showSetupSuccess()
                            showLicenseUpdateFailDialog()
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        // Only an explicit false opens the license alert; true and null do nothing here.
        setupViewModel.licenseAndAccountUpdateSuccess.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            if (!it) {
                showLicenseUpdateFailDialog()
            }
        })
        // Each progress value is copied directly into the progress view.
        setupViewModel.setupProgress.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            binding.processLoading.progress = it
        })
    }

    /**
     * With isBtEnable false it connects to the device; with true it starts the Wi-Fi setup. While
     * canRetry is true, meaning a failure dialog is up, it returns at once. If GPS or Bluetooth is
     * off, it asks for them instead.
     */
    private fun checkGpsBtSetting(isBtEnable: Boolean = false) {
        Logger.debug("checkGpsBtSetting 1 $isBtEnable")
        if (setupViewModel.canRetry) {
            return
        }
        Logger.debug("checkGpsBtSetting $isBtEnable")
        if (isGpsAndBtEnabled()) {
            if (isBtEnable) {
                // A pending dialog record means a failure dialog is being restored, so setup is
                // not started under it.
                if (setupViewModel.setupDialogRecord == SetupDialogRecord.NONE) {
                    setupViewModel.setupWifi()
                }
            } else {
                setupViewModel.connectToElvoro()
            }
        } else {
            requestGpsAndBtSetting()
        }
    }

    // !!! region dialog

    /**
     * Password wrong dialog
     */
    private fun showWrongPasswordDialog(failText: String, needShow: Boolean = true) {
        // The four failure dialogs share this pattern. The canRetry guard makes the first failure
        // win, so a later status for the same attempt cannot stack a second dialog. A non-empty
        // failText posts FAIL once, while the restores from onResume pass an empty one.
        if (setupViewModel.canRetry) {
            return
        }

        if (failText.isNotEmpty()) {
            setupViewModel.postResult(SetupResult.FAIL, failText)
        }

        // Set before the dialog opens so checkGpsBtSetting and the other show functions stay idle
        // until a button handler clears it.
        setupViewModel.canRetry = true

        showSetupDialog(
            iconId = R.drawable.img_setup_wrong_password,
            title = getString(R.string.setup_dialog_wrong_password_title),
            subTitle = getString(R.string.setup_dialog_wrong_password_subtitle),
            retryListener = ::onWrongPasswordRetry,
            showHelpButtons = true,
            faqListener = ::onWrongPasswordFaq,
            supportListener = ::onWrongPasswordSupport)

        if (needShow) {
            trackDialogShown(titleRes = R.string.setup_dialog_wrong_password_title)
        }
    }

    private fun onWrongPasswordRetry(view: View) {
        trackDialogClick(
            titleRes = R.string.setup_dialog_wrong_password_title,
            buttonTextRes = R.string.g_try_again)
        // The password is cleared on the shared arguments item and the user goes back to the
        // network list to pick or type again; resetting the record stops the next resume from
        // restoring this dialog.
        args.wifiItem.password = ""

        setupViewModel.canRetry = false
        setupViewModel.setupDialogRecord = SetupDialogRecord.NONE
        dismissSetupDialog()
        findNavControllerOrNull()?.popBackStack(R.id.setupSelectWifiFragment, false)
    }

    private fun onWrongPasswordFaq(view: View) {
        setupViewModel.canRetry = false
        trackDialogClick(
            titleRes = R.string.setup_dialog_wrong_password_title,
            buttonTextRes = R.string.g_view_faq)
        // The record lets onResume reopen this dialog when the user comes back from the FAQ page.
        setupViewModel.setupDialogRecord = SetupDialogRecord.WRONG_PWD
        dismissSetupDialog()
        val action = NavActions.toFaq("https://support.example/hc/%s/articles/360035499311")
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, action)
    }

    private fun onWrongPasswordSupport(view: View) {
        trackDialogClick(
            titleRes = R.string.setup_dialog_wrong_password_title,
            buttonTextRes = R.string.g_support)
        // Support leaves canRetry and the dialog as they are, so the dialog is still open after
        // the chat; the chat opens only when the support manager reports it available for this
        // activity.
        activity?.let {
            if (requireSupportManager().isSupportAvailable(it)) {
                requireSupportManager().openSupportChat(it,
                    tags = listOf("prob_setup", "setup_wrong_wifipw"),
                    explicitCategoryId = "setup_wrong_wifipw"
                )
            }
        }
    }

    /**
     * Router fail dialog
     */

    private fun showRouterFailDialog(failText: String, needShow: Boolean = true) {
        if (setupViewModel.canRetry) {
            return
        }

        if (failText.isNotEmpty()) {
            setupViewModel.postResult(SetupResult.FAIL, failText)
        }

        setupViewModel.canRetry = true

        showSetupDialog(
            iconId = R.drawable.img_setup_router_error,
            title = getString(R.string.setup_dialog_internet_something_wrong_title),
            subTitle = getString(R.string.setup_dialog_internet_something_wrong_subtitle),
            retryListener = ::onRouterFailRetry,
            showHelpButtons = true,
            faqListener = ::onRouterFailFaq,
            supportListener = ::onRouterFailSupport)

        if (needShow) {
            trackDialogShown(titleRes = R.string.setup_dialog_internet_something_wrong_title)
        }
    }

    private fun onRouterFailFaq(view: View) {
        setupViewModel.canRetry = false
        trackDialogClick(
            titleRes = R.string.setup_dialog_internet_something_wrong_title,
            buttonTextRes = R.string.g_view_faq)
        setupViewModel.setupDialogRecord = SetupDialogRecord.ROUTER_FAIL
        dismissSetupDialog()
        val action = NavActions.toFaq("https://support.example/hc/%s/articles/360035129792")
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, action)
    }

    private fun onRouterFailSupport(view: View) {
        trackDialogClick(
            titleRes = R.string.setup_dialog_internet_something_wrong_title,
            buttonTextRes = R.string.g_support)
        activity?.let {
            if (requireSupportManager().isSupportAvailable(it)) {
                requireSupportManager().openSupportChat(it,
                    tags = listOf("prob_setup", "setup_smthngwrng_inet"),
                    explicitCategoryId = "setup_smthngwrng_inet"
                )
            }
        }
    }

    private fun onRouterFailRetry(view: View) {
        trackDialogClick(
            titleRes = R.string.setup_dialog_internet_something_wrong_title,
            buttonTextRes = R.string.g_try_again)
        setupViewModel.canRetry = false
        setupViewModel.setupDialogRecord = SetupDialogRecord.NONE
        dismissSetupDialog()
        // Unlike the wrong-password retry, this one returns to the first setup screen and so
        // restarts the whole flow.
        findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
    }
    /**
     * update license and account fail dialog
     */
    private fun showLicenseUpdateFailDialog() {
        // This alert skips the canRetry guard, so it can appear on top of the success view or
        // another dialog.
        showAlertDialog(
            title = "Update license/account info fail",
            message = null,
            positiveText = "Retry",
            onPositiveCb = DialogInterface.OnClickListener { dialog, which ->
                onLicenseRetryClick(dialog, which)
            })
    }

    private fun onLicenseRetryClick(dialog: DialogInterface, which: Int) {
        // The outcome arrives through licenseAndAccountUpdateSuccess, where false opens the
        // license alert once more.
        setupViewModel.requestUpdateLicenseAndAcc()
        showLoading()
    }

    /**
     * Elvoro fail dialog
     */
    private fun showElvoroFailDialog(failText: String, needShow: Boolean = true) {
        if (setupViewModel.canRetry) {
            return
        }

        if (failText.isNotEmpty()) {
            setupViewModel.postResult(SetupResult.FAIL, failText)
        }

        setupViewModel.canRetry = true

        // Title, icon and subtitle are chosen by device kind. The title id is also passed to each
        // button handler, so tracked clicks name the same dialog as the tracked show event.
        val title = if (setupViewModel.isMiniDevice) R.string.setup_dialog_elvoro_something_wrong_title_mini
        else R.string.setup_dialog_elvoro_something_wrong_title

        val icon = if (setupViewModel.isMiniDevice) R.drawable.img_setup_device_error_mini
        else R.drawable.img_setup_device_error_elvoro

        val subtitle = if (setupViewModel.isMiniDevice) R.string.setup_dialog_elvoro_something_wrong_subtitle_mini
        else R.string.setup_dialog_elvoro_something_wrong_subtitle

        showSetupDialog(
            iconId = icon,
            title = getString(title),
            subTitle = getString(subtitle),
            retryListener = { view -> onElvoroFailRetry(view, title) },
            showHelpButtons = true,
            faqListener = { view -> onElvoroFailFaq(view, title) },
            supportListener = { view -> onElvoroFailSupport(view, title) })

        if (needShow) {
            trackDialogShown(titleRes = title)
        }
    }

    private fun onElvoroFailRetry(view: View, title: Int) {
        setupViewModel.canRetry = false
        trackDialogClick(
            titleRes = title,
            buttonTextRes = R.string.g_try_again)
        setupViewModel.setupDialogRecord = SetupDialogRecord.NONE
        dismissSetupDialog()
        findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
    }

    private fun onElvoroFailFaq(view: View, title: Int) {
        setupViewModel.canRetry = false
        trackDialogClick(
            titleRes = title,
            buttonTextRes = R.string.g_view_faq)
        setupViewModel.setupDialogRecord = SetupDialogRecord.ELVORO_FAIL
        dismissSetupDialog()
        val action = NavActions.toFaq("https://support.example/hc/%s/articles/360035129772")
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, action)
    }

    private fun onElvoroFailSupport(view: View, title: Int) {
        trackDialogClick(
            titleRes = title,
            buttonTextRes = R.string.g_support)
        activity?.let {
            if (requireSupportManager().isSupportAvailable(it)) {
                // The tag and category use the same isMiniDevice check as the dialog texts.
                requireSupportManager().openSupportChat(it,
                       tags = listOf("prob_setup", if (setupViewModel.isMiniDevice) "setup_smthngwrng_mini" else "setup_smthngwrng_fb"),
                       explicitCategoryId = if (setupViewModel.isMiniDevice) "setup_smthngwrng_mini" else "setup_smthngwrng_fb"
                       )
            }
        }
    }

    /**
     * Phone internet dialog
     */
    private fun showPhoneInternetDialog(failText: String, needShow: Boolean = true) {
        if (setupViewModel.canRetry) {
            return
        }

        if (failText.isNotEmpty()) {
            setupViewModel.postResult(SetupResult.FAIL, failText)
        }

        setupViewModel.canRetry = true

        // This dialog has a single retry button and no FAQ or support buttons.
        showSetupDialog(
            iconId = R.drawable.img_setup_error_mobile_internet,
            title = getString(R.string.setup_dialog_phone_internet_title),
            subTitle = getString(R.string.setup_dialog_phone_internet_subtitle),
            buttonText = getString(R.string.g_try_again),
            buttonListener = ::onPhoneInternetRetry)

        if (needShow) {
            trackDialogShown(titleRes = R.string.setup_dialog_phone_internet_title)
        }
    }

    private fun onPhoneInternetRetry(view: View) {
        setupViewModel.canRetry = false
        val title = R.string.setup_dialog_phone_internet_title
        trackDialogClick(
            titleRes = title,
            buttonTextRes = R.string.g_try_again)
        dismissSetupDialog()
        // After two retries go back to the start of the setup
        if (setupViewModel.retryCount >= 2) {
            setupViewModel.retryCount = 0
            findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
        } else {
            // Counting from 0, the first two taps retry the connection and raise the count to 1
            // and then 2; the third tap finds 2, resets it to 0 and goes back to the start.
            setupViewModel.retryCount++
            setupViewModel.retryConnect()
        }
    }

    // endregion dialog

    private fun showSetupSuccess() {
        // Hides the hint animation and instruction texts, shows the success image and the next
        // button, and asks for a new navigation title through a view model UI event.
        binding.settingElvoroHintView.setGone()
        binding.setupMsgTextview.setGone()
        binding.setupReminderTextview.setGone()
        binding.loadingBg.setVisible()
        binding.settingSuccessImage.setVisible()
        binding.nextBtn.setVisible()
        binding.setupTitleTextview.text = getString(R.string.setup_set_wifi_success)
        setupViewModel.sendUiEvent(DeepLinkManager.UiEvent.ChangeTitle(getString(R.string.setup_success_nav_title)))
    }
}
