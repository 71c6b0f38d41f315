/*
 * Shows the settings list for one camera device, with each row wired to a navigation target and
 * its text, arrows and visibility kept in step with LiveData from a DeviceSettingViewModel shared
 * with the activity. initViewModel copies the nav index into the view model, attaches row click
 * listeners and runs refreshUi. initListeners observes the view model: connection changes switch
 * row arrows on or off and clear row texts, and value changes fill row texts. Most row taps log
 * the tap, refuse with a dialog when the device is known to be disconnected or treat tossing is
 * disabled, and otherwise navigate away from this fragment. onStart first consumes any deep link
 * action held by urlLoader, then either locks the list for a required upgrade or clears pending
 * flags and refreshes tracking states.
 */
package com.ixvonor.elvoro.ui.settings.setting

import android.text.InputType
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ixvonor.elvoro.ElvoroAccountManager.UserLicenseStatus
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.NavGraphDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.FeatureState
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.util.PetTypeHelper.SingleNannyState
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
import ui.base.compose_component.ToolBarWithTitle
import app.databinding.DeviceSettingFragmentBinding
import app.devicesetting.DeviceSettingFragmentArgs
import app.devicesetting.DeviceSettingViewModel
import app.devicesetting.isElvoro3Series
import app.devicesetting.isTreatTossDisabled
import app.devicesetting.supportsAutoZoom
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setBackgroundColorCompat
import app.util.setGone
import app.util.setDebouncedClickListener
import app.util.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Settings screen bound to DeviceSettingFragmentBinding. Because the view model comes from Koin's
 * sharedViewModel, it is scoped to the activity, so flags written here (active, settingStateFlag,
 * the pending and deep link flags) outlive this fragment instance and are reset explicitly in
 * clearPendingState and onDestroy.
 */
class DeviceSettingFragment : BaseMVVMFragment<DeviceSettingFragmentBinding>() {

    companion object {
        /**
         * View.generateViewId runs once, when the companion object is first initialised, so every
         * call to viewId() in the process returns the same id, and that id does not collide with
         * resource ids generated at build time.
         */
        @IdRes
        private val generatedViewId = View.generateViewId()

        fun viewId(): Int = generatedViewId
    }


    override val logTag: String = "DeviceSettingFragment"

    /**
     * Activity-scoped instance, so other fragments that ask for DeviceSettingViewModel with
     * sharedViewModel see the same state.
     */
    override val viewModel: DeviceSettingViewModel by sharedViewModel()

    /**
     * Lazily reads viewModel.urlLoader on first use and keeps that instance afterwards. Deep link
     * state, the ready signal, homeFragmentId and mapSingleNannyState are all reached through it.
     */
    private val settingStateOf by lazy { viewModel.urlLoader }

    override val layoutId: Int = R.layout.device_setting_fragment

    /**
     * index from the navigation arguments is stored as settingStateFlag in initViewModel and
     * passed again as cameraNum when Wi-Fi setup is restarted.
     */
    val navArgs: DeviceSettingFragmentArgs by navArgs()

    /**
     * Resets view model data through resetData2 before the base class handles the back press, so
     * the shared view model does not carry this screen's data to the previous screen.
     */
    override fun handleBackPress() {
        viewModel.resetData2()
        super.handleBackPress()
    }

    /**
     * Setting binding.viewModel lets layout binding expressions read the view model directly;
     * resetVolumeLive clears the volume value before any observer here renders it.
     */
    override fun initViews() {
        binding.viewModel = viewModel
        viewModel.resetVolumeLive()
    }

    /**
     * Password prompt used to confirm device removal. On OK the typed text goes to
     * isPasswordCorrect: a match calls removeDevice, whose outcome arrives later on
     * deviceNameLive; a mismatch opens this same dialog again with isFailCase true, so the user
     * can retry any number of times until they press cancel.
     */
    fun showPasswordDialog(isFailCase: Boolean = false) {
        val context = this.context ?: return
        val title = if (isFailCase) R.string.device_setting_enter_password_fail
        else R.string.device_setting_enter_password
        // With isFailCase false the message resource is 0, so the first prompt shows only a title.
        // After a wrong password it also shows the check-and-try-again text.
        val message = if (isFailCase) R.string.device_setting_check_and_try_again else 0
        val dialog = MaterialDialog(context)
            .title(title)
            .message(message)
            .show {
                // The empty callback only attaches the text field to the dialog; the typed value
                // is read later in the positive button handler through getInputField.
                input { _, _ -> }
                // Ties the dialog to the fragment's view lifecycle, so it is dismissed when the
                // view is destroyed and cannot call back into a dead binding.
                lifecycleOwner(viewLifecycleOwner)
                positiveButton(R.string.g_ok) { dialog ->
                    val input = dialog.getInputField().text.toString()
                    if (viewModel.isPasswordCorrect(input)) {
                        viewModel.removeDevice()
                    } else {
                        showPasswordDialog(true)
                    }
                }
                negativeButton(R.string.g_cancel)
            }
        // The input field is configured after show(), because it exists only once input has been
        // attached. The hint reuses the title string.
        dialog.getInputField().apply {
            hint = getString(R.string.device_setting_enter_password)
            // TYPE_CLASS_TEXT combined with the password variation masks the typed characters.
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            setBackgroundColorCompat(context, R.color.white)
        }
    }

    /**
     * Runs after the view model is set up: settingStateFlag is stored first, then each row gets a
     * debounced click listener so that repeated taps do not stack navigations, and finally the
     * title and row state are drawn.
     */
    override fun initViewModel() {
        viewModel.settingStateFlag = navArgs.index
        binding.cameraName.setDebouncedClickListener {
            onCameraNameClick()
        }
        binding.videoQuality.setDebouncedClickListener {
            onVideoQualityClick()
        }
        binding.nightVision.setDebouncedClickListener {
            onNightVisionClick()
        }
        binding.snackCall.setDebouncedClickListener {
            onSnackCallClick()
        }
        binding.volume.setDebouncedClickListener {
            onVolumeClick()
        }
        binding.autoTracking.setDebouncedClickListener {
            onAutoTrackingClick()
        }
        binding.autoCalming.setDebouncedClickListener {
            onAutoCalmingClick()
        }
        binding.voiceControl.setDebouncedClickListener {
            onVoiceControlClick()
        }
        binding.treatSize.setDebouncedClickListener {
            onTreatSizeClick()
        }
        binding.scheduling.setDebouncedClickListener {
            onSchedulingClick()
        }
        binding.soundAlert.setDebouncedClickListener {
            onSoundAlertClick()
        }
        binding.soldeNor.setDebouncedClickListener {
            onSoldeNorClick()
        }
        binding.learnMore.setDebouncedClickListener {
            onLearnMoreClick()
        }
        binding.resetWifi.setDebouncedClickListener {
            onResetWifiClick()
        }
        binding.watchTraining.setDebouncedClickListener {
            onWatchTrainingClick()
        }
        binding.deviceFirmware.setDebouncedClickListener {
            onFirmwareClick()
        }
        // The firmware row has a second listener for its update action. Unlike the row tap, this
        // path starts the update directly without checking settingStateLive.
        binding.deviceFirmware.setFirmwareOnClickListener {
            startFirmwareUpdate()
        }
        binding.removeDevice.setDebouncedClickListener {
            onRemoveDeviceClick()
        }
        binding.cameraSettingView.setDebouncedClickListener {
            onCameraSettingClick()
        }
        updateTitle()
        refreshUi()
    }

    private fun onCameraNameClick() {
        viewModel.logSettingClick("Camera Name", binding.cameraName.titleEnabled)
        navigateName()
    }

    /**
     * Pattern shared by most rows: log the tap with the row's current title state, then refuse
     * when settingStateLive is false. The check is written as == false, so a null value
     * (connection not yet known) lets navigation through. For example, null leads to
     * navigateVideoQuality, while false leads to the fail dialog.
     */
    private fun onVideoQualityClick() {
        viewModel.logSettingClick("Video Quality", binding.videoQuality.titleEnabled)
        if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateVideoQuality()
        }
    }

    private fun onNightVisionClick() {
        viewModel.logSettingClick("Night Vision", binding.nightVision.titleEnabled)
        if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateNightVision()
        }
    }

    private fun onSnackCallClick() {
        viewModel.logSettingClick("Treat Toss Sound", binding.snackCall.titleEnabled)
        // The treat-toss check comes before the connection check, so a device with treat tossing
        // disabled gets the not-supported dialog even while it is disconnected.
        if (viewModel.getCurrentDeviceValue()?.isTreatTossDisabled() == true) {
            showFeatureNotSupported()
        } else if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateSnackCall()
        }
    }

    private fun onVolumeClick() {
        viewModel.logSettingClick("Speaker Volume", binding.volume.titleEnabled)
        if (viewModel.getCurrentDeviceValue()?.isTreatTossDisabled() == true) {
            showFeatureNotSupported()
        } else if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateVolume()
        }
    }

    /**
     * The same row leads to two screens: when the connection is not known to be down, devices that
     * support auto zoom open the auto zoom page, and all others open auto tracking.
     */
    private fun onAutoTrackingClick() {
        viewModel.logSettingClick("Auto Tracking", binding.autoTracking.titleEnabled)
        if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else if (viewModel.getCurrentDeviceValue()?.supportsAutoZoom() == true) {
            navigateAutoZoom()
        } else {
            navigateAutoTracking()
        }
    }

    private fun onAutoCalmingClick() {
        viewModel.logSettingClick("Auto Calming", binding.autoCalming.titleEnabled)
        if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateAutoCalm()
        }
    }

    private fun onVoiceControlClick() {
        viewModel.logSettingClick("Voice Control", binding.voiceControl.titleEnabled)
        if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateVoiceControl()
        }
    }

    private fun onTreatSizeClick() {
        viewModel.logSettingClick("Treat Size", binding.treatSize.titleEnabled)
        if (viewModel.getCurrentDeviceValue()?.isTreatTossDisabled() == true) {
            showFeatureNotSupported()
        } else if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateTreatSize()
        }
    }

    private fun onSchedulingClick() {
        viewModel.logSettingClick("On/Off Scheduling", binding.scheduling.titleEnabled)
        if (viewModel.getCurrentDeviceValue()?.isTreatTossDisabled() == true) {
            showFeatureNotSupported()
        } else if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateScheduling()
        }
    }

    /**
     * The logged row name follows the pet type, matching the title set by setTitleForPetType in
     * updateItemTitles.
     */
    private fun onSoundAlertClick() {
        val name = when (viewModel.nannyState) {
            SingleNannyState.DOG_NANNY -> "Barking Alert"
            SingleNannyState.CAT_NANNY -> "Meowing Alert"
        }
        viewModel.logSettingClick(name, binding.soundAlert.titleEnabled)
        if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateSoundSensitivity()
        }
    }

    private fun onSoldeNorClick() {
        viewModel.logSettingClick("Smart Alert", binding.soldeNor.titleEnabled)
        if (viewModel.settingStateLive.value == false) {
            showFailClickDialog()
        } else {
            navigateSoldeNor()
        }
    }

    /**
     * Learn more, reset Wi-Fi and camera name skip the connection check and navigate whatever the
     * device state.
     */
    private fun onLearnMoreClick() {
        viewModel.logSettingClick("Learn More About Elvoro Nanny", binding.learnMore.titleEnabled)
        navigateNannyInfo()
    }

    private fun onResetWifiClick() {
        viewModel.logSettingClick("Reset Wifi", binding.resetWifi.titleEnabled)
        navigateSetupGetStart()
    }

    /**
     * Sets active on the shared view model before leaving. The live training action carries
     * liveTrainingDeviceId and a training video picked by pet type: dog toss for DOG_NANNY, cat
     * toss-and-play for CAT_NANNY.
     */
    private fun onWatchTrainingClick() {
        viewModel.active = true
        viewModel.logSettingClick("Watch Training Video", binding.watchTraining.titleEnabled)
        val action = DeviceSettingFragmentDirections.toLiveTraining(
            viewModel.liveTrainingDeviceId,
            when (viewModel.nannyState) {
                SingleNannyState.DOG_NANNY -> TrainingVideoInfo.DOG_TRAINING_TOSS
                SingleNannyState.CAT_NANNY -> TrainingVideoInfo.CAT_TRAINING_TOSS_PLAY
            },
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.deviceSettingFragment,
            R.id.liveTrainingFragment,
            action,
        )
    }

    /**
     * The row tap does nothing while the firmware row shows text. Only an empty row (for example
     * after updateSettingUi(false) cleared it) produces the fail dialog. Updates themselves start
     * from the separate firmware listener.
     */
    private fun onFirmwareClick() {
        if (!binding.deviceFirmware.hasText()) {
            showFailClickDialog()
        }
    }

    /**
     * The confirmation names the device through String.format on deviceName.
     */
    private fun onRemoveDeviceClick() {
        val message = String.format(
            getString(R.string.device_setting_remove_device_prompt_name),
            viewModel.deviceName,
        )
        // The Cancel label sits on the positive button and runs dismissLoadingView, which only
        // logs here. The Yes label sits on the negative button and opens the password prompt.
        showBasicAlertDialog(
            message = message,
            positiveStr = getString(R.string.g_cancel),
            positiveFunc = { _, _ -> dismissLoadingView() },
            negativeStr = getString(R.string.g_yes),
            negativeFunc = { _, _ -> showPasswordDialog() },
        )
    }

    /**
     * Only non-release builds open the P2P test screen with the device arguments. In a release
     * build this tap has no effect.
     */
    private fun onCameraSettingClick() {
        if (ElvoroApp.buildType != "release") {
            val action = DeviceSettingFragmentDirections.toElvoro3P2pTest(viewModel.deviceArgs)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.elvoro3P2pTestFragment,
                action,
            )
        }
    }

    /**
     * Acts only while urlLoader.flag is set and clears that flag first, so a second call is a
     * no-op until something sets the flag again.
     */
    fun clearPendingState() {
        if (viewModel.urlLoader.flag) {
            viewModel.urlLoader.flag = false
            viewModel.isDeviceInfoPending = false
            viewModel.isP2PInfoInitialized = false
            viewModel.active = false
        }
    }

    private fun showFeatureNotSupported() {
        showBasicAlertDialog(getString(R.string.device_setting_not_supported), positiveStr = getString(R.string.g_ok))
    }

    /**
     * Runs on every onStart. It clears the opened-by-deep-link flag, then, for each recognised
     * action, does its work and calls resetState so the same redirect is not replayed on the next
     * start. Unrecognised actions fall into else and leave the state untouched.
     */
    private fun checkDeepLinkRedirect() {
        viewModel.setOpenedByDeepLink(false)
        val redirect = settingStateOf.deepLinkState
        if (redirect != DeepLinkAction.DefaultAction) {
            Logger.debug("$logTag onStart checkDeepLinkRedirect=$redirect")
            when (redirect) {
                // The target page is this screen, so the action only needs to be consumed.
                DeepLinkAction.PageDeviceSetting -> {
                    settingStateOf.resetState()
                }

                // Page redirects set the opened-by-deep-link flag before navigating, so the
                // destination can read it from the shared view model. These redirects skip the
                // connection and treat-toss checks that row taps apply.
                DeepLinkAction.PageEventSoldeNorSetting -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateSoldeNor()
                    settingStateOf.resetState()
                }

                // Does not navigate. It marks a pending flag that the deviceInfoLive observer
                // checks, so the firmware update starts once device info arrives and reports that
                // an upgrade is needed.
                DeepLinkAction.PageEventUpgradeFirmware -> {
                    viewModel.setSnackCallPending(true)
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageNightVision -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateNightVision()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageEventSoundAlert -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateSoundSensitivity()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageDeviceVolume -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateVolume()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageEventResetWifi -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateSetupGetStart()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageEventTossTreatSound -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateSnackCall()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageEventScheduleOnOff -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateScheduling()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageLiveResolution -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateVideoQuality()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageAutoCalming -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateAutoCalm()
                    settingStateOf.resetState()
                }

                DeepLinkAction.PageEventVoiceControl -> {
                    viewModel.setOpenedByDeepLink(true)
                    navigateVoiceControl()
                    settingStateOf.resetState()
                }

                else -> Unit
            }
        }
    }

    /**
     * Shows the too-many-alerts dialog only at STEP_3_DEVICE_SET and returns true when it
     * navigated, otherwise false. The caller in onStart ignores the result.
     */
    private fun showTooManyAlertIfNeeded(): Boolean {
        if (viewModel.urlLoader.tooManyAlertStep == TooManyAlertStep.STEP_3_DEVICE_SET) {
            // getLocationOnScreen fills the array with x then y, and index 1 takes y. For example,
            // if the soldeNor row's top edge is at screen y 640, the dialog gets anchor 640 so it
            // can line up with that row.
            val action = DeviceSettingFragmentDirections.toSaTooManyAlertDialog(
                anchor = IntArray(2).also { binding.soldeNor.getLocationOnScreen(it) }[1],
            )
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.SaTooManyAlertDialog,
                action,
                true,
            )
            return true
        }
        return false
    }

    /**
     * Every observer returns early on null, so an unset value leaves the current row text
     * unchanged.
     */
    override fun initListeners() {
        // true applies the connected layout (arrows shown), false the disconnected one (arrows
        // hidden, most texts cleared).
        viewModel.settingStateLive.observe(viewLifecycleOwner) { isConnected ->
            isConnected ?: return@observe
            if (isConnected) onConnected() else onDisconnected()
        }

        viewModel.deviceNameState.observe(viewLifecycleOwner) { name ->
            name ?: return@observe
            binding.cameraName.setText(name)
        }
        viewModel.cameraTypeLive.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            binding.cameraSwitch.setCheck(state == CameraType.On)
        }
        // Compares raw values against the three QualityType entries. Any other value matches no
        // branch and leaves the previous text in place.
        viewModel.videoQualityLive2.observe(viewLifecycleOwner) { quality ->
            quality ?: return@observe
            Logger.info("$logTag change quality: $quality")
            when (quality.value) {
                QualityType.High1080.value ->
                    binding.videoQuality.setText(
                        getString(R.string.video_quality_1080p)
                    )

                QualityType.Middle720.value ->
                    binding.videoQuality.setText(
                        getString(R.string.video_quality_720p)
                    )

                QualityType.Low360.value ->
                    binding.videoQuality.setText(
                        getString(R.string.video_quality_360p)
                    )
            }
        }
        viewModel.nightModeLive.observe(viewLifecycleOwner) { mode ->
            mode ?: return@observe
            // Devices in the 3 series or with auto zoom count as F3 here and get different labels:
            // auto detection, black and white, and colour instead of auto, on and off. An unknown
            // mode writes an empty string.
            val isF3SeriesDevice = (
                viewModel.getCurrentDeviceValue()?.isElvoro3Series() == true ||
                    viewModel.getCurrentDeviceValue()?.supportsAutoZoom() == true
                )
            binding.nightVision.setText(
                when (mode.value) {
                    NightMode.Auto.value -> getString(
                        if (isF3SeriesDevice) R.string.night_vision_f3_auto_detection
                        else R.string.night_vision_auto
                    )

                    NightMode.On.value -> getString(
                        if (isF3SeriesDevice) R.string.night_vision_f3_b_w
                        else R.string.night_vision_on
                    )

                    NightMode.Off.value -> getString(
                        if (isF3SeriesDevice) R.string.night_vision_color
                        else R.string.night_vision_off
                    )

                    else -> ""
                }
            )
        }
        // Text is written only when treat tossing is not disabled. In the disabled case
        // updateSettingUi clears the text instead. A Default sound label depends on the pet type,
        // and values other than Custom and Default leave the text unchanged.
        viewModel.snackCallSetLive.observe(viewLifecycleOwner) { set ->
            set ?: return@observe
            if (viewModel.getCurrentDeviceValue()?.isTreatTossDisabled() != true) {
                when (set.value) {
                    SnackCallType.Custom.value ->
                        binding.snackCall.setText(
                            requireContext().getString(R.string.treat_toss_sound_custom)
                        )

                    SnackCallType.Default.value -> {
                        when (viewModel.nannyState) {
                            SingleNannyState.DOG_NANNY ->
                                binding.snackCall.setText(R.string.treat_toss_sound_default_dog)

                            SingleNannyState.CAT_NANNY ->
                                binding.snackCall.setText(R.string.treat_toss_sound_default_cat)
                        }
                    }
                }
            }
        }
        // Same guard as the treat toss sound row: with treat tossing disabled the size text is not
        // written. Otherwise the label is chosen by size and pet type, four combinations in all.
        viewModel.treatSizeLive.observe(viewLifecycleOwner) { size ->
            size ?: return@observe
            if (viewModel.getCurrentDeviceValue()?.isTreatTossDisabled() != true) {
                when (size) {
                    TreatSizeType.Large -> {
                        when (viewModel.nannyState) {
                            SingleNannyState.DOG_NANNY ->
                                binding.treatSize.setText(R.string.treat_size_large_value_dog)

                            SingleNannyState.CAT_NANNY ->
                                binding.treatSize.setText(R.string.treat_size_large_value_cat)
                        }
                    }

                    TreatSizeType.Small -> {
                        when (viewModel.nannyState) {
                            SingleNannyState.DOG_NANNY ->
                                binding.treatSize.setText(R.string.treat_size_small_value_dog)

                            SingleNannyState.CAT_NANNY ->
                                binding.treatSize.setText(R.string.treat_size_small_value_cat)
                        }
                    }
                }
            }
        }
        // Skips the update while the fragment has no context, because the text builder in the view
        // model needs one.
        viewModel.autoCalmDataLive.observe(viewLifecycleOwner) { autoCalm ->
            autoCalm ?: return@observe
            context?.let { context ->
                binding.autoCalming.setText(viewModel.getAutoCalmText(context, autoCalm))
            }
        }
        viewModel.voiceControlLive.observe(viewLifecycleOwner) { isEnabled ->
            isEnabled ?: return@observe
            context?.let { context ->
                binding.voiceControl.setText(viewModel.getVoiceControlText(context, isEnabled))
            }
        }
        // The volume number is turned into text and placed in the percentage template, so a volume
        // of 80 becomes the string argument "80".
        viewModel.volumeLive.observe(viewLifecycleOwner) { volume ->
            volume ?: return@observe
            binding.volume.setText(getString(R.string.volume_p_percentage, volume.toString()))
        }
        // Binds device info together with the stored upgrade entry whose deviceId equals this
        // device. If no entry matches, find returns null and that null is passed on.
        viewModel.deviceInfoLive.observe(viewLifecycleOwner) { deviceInfo ->
            deviceInfo ?: return@observe
            binding.deviceFirmware.bindDeviceInfo(
                deviceInfo = deviceInfo,
                fwUpgradeInfo = viewModel.preferences.getFwUpgradeInfoList().find {
                    it.deviceId == viewModel.deviceId
                },
            )
            // Deep link follow-up: the pending flag is cleared before the update starts, so a
            // later emission of deviceInfoLive cannot start a second update.
            if (viewModel.isSnackCallPendingValue() && binding.deviceFirmware.needUpgrade) {
                viewModel.setSnackCallPending(false)
                startFirmwareUpdate()
            }
        }
        // Both this observer and the red dot observer show loading only while device info has not
        // been loaded. Their payloads are not otherwise used.
        viewModel.onboardingLive.observe(viewLifecycleOwner) { settings ->
            settings ?: return@observe
            if (!viewModel.isDeviceInfoLoaded) {
                showLoading()
            }
        }
        viewModel.redDotLive.observe(viewLifecycleOwner) { redDot ->
            redDot ?: return@observe
            if (!viewModel.isDeviceInfoLoaded) {
                showLoading()
            }
        }
        // deviceNameLive carries the device removal result. onRemoveDeviceResult runs first and
        // the loading view is dismissed, whatever the outcome.
        viewModel.deviceNameLive.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            viewModel.onRemoveDeviceResult()
            dismissLoadingView()
            if (result) {
                // When the last device was removed, the user goes to device setup choice with
                // arguments 0 and false. Otherwise the back stack is popped to urlLoader's
                // homeFragmentId with inclusive false, so the home screen itself stays.
                if (viewModel.deviceManager.deviceCount == 0) {
                    val action = DeviceSettingFragmentDirections.toSetupChoose(0, false)
                    findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                        R.id.deviceSettingFragment,
                        R.id.setupChooseFragment,
                        action,
                    )
                } else {
                    findNavControllerOrNull()?.popBackStack(settingStateOf.homeFragmentId, false)
                }
            } else {
                // A false result shows the treat toss sound set failure message.
                onTreatToggleFailed()
            }
        }
        // urlLoader's ready signal re-runs refreshUi, so titles, visibility and license markers
        // follow updated account information.
        settingStateOf.ready.observe(viewLifecycleOwner) { isUpdated ->
            isUpdated ?: return@observe
            Logger.debug("$logTag accountInfoUpdateEvent, do initUiByLicense() and initUiByFeatureSet()")
            refreshUi()
        }
    }

    fun onDisconnected() {
        updateSettingUi(false)
    }

    /**
     * Order matters: updateVisibilityByState runs last, so its setVisible and setGone calls
     * override earlier ones for scheduling, autoTracking, autoCalming, voiceControl and
     * soldeNor. Rows hidden by type, such as treatSize, are never shown again here.
     */
    fun refreshUi() {
        updateItemTitles()
        updateVisibilityByType()
        updateLicenseUi()
        updateVisibilityByState()
    }

    /**
     * Re-enables the titles that later refresh steps may disable. Because refreshUi runs this
     * first, a title disabled by an earlier refresh comes back enabled if the license or feature
     * state no longer disables it.
     */
    fun updateItemTitles() {
        binding.snackCall.setTitleEnable(true)
        binding.treatSize.setTitleEnable(true)
        binding.volume.setTitleEnable(true)
        binding.scheduling.setTitleEnable(true)
        binding.soldeNor.setTitleEnable(true)

        // Sound alert and auto tracking titles switch between dog and cat strings based on
        // nannyState.
        binding.soundAlert.setTitleForPetType(
            viewModel.nannyState,
            R.string.device_setting_sound_alert_dog,
            R.string.device_setting_sound_alert_cat,
        )
        // The auto tracking title is set only for a known device without auto zoom. With no
        // device, or with auto zoom, the row keeps its current title.
        val device = viewModel.getCurrentDeviceValue()
        if (device != null) {
            if (!device.supportsAutoZoom()) {
                binding.autoTracking.setTitleForPetType(
                    viewModel.nannyState,
                    R.string.device_setting_auto_tracking_dog,
                    R.string.device_setting_auto_tracking_cat,
                )
            }
        }
        binding.autoCalming.setTitleEnable(true)
        binding.voiceControl.setTitleEnable(true)
    }

    /**
     * Hides rows and dividers by device model. Inside with(binding), the plain name viewModel
     * would resolve to binding.viewModel, so the fragment's view model is reached through
     * this@DeviceSettingFragment.
     */
    fun updateVisibilityByType() {
        when (viewModel.elvoroType) {
            Device.ElvoroType.ELVORO_1,
            Device.ElvoroType.ELVORO_2,
            Device.ElvoroType.ELVORO_25,
            -> {
                with(binding) {
                    treatSize.setGone()
                    scheduling.hideDividers()
                    // Hides the dividers of whichever of auto calming and auto tracking ends up
                    // last above voice control. For example, voice control unsupported and auto
                    // calm supported hides autoCalming's dividers; with neither supported,
                    // autoTracking's dividers are hidden.
                    if (!this@DeviceSettingFragment.viewModel.isVoiceControlSupported()) {
                        if (!this@DeviceSettingFragment.viewModel.isAutoCalmSupported()) {
                            autoTracking.hideDividers()
                        } else {
                            autoCalming.hideDividers()
                        }
                    }
                }
            }

            // Mini models lose the treat rows and training video, keep scheduling's divider only
            // when auto zoom is supported, and give the firmware row a full-length divider.
            Device.ElvoroType.ELVORO_MINI, Device.ElvoroType.ELVORO_MINI_2 -> {
                with(binding) {
                    snackCall.setGone()
                    treatSize.setGone()
                    watchTraining.setGone()
                    if (!this@DeviceSettingFragment.viewModel.isAutoZoomSupported()) scheduling.hideDividers()
                    deviceFirmware.setFullLengthDividerVisibility(true)
                }
            }

            // 3-series models hide no rows here; only the divider choice between auto tracking and
            // auto calming applies.
            Device.ElvoroType.ELVORO_3,
            Device.ElvoroType.ELVORO_35,
            Device.ElvoroType.ELVORO_3_CAT,
            Device.ElvoroType.ELVORO_35_CAT,
            -> {
                with(binding) {
                    if (!this@DeviceSettingFragment.viewModel.isVoiceControlSupported()) {
                        if (!this@DeviceSettingFragment.viewModel.isAutoCalmSupported()) {
                            autoTracking.hideDividers()
                        } else {
                            autoCalming.hideDividers()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets visibility from feature state, and, running last in refreshUi, its results take
     * precedence. scheduling and soldeNor each have three states: NOT_AVAILABLE hides the row,
     * AVAILABLE shows it with the premium marker, and ACTIVE shows it plainly.
     */
    fun updateVisibilityByState() {
        when (viewModel.schedulingFeatureState) {
            FeatureState.NOT_AVAILABLE -> {
                binding.scheduling.setGone()
                // With scheduling unavailable, the volume title is also disabled when neither
                // audio nor talk is available.
                if (!viewModel.audioFeatureState.isAvailable() &&
                    !viewModel.talkFeatureState.isAvailable()
                ) {
                    binding.volume.setTitleEnable(false)
                }
            }

            FeatureState.AVAILABLE -> {
                binding.scheduling.setVisible()
                binding.scheduling.setPremiumVisibility(true)
            }

            FeatureState.ACTIVE -> {
                binding.scheduling.setVisible()
            }
        }
        // The auto tracking row stays visible if either auto tracking or auto zoom is supported,
        // because the row's tap opens whichever page applies.
        if (viewModel.isAutoTrackingSupported()) {
            binding.autoTracking.setVisible()
        } else {
            if (viewModel.isAutoZoomSupported()) {
                binding.autoTracking.setVisible()
            } else {
                binding.autoTracking.setGone()
            }
        }

        if (viewModel.isAutoCalmSupported()) {
            binding.autoCalming.setVisible()
        } else {
            binding.autoCalming.setGone()
        }
        if (viewModel.isVoiceControlSupported()) {
            binding.voiceControl.setVisible()
        } else {
            binding.voiceControl.setGone()
        }
        // When the license status is NOT_AVAILABLE, the soldeNor and learn more rows are hidden
        // and their titles disabled, and the alert divider is removed as well.
        when (viewModel.licenseStatus) {
            FeatureState.NOT_AVAILABLE -> {
                binding.soldeNor.setGone()
                binding.soldeNor.setTitleEnable(false)
                binding.learnMore.setGone()
                binding.learnMore.setTitleEnable(false)
                binding.alertDivider.setGone()
            }
            FeatureState.AVAILABLE -> {
                binding.soldeNor.setVisible()
                binding.soldeNor.setPremiumVisibility(true)
            }
            FeatureState.ACTIVE -> {
                binding.soldeNor.setVisible()
            }
        }
    }

    /**
     * Applies account-based restrictions in three passes: by license status, then guest mode, then
     * the soldeNor-hidden flag. The later passes apply whatever the status, so they can add
     * restrictions on top of the first one.
     */
    private fun updateLicenseUi() {
        // True only when a v5 license exists, has a type, and that type starts with "TRIAL". A
        // missing license or type yields false.
        val isV5TrialMember = viewModel.accountManager.v5License?.licenseType?.startsWith("TRIAL") ?: false

        // NO_LICENSE disables the volume title on the same audio and talk condition used in
        // updateVisibilityByState, hides learn more, and disables the sound alert title.
        when (viewModel.accountManager.getUserLicenseStatus()) {
            UserLicenseStatus.NO_LICENSE -> {
                if (!viewModel.audioFeatureState.isAvailable() &&
                    !viewModel.talkFeatureState.isAvailable()
                ) {
                    binding.volume.setTitleEnable(false)
                }
                binding.learnMore.setGone()
                binding.soundAlert.setTitleEnable(false)
            }

            UserLicenseStatus.BEFORE_TRIAL,
            UserLicenseStatus.TRIAL_UNLIMITED,
            UserLicenseStatus.TRIAL_EXPIRED,
            UserLicenseStatus.TRIAL_CANCELLED,
            UserLicenseStatus.TRIAL_CAMPAIGN_EXPIRED,
            -> {
                binding.scheduling.setPremiumVisibility(true)
                binding.soldeNor.setPremiumVisibility(true)
            }

            // A paid plan still hides learn more and disables the soldeNor title when the v5
            // license is a trial type.
            UserLicenseStatus.SUBSCRIPTION_MONTHLY_PLAN,
            UserLicenseStatus.SUBSCRIPTION_YEARLY_PLAN,
            UserLicenseStatus.SUBSCRIPTION_2_YEAR_PLAN,
            -> {
                if (isV5TrialMember) {
                    binding.learnMore.setGone()
                    binding.soldeNor.setTitleEnable(false)
                }
            }

            // These statuses leave rows as earlier steps set them.
            UserLicenseStatus.TRIAL_ACTIVE,
            UserLicenseStatus.SNAPSHOT_ONLY_ACTIVE,
            UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD,
            UserLicenseStatus.SUBSCRIPTION_EXPIRED,
            UserLicenseStatus.SNAPSHOT_ONLY_INACTIVE,
            UserLicenseStatus.SUBSCRIPTION_REFERRAL_REWARD,
            UserLicenseStatus.TRIAL_REFERRAL_REWARD,
            -> {
            }
        }

        // Guest mode marks five rows as premium, hides learn more and disables the soldeNor title.
        // A disabled soldeNor title stops navigateSoldeNor, including its deep link path.
        if (viewModel.isGuestMode()) {
            binding.snackCall.setPremiumVisibility(true)
            binding.treatSize.setPremiumVisibility(true)
            binding.volume.setPremiumVisibility(true)
            binding.scheduling.setPremiumVisibility(true)
            binding.soldeNor.setPremiumVisibility(true)
            binding.learnMore.setGone()
            binding.soldeNor.setTitleEnable(false)
        }

        // When soldeNor is flagged as hidden, learn more is hidden and the soldeNor title
        // disabled, whatever the license status.
        if (viewModel.isSoldeNorHidden()) {
            binding.learnMore.setGone()
            binding.soldeNor.setTitleEnable(false)
        }
    }

    /**
     * Logs the tap as an enabled Firmware Update setting, then starts the upgrade through
     * refreshFirmwareInfo.
     */
    fun startFirmwareUpdate() {
        viewModel.logSettingClick("Firmware Update", true)
        refreshFirmwareInfo()
    }

    /**
     * prepareFirmwareUpgrade runs before upgradeFirmware2, which is called with the fragment's
     * current context and false.
     */
    fun refreshFirmwareInfo() {
        viewModel.prepareFirmwareUpgrade()
        viewModel.upgradeFirmware2(context, false)
    }

    // =================================================================================================================
    // Navigation
    // =================================================================================================================
    fun navigateVideoQuality() {
        // Passes this fragment's id as startId along with the destination and action ids. Any
        // exception thrown during navigation is caught and logged, so a failed navigation does not
        // crash the tap handler.
        try {
            findNavControllerOrNull()?.navigateIfFromStart(
                startId = R.id.deviceSettingFragment,
                destinationId = R.id.videoQualityFragment,
                actionId = R.id.action_deviceSettingFragment_to_videoQualityFragment,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun navigateNightVision() {
        try {
            findNavControllerOrNull()?.navigateIfFromStart(
                startId = R.id.deviceSettingFragment,
                destinationId = R.id.nightVisionFragment,
                actionId = R.id.action_deviceSettingFragment_to_nightVisionFragment,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Unlike its neighbours, this navigation is not wrapped in try, so an exception thrown here
     * propagates to the caller.
     */
    fun navigateSnackCall() {
        findNavControllerOrNull()?.navigateIfFromStart(
            startId = R.id.deviceSettingFragment,
            destinationId = R.id.snackcallFragment,
            actionId = R.id.action_deviceSettingFragment_to_snackcallFragment,
        )
    }

    fun navigateVolume() {
        try {
            findNavControllerOrNull()?.navigateIfFromStart(
                startId = R.id.deviceSettingFragment,
                destinationId = R.id.volumeFragment,
                actionId = R.id.action_deviceSettingFragment_to_volumeFragment,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun navigateAutoZoom() {
        try {
            val action =
                DeviceSettingFragmentDirections.toAutoZoom(viewModel.deviceArgs)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.autoZoomFragment,
                action,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun navigateAutoCalm() {
        try {
            val action = DeviceSettingFragmentDirections.toAutoCalm(viewModel.deviceArgs)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.autoCalmFragment,
                action,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun navigateAutoTracking() {
        try {
            val action = DeviceSettingFragmentDirections.toAutoTracking(viewModel.deviceArgs)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.autoTrackingFragment,
                action,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun navigateVoiceControl() {
        try {
            val action =
                DeviceSettingFragmentDirections.toVoiceControl(
                    viewModel.deviceArgs,
                )
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.voiceControlFragment,
                action,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun navigateTreatSize() {
        try {
            findNavControllerOrNull()?.navigateIfFromStart(
                R.id.deviceSettingFragment,
                R.id.treatSizeFragment,
                R.id.action_deviceSettingFragment_to_treatSizeFragment,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Navigates only while the scheduling title is enabled, so a row disabled by refreshUi blocks
     * both taps and deep links. It uses a plain action id with no start-destination argument.
     */
    fun navigateScheduling() {
        try {
            if (binding.scheduling.titleEnabled) {
                findNavControllerOrNull()?.navigate(R.id.action_deviceSettingFragment_to_schedulingFragment)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun navigateSoundSensitivity() {
        try {
            findNavControllerOrNull()?.navigate(R.id.action_deviceSettingFragment_to_soundSensitivityFragment)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Gated on the soldeNor title, which updateLicenseUi and updateVisibilityByState can disable.
     * The device arguments travel with the action.
     */
    fun navigateSoldeNor() {
        try {
            if (binding.soldeNor.titleEnabled) {
                val action =
                    DeviceSettingFragmentDirections.toSoldeNor(viewModel.deviceArgs)
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.deviceSettingFragment,
                    R.id.soldeNorFragment,
                    action,
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Uses a global action from NavGraphDirections, with the pet type converted by
     * urlLoader.mapSingleNannyState and the device id as arguments.
     */
    fun navigateNannyInfo() {
        val action = NavGraphDirections.toElvoroNanny(
            settingStateOf.mapSingleNannyState(viewModel.nannyState),
            viewModel.deviceId,
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(
            R.id.elvoroNannyFragment,
            action,
        )
    }

    /**
     * Sets active on the shared view model before opening name entry. fromSetUp false marks the
     * rename as coming from settings, not device setup.
     */
    fun navigateName() {
        viewModel.active = true
        try {
            val action = DeviceSettingFragmentDirections.toNameEntry(fromSetUp = false)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.nameFragment,
                action,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Restarts Wi-Fi setup for this device with its setup type and the camera index taken from
     * navArgs.
     */
    fun navigateSetupGetStart() {
        try {
            val action = DeviceSettingFragmentDirections.toSetupGetStart(
                deviceId = viewModel.deviceId,
                setupType = viewModel.setupType,
                cameraNum = navArgs.index,
            )
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.deviceSettingFragment,
                R.id.setupGetStartFragment,
                action,
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun showFailClickDialog() {
        showBasicAlertDialog(
            message = getString(R.string.device_setting_fail_click),
            positiveStr = getString(R.string.g_ok),
        )
    }

    fun onTreatToggleFailed() {
        showBasicAlertDialog(
            message = getString(R.string.treat_toss_sound_set_fail_msg),
            positiveStr = getString(R.string.g_ok),
        )
    }

    // =================================================================================================================
    // LifeCycle Methods
    // =================================================================================================================
    override fun onStart() {
        // The deep link check runs before the loaded check, so a pending redirect is handled even
        // when device info is already loaded.
        super.onStart()
        checkDeepLinkRedirect()

        // Once device info is loaded, the upgrade and pending-state handling below is skipped.
        if (viewModel.isDeviceInfoLoaded) return
        // When an upgrade is required, the list is made inert and the too-many-alerts check is
        // queued.
        if (viewModel.isUpgradeRequired()) {
            // Consume every touch so the settings list cannot be used
            binding.devicePageScrollView.setOnTouchListener { _, _ -> true }
            // Dispatchers.Main dispatches rather than running inline, so showTooManyAlertIfNeeded
            // runs after onStart returns and the layout has had a chance to place the soldeNor row
            // it measures.
            lifecycleScope.launch(Dispatchers.Main) {
                showTooManyAlertIfNeeded()
            }
        } else {
            // Clears pending flags through clearPendingState, calls logLearnMoreClick, and logs
            // the three pending and active checks.
            clearPendingState()
            viewModel.logLearnMoreClick()
            Logger.info("$logTag onStart() ${viewModel.isSchedulePending()} ${viewModel.isSetupPending()} ${viewModel.isFeatureActive()}")

            // A pending schedule clears isDeviceInfoPending.
            if (viewModel.isSchedulePending()) {
                viewModel.isDeviceInfoPending = false
            }

            // A pending setup applies the connected layout at once and then calls onStopSetting.
            // Otherwise tracking states are refreshed, but only when isFeatureActive returns
            // false.
            if (viewModel.isSetupPending()) {
                onConnected()
                viewModel.onStopSetting()
            } else if (!viewModel.isFeatureActive()) {
                viewModel.refreshTrackingStates()
            }
        }
    }

    /**
     * Calls onStopLive on the shared view model before the base class stops.
     */
    override fun onStop() {
        viewModel.onStopLive()
        super.onStop()
    }

    /**
     * The toolbar title is the settings title template formatted with deviceName.
     */
    fun updateTitle() {
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithTitle(
                String.format(
                    getString(R.string.device_setting_setting_title),
                    viewModel.deviceName,
                ),
            )
        })
    }

    // =================================================================================================================
    // UI updates
    // =================================================================================================================
    fun onConnected() {
        updateSettingUi(true)
    }

    /**
     * Applies connection-dependent row state. Arrows show whether a row can be opened, and the
     * disconnected branch clears most texts so stale values are not shown.
     */
    fun updateSettingUi(isDeviceConnected: Boolean) {
        Logger.info(
            "$logTag updateSettingUI(), isDeviceConnected: $isDeviceConnected"
        )
        if (isDeviceConnected) {
            binding.videoQuality.setArrowVisibility(true)
            binding.nightVision.setArrowVisibility(true)
            binding.snackCall.setArrowVisibility(true)
            // Re-posts the current treat toss sound value so its observer renders the text again.
            // postValue delivers later on the main thread, and that observer skips devices with
            // treat tossing disabled, so the clears below are not overwritten.
            viewModel.snackCallSetLive.postValue(viewModel.snackCallSetLive.value)

            binding.volume.setArrowVisibility(true)
            binding.treatSize.setArrowVisibility(true)
            binding.autoTracking.setArrowVisibility(true)
            binding.autoCalming.setArrowVisibility(true)
            binding.voiceControl.setArrowVisibility(true)
            binding.scheduling.setArrowVisibility(true)
            binding.soundAlert.setArrowVisibility(true)
            binding.soldeNor.setArrowVisibility(true)

            // Devices with treat tossing disabled show empty text on the treat toss sound, treat
            // size and volume rows, even while connected.
            if (viewModel.getCurrentDeviceValue()?.isTreatTossDisabled() == true) {
                binding.snackCall.setText("")
                binding.treatSize.setText("")
                binding.volume.setText("")
            }

        } else {
            // Auto calming, voice control, scheduling, sound alert and soldeNor only lose their
            // arrows here. Their texts are kept.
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
            binding.autoCalming.setArrowVisibility(false)
            binding.voiceControl.setArrowVisibility(false)
            binding.scheduling.setArrowVisibility(false)
            binding.soundAlert.setArrowVisibility(false)
            binding.soldeNor.setArrowVisibility(false)

            // Clearing the firmware text makes later row taps show the fail dialog through
            // onFirmwareClick.
            binding.deviceFirmware.clearText()
        }
    }

    /**
     * Only logs a warning. The cancel button and the removal result observer call this, so neither
     * hides a loading view on this screen.
     */
    override fun dismissLoadingView() {
        Logger.warn("$logTag loadingTimeout")
    }

    /**
     * The shared view model outlives this fragment, so isP2PInfoInitialized and active are reset
     * here before the base class is destroyed.
     */
    override fun onDestroy() {
        viewModel.isP2PInfoInitialized = false
        viewModel.active = false
        super.onDestroy()
    }
}
