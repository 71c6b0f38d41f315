/*
 * Runs the setup screen that finds and connects to a device over Bluetooth and decides where setup
 * goes next. Each value from the view model's statusLiveData carries a step, a status and a log
 * text, and it drives the screen: error statuses open a retry dialog, and step-specific statuses
 * start scanning, ask for Bluetooth, or navigate to Wi-Fi selection or the already-bound page. The
 * view model's canRetry flag is shared by all dialogs here. Each dialog sets it when it opens and
 * clears it from its buttons, so a second dialog cannot stack and the Bluetooth check does not
 * rerun while one is open. onResume reopens the scan-failure dialog after a return from the FAQ
 * page.
 */
package com.ixvonor.elvoro.ui.setup_connect_device

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.navArgs
import app.shared.core.databinding.SetupConnectDeviceFragmentBinding
import app.util.findNavControllerOrNull
import app.shared.core.extension.goNoServiceFragment
import app.util.navigateOrPopWithDirections
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.shared.core.ui.common.buttonClickEvent
import app.shared.core.ui.common.showCommonDialog
import app.shared.core.ui.common.simpleEvent
import app.shared.core.ui.setup.SetupConnectDeviceFragmentArgs
import app.shared.core.ui.setup.SetupConnectViewModel
import app.shared.core.ui.setup.SetupDirections
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupResult
import com.ixvonor.elvoro.bt.SetupStatus.*
import com.ixvonor.elvoro.bt.SetupStep.*
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlin.LazyThreadSafetyMode
import logging.Logger
import java.util.Locale

class SetupConnectDeviceFragment :
    BaseBindingFragment<SetupConnectDeviceFragmentBinding>() {
    override val logTag: String = "SetupConnectDeviceFragment"
    override val layoutRes: Int = R.layout.setup_connect_device_fragment
    /**
     * Built on first access without synchronization (LazyThreadSafetyMode.NONE), so it should only
     * be read from the main thread, as fragment callbacks are. The same instance is also exposed
     * to the base class as baseViewModel.
     */
    override val viewModel: SetupConnectViewModel by lazy(LazyThreadSafetyMode.NONE) {
        l.e.a.i.i.a.b_2.b(this, null, { l.e.a.i.c_2.a.b(this) }, SetupConnectViewModel::class, null)
    }
    private val args: SetupConnectDeviceFragmentArgs by navArgs()
    private val setupType: SetupType by lazy { args.setupType }
    /**
     * True when the nav argument's type string contains "mini", case-sensitively. It picks the
     * loading animation and title, while the dialogs ask viewModel.isMiniDevice() instead.
     */
    private val isMini get() = args.setupType.type.contains("mini")
    /**
     * Nullable binding held for the base class through getCurrentBinding and setCurrentBinding;
     * code that needs a non-null binding goes through requireBinding().
     */
    private var binding: SetupConnectDeviceFragmentBinding? = null

    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Starts scanning once bluetooth is on; otherwise reports bluetooth as off.
     */
    private fun checkGpsBtSetting(btState: Boolean = false) {
        Logger.debug("checkGpsBtSetting 1 $btState")
        // Returns while canRetry is true, that is while one of this screen's dialogs is open. A
        // dialog button must therefore clear canRetry before calling this.
        if (viewModel.canRetry) return

        Logger.debug("checkGpsBtSetting $btState")

        // When isLocationRequired() is false, the device is treated as unsupported and a dialog is
        // shown. Otherwise btState chooses between starting the loading and scan timers for
        // viewModel.serialNumber and calling stopTimerAndShowBtNoOn.
        when {
            isLocationRequired() -> {
                when {
                    btState -> {
                        viewModel.startLoadingTimer()
                        viewModel.startScanTimer(viewModel.serialNumber)
                    }
                    else -> viewModel.stopTimerAndShowBtNoOn()
                }
            }
            else -> showNotSupportedDialog()
        }
    }

    /**
     * Request code 2100 comes from the Bluetooth enable prompt in showNoBluetoothDialog. For 2100
     * or 2101 the check reruns with btState false whatever resultCode is, so it ends in
     * stopTimerAndShowBtNoOn when location is required. Scanning then waits for a later BT_READY
     * status; other request codes are ignored.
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
        when (viewModel.showDialogRecord) {
            // FAQ button below stores CANNOT_FIND_ELVORO before leaving. On return, the dialog is
            // shown again with an empty log and doReportError false, so no second quality record
            // or event is written.
            BaseSetupViewModel.SetupDialogRecord.CANNOT_FIND_ELVORO -> showScanFailDialog("", false)
            else -> {
            }
        }
        // Reset on every resume, so the scan-failure dialog is restored only once per FAQ visit.
        viewModel.showDialogRecord = BaseSetupViewModel.SetupDialogRecord.NONE
    }

    /**
     * Shown for BT_DISABLE during scanning. The OK button reads the latest status again, since
     * Bluetooth may have been turned on while the dialog was open.
     */
    private fun showNoBluetoothDialog() {
        if (viewModel.canRetry.not()) {
            viewModel.canRetry = true
            showCommonDialog(
                getImageRes = R.drawable.img_setup_open_bt,
                title = getString(R.string.setup_dialog_no_bluetooth_title),
                message = getString(R.string.setup_dialog_no_bluetooth_subtitle),
                buttonText = getString(R.string.g_ok),
                buttonOnClickListener = {
                    val isRequestBtOn = viewModel.statusLiveData.value?.second == BT_READY
                    if (isRequestBtOn) {
                        // canRetry must be false before checkGpsBtSetting(true), which returns
                        // early otherwise. With BT_READY already reported, scanning starts
                        // directly.
                        viewModel.canRetry = false
                        dismiss()
                        checkGpsBtSetting(true)
                    } else {
                        // Otherwise the system Bluetooth enable prompt opens with request code
                        // 2100, and its result comes back through onActivityResult.
                        startActivityForResult(
                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                            2100
                        )
                        viewModel.canRetry = false
                        dismiss()
                    }

                    buttonClickEvent(
                        titleRes = R.string.setup_dialog_no_bluetooth_title,
                        buttonRes = R.string.g_ok
                    )
                },
            )
            // The display event is logged once per opening, separately from the button-click
            // event.
            simpleEvent(
                titleRes = R.string.setup_dialog_no_bluetooth_title
            )
        }
    }

    /**
     * Shown when the bind check finds a saved router record. Both buttons clear canRetry, log a
     * click and lead to Wi-Fi selection.
     */
    private fun showOldWifiDialog() {
        if (viewModel.canRetry.not()) {
            viewModel.canRetry = true
            // Formatted with Locale.ENGLISH so the text does not depend on the device locale. A
            // missing selected item or name puts an empty string into the message.
            val message = String.format(
                Locale.ENGLISH,
                getString(R.string.setup_dialog_use_old_wifi),
                viewModel.getCurrentSelectedWifiItem()?.name.orEmpty()
            )
            val buttonStringRes = R.string.g_yes
            val buttonOnClickListener = View.OnClickListener {
                viewModel.canRetry = false
                buttonClickEvent(
                    titleRes = R.string.setup_dialog_use_old_wifi,
                    buttonRes = R.string.g_yes
                )
                dismiss()
                // "Yes" passes the currently selected Wi-Fi item to the selection page through
                // directions.
                val directions = SetupDirections.toSelectWifi(viewModel.getCurrentSelectedWifiItem())
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.setupConnectDeviceFragment,
                    R.id.setupSelectWifiFragment,
                    directions
                )
            }
            val cancelButtonStringRes = R.string.setup_dialog_set_another_wifi
            val cancelButtonOnClickListener = View.OnClickListener {
                viewModel.canRetry = false
                buttonClickEvent(
                    titleRes = R.string.setup_dialog_use_old_wifi,
                    buttonRes = R.string.setup_dialog_set_another_wifi
                )
                dismiss()
                // "Set another Wi-Fi" uses the plain action and passes no saved item.
                findNavControllerOrNull()?.navigateIfFromStart(
                    R.id.setupConnectDeviceFragment,
                    R.id.setupSelectWifiFragment,
                    R.id.action_setupConnectDeviceFragment_to_setupSelectWifiFragment,
                )
            }
            showCommonDialog(
                getImageRes = R.drawable.img_setup_have_wifi_record,
                message = message,
                confirmButtonText = getString(buttonStringRes),
                confirmButtonOnClickListener = buttonOnClickListener,
                cancelButtonText = getString(cancelButtonStringRes),
                cancelButtonOnClickListener = cancelButtonOnClickListener,
                buttonBackgroundColor = R.color.blue_elvoro
            )
            simpleEvent(
                titleRes = R.string.setup_dialog_use_old_wifi
            )
        }
    }

    /**
     * Shown for INTERNET_UNAVAILABLE_MOBILE. Each opening that passes the guard saves a failed
     * quality record with the given log.
     */
    private fun showPhoneInternetDialog(log: String) {
        if (viewModel.canRetry.not()) {
            viewModel.saveQualityRecord(SetupResult.FAIL, log)
            viewModel.canRetry = true
            showCommonDialog(
                getImageRes = R.drawable.img_setup_error_mobile_internet,
                title = getString(R.string.setup_dialog_phone_internet_title),
                message = getString(R.string.setup_dialog_phone_internet_subtitle),
                buttonText = getString(R.string.g_try_again),
                buttonOnClickListener = {
                    viewModel.canRetry = false
                    buttonClickEvent(
                        titleRes = R.string.setup_dialog_phone_internet_title,
                        buttonRes = R.string.g_try_again
                    )
                    dismiss()
                    // back to getStart page after two retries
                    if (viewModel.retryCount < 2) {
                        // With retryCount at 0, the first and second taps resubscribe the GATT
                        // services (count 1, then 2). The third tap sees 2, resets the count to 0
                        // and pops back to the get-start page, keeping that page on the stack.
                        viewModel.retryCount++
                        viewModel.subscribeGattServices()
                    } else {
                        viewModel.retryCount = 0
                        findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
                    }
                }
            )
            simpleEvent(
                titleRes = R.string.setup_dialog_phone_internet_title
            )
        }
    }

    /**
     * Shows the connection failure dialog; a non-empty [log] is saved as a failed setup record.
     */
    private fun showScanFailDialog(log: String, doReportError: Boolean = true) {
        Logger.debug("$logTag showScanFailDialog(), sendLog=$doReportError")
        // While another dialog is open, the record, the statistics update and the dialog itself
        // are all skipped.
        if (viewModel.canRetry.not()) {
            if (log.isNotEmpty()) {
                viewModel.saveQualityRecord(SetupResult.FAIL, log)
            }
            viewModel.canRetry = true
            // The title depends only on mini versus standard, and the same resource id labels
            // every click and display event below.
            val titleIndex = when {
                viewModel.isMiniDevice() -> R.string.setup_dialog_cannot_connect_elvoro_title_mini
                else -> R.string.setup_dialog_cannot_connect_elvoro_title
            }
            // Runs on each display that passes the guard, including the one restored in onResume.
            viewModel.updateSetupStatistics()
            // Reset setups get a still image and other setups an animation. In both cases the mini
            // check comes first, so a mini device never gets the Elvoro 3 image.
            val imageRes = when {
                viewModel.isResetSetup -> when {
                    viewModel.isMiniDevice() -> R.drawable.img_setup_connect_error_mini
                    else -> R.drawable.img_setup_connect_error_elvoro
                }
                else -> when {
                    viewModel.isMiniDevice() -> R.drawable.gif_setup_connect_error_mini
                    viewModel.isElvoro3Setup() -> R.drawable.gif_setup_connect_error_elvoro_3
                    else -> R.drawable.gif_setup_connect_error_elvoro
                }
            }

            // True only for non-reset setups; it is passed positionally as showCommonDialog's
            // second argument.
            val isFinishPageAtTheEnd = viewModel.isResetSetup.not()

            val title = getString(titleIndex)
            // The message follows the same choice order as the image: reset first, then mini, then
            // Elvoro 3, then the standard text.
            val message =
                when {
                    viewModel.isResetSetup -> when {
                        viewModel.isMiniDevice() ->
                            getString(R.string.setup_dialog_reset_cannot_connect_elvoro_subtitle_mini)
                        else ->
                            getString(R.string.setup_dialog_reset_cannot_connect_elvoro_subtitle)
                    }
                    else -> when {
                        viewModel.isMiniDevice() ->
                            getString(R.string.setup_dialog_cannot_connect_elvoro_subtitle_mini)
                        viewModel.isElvoro3Setup() ->
                            getString(R.string.setup_dialog_cannot_connect_elvoro_subtitle_elvoro3)
                        else ->
                            getString(R.string.setup_dialog_cannot_connect_elvoro_subtitle)
                    }
                }
            // "Try again" does not retry in place. It pops back to the get-start page, keeping
            // that page, so setup restarts from there.
            val buttonOnClickListener = View.OnClickListener {
                buttonClickEvent(titleRes = titleIndex, buttonRes = R.string.g_try_again)
                viewModel.canRetry = false
                dismiss()
                findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
            }
            // Clears canRetry before leaving, so the dialog that onResume restores passes the
            // guard and opens again.
            val faqButtonOnClickListener = View.OnClickListener {
                buttonClickEvent(titleRes = titleIndex, buttonRes = R.string.g_view_faq)
                viewModel.canRetry = false
                viewModel.showDialogRecord =
                    BaseSetupViewModel.SetupDialogRecord.CANNOT_FIND_ELVORO
                dismiss()
                val faqUrl = "https://help.example/hc/%s/articles/360035128192"
                val directions = SetupDirections.toFaq(faqUrl)
                findNavControllerOrNull()?.navigateOrPopWithDirections(
                    R.id.faqFragment,
                    directions
                )
            }
            // Support leaves canRetry set and does not dismiss, so the dialog stays open. Nothing
            // happens when faCore reports that the chat cannot launch. The tag list and extra
            // carry the same mini-or-standard value.
            val supportButtonOnClickListener = View.OnClickListener {
                buttonClickEvent(titleRes = titleIndex, buttonRes = R.string.g_support)
                activity?.let {
                    if (faCore.canLaunchSupportChat(it)) {
                        faCore.startSupportChat(
                            it,
                            tags = listOf(
                                "prob_setup",
                                if (viewModel.isMiniDevice()) {
                                    "setup_mini_ble"
                                } else {
                                    "setup_fb_ble"
                                }
                            ),
                            extra = if (viewModel.isMiniDevice()) {
                                "setup_mini_ble"
                            } else {
                                "setup_fb_ble"
                            }
                        )
                    }
                }
            }

            showCommonDialog(
                imageRes,
                isFinishPageAtTheEnd,
                title = title,
                message = message,
                retryButtonOnClickListener = buttonOnClickListener,
                showCloseButton = true,
                faqButtonOnClickListener = faqButtonOnClickListener,
                supportButtonOnClickListener = supportButtonOnClickListener
            )

            // Only the display event depends on doReportError; the quality record depends on a
            // non-empty log.
            if (doReportError) simpleEvent(titleRes = titleIndex)
        }
    }

    /**
     * Setup target, type and option reach the view model before it is attached to the binding, so
     * the layout is bound to an already configured view model.
     */
    override fun initData() {
        viewModel.initSetupArgs(args.setupTarget, args.setupType)
        viewModel.setSetupOption(args.setupOption)
        requireBinding().setViewModel(viewModel)
    }

    /**
     * Each value is handled in two passes, and a null value is ignored. The first pass catches
     * error statuses in any step, opens a dialog and returns. For example, (STEP_SCAN,
     * GATT_CONNECT_FAIL) opens the scan-failure dialog with "BT connect fail" and skips the step
     * handling. All other statuses fall through to the second pass, which is keyed by the step.
     */
    override fun observeDataBinding() = viewModel.statusLiveData.observe(viewLifecycleOwner) {
        it ?: return@observe
        val status = it.second
        when (status) {
            // high priority
            INTERNET_UNAVAILABLE_MOBILE -> {
                showPhoneInternetDialog("Mobile network unavailable")
                return@observe
            }
            GATT_CONNECT_FAIL -> {
                showScanFailDialog("BT connect fail")
                return@observe
            }
            GATT_CLOSE -> {
                showScanFailDialog("Bluetooth Off")
                return@observe
            }
            PARSE_DATA_FAIL -> {
                showScanFailDialog("Get WiFi list fail: Parse Fail")
                return@observe
            }
            // For ERROR and GATT_MISSING, the third component becomes the failure log; when it is
            // empty, no quality record is written.
            ERROR -> {
                showScanFailDialog(it.third)
                return@observe
            }
            GATT_MISSING -> {
                showScanFailDialog(it.third)
                return@observe
            }
            else -> {}
        }

        when (it.first) {
            STEP_SCAN -> {
                when (status) {
                    // Both calls run: the failure dialog opens, and the no-service page is also
                    // shown with the same message.
                    BT_UNAVAILABLE -> {
                        // not support bluetooth
                        showScanFailDialog("Mobile does not support Bluetooth")
                        goNoServiceFragment("Mobile does not support Bluetooth")
                    }
                    BT_DISABLE -> showNoBluetoothDialog()
                    BT_SCAN_NO_DEVICE -> {
                        // The log text is whatever scanStateNoDevice() returns.
                        showScanFailDialog(viewModel.scanStateNoDevice())
                    }
                    BT_SCAN_V1_DEVICE -> {
                        goTryAnotherWayPage()
                    }
                    BT_READY -> checkGpsBtSetting(true)
                    BT_SCAN_ERROR -> showScanFailDialog("BT Adapter enable/disable fail")
                    else -> {
                    }
                }
            }

            STEP_GATT_CONNECT -> {
                when (status) {
                    CMD_TIMEOUT -> {
                        showScanFailDialog("Reset setup command timeout")
                    }
                    else -> {
                    }
                }
            }

            STEP_CMD_GET_WIFI -> {
                when (status) {
                    CMD_TIMEOUT -> {
                        showScanFailDialog("Get wifi command timeout")
                    }
                    CMD_FAIL_DEVICE -> {
                        showScanFailDialog("Get wifi command fail")
                    }
                    else -> {
                    }
                }
            }

            STEP_CHECK_BIND -> {
                // Only CHECK_BIND_FREE goes straight to Wi-Fi selection, and
                // CHECK_BIND_HAVE_ROUTER_RECORD asks first through showOldWifiDialog. Every other
                // status reaching this step counts as already bound and saves a REGISTERED record.
                when (status) {
                    CHECK_BIND_FREE -> {
                        // check pass
                        viewModel.saveQualityRecord(SetupResult.SUCCESS)
                        dismiss()
                        findNavControllerOrNull()?.navigateIfFromStart(
                            R.id.setupConnectDeviceFragment,
                            R.id.setupSelectWifiFragment,
                            R.id.action_setupConnectDeviceFragment_to_setupSelectWifiFragment
                        )
                    }
                    CHECK_BIND_HAVE_ROUTER_RECORD -> {
                        viewModel.saveQualityRecord(SetupResult.SUCCESS)
                        showOldWifiDialog()
                    }
                    else -> {
                        viewModel.saveQualityRecord(SetupResult.REGISTERED)
                        // device already bound to an account
                        dismiss()
                        findNavControllerOrNull()?.navigateIfFromStart(
                            R.id.setupConnectDeviceFragment,
                            R.id.setupAlreadyBoundFragment,
                            R.id.action_setupConnectDeviceFragment_to_setupAlreadyBoundFragment
                        )
                    }
                }
            }

            else -> {
            }
        }
    }

    override fun setupLoadingViewAnimation() {
        // The mini or standard loading animation and title come from isMini, which reads the nav
        // arguments.
        d.d.a.b_2.E(requireBinding().setupDeviceAnimationImageView)
            .r(if (isMini) R.drawable.gif_setup_mini_loading else R.drawable.gif_setup_elvoro_loading)
            .x1(requireBinding().setupDeviceAnimationImageView)

        requireBinding().scanTitleTextview.text =
            getString(if (isMini) R.string.setup_find_elvoro_title_mini else R.string.setup_find_elvoro_title)

        d.d.a.b_2.E(requireBinding().setupDeviceBluetoothImageView)
            .r(R.drawable.gif_setup_bluetooth)
            .x1(requireBinding().setupDeviceBluetoothImageView)

        // Called with btState false, so when location is required it calls stopTimerAndShowBtNoOn.
        // Scanning starts later, when a BT_READY status calls the check again with true.
        checkGpsBtSetting()

        // Outside release builds, tapping the title closes the page through super, which bypasses
        // this class's empty override. In release builds the tap does nothing.
        requireBinding().scanTitleTextview.setDebouncedClickListener {
            if (ElvoroApp.buildType != "release") {
                super.closeCurrentPageButtonOnClick()
            }
        }
    }

    override fun closeCurrentPageButtonOnClick() {
        // disable close page
    }

    /**
     * Only logs; a loading timeout opens no dialog and causes no navigation here.
     */
    override fun loadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override fun getCurrentBinding() = binding
    override fun setCurrentBinding(binding: SetupConnectDeviceFragmentBinding?) {
        this.binding = binding
    }
}
