/*
 * Runs the Bluetooth "find device" setup screen. It configures the view model from navigation
 * arguments and starts setup once Bluetooth is ready. It then observes a stream of (step, status,
 * detail) triples and turns each one into a failure dialog or a navigation. Statuses that apply to
 * every step are handled first and end processing; the rest are interpreted per step. Every dialog
 * checks and sets the view model's isDialogShowing flag, and every dialog button handler clears
 * it. The FAQ button stores a dialog record that onResume replays once and then clears.
 */
package com.ixvonor.elvoro.ui.setup.setup_connect_device

import android.view.View
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.SetupConnectDeviceFragmentBinding
import java.util.Locale
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import setup2.SetupConnectArgs
import setup2.SetupConnectDeviceViewModel
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.showToast
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupResult
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.ui.base.BaseBluetoothSetupActivity as BaseBluetoothSetupFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel

class SetupConnectDeviceFragment : BaseBluetoothSetupFragment<SetupConnectDeviceFragmentBinding>() {

    /**
     * Backing field for bindingOrNull; the base class writes it through setBinding.
     */
    private var _binding: SetupConnectDeviceFragmentBinding? = null

    override val logTag = "SetupConnectDeviceFragment"

    override val viewModel: SetupConnectDeviceViewModel by viewModel()

    val args: SetupConnectArgs by navArgs()

    /**
     * Resolved on first access rather than at construction; used here for the FAQ product id.
     */
    val setupType: SetupType by lazy {
        args.setupType
    }

    override val layoutId: Int
        get() = R.layout.setup_connect_device_fragment

    /**
     * Overridden empty so back presses do nothing on this screen; within this class the base
     * behaviour is reached only through the debug long-press on the title.
     */
    override fun handleBackPress() {
        ////do nothing
    }

    /**
     * Exposes the same view model typed as the shared setup base class.
     */
    fun getSetupViewModel(): BaseSetupViewModel = viewModel

    override fun initViewModel() {
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle {
                ToolBarWithIcons(getString(R.string.setup_find_elvoro_nav_title))
            }
        )

        // set loading gif
        Glide.with(binding.scanElvoroImage)
            .load(if (isMiniDevice()) R.drawable.gif_setup_mini_loading else R.drawable.gif_setup_elvoro_loading)
            .into(binding.scanElvoroImage)

        // set title
        binding.scanTitleTextview.text =
            getString(if (isMiniDevice()) R.string.setup_find_elvoro_title_mini else R.string.setup_find_elvoro_title)

        // set BT gif
        Glide.with(binding.scanBtImage)
            .load(R.drawable.gif_setup_bluetooth)
            .into(binding.scanBtImage)

        // check GPS status
        checkGpsStatus()

        // long press on title, ignored in release builds
        binding.scanTitleTextview.setOnLongClickListener {
            // In release builds, returning false leaves the long press unconsumed. In other builds
            // it runs the base back handling that the empty override above suppresses, and
            // consumes the press.
            if (ElvoroApp.buildType == "release") {
                return@setOnLongClickListener false
            }
            super.handleBackPress()
            true
        }
    }

    /**
     * The retry count is copied from the navigation arguments so that onInternetRetryClick
     * compares against the value carried into this screen.
     */
    override fun initViews() {
        // set setup type
        viewModel.setScanType(args.setupArgsType, args.setupType)

        // assign retry count
        viewModel.retryCount = args.retryCount

        // bind viewModel
        binding.viewModel = viewModel
    }

    /**
     * Called by the base class when Bluetooth is usable: it signals a retry to the view model,
     * then starts setup with the current retry count.
     */
    override fun onBluetoothReady() {
        viewModel.onRetryRequested()
        viewModel.startSetup(viewModel.retryCount)
    }

    /**
     * Each emission is read as a Triple: first a SetupStep, second a SetupStatus, third a detail
     * that some branches cast to String; an emission of another shape would throw on these casts.
     */
    override fun initListeners() {
        viewModel.statusLiveData.observe(
            viewLifecycleOwner
        ) {
            // Null emissions are ignored entirely.
            if (it == null) {
                return@observe
            }
            val result = it as Triple<*, *, *>

            (result.second as SetupStatus).let { status ->

                // take care by general first
                when (status) {
                    // Step-independent statuses: each shows its dialog and returns, so the
                    // step-specific when below is never reached for them.
                    SetupStatus.INTERNET_UNAVAILABLE_MOBILE -> {
                        showInternetErrorDialog("Mobile network unavailable")
                        return@observe
                    }

                    SetupStatus.PARSE_DATA_FAIL -> {
                        showScanFailDialog2("Get WiFi list fail: Parse Fail")
                        return@observe
                    }

                    SetupStatus.ERROR -> {
                        // Here the detail string is both the reported failure text and the
                        // dialog's error argument; for example, an ERROR triple with detail
                        // "timeout" reports FAIL with "timeout".
                        showScanFailDialog2(result.third as String)
                        return@observe
                    }

                    SetupStatus.GATT_CONNECT_FAIL -> {
                        showScanFailDialog2("BT connect fail")
                        return@observe
                    }

                    SetupStatus.GATT_CLOSE -> {
                        // user turn off bt
                        showScanFailDialog2("Bluetooth Off")
                        return@observe
                    }

                    SetupStatus.GATT_MISSING -> {
                        showScanFailDialog2(result.third as String)
                        return@observe
                    }

                    else -> {
                        // do else
                    }
                }

                // Step-specific handling; statuses not listed under a step fall into empty else
                // branches and change nothing.
                when (result.first as SetupStep) {
                    SetupStep.STEP_SCAN -> {
                        when (status) {
                            // Both scan-failure statuses use the view model's scanError text
                            // rather than the triple's detail.
                            SetupStatus.BT_SCAN_NO_DEVICE -> {
                                showScanFailDialog2(viewModel.scanError)
                                return@observe
                            }

                            SetupStatus.BT_SCAN_V1_DEVICE -> {
                                showScanFailDialog2(viewModel.scanError)
                            }

                            SetupStatus.BT_DISABLE -> {
                                showNoBluetoothDialog()
                            }

                            // Bluetooth became ready again during the scan step, so the GPS check
                            // from initViewModel is repeated.
                            SetupStatus.BT_READY -> {
                                checkGpsStatus()
                            }

                            SetupStatus.BT_SCAN_ERROR -> {
                                showScanFailDialog2("BT Adapter enable/disable fail")
                            }

                            // The same unsupported-Bluetooth string is shown both as a toast and
                            // as the dialog's error text.
                            SetupStatus.BT_UNAVAILABLE -> {
                                showToast(getString(R.string.g_mobile_no_support_bt))
                                showScanFailDialog2(getString(R.string.g_mobile_no_support_bt))
                            }

                            else -> {
                                // do else
                            }
                        }
                    }

                    SetupStep.STEP_GATT_CONNECT -> {
                        when (status) {
                            // CMD_TIMEOUT produces a different message depending on the step: the
                            // reset-command text here, and the Wi-Fi-list text under
                            // STEP_CMD_GET_WIFI.
                            SetupStatus.CMD_TIMEOUT -> {
                                showScanFailDialog2("Reset setup command timeout")
                            }

                            SetupStatus.CMD_FAIL_DEVICE -> {
                                showScanFailDialog2(result.third as String)
                            }

                            else -> {
                                // do else
                            }
                        }
                    }

                    SetupStep.STEP_CMD_GET_WIFI -> {
                        when (status) {
                            SetupStatus.CMD_TIMEOUT -> {
                                showScanFailDialog2("Get wifi command timeout")
                            }

                            SetupStatus.CMD_FAIL_DEVICE -> {
                                showScanFailDialog2("Get wifi command fail")
                            }

                            else -> {
                                // do else
                            }
                        }
                    }

                    // Outcome of the binding check: CHECK_BIND_FREE reports SUCCESS and opens
                    // Wi-Fi selection; CHECK_BIND_HAVE_ROUTER_RECORD reports SUCCESS and asks
                    // whether to reuse the stored Wi-Fi; every other status at this step reports
                    // REGISTERED and opens the already-bound screen.
                    SetupStep.STEP_CHECK_BIND -> {
                        when (status) {
                            SetupStatus.CHECK_BIND_FREE -> {
                                viewModel.reportSetupResult(SetupResult.SUCCESS)

                                dismissCustomDialog()
                                // The helper is given this screen's id as the start destination,
                                // together with the target and action ids.
                                findNavControllerOrNull()?.navigateIfFromStart(
                                    R.id.setupConnectDeviceFragment,
                                    R.id.setupSelectWifiFragment,
                                    R.id.action_setupConnectDeviceFragment_to_setupSelectWifiFragment
                                )
                            }

                            SetupStatus.CHECK_BIND_HAVE_ROUTER_RECORD -> {
                                viewModel.reportSetupResult(SetupResult.SUCCESS)

                                // show use old record dialog
                                showUseOldWifiDialog()
                            }
                            else -> {
                                viewModel.reportSetupResult(SetupResult.REGISTERED)

                                dismissCustomDialog()
                                findNavControllerOrNull()?.navigateIfFromStart(
                                    R.id.setupConnectDeviceFragment,
                                    R.id.setupAlreadyBoundFragment,
                                    R.id.action_setupConnectDeviceFragment_to_setupAlreadyBoundFragment
                                )
                            }

                        }
                    }

                    else -> {
                        // do else
                    }
                }
            }
        }
    }

    /**
     * Reads the flag straight from the navigation arguments, while the dialogs below ask
     * viewModel.isMiniDevice().
     */
    fun isMiniDevice() = args.setupType.isMini()

    override val bindingOrNull: SetupConnectDeviceFragmentBinding? get() = _binding

    override fun setBinding(value: SetupConnectDeviceFragmentBinding?) {
        _binding = value
    }

    /**
     * On loading timeout this screen only logs; it hides no view.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Skipped while another dialog is up. The message is formatted with Locale.ENGLISH and the
     * selected network's SSID, or an empty string when no Wi-Fi is selected.
     */
    fun showUseOldWifiDialog() {
        if (viewModel.isDialogShowing) {
            return
        }
        viewModel.isDialogShowing = true
        val subtitle = String.format(
            Locale.ENGLISH,
            getString(R.string.setup_dialog_use_old_wifi),
            viewModel.selectedWifi?.ssid ?: ""
        )
        showCustomHintDialog(
            imageResId = R.drawable.img_setup_have_wifi_record,
            message = subtitle,
            leftBtnStr = getString(R.string.setup_dialog_set_another_wifi),
            leftBtnFunc = { onSetAnotherWifiClick(it) },
            rightBtnStr = getString(R.string.g_yes),
            rightBtnFunc = { onUseOldWifiClick(it) },
            rightBtnColor = R.color.blue_elvoro
        )
        sendPopupShowMixpanel(contentId = R.string.setup_dialog_use_old_wifi)
    }

    /**
     * Reports FAIL with the given text before raising the dialog, which has a single retry button
     * handled by onInternetRetryClick.
     */
    fun showInternetErrorDialog(errorString: String) {
        if (viewModel.isDialogShowing) {
            return
        }
        viewModel.reportSetupResult(SetupResult.FAIL, errorString)
        viewModel.isDialogShowing = true
        showCustomHintDialog(
            imageResId = 2131231659,
            title = getString(R.string.setup_dialog_phone_internet_title),
            message = getString(R.string.setup_dialog_phone_internet_subtitle),
            midBtnStr = getString(R.string.g_try_again),
            midBtnFunc = { onInternetRetryClick(it) }
        )
        sendPopupShowMixpanel(contentId = R.string.setup_dialog_phone_internet_title)
    }

    override fun onResume() {
        super.onResume()
        // 回到setupConnectDeviceFragment, 根據之前紀錄的dialog對話狀態顯示dialog
        when (viewModel.setupDialogRecord) {
            // An empty message skips result reporting, and false skips the popup-shown event, so
            // reopening the dialog after the FAQ does not log the failure a second time.
            BaseSetupViewModel.SetupDialogRecord.CANNOT_FIND_ELVORO -> showScanFailDialog2("", false)
            else -> {//SetupDialogRecord.none would not react
            }
        }
        // Reset on every resume, so a recorded dialog is replayed at most once.
        viewModel.setupDialogRecord = BaseSetupViewModel.SetupDialogRecord.NONE
    }

    /**
     * Guarded by isDialogShowing. A non-empty errorString reports FAIL, and scanning is stopped
     * before the dialog appears. The image and message both follow the branch order reset, mini,
     * Elvoro3, default: a non-reset mini device that is also an Elvoro3 setup still gets the mini
     * GIF and the mini subtitle.
     */
    fun showScanFailDialog2(
        errorString: String,
        sendMixpanelLog: Boolean = true
    ) {
        Logger.info(
            "$logTag showScanFailDialog(), sendLog=$sendMixpanelLog, isDialogShowing=${viewModel.isDialogShowing}"
        )
        if (viewModel.isDialogShowing) {
            return
        }

        if (errorString.isNotEmpty()) {
            viewModel.reportSetupResult(SetupResult.FAIL, errorString)
        }

        viewModel.isDialogShowing = true
        // titleId is computed once and passed to every button handler, so click events carry the
        // same content id as the shown event.
        val titleId = if (viewModel.isMiniDevice()) {
            R.string.setup_dialog_cannot_connect_elvoro_title_mini
        } else {
            R.string.setup_dialog_cannot_connect_elvoro_title
        }
        // stop scanning
        viewModel.stopScanning()

        // The order matters: isReset comes before isMini, and isMini comes before isElvoro3. A
        // reset setup gets a still image because gifMode is false.
        val imageGif = when {
            viewModel.isResetSetup() -> {
                if (viewModel.isMiniDevice()) {
                    2131231656
                } else {
                    2131231655
                }
            }

            viewModel.isMiniDevice() -> {
                R.drawable.gif_setup_connect_error_mini
            }
            viewModel.isElvoro3Setup() -> {
                R.drawable.gif_setup_connect_error_elvoro_3
            }
            else -> {
                R.drawable.gif_setup_connect_error_elvoro
            }
        }

        // Besides Try Again, the dialog offers FAQ and chat buttons because isShowGetHelp is true.
        showCustomHintDialog(
            imageResId = imageGif,
            isUseGifImage = !viewModel.isResetSetup(),
            title = getString(titleId),
            message = when {
                viewModel.isResetSetup() -> {
                    if (viewModel.isMiniDevice()) {
                        getString(R.string.setup_dialog_reset_cannot_connect_elvoro_subtitle_mini)
                    } else {
                        getString(R.string.setup_dialog_reset_cannot_connect_elvoro_subtitle)
                    }
                }

                viewModel.isMiniDevice() -> {
                    getString(R.string.setup_dialog_cannot_connect_elvoro_subtitle_mini)
                }
                viewModel.isElvoro3Setup() -> {
                    getString(R.string.setup_dialog_cannot_connect_elvoro_subtitle_elvoro3)
                }
                else -> {
                    getString(R.string.setup_dialog_cannot_connect_elvoro_subtitle)
                }
            },
            tryAgainBtnFunc =  { onRetryClick(titleId, it) },
            isShowGetHelp = true,
            faqBtnFunc =  { onFaqClick(titleId, it) },
            chatBtnFunc =  { onSupportClick(titleId, it) }
        )

        // False only on the onResume replay path in this class.
        if(sendMixpanelLog) {
            sendPopupShowMixpanel(contentId = titleId)
        }
    }

    /**
     * Clears the flag before dismissing so a later dialog can open. popBackStack with inclusive
     * false keeps the get-start screen and removes everything above it.
     */
    private fun onRetryClick(stringId : Int, view: View) {
        sendPopupClickMixpanel(contentId = stringId, actionId = R.string.g_try_again)
        viewModel.isDialogShowing = false
        dismissCustomDialog()
        //return to setup get start page
        findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
    }

    /*-------START------ Dialog Click ------START------*/
    private fun onFaqClick(stringId : Int, view: View) {// faqClick
        sendPopupClickMixpanel(contentId = stringId, actionId = R.string.g_view_faq)
        // This record makes onResume reopen this dialog when the user returns from the FAQ screen.
        viewModel.setupDialogRecord = BaseSetupViewModel.SetupDialogRecord.CANNOT_FIND_ELVORO
        viewModel.isDialogShowing = false
        dismissCustomDialog()
        // The FAQ screen receives a fixed topic key and the product id of the current setup type.
        val action =
            SetupConnectDeviceDirections.actionSetupConnectDeviceToFaqFragment(
                "setup_ble_fail",
                setupType.getProductId()
            )

        findNavControllerOrNull()?.navigateOrPopWithDirections(
            R.id.faqFragment,
            action
        )
    }

    /**
     * Unlike the other handlers, this one neither clears isDialogShowing nor dismisses the dialog.
     * Chat starts only when overlay permission is ensured, and the same mini or non-mini tag
     * serves both as a topic tag and as the source.
     */
    private fun onSupportClick(stringId : Int, view: View) {
        sendPopupClickMixpanel(contentId = stringId, actionId = R.string.g_support)
        activity?.let { activity ->
            if (mChatService.ensureOverlayPermission(activity)) {
                val type = if (viewModel.isMiniDevice()) {
                    "setup_mini_ble"
                } else {
                    "setup_fb_ble"
                }
                mChatService.startChat(
                    activity,
                    listOf(
                        "prob_setup",
                        type
                    ),
                    source = type
                )
            }
        }
    }

    /**
     * Passes the previously selected Wi-Fi as a navigation argument to the Wi-Fi screen.
     */
    private fun onUseOldWifiClick(view: View) {
        viewModel.isDialogShowing = false
        sendPopupClickMixpanel(contentId = R.string.setup_dialog_use_old_wifi, actionId = R.string.g_yes)
        dismissCustomDialog()
        val action = SetupConnectDeviceDirections.actionSetupConnectDeviceFragmentToSetupSelectWifiFragment(viewModel.selectedWifi)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.setupConnectDeviceFragment,
            R.id.setupSelectWifiFragment,
            action
        )
    }

    /**
     * Goes to the same Wi-Fi screen through the plain action, so no stored network is passed
     * along.
     */
    private fun onSetAnotherWifiClick(view: View) {
        viewModel.isDialogShowing = false
        sendPopupClickMixpanel(contentId = R.string.setup_dialog_use_old_wifi, actionId = R.string.setup_dialog_set_another_wifi)
        dismissCustomDialog()
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.setupConnectDeviceFragment,
            R.id.setupSelectWifiFragment,
            R.id.action_setupConnectDeviceFragment_to_setupSelectWifiFragment
        )

    }

    /**
     * With retryCount 0 or 1, the count is incremented and the setup flow resumes. At 2 or more,
     * it resets to 0 and returns to the get-start screen. Starting from 0, two taps resume the
     * flow (0→1, 1→2) and the third tap leaves.
     */
    private fun onInternetRetryClick(view: View) {
        viewModel.isDialogShowing = false
        sendPopupClickMixpanel(contentId = R.string.setup_dialog_phone_internet_title, actionId = R.string.g_try_again)
        dismissCustomDialog()
        if (viewModel.retryCount >= 2) {
            viewModel.retryCount = 0

            //return to setup get start page
            findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
        } else {
            viewModel.retryCount++

            viewModel.resumeFlow()
        }
    }
}
