/*
 * Runs the settings screen for a single camera: it binds clickable setting rows, mirrors the view
 * model's live device state into their labels, and sends the user to sub-screens or the web. At
 * start it consumes any pending deep-link redirect, then either finishes a firmware update in
 * progress or connects to the device. Connection changes switch every row between an enabled state
 * with arrows and a disabled state with cleared labels. Row visibility, premium labels and locks
 * are set once in initViews from the product name and the account's license status, and the
 * scheduling feature flag is applied after them. State shared with sibling screens (navigating,
 * redirecting, onboarding, setting-visible) is held in the activity-scoped view model, so
 * lifecycle callbacks reset it.
 */
package com.ixvonor.elvoro.ui.setting

import android.content.DialogInterface
import android.text.InputType
import android.view.View

import androidx.annotation.IdRes
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

import com.ixvonor.elvoro.ElvoroAccountManager.UserLicenseStatus
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device.ElvoroType
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.RedirectPage

import com.ixvonor.elvoro.WebUrls
import eventlog.EventLogManager as Analytics
import app.client.core.databinding.DeviceSettingBinding
import app.util.findNavControllerOrNull
import app.util.setGone as makeGone
import app.util.setVisible as makeVisible
import app.client.core.extensions.navigateWithAction
import app.client.core.extensions.navigateWithDirections
import app.client.core.extensions.setHintTextColor
import app.util.setDebouncedClickListener
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.client.core.ui.setting.AutoTrackingViewModel
import app.client.core.ui.setting.DeviceSettingArgs
import app.client.core.ui.setting.DeviceSettingFragmentDirections

import logging.Logger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DeviceSettingFragment : BaseBindingFragment<DeviceSettingBinding>() {

    /**
     * Supplies deviceIndex, which initViews hands to the view model before any other call. The
     * reset-Wi-Fi flow also passes it on.
     */
    private val args: DeviceSettingArgs by navArgs()

    companion object {
        // Generated once per process, because the companion is shared by every instance of this
        // fragment.
        @IdRes
        val rootViewId = View.generateViewId()
    }

    override val logTag: String = "DeviceSettingFragment"
    override val layoutId = R.layout.device_setting_fragment
    /**
     * sharedViewModel gives the activity-scoped instance, so flags set here are still there when
     * sibling screens read them.
     */
    override val viewModel: AutoTrackingViewModel by sharedViewModel()
    /**
     * Resolved on first use, after the view model exists. It is the same object that
     * resetPendingStates reaches through viewModel.deepLinkManager.
     */
    private val deepLinkManager by lazy {
        viewModel.deepLinkManager
    }

    private fun showSoundSetFailDialog() {
        showAlertDialog(
            getString(R.string.treat_toss_sound_set_fail_msg),
            positiveText = getString(R.string.g_ok),
            positiveListener = ::onSoundSetFailConfirm
        )
    }

    private fun onSoundSetFailConfirm(p0: DialogInterface, p1: Int) {

    }

    /**
     * Logs the click with the red-dot flag fixed to true, then submits the update. Both the
     * firmware button and a pending deep-link request reach this method.
     */
    private fun startFirmwareUpdate() {
        sendSettingClickEvent("Firmware Update", true)
        submitFirmwareUpdate()
    }

    private fun showDeviceSettingFailDialog() {
        showAlertDialog(
            getString(R.string.device_setting_fail_click),
            positiveText = getString(R.string.g_ok),
            positiveListener = ::onDeviceSettingFailConfirm
        )
    }

    private fun onDeviceSettingFailConfirm(p0: DialogInterface, p1: Int) {

    }

    /**
     * The target versions come from the latest device info and are null when none has arrived yet.
     * The analytics event still goes out in that case, carrying null values.
     */
    private fun submitFirmwareUpdate() {
        val deviceInfo = viewModel.deviceInfoLive.value
        val appVer = deviceInfo?.NEW_VER
        val libVer = deviceInfo?.NEW_LIB
        val upgradeSubmitType = "Manual"

        val eventParam = hashMapOf(
            "Firmware Update Target" to appVer,
            "Firmware Library Update Target" to libVer,
            "Firmware Update Submit Type" to upgradeSubmitType,
        )

        Analytics.logDeviceEvent(
            "Firmware Update Submitted",
            eventParam,
            viewModel.deviceList(),
            viewModel.cameraNum()
        )

        // Sent after the analytics event, so the event is logged even when the upgrade request
        // fails.
        viewModel.submitFirmwareUpgrade(false)
    }

    /**
     * Connected rows get their arrows back. Disconnected rows lose their arrows and their value
     * text, and the firmware row is locked. In the disconnected branch, scheduling and barking
     * alert keep their text and the Smart Alert row is left alone.
     */
    private fun updateSettingUi(isDeviceConnected: Boolean) {
        Logger.info("$logTag updateSettingUI(), isDeviceConnected: $isDeviceConnected")
        if (isDeviceConnected) {
            binding.videoQuality.setArrowVisibility(true)
            binding.nightVision.setArrowVisibility(true)
            binding.snackCall.setArrowVisibility(true)
            // Posting the current value again makes the snackCall observer run now that the row is
            // enabled. That observer writes text only while the row is enabled, so the value it
            // skipped earlier would otherwise never show.
            viewModel.snackCallLive.postValue(viewModel.snackCallLive.value)
            binding.volume.setArrowVisibility(true)
            binding.treatSize.setArrowVisibility(true)
            binding.autoTracking.setArrowVisibility(true)
            binding.scheduling.setArrowVisibility(true)
            binding.barkingAlert.setArrowVisibility(true)
            binding.soldeNor.setArrowVisibility(true)
        } else {
            binding.videoQuality.setArrowVisibility(false)
            binding.videoQuality.setText("")
            binding.nightVision.setArrowVisibility(false)
            binding.nightVision.setText("")
            binding.snackCall.setArrowVisibility(false)
            binding.snackCall.setText("")
            binding.volume.setArrowVisibility(false)
            binding.volume.setText("")
            binding.treatSize.setArrowVisibility(false)
            binding.treatSize.setText("")
            binding.autoTracking.setArrowVisibility(false)
            binding.autoTracking.setText("")
            binding.scheduling.setArrowVisibility(false)
            binding.barkingAlert.setArrowVisibility(false)
            binding.deviceFirmware.showLock()
        }
    }

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    /**
     * Stops device updates for good. onStop only pauses them.
     */
    override fun onLeave() {
        viewModel.stopDeviceUpdates()
        super.onLeave()
    }

    /**
     * Clears the shared flags so that a later instance of this screen, or a sibling screen, does
     * not see stale navigating or setting-visible state.
     */
    override fun onDestroy() {
        viewModel.setSettingVisible(false)
        viewModel.setNavigating(false)
        super.onDestroy()
    }

    /**
     * Order matters here. The redirect check first clears the redirecting flag and may navigate,
     * pending states are reset next, and only then is the device refreshed and the connection
     * handled.
     */
    override fun onStart() {
        super.onStart()

        checkDeepLinkRedirect()
        resetPendingStates()
        viewModel.refreshDevice()

        Logger.info(
            "$logTag onStart() ${viewModel.needsOnboarding()} ${viewModel.isFirmwareUpdateInProgress()} " +
                    "${viewModel.isConnectionReady()}"
        )

        if (viewModel.needsOnboarding()) {
            viewModel.setOnboarding(false)
        }

        // When a firmware update is in progress the UI is enabled and the upgrade state reset, and
        // no connect is attempted. Otherwise the screen connects only when the connection is not
        // already ready.
        if (viewModel.isFirmwareUpdateInProgress()) {
            enableSettingUi()
            viewModel.resetUpgradeState()
        } else if (viewModel.isConnectionReady().not()) {
            viewModel.connect()
        }
    }

    override fun onStop() {
        viewModel.pauseDeviceUpdates()
        super.onStop()
    }


    /**
     * Runs only when the deep link was deferred. It then clears that deferral and the onboarding,
     * setting-visible and navigating flags together, so no single flag is left set on its own.
     */
    private fun resetPendingStates() {
        if (viewModel.deepLinkManager.isDeferred()) {
            viewModel.deepLinkManager.setDeferred(false)
            viewModel.setOnboarding(false)
            viewModel.setSettingVisible(false)
            viewModel.setNavigating(false)
        }
    }

    /**
     * Every redirect handled here is consumed with resetRedirectState after it acts, so it fires
     * once. A page that reaches the else branch is not reset and stays pending for the next start.
     */
    private fun checkDeepLinkRedirect() {
        // Cleared on each start, so the flag is true only while a redirect from this pass is being
        // followed.
        viewModel.setRedirecting(false)

        val redirect = deepLinkManager.redirectPage
        if (redirect != RedirectPage.DEFAULT) {
            Logger.debug("$logTag onStart checkDeepLinkRedirect=$redirect")
            when (redirect) {
                RedirectPage.PAGE_DEVICE_SETTING -> {
                    // Already on the target page, so the redirect is only consumed.
                    deepLinkManager.resetRedirectState()
                }

                // navigateToSoldeNor moves only when the Smart Alert row is checked. Otherwise
                // the redirect is still consumed and the user stays here. The same holds for
                // scheduling below.
                RedirectPage.PAGE_SMART_ALERT_SETTING -> {
                    viewModel.setRedirecting(true)
                    navigateToSoldeNor()
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_UPGRADE_FIRMWARE -> {
                    // No navigation happens here. The deviceInfo observer starts the update once
                    // the firmware row reports an update available, then clears this flag.
                    viewModel.setFirmwareUpdatePending(true)
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_NIGHT_VISION -> {
                    viewModel.setRedirecting(true)
                    navigateToNightVision()
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_BARKING_ALERT -> {
                    viewModel.setRedirecting(true)
                    navigateToBarkingSensitivity()
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_ELVORO_VOLUME -> {
                    viewModel.setRedirecting(true)
                    navigateToVolume()
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_RESET_WIFI -> {
                    viewModel.setRedirecting(true)
                    navigateToResetWifi()
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_SNACK_CALL -> {
                    viewModel.setRedirecting(true)
                    navigateToSnackCall()
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_SCHEDULE_ON_OFF -> {
                    viewModel.setRedirecting(true)
                    navigateToScheduling()
                    deepLinkManager.resetRedirectState()
                }

                RedirectPage.PAGE_VIDEO_QUALITY -> {
                    viewModel.setRedirecting(true)
                    navigateToVideoQuality()
                    deepLinkManager.resetRedirectState()
                }

                else -> {}
            }
        }
    }

    /**
     * Hands the view model to the layout binding so the layout's own expressions can read it.
     */
    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun initViews() {
        // Must come first, because deviceName, cameraNum and the other per-device calls below
        // resolve through this index.
        viewModel.setDeviceIndex(args.deviceIndex)

        // Unlike most rows, the name row is not gated on isSettingEnabled, so the device name can
        // be changed while disconnected.
        binding.cameraName.setDebouncedClickListener {
            //Analytics
            sendSettingClickEvent(
                "Camera Name",
                binding.cameraName.hasRedDot()
            )
            navigateToName()
        }

        // Each gated row follows one pattern. When enabled it logs the click with its red-dot
        // state and navigates, and when disabled it shows the generic failure dialog.
        binding.videoQuality.setDebouncedClickListener {
            if (binding.videoQuality.isSettingEnabled()) {
                sendSettingClickEvent(
                    "Video Quality",
                    binding.videoQuality.hasRedDot()
                )
                navigateToVideoQuality()
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.nightVision.setDebouncedClickListener {
            if (binding.nightVision.isSettingEnabled()) {
                sendSettingClickEvent(
                    "Night Vision",
                    binding.nightVision.hasRedDot()
                )
                navigateToNightVision()
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.snackCall.setDebouncedClickListener {
            if (binding.snackCall.isSettingEnabled()) {
                sendSettingClickEvent(
                    "Treat Toss Sound",
                    binding.snackCall.hasRedDot()
                )
                navigateToSnackCall()
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.volume.setDebouncedClickListener {
            if (binding.volume.isSettingEnabled()) {
                sendSettingClickEvent("Speaker Volume", binding.volume.hasRedDot())
                navigateToVolume()
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.autoTracking.setDebouncedClickListener {
            if (binding.autoTracking.isSettingEnabled()) {
                sendSettingClickEvent("Auto Tracking", binding.autoTracking.hasRedDot())
                navigateToAutoTracking()
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.treatSize.setDebouncedClickListener {
            if (binding.treatSize.isSettingEnabled()) {
                sendSettingClickEvent("Treat Size", binding.treatSize.hasRedDot())
                navigateToTreatSize()
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.scheduling.setDebouncedClickListener {
            if (binding.scheduling.isSettingEnabled()) {
                sendSettingClickEvent(
                    "On/Off Scheduling",
                    binding.scheduling.hasRedDot()
                )
                // An unchecked scheduling row opens the learn-more web page instead of the
                // scheduling screen.
                if (binding.scheduling.isChecked()) {
                    navigateToScheduling()
                } else {
                    navigateToWebPage()
                }
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.barkingAlert.setDebouncedClickListener {
            if (binding.barkingAlert.isSettingEnabled()) {
                sendSettingClickEvent("Barking Alert", binding.barkingAlert.hasRedDot())
                navigateToBarkingSensitivity()
            } else {
                showDeviceSettingFailDialog()
            }
        }

        binding.soldeNor.setDebouncedClickListener {
            // Analytics
            sendSettingClickEvent("Smart Alert", binding.soldeNor.hasRedDot())

            if (binding.soldeNor.isChecked()) {
                navigateToSoldeNor()
            } else {
                navigateToWebPage()
            }
        }

        binding.learnMore.setDebouncedClickListener {
            // Analytics
            sendSettingClickEvent("Learn More About Elvoro Dog Nanny", binding.learnMore.hasRedDot())
            navigateToWebPage()
        }

        binding.resetWifi.setDebouncedClickListener {
            // Analytics
            sendSettingClickEvent("Reset Wifi", binding.resetWifi.hasRedDot())
            navigateToResetWifi()
        }

        // Sets the shared navigating flag before the navigation call. onDestroy clears it again.
        binding.watchTraining.setDebouncedClickListener {
            viewModel.setNavigating(true)
            findNavControllerOrNull()?.navigateWithAction(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.liveTrainingFragment,
                actionId = R.id.action_deviceSettingFragment_to_liveTrainingFragment
            )
        }

        // The row click only reports failure while the row is disabled. The update itself starts
        // from the separate firmware button listener below.
        binding.deviceFirmware.setDebouncedClickListener {
            if (!binding.deviceFirmware.isSettingEnabled()) {
                showDeviceSettingFailDialog()
            }
        }

        binding.deviceFirmware.setFirmwareOnClickListener {
            startFirmwareUpdate()
        }

        // Removal goes through two steps. The confirmation dialog's cancel listener only hides
        // loading, and the listener passed as negativeListener opens the password prompt, which
        // calls onPasswordVerified on a correct password.
        binding.removeDevice.setDebouncedClickListener {
            showAlertDialog(
                String.format(
                    getString(R.string.device_setting_remove_device_prompt_name),
                    viewModel.deviceName()
                ),
                null,
                getString(R.string.g_cancel),
                { dialog, which ->
                    onCancelRemove(dialog, which)
                },
                getString(R.string.g_yes),
                negativeListener = { _, _ ->
                    showPasswordDialog()
                }
            )
        }

        binding.cameraSettingView.setDebouncedClickListener {
            // The P2P test screen opens only when the build type is not the release string. On
            // release builds a tap does nothing.
            if (ElvoroApp.buildType != "release") {
                findNavControllerOrNull()?.navigateWithDirections(
                    parentViewId = R.id.deviceSettingFragment,
                    currentViewId = R.id.elvoro3P2pTestFragment,
                    directions = DeviceSettingFragmentDirections.actionDeviceSettingFragmentToElvoro3P2pTestFragment(
                        viewModel.cameraNum()
                    )
                )
            }
        }

        // Sets the host's title through the deep-link manager's UI event stream, filling the
        // device name into a format resource.
        deepLinkManager.uiEvents.value =
            DeepLinkManager.UiEvent.ChangeTitle(
                String.format(
                    getString(R.string.device_setting_setting_title),
                    viewModel.deviceName()
                )
            )

        // The license-based layout runs before the scheduling flag check, so a disabled schedule
        // feature hides the row whatever the license branch did.
        initUiByProductType()
        updateSchedulingVisibility()
    }

    /**
     * Like most helpers here, it catches and logs any navigation exception, so a failed navigation
     * leaves the user on this screen.
     */
    private fun navigateToAutoTracking() {
        try {
            val action = DeviceSettingFragmentDirections
                .actionDeviceSettingFragmentToAutoTrackingFragment(viewModel.cameraNum())

            findNavControllerOrNull()?.navigateWithDirections(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.autoTrackingFragment,
                directions = action
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun navigateToBarkingSensitivity() {
        try {
            findNavControllerOrNull()?.navigate(R.id.action_deviceSettingFragment_to_barkingSensitivityFragment)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun navigateToVolume() {
        try {
            findNavControllerOrNull()?.navigateWithAction(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.volumeFragment,
                actionId = R.id.action_deviceSettingFragment_to_volumeFragment
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * The trial page is chosen only when subscriptions are enabled and the status is one of the
     * five trial states. For example, TRIAL_ACTIVE with subscriptions enabled gives
     * trialLearnMoreUrl, while any status with subscriptions disabled gives learnMoreUrl.
     */
    private fun navigateToWebPage() {
        val url = if (viewModel.accountManager.isFdnSubscriptionEnabled()) {
            when (viewModel.accountManager.getLicenseStatus()) {
                UserLicenseStatus.TRIAL_EXPIRED,
                UserLicenseStatus.TRIAL_CANCELLED,
                UserLicenseStatus.TRIAL_CAMPAIGN_EXPIRED,
                UserLicenseStatus.TRIAL_ACTIVE,
                UserLicenseStatus.TRIAL_REFERRAL_REWARD -> {
                    WebUrls.trialLearnMoreUrl()
                }

                else -> {
                    WebUrls.learnMoreUrl()
                }
            }
        } else {
            WebUrls.learnMoreUrl()
        }

        try {

            val action = DeviceSettingFragmentDirections.actionDeviceSettingFragmentToWebPageFragment(url)

            findNavControllerOrNull()?.navigateWithDirections(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.webPageFragment,
                directions = action
            )

        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Sets the shared navigating flag before leaving. isSetup = false opens the name screen for an
     * existing device, not the setup flow.
     */
    private fun navigateToName() {
        viewModel.setNavigating(true)

        try {
            val action = DeviceSettingFragmentDirections
                .actionDeviceSettingFragmentToNameFragment(isSetup = false)

            findNavControllerOrNull()?.navigateWithDirections(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.nameFragment,
                directions = action
            )

        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun navigateToNightVision() {
        try {
            findNavControllerOrNull()?.navigateWithAction(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.nightVisionFragment,
                actionId = R.id.action_deviceSettingFragment_to_nightVisionFragment
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Starts the setup flow with this device's id, its new-device flag and the index from the
     * navigation arguments, so Wi-Fi is reset for this same device.
     */
    private fun navigateToResetWifi() {
        try {
            val deviceId = viewModel.deviceId()
            val deviceIndex = args.deviceIndex
            val isNewDevice = viewModel.isNewDevice()

            val action = DeviceSettingFragmentDirections.actionToSetupGetStart(
                deviceId = deviceId,
                isNewDevice = isNewDevice,
                deviceIndex = deviceIndex
            )

            findNavControllerOrNull()?.navigateWithDirections(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.setupGetStartFragment,
                directions = action
            )

        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Navigates only while the scheduling row is checked. The deep-link path can therefore consume
     * the redirect without moving.
     */
    private fun navigateToScheduling() {
        try {
            if (binding.scheduling.isChecked()) {
                findNavControllerOrNull()?.navigate(R.id.action_deviceSettingFragment_to_schedulingFragment)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun navigateToSoldeNor() {
        try {
            if (binding.soldeNor.isChecked()) {
                val action = DeviceSettingFragmentDirections.actionDeviceSettingFragmentToSoldeNorFragment(viewModel.cameraNum())
                findNavControllerOrNull()?.navigateWithDirections(
                    parentViewId = R.id.deviceSettingFragment,
                    currentViewId = R.id.soldeNorFragment,
                    directions = action
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * This helper has no try/catch, so a navigation exception reaches the click listener or
     * redirect handler that called it.
     */
    private fun navigateToSnackCall() {
        findNavControllerOrNull()?.navigateWithAction(
            parentViewId = R.id.deviceSettingFragment,
            currentViewId = R.id.snackcallFragment,
            actionId = R.id.action_deviceSettingFragment_to_snackcallFragment
        )
    }

    private fun navigateToTreatSize() {
        try {
            findNavControllerOrNull()?.navigateWithAction(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.treatSizeFragment,
                actionId = R.id.action_deviceSettingFragment_to_treatSizeFragment
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun navigateToVideoQuality() {
        try {
            findNavControllerOrNull()?.navigateWithAction(
                parentViewId = R.id.deviceSettingFragment,
                currentViewId = R.id.videoQualityFragment,
                actionId = R.id.action_deviceSettingFragment_to_videoQualityFragment
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Every observer ignores null values, so clearing a LiveData to null leaves the row as it was
     * instead of blanking it.
     */
    override fun observeViewModel() {
        viewModel.connectionState.observe(viewLifecycleOwner, Observer { isDeviceConnected ->
            if (isDeviceConnected == null) {
                return@Observer
            }

            // This is the only place where connection changes reach the row states. The
            // disconnected path clears the value labels.
            if (isDeviceConnected) {
                enableSettingUi()
            } else {
                disableSettingUi()
            }
        })

        viewModel.cameraType.observe(viewLifecycleOwner, Observer { state ->
            if (state == null) {
                return@Observer
            }

            binding.cameraSwitch.setCheck(state == CameraType.On)
        })

        viewModel.videoQualityLive.observe(viewLifecycleOwner, Observer { quality ->
            if (quality == null) {
                return@Observer
            }
            Logger.info("$logTag change quality: $quality")

            // Matched on the raw value. A quality outside the three known ones leaves the previous
            // label in place.
            when (quality.value) {
                QualityType.High1080.value -> {
                    binding.videoQuality.setText(getString(R.string.video_quality_1080p))
                }

                QualityType.Middle720.value -> {
                    binding.videoQuality.setText(getString(R.string.video_quality_720p))
                }

                QualityType.Low360.value -> {
                    binding.videoQuality.setText(getString(R.string.video_quality_360p))
                }
            }
        })

        viewModel.nightModeLive.observe(viewLifecycleOwner, Observer { nightMode ->
            if (nightMode == null) {
                return@Observer
            }

            // Elvoro 3 uses its own labels for each night mode, for example an auto-detection label
            // instead of the plain auto label. Unknown modes show an empty string.
            val isElvoro3 = viewModel.currentDevice?.isElvoro3() == true
            binding.nightVision.setText(
                when (nightMode.value) {
                    NightMode.Auto.value -> getString(
                        if (isElvoro3) R.string.night_vision_f3_auto_detection else R.string.night_vision_auto
                    )

                    NightMode.On.value -> getString(
                        if (isElvoro3) R.string.night_vision_f3_b_w else R.string.night_vision_on
                    )

                    NightMode.Off.value -> getString(
                        if (isElvoro3) R.string.night_vision_color else R.string.night_vision_off
                    )

                    else -> String()
                }
            )
        })

        viewModel.snackCallLive.observe(viewLifecycleOwner, Observer { snackCallType ->
            if (snackCallType == null) {
                return@Observer
            }

            // The label is written only while the row is enabled, and an unmatched type changes
            // nothing. updateSettingUi reposts the value on connect so the label gets filled.
            if (binding.snackCall.isSettingEnabled()) {
                when (snackCallType.value) {
                    SnackCallType.Custom.value -> {
                        binding.snackCall.setText(requireContext().getString(R.string.treat_toss_sound_custom))
                    }

                    SnackCallType.Default.value -> {
                        binding.snackCall.setText(requireContext().getString(R.string.treat_toss_sound_default))
                    }
                }
            }
        })

        viewModel.treatSizeLive.observe(viewLifecycleOwner, Observer { treatSize ->
            if (treatSize == null) {
                return@Observer
            }

            // Any size other than Large or Small blanks the label.
            binding.treatSize.setText(
                when (treatSize) {
                    TreatSizeType.Large -> getString(R.string.device_setting_treat_size_value_large)
                    TreatSizeType.Small -> getString(R.string.device_setting_treat_size_value_small)
                    else -> String()
                }
            )
        })

        viewModel.volumeLive.observe(viewLifecycleOwner, Observer { volume ->
            if (volume == null) {
                return@Observer
            }

            // The number is passed as a string argument to the percentage format resource. For
            // example, volume 50 supplies "50" to that format.
            binding.volume.setText(
                getString(R.string.volume_p_percentage, volume.toString())
            )
        })

        viewModel.deviceInfoLive.observe(viewLifecycleOwner, Observer { deviceInfo ->
            if (deviceInfo == null) {
                return@Observer
            }

            // Looks up the upgrade entry whose target is this device. With no match, null is
            // passed to bindFirmware.
            val upgradeInfo = viewModel.firmwareInfo()
                .fwUpgradeInfoList()
                .find { it.targetDeviceId() == viewModel.deviceId() }

            binding.deviceFirmware.bindFirmware(deviceInfo, upgradeInfo)

            // The pending flag is cleared before the update starts, so a later deviceInfo emission
            // does not submit the update a second time.
            if (viewModel.hasPendingFirmwareUpdate() && binding.deviceFirmware.isUpdateAvailable()) {
                viewModel.setFirmwareUpdatePending(false)
                startFirmwareUpdate()
            }
        })

        viewModel.deviceOfflineLive.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer

            // The offline and disconnect streams share one dialog. isErrorShown stops a second
            // copy while one is already up.
            if (!viewModel.isErrorShown()) {
                showDeviceOfflineDialog()
            }
        })

        viewModel.deviceDisconnectLive.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer

            if (!viewModel.isErrorShown()) {
                showDeviceOfflineDialog()
            }
        })

        viewModel.unbindLive.observe(viewLifecycleOwner, Observer { isSuccess ->
            if (isSuccess == null) return@Observer

            // Logged for both success and failure, before loading is hidden. The detail fields are
            // null when deviceDetails is unavailable.
            val eventParam = hashMapOf(
                "Camera Num" to viewModel.cameraNum(),
                "Elvoro Product" to viewModel.productName(),
                "Elvoro Product ID" to viewModel.deviceDetails()?.productId,
                "Firmware" to viewModel.deviceDetails()?.firmwareVersion,
                "Firmware Library" to viewModel.deviceDetails()?.libraryVersion,
                "Unbind Type" to "Manual",
            )

            Analytics.logEvent("Camera Unbound", eventParam)

            hideLoading()

            if (isSuccess) {
                // Removing the last device leads to the setup chooser with false and 0 as its
                // arguments. Otherwise the stack is popped back to home, which itself is kept.
                if (viewModel.deviceList().deviceCount() == 0) {
                    findNavControllerOrNull()?.navigateWithDirections(
                        parentViewId = R.id.deviceSettingFragment,
                        currentViewId = R.id.setupChooseFragment,
                        directions = DeviceSettingFragmentDirections.actionDeviceSettingFragmentToSetupChooseFragment(
                            false,
                            0
                        )
                    )
                } else {
                    findNavControllerOrNull()?.popBackStack(R.id.homeFragment, false)
                }
            } else {
                showSoundSetFailDialog()
            }
        })
    }

    private fun initUiByProductType() {
        // The product is chosen by an exact name match. Any other name, including a null one, gets
        // the Elvoro layout.
        if (viewModel.productName() == "Elvoro Mini") {
            initMiniUiByLicense()
        } else {
            initElvoroUiByLicense()
        }
    }

    private fun disableSettingUi() {
        updateSettingUi(false)
    }

    private fun enableSettingUi() {
        updateSettingUi(true)
    }

    /**
     * Analytics receives alternating key and value arguments: camera number, setting item name and
     * red-dot state.
     */
    private fun sendSettingClickEvent(settingItem: String, isRedDot: Boolean) {
        Analytics.logEvent(
            "Camera Setting Page Clicked",
            "Camera Num",
            viewModel.cameraNum(),
            "Setting Item",
            settingItem,
            "Red Dot",
            isRedDot
        )
    }

    private fun onCancelRemove(dialog: DialogInterface, which: Int) {
        hideLoading()
    }

    /**
     * A wrong password reopens this dialog with isError set, which swaps in the failure title and
     * adds the retry message. The first prompt passes 0 as its message. Tying the dialog to
     * viewLifecycleOwner dismisses it along with the view.
     */
    private fun showPasswordDialog(isError: Boolean = false) {
        val context = context
        if (context != null) {
            val dialog = MaterialDialog(context)
                .title(if (isError) R.string.device_setting_enter_password_fail else R.string.device_setting_enter_password)
                .message(if (isError) R.string.device_setting_check_and_try_again else 0)
            dialog.input { _, _ -> }
            dialog.lifecycleOwner(viewLifecycleOwner)
            // The password is read from the input field only when OK is pressed. Cancel just
            // closes the dialog.
            dialog.positiveButton(R.string.g_ok) {
                val editText = it.getInputField()
                if (viewModel.checkPassword(editText.text.toString()).not()) {
                    showPasswordDialog(true)
                } else {
                    viewModel.onPasswordVerified()
                }
            }
            dialog.negativeButton(R.string.g_cancel)
            dialog.show()

            // The hint, password masking and hint color are applied to the input field after
            // show().
            val editText = dialog.getInputField()
            editText.hint = getString(R.string.device_setting_enter_password)
            editText.inputType = (InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD)
            editText.setHintTextColor(context, R.color.white)
        }
    }

    private fun initMiniUiByLicense() {
        Logger.info("$logTag initMiniUiByLicense()")
        val licenseStatus = viewModel.accountManager.getLicenseStatus()
        Logger.info("$logTag minicam license status: $licenseStatus")

        // Elvoro Mini hides these rows whatever the license, before any license-based changes are
        // applied.
        binding.snackCall.makeGone()
        binding.deviceFirmware.setFullLengthDividerVisibility(true)
        binding.treatSize.makeGone()
        binding.autoTracking.makeGone()
        binding.watchTraining.makeGone()

        // Branches are keyed by the declaration order of UserLicenseStatus.
        when (licenseStatus.ordinal) {
            0 -> {
                binding.scheduling.makeGone()
                binding.volume.showLock()
                binding.soldeNor.makeGone()
                binding.learnMore.makeGone()
                binding.barkingAlert.showLock()
            }

            14, 15 -> {
                binding.scheduling.makeGone()
                binding.volume.showLock()
                binding.learnMore.makeGone()
                binding.soldeNor.binding.customLabelPremium.makeVisible()
                binding.soldeNor.showLock()

                // Inside the shared branch, only this exact status also disables the Smart Alert
                // title.
                if (licenseStatus == UserLicenseStatus.SNAPSHOT_ONLY_INACTIVE) {
                    binding.soldeNor.setTitleEnable(false)
                }
            }

            3, 4, 6, 7, 8 -> {
                binding.scheduling.binding.customLabelPremium.makeVisible()
                binding.soldeNor.binding.customLabelPremium.makeVisible()
                binding.scheduling.setTitleEnable(false)
                binding.soldeNor.setTitleEnable(false)
            }

            1, 5 -> {
                binding.scheduling.binding.customLabelPremium.makeVisible()
                binding.soldeNor.binding.customLabelPremium.makeVisible()
            }

            9, 13 -> {
                binding.scheduling.setTitleEnable(false)
                binding.soldeNor.setTitleEnable(false)
            }
        }
    }

    /**
     * Visibility of product-specific rows is settled first, and license-dependent locks and labels
     * are applied after that.
     */
    private fun initElvoroUiByLicense() {
        Logger.info("$logTag initElvoroUiByLicense() ")

        val licenseStatus = viewModel.accountManager.getLicenseStatus()
        Logger.info("$logTag elvoro license status: $licenseStatus, elvoro3=${viewModel.firmwareInfo().isElvoro3Product()}")

        // Treat size and auto tracking exist only on ELVORO_3. Auto tracking also needs live-view
        // or cloud-recording tracking to be enabled.
        if (viewModel.elvoroType() == ElvoroType.ELVORO_3) {
            binding.treatSize.makeVisible()
            if (viewModel.accountManager.isLiveViewTrackingEnabled() ||
                viewModel.accountManager.isCloudRecordingTrackingEnabled()
            ) {
                binding.autoTracking.makeVisible()
            }
        } else {
            binding.treatSize.makeGone()
            binding.autoTracking.makeGone()
        }

        // A missing license counts as not available, and so does one that is not valid. This
        // affects only the subscription-plan branch.
        val isLicenseAvailable = viewModel.accountManager.getLicense()?.isValid() ?: false
        when (licenseStatus) {
            // Without a license the schedule, Smart Alert and learn-more rows are hidden and
            // barking alert is locked.
            UserLicenseStatus.NO_LICENSE -> {
                binding.scheduling.makeGone()
                // On Elvoro 3 with live-view tracking enabled, volume stays unlocked. Every other
                // device without a license gets the lock.
                if (viewModel.currentDevice?.isElvoro3() == true &&
                    viewModel.accountManager.isLiveViewTrackingEnabled()
                ) {
                } else {
                    binding.volume.showLock()
                }
                binding.soldeNor.makeGone()
                binding.learnMore.makeGone()
                binding.barkingAlert.showLock()
            }

            // Snapshot-only statuses keep Smart Alert visible but locked, with the premium label,
            // and hide scheduling and learn more.
            UserLicenseStatus.SNAPSHOT_ONLY_ACTIVE,
            UserLicenseStatus.SNAPSHOT_ONLY_INACTIVE -> {
                binding.scheduling.makeGone()
                if (viewModel.currentDevice?.isElvoro3() == true &&
                    viewModel.accountManager.isLiveViewTrackingEnabled()
                ) {
                } else {
                    binding.volume.showLock()
                }
                binding.learnMore.makeGone()
                binding.soldeNor.binding.customLabelPremium.makeVisible()
                binding.soldeNor.showLock()
            }

            // These statuses show premium labels on both rows and disable their titles.
            // TRIAL_ACTIVE and TRIAL_REFERRAL_REWARD below show the labels only.
            UserLicenseStatus.BEFORE_TRIAL,
            UserLicenseStatus.TRIAL_UNLIMITED,
            UserLicenseStatus.TRIAL_EXPIRED,
            UserLicenseStatus.TRIAL_CANCELLED,
            UserLicenseStatus.TRIAL_CAMPAIGN_EXPIRED -> {
                binding.scheduling.binding.customLabelPremium.makeVisible()
                binding.soldeNor.binding.customLabelPremium.makeVisible()
                binding.scheduling.setTitleEnable(false)
                binding.soldeNor.setTitleEnable(false)
            }

            UserLicenseStatus.SUBSCRIPTION_EXPIRED -> {
                binding.scheduling.setTitleEnable(false)
                binding.soldeNor.setTitleEnable(false)
            }

            UserLicenseStatus.TRIAL_ACTIVE,
            UserLicenseStatus.TRIAL_REFERRAL_REWARD -> {
                binding.scheduling.binding.customLabelPremium.makeVisible()
                binding.soldeNor.binding.customLabelPremium.makeVisible()
            }

            // A paid plan locks Smart Alert and hides learn more only when the license is valid
            // and the account lacks the standard plan. Otherwise the rows stay as the layout set
            // them.
            UserLicenseStatus.SUBSCRIPTION_MONTHLY_PLAN,
            UserLicenseStatus.SUBSCRIPTION_YEARLY_PLAN,
            UserLicenseStatus.SUBSCRIPTION_2_YEAR_PLAN -> {
                if (isLicenseAvailable && !viewModel.accountManager.hasStandardPlan()) {
                    binding.learnMore.makeGone()
                    binding.soldeNor.showLock()
                }
            }

            else -> {}
        }
    }

    /**
     * Only hides the row and never shows it, so it cannot undo a license branch that already hid
     * scheduling.
     */
    private fun updateSchedulingVisibility() {
        if (!viewModel.accountManager.isScheduleOnOffEnabled()) {
            binding.scheduling.makeGone()
        }
    }
}
