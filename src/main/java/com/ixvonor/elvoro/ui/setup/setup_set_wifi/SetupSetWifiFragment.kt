/*
 * Runs the step that sends the chosen Wi-Fi network to a device and shows its progress, its
 * failure dialogs and its success screen. The Wi-Fi item from the navigation arguments goes into
 * the view model, whose action, progress and license LiveData drive what the screen shows. The
 * view model's dialogRecord is shared state: a dialog's FAQ button sets it before leaving,
 * onResume re-shows the matching dialog, onBluetoothReady starts setup only while it is NONE, and
 * try-again buttons reset it. Each onStop stops the Wi-Fi job and disconnects the device.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_wifi

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import args.SetupSetWifiFragmentArgs
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseBluetoothSetupActivity
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.SetupSetWifiFragmentBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible

/**
 * Built on BaseBluetoothSetupActivity with the generated binding for setup_set_wifi_fragment, so
 * layout inflation, dialogs, chat and Bluetooth callbacks come from that base.
 */
class SetupSetWifiFragment : BaseBluetoothSetupActivity<SetupSetWifiFragmentBinding>() {
    override val logTag = "SetupSetWifiFragment"
    /**
     * Resolved through Koin's viewModel delegate, so it is created on first access and outlives
     * configuration changes.
     */
    override val viewModel: SetupSetWifiViewModel by viewModel()
    override val layoutId: Int
        get() = R.layout.setup_set_wifi_fragment

    /**
     * Supplies wifiItem, which is handed to the view model and whose password the wrong-password
     * dialog clears.
     */
    private val navArgs: SetupSetWifiFragmentArgs by navArgs()

    /**
     * Overridden with an empty body, so this screen adds no back-press handling of its own while
     * the device is being configured.
     */
    override fun handleBackPress() {
        // Do nothing
    }

    override fun initViews() {
        binding.viewModel = viewModel

        viewModel.setWifiItem(navArgs.wifiItem)
    }

    override fun initViewModel() {
        // Turns the progress view a quarter turn counter-clockwise.
        binding.settingProgress.rotation = -90f
        binding.settingElvoroHintView.setVisible()

        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle {
                ToolBarWithIcons(title = getString(R.string.setup_set_wifi_nav_title))
            }
        )

        // Glide and the strings need a context, so nothing here runs once the fragment is
        // detached.
        context?.let {
            // Mini devices get their own animation and texts; other devices choose between the
            // cat-mode and default animation by isCatMode.
            if (viewModel.isMini) {
                Glide.with(it).load(R.drawable.gif_setup_set_wifi_mini).into(binding.settingElvoroHintView)
                binding.setupTitleTextview.text = getString(R.string.setup_set_wifi_title_mini)
                binding.setupMsgTextview.text = getString(R.string.setup_set_wifi_msg_mini)
                binding.setupReminderTextview.text = getString(R.string.setup_set_wifi_reminder_mini)
            } else {
                Glide.with(it)
                    .load(if (viewModel.isCatMode) R.drawable.gif_setup_set_wifi_elvoro_cat else R.drawable.gif_setup_set_wifi_elvoro)
                    .into(binding.settingElvoroHintView)
                binding.setupTitleTextview.text = getString(R.string.setup_set_wifi_title)
                binding.setupMsgTextview.text = getString(R.string.setup_set_wifi_msg)
                binding.setupReminderTextview.text = getString(R.string.setup_set_wifi_reminder)
            }
        }
        // showSuccessState is what makes this button visible, so moving on to naming is reached
        // after a successful result.
        binding.nextBtn.setDebouncedClickListener {
            toNameFragment()
        }
        // Tapping the title is a debug shortcut that only acts outside release builds.
        binding.setupTitleTextview.setDebouncedClickListener {
            onTitleDebugClick()
        }
    }

    override fun initListeners() {
        viewModel.setWifiActionLiveData.observe(viewLifecycleOwner) {
            // Null values are ignored; each remaining action maps to one dialog, to the success
            // state or to restarting Bluetooth setup.
            it ?: return@observe
            Logger.info("$logTag setWifiAction: $it")
            when (it) {
                SetupSetWifiViewModel.SetWifiAction.None -> {
                    // Do nothing
                }
                SetupSetWifiViewModel.SetWifiAction.BtReady -> {
                    // Goes through onBluetoothReady, so setup is not restarted while a dialog is
                    // recorded.
                    onBluetoothReady()
                }
                SetupSetWifiViewModel.SetWifiAction.HideEnableBtDialog -> {
                    dismissPendingDialog()
                }
                SetupSetWifiViewModel.SetWifiAction.ShowRemindEnableBtDialog -> {
                    showNoBluetoothDialog()
                }
                SetupSetWifiViewModel.SetWifiAction.ShowInternetWrongDialog -> {
                    showPhoneInternetDialog()
                }
                SetupSetWifiViewModel.SetWifiAction.ShowRouterWrongDialog -> {
                    showInternetWrongDialog()
                }
                SetupSetWifiViewModel.SetWifiAction.ShowWrongPasswordDialog -> {
                    showWrongPasswordDialog()
                }
                SetupSetWifiViewModel.SetWifiAction.ShowDeviceWrongDialog -> {
                    showElvoroSomethingWrongDialog()
                }
                SetupSetWifiViewModel.SetWifiAction.Success -> {
                    showSuccessState()
                }

                // Setup worked but the license update did not, so the success screen and the
                // license retry alert are both shown.
                SetupSetWifiViewModel.SetWifiAction.SuccessButUpdateLicenseFail -> {
                    showSuccessState()
                    showUpdateLicenseFailDialog()
                }
            }
        }
        viewModel.licenseUpdateLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Only a false result opens the retry alert; true does nothing.
            if (!it) {
                showUpdateLicenseFailDialog()
            }
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Progress is converted with toInt because the progress bar takes an Int.
            binding.settingProgress.progress = it.toInt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        Logger.info(
            "WifiItem, signal: " + viewModel.wifiItem.signal + ", ssid: " + viewModel.wifiItem.ssid +
                ", hasPassword: " + viewModel.wifiItem.hasPassword()
        )
        checkGpsStatus()
    }

    override fun onResume() {
        super.onResume()
        // Logs the recorded dialog and the last action so a resume after the FAQ page can be
        // traced.
        Logger.debug(logTag + " onResume " + viewModel.dialogRecord + " " + viewModel.setWifiActionLiveData.value.toString())
        // Re-show the dialog that was open before leaving for the FAQ page
        when (viewModel.dialogRecord) {
            // Passing true re-shows the dialog without tracking it as shown a second time.
            BaseSetupViewModel.SetupDialogRecord.ELVORO_FAIL -> showElvoroSomethingWrongDialog(true)
            BaseSetupViewModel.SetupDialogRecord.WRONG_PWD -> showWrongPasswordDialog(true)
            BaseSetupViewModel.SetupDialogRecord.ROUTER_FAIL -> showInternetWrongDialog(true)
            // Any other record is cleared; a re-shown dialog keeps its record until one of its
            // buttons clears or replaces it.
            else -> viewModel.dialogRecord = BaseSetupViewModel.SetupDialogRecord.NONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when a dialog's FAQ button navigates away, so the Wi-Fi
        // job is ended and the device disconnected before leaving.
        viewModel.stopSetWifi()
        viewModel.disconnectDevice()
    }

    /**
     * Exposes the view model typed as the shared base, for callers that only need
     * BaseSetupViewModel.
     */
    fun getBaseSetupViewModel(): BaseSetupViewModel = viewModel

    override fun onBluetoothReady() {
        // While a dialog is recorded the user is returning from the FAQ page to that dialog, so
        // setup must not start behind it.
        if (viewModel.dialogRecord == BaseSetupViewModel.SetupDialogRecord.NONE) {
            viewModel.startBluetoothSetup()
        }
    }

    /**
     * A loading timeout is only logged here; no view is dismissed.
     */
    override fun dismissLoadingView() {
        Logger.error("$logTag loadingTimeout")
    }

    // Debug shortcut back to the start screen outside release builds
    private fun onTitleDebugClick() {
        // Compares the build type string, so any build type other than release gets the shortcut.
        if (ElvoroApp.buildType != "release") {
            // With inclusive false the start screen stays on the back stack and becomes the top
            // destination.
            findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
        }
    }

    /**
     * Device-failure dialog; title, image and subtitle switch to mini variants when isMini is
     * true, and the title resource also labels the tracking events.
     */
    private fun showElvoroSomethingWrongDialog(isResume: Boolean = false) {
        val dialogTitleRes =
            if (viewModel.isMini) R.string.setup_dialog_elvoro_something_wrong_title_mini else R.string.setup_dialog_elvoro_something_wrong_title
        val dialogHint =
            if (viewModel.isMini) R.drawable.dialog_illustration_something_wrong_mini else R.drawable.dialog_illustration_something_wrong
        val dialogTitle = getString(dialogTitleRes)
        val dialogDesc =
            if (viewModel.isMini) getString(R.string.setup_dialog_elvoro_something_wrong_subtitle_mini) else getString(
                R.string.setup_dialog_elvoro_something_wrong_subtitle
            )
        // Try again resets the record and returns to the start screen; FAQ records ELVORO_FAIL so
        // onResume can re-show this dialog; chat opens support with tags naming this failure.
        showCustomHintDialog(
            imageResId = dialogHint,
            title = dialogTitle,
            message = dialogDesc,
            tryAgainBtnFunc = {
                viewModel.setBusy(false)
                viewModel.trackDialogButton(
                    context,
                    titleRes = dialogTitleRes,
                    buttonRes = R.string.g_try_again
                )
                viewModel.dialogRecord = BaseSetupViewModel.SetupDialogRecord.NONE
                dismissCustomDialog()
                findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
            },
            isShowGetHelp = true,
            faqBtnFunc = {
                viewModel.trackDialogButton(
                    context,
                    titleRes = dialogTitleRes,
                    buttonRes = R.string.g_view_faq
                )
                viewModel.dialogRecord = BaseSetupViewModel.SetupDialogRecord.ELVORO_FAIL
                dismissCustomDialog()
                findNavControllerOrNull()?.navigateOrPopWithDirections(
                    R.id.faqFragment,
                    SetupSetWifiFragmentDirections.toFaq("setup_smthngwrng_fb", viewModel.deviceIndex)
                )
            },
            chatBtnFunc = {
                viewModel.trackDialogButton(
                    context,
                    titleRes = dialogTitleRes,
                    buttonRes = R.string.g_support
                )
                activity?.let { activity ->
                    if (mChatService.ensureOverlayPermission(activity)) {
                        // Chat only starts once ensureOverlayPermission returns true for the
                        // current activity.
                        mChatService.startChat(
                            activity = activity,
                            tags = listOf(
                                "prob_setup",
                                if (viewModel.isMini) "setup_smthngwrng_mini" else "setup_smthngwrng_fb"
                            ),
                            source = if (viewModel.isMini) "setup_smthngwrng_mini" else "setup_smthngwrng_fb"
                        )
                    }
                }
            }
        )
        // A dialog re-shown from onResume is not counted again as shown.
        if (isResume.not()) {
            viewModel.trackDialogShown(context, titleRes = dialogTitleRes)
        }
    }

    /**
     * Phone-internet dialog whose only button retries in place a limited number of times:
     * retryCount goes 0 to 1 and 1 to 2 with startSetup each time, and on the third tap, with
     * retryCount at 2, it is reset to 0 and the user goes back to the start screen.
     */
    private fun showPhoneInternetDialog() {
        showCustomHintDialog(
            imageResId = R.drawable.dialog_illustration_phone_internet,
            title = getString(R.string.setup_dialog_phone_internet_title),
            message = getString(R.string.setup_dialog_phone_internet_subtitle),
            midBtnStr = getString(R.string.g_try_again),
            midBtnFunc = {
                viewModel.setBusy(false)
                viewModel.trackDialogButton(
                    context,
                    titleRes = R.string.setup_dialog_phone_internet_title,
                    buttonRes = R.string.g_try_again
                )
                dismissCustomDialog()
                if (viewModel.retryCount >= 2) {
                    viewModel.retryCount = 0
                    findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
                } else {
                    viewModel.retryCount++
                    viewModel.startSetup()
                }
            }
        )
        // Always tracked, since this dialog has no dialog record and onResume never re-shows it.
        viewModel.trackDialogShown(context, titleRes = R.string.setup_dialog_phone_internet_title)
    }

    /**
     * Router failure dialog; its FAQ button records ROUTER_FAIL so onResume re-shows it, and try
     * again resets the record and returns to the start screen.
     */
    private fun showInternetWrongDialog(isResume: Boolean = false) {
        showCustomHintDialog(
            imageResId = R.drawable.dialog_illustration_elvoro_internet,
            title = getString(R.string.setup_dialog_internet_something_wrong_title),
            message = getString(R.string.setup_dialog_internet_something_wrong_subtitle),
            tryAgainBtnFunc = {
                viewModel.setBusy(false)
                viewModel.trackDialogButton(
                    context,
                    titleRes = R.string.setup_dialog_internet_something_wrong_title,
                    buttonRes = R.string.g_try_again
                )
                viewModel.dialogRecord = BaseSetupViewModel.SetupDialogRecord.NONE
                dismissCustomDialog()
                findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
            },
            isShowGetHelp = true,
            faqBtnFunc = {
                viewModel.trackDialogButton(
                    context,
                    titleRes = R.string.setup_dialog_internet_something_wrong_title,
                    buttonRes = R.string.g_view_faq
                )
                viewModel.dialogRecord = BaseSetupViewModel.SetupDialogRecord.ROUTER_FAIL
                dismissCustomDialog()
                findNavControllerOrNull()?.navigateOrPopWithDirections(
                    R.id.faqFragment,
                    SetupSetWifiFragmentDirections.toFaq("setup_smthngwrng_inet", viewModel.deviceIndex)
                )
            },
            chatBtnFunc = {
                viewModel.trackDialogButton(
                    context,
                    titleRes = R.string.setup_dialog_internet_something_wrong_title,
                    buttonRes = R.string.g_support
                )
                activity?.let { activity ->
                    if (mChatService.ensureOverlayPermission(activity)) {
                        // Tags and page version identify this failure to support.
                        mChatService.startChat(
                            activity = activity,
                            tags = listOf(
                                "prob_setup",
                                "setup_smthngwrng_inet"
                            ),
                            pageVer = "setup_smthngwrng_inet"
                        )
                    }
                }
            }
        )
        // Tracking is skipped for the onResume re-show.
        if (isResume.not()) {
            viewModel.trackDialogShown(context, titleRes = R.string.setup_dialog_internet_something_wrong_title)
        }
    }

    /**
     * Wrong-password dialog; try again clears the password on the navigation argument's Wi-Fi item
     * and goes back to the network selection screen instead of the start screen, while FAQ records
     * WRONG_PWD.
     */
    private fun showWrongPasswordDialog(isResume: Boolean = false) {
        showCustomHintDialog(
            imageResId = R.drawable.dialog_illustration_elvoro_wifi_password,
            title = getString(R.string.setup_dialog_wrong_password_title),
            message = getString(R.string.setup_dialog_wrong_password_subtitle),
            tryAgainBtnFunc = {
                viewModel.trackDialogButton(
                    context,
                    titleRes = R.string.setup_dialog_wrong_password_title,
                    buttonRes = R.string.g_try_again
                )
                navArgs.wifiItem.password = ""
                viewModel.setBusy(false)
                viewModel.dialogRecord = BaseSetupViewModel.SetupDialogRecord.NONE
                dismissCustomDialog()
                findNavControllerOrNull()?.popBackStack(R.id.setupSelectWifiFragment, false)
            },
            isShowGetHelp = true,
            faqBtnFunc = {
                viewModel.trackDialogButton(
                    context,
                    titleRes = R.string.setup_dialog_wrong_password_title,
                    buttonRes = R.string.g_view_faq
                )
                viewModel.dialogRecord = BaseSetupViewModel.SetupDialogRecord.WRONG_PWD
                dismissCustomDialog()
                findNavControllerOrNull()?.navigateOrPopWithDirections(
                    R.id.faqFragment,
                    SetupSetWifiFragmentDirections.toFaq("setup_wrong_wifipw", viewModel.deviceIndex)
                )
            },
            chatBtnFunc = {
                viewModel.trackDialogButton(
                    context,
                    titleRes = R.string.setup_dialog_wrong_password_title,
                    buttonRes = R.string.g_support
                )
                activity?.let { activity ->
                    if (mChatService.ensureOverlayPermission(activity)) {
                        // Support chat is tagged with the wrong-password source.
                        mChatService.startChat(
                            activity = activity,
                            tags = listOf(
                                "prob_setup",
                                "setup_wrong_wifipw"
                            ),
                            pageVer = "setup_wrong_wifipw"
                        )
                    }
                }
            }
        )
        // Counted as shown only on its first display, not when onResume re-shows it.
        if (isResume.not()) {
            viewModel.trackDialogShown(context, titleRes = R.string.setup_dialog_wrong_password_title)
        }
    }

    /**
     * The Retry button asks the view model to update the license again; a new failure comes back
     * through licenseUpdateLiveData and opens this alert again.
     */
    private fun showUpdateLicenseFailDialog() {
        showBasicAlertDialog(
            message = getString(R.string.g_update_license_failed),
            title = null,
            positiveStr = "Retry",
            positiveFunc = { _, _ ->
                viewModel.retryLicenseUpdate()
                dismissBasicAlertDialog()
            }
        )
    }

    /**
     * Swaps the animation, message and reminder for the success image and the next button, and
     * changes the title and toolbar to their success texts.
     */
    private fun showSuccessState() {
        binding.settingElvoroHintView.setGone()
        binding.setupMsgTextview.setGone()
        binding.setupReminderTextview.setGone()
        binding.loadingBg.setVisible()
        binding.settingSuccessImage.setVisible()
        binding.nextBtn.setVisible()

        binding.setupTitleTextview.text =
            getString(R.string.setup_set_wifi_success)
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle {
                ToolBarWithIcons(title = getString(R.string.setup_success_nav_title))
            }
        )
    }

    /**
     * Navigates to naming only while this screen is the current destination; isResetWifi is true
     * when the view model is not in the setup flow, and deviceIndex takes the view model's
     * wifiSlot.
     */
    private fun toNameFragment() {
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            startId = R.id.setupSetWifiFragment,
            destinationId = R.id.nameFragment,
            direction = SetupSetWifiFragmentDirections.toNameFragment(isResetWifi = !viewModel.isSetupFlow, fromSetUp = true, deviceIndex = viewModel.wifiSlot)
        )
    }
}
