/*
 * Lets the user choose one of three video qualities for a device and sends the choice only when
 * leaving the screen with a changed value. On setup, videoQualitySettingLive is copied from
 * videoQualityLive2 to keep the value at entry. Radio taps then write videoQualityLive2, and its
 * observer checks the matching radio. On back press the two values are compared: a difference
 * calls setVideoQuality2, and the reply on videoQualityLive logs an event and then leaves.
 * Onboarding or error events show a timeout dialog while the permission-check flag is set.
 */
package com.ixvonor.elvoro.ui.settings.setting_video_quality

import android.os.Bundle
import android.view.View
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.VideoQualityBinding
import app.devicesetting.DeviceSettingViewModel
import eventlog.EventLogManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VideoQualityFragment : BaseMVVMFragment<VideoQualityBinding>() {
    override val logTag: String = "VideoQualityFragment"
    override val viewModel: DeviceSettingViewModel by sharedViewModel()

    override val layoutId: Int
        get() = R.layout.video_quality_fragment

    /**
     * The flag is set before the comparison so that errors arriving while the change is sent
     * produce the timeout dialog. When the value changed, navigation does not happen here; it
     * waits for the videoQualityLive observer to call super.handleBackPress.
     */
    override fun handleBackPress() {
        setShouldCheckPermission(true)
        if (viewModel.videoQualitySettingLive.value != viewModel.videoQualityLive2.value) {
            viewModel.setVideoQuality2()
        } else {
            super.handleBackPress()
        }
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {

        // Baseline for the comparison in handleBackPress; a later radio tap changes only
        // videoQualityLive2, so any tap to a different quality makes the two differ.
        viewModel.videoQualitySettingLive.value = viewModel.videoQualityLive2.value

        Logger.debug("$logTag initUI ${viewModel.videoQualitySettingLive.value} ${viewModel.videoQualityLive2.value}")
        setToolBarState(
            ToolBarState.ShowTitle(
                composeComponent = {
                    ToolBarWithIcons(
                        title = getString(R.string.video_quality_title),
                    )
                }
            )
        )
    }

    override fun initListeners() {
        viewModel.videoQualityLive.observe(viewLifecycleOwner) {
            it?.let { result ->
                val value = when (viewModel.videoQualityLive2.value) {
                    QualityType.High1080 -> "1080p"
                    QualityType.Middle720 -> "720p"
                    QualityType.Low360 -> "360p"
                    else -> ""
                }
                EventLogManager.logDeviceEventByManager(
                    "Camera Video Quality Set",
                    hashMapOf("Video Quality" to value),
                    viewModel.deviceManager,
                    viewModel.deviceIndex
                )
                Logger.debug("$logTag onSetVideoQualityCmdCallback ${viewModel.videoQualitySettingLive.value} ${viewModel.videoQualityLive2.value}")
                // With a null baseline the screen stays open after the reply, and the event is
                // still logged.
                if (viewModel.videoQualitySettingLive.value != null) {
                    // update setting finish
                    super.handleBackPress()
                }
            }
        }

        viewModel.onboardingLive.observe(viewLifecycleOwner) {
            it?.let {
                // The flag is set in handleBackPress, so errors before a back press leave the
                // screen untouched.
                if (getShouldCheckPermission()) {
                    viewModel.setDeviceInfoLoaded(true)
                    showTimeOutDialog { navigateUp() }
                }
            }
        }

        viewModel.errorLive2.observe(viewLifecycleOwner) {
            it?.let {
                if (getShouldCheckPermission()) {
                    viewModel.setDeviceInfoLoaded(true)
                    showTimeOutDialog { navigateUp() }
                }
            }
        }

        viewModel.videoQualityLive2.observe(viewLifecycleOwner) {
            it?.let {
                // Any other quality leaves the radios as they are.
                when (it) {
                    QualityType.Low360 -> {
                        binding.video1080pLabel.setRadioCheck(false)
                        binding.video720pLabel.setRadioCheck(false)
                        binding.video360pLabel.setRadioCheck(true)
                    }

                    QualityType.Middle720 -> {
                        binding.video1080pLabel.setRadioCheck(false)
                        binding.video720pLabel.setRadioCheck(true)
                        binding.video360pLabel.setRadioCheck(false)
                    }

                    QualityType.High1080 -> {
                        binding.video1080pLabel.setRadioCheck(true)
                        binding.video720pLabel.setRadioCheck(false)
                        binding.video360pLabel.setRadioCheck(false)
                    }

                    else -> {}
                }
            }
        }

        viewModel.restorePrevDeviceInfo2()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when the app is backgrounded without leaving this screen.
        viewModel.onStopSetting()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("$logTag onViewCreated()")

        // Only a check writes the value; unchecking never clears it, so the last checked option
        // stays the selection.
        binding.video1080pLabel.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.videoQualityLive2.value = QualityType.High1080
            }
        }

        binding.video720pLabel.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.videoQualityLive2.value = QualityType.Middle720
            }
        }

        binding.video360pLabel.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.videoQualityLive2.value = QualityType.Low360
            }
        }

        // ELVORO_1, ELVORO_2, ELVORO_25 and ELVORO_MINI always get the manual hint, whatever their
        // firmware.
        binding.qualitySettingHint.text = when (viewModel.elvoroType) {
            Device.ElvoroType.ELVORO_1,
            Device.ElvoroType.ELVORO_2,
            Device.ElvoroType.ELVORO_25,
            Device.ElvoroType.ELVORO_MINI,
            -> getString(R.string.video_quality_hint)

            Device.ElvoroType.ELVORO_MINI_2,
            Device.ElvoroType.ELVORO_3,
            Device.ElvoroType.ELVORO_35,
            Device.ElvoroType.ELVORO_3_CAT,
            Device.ElvoroType.ELVORO_35_CAT,
            -> {
                // A missing or unparsable firmware string becomes 0, which selects the manual
                // hint; "2.05" gives 2.05 and the automatic hint, "2.031" gives the manual one,
                // and "2.1.0" fails to parse and also gives 0.
                val elvoroVersion = viewModel.currentDeviceValue?.firmwareVersion?.let {
                    it.toFloatOrNull()
                } ?: 0F
                // Either version alone reaching 2.032 is enough for the automatic hint.
                val livestreamVersion = viewModel.p2PCmd.p2PSetting.firmwareVersion?.currentLib ?: 0F
                // From version 2.032 on, the resolution is chosen automatically
                if (elvoroVersion >= 2.032F ||
                    livestreamVersion >= 2.032F
                ) {
                    getString(R.string.video_quality_auto_resolution_hint)
                } else {
                    getString(R.string.video_quality_hint)
                }
            }
        }
    }

    /**
     * Overridden to log only; no view is dismissed here when loading times out.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
