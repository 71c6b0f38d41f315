/*
 * Lets the user choose 1080p, 720p or 360p video quality through three radio buttons bound to an
 * activity-shared view model. On entry the current choice is copied into deviceVideoQualityType to
 * serve as the reference. The buttons write into videoQualityType, and its observer redraws all
 * three. Going back sends a request only when the two values differ. A command result logs an
 * analytics event and runs the base back handling, while a timeout or failure marks the request
 * failed and navigates up.
 */
package com.ixvonor.elvoro.ui.setting_video_quality

import android.os.Bundle
import android.view.View
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import eventlog.EventLogManager as Analytics
import core.shared.app.databinding.SettingVideoQualityBinding
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import core.shared.app.ui.viewmodel.AutoTrackingViewModel
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VideoQualityFragment : BaseBindingFragment<SettingVideoQualityBinding>() {

    override val logTag = "VideoQualityFragment"
    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override val viewModel: AutoTrackingViewModel by sharedViewModel()


    override val layoutId = R.layout.video_quality_fragment

    /**
     * Example: entering on 720p and tapping low leaves 720p against 360p. Back then starts
     * requestVideoQualityType, and the screen stays until a callback arrives. With no change, the
     * base back handling runs at once.
     */
    override fun handleBackPress() {
        handleOnBack(true)
        viewModel.run {
            if (deviceVideoQualityType.value != videoQualityType.value)
                viewModel.requestVideoQualityType()
            else super.handleBackPress()
        }
    }

    /**
     * Any pending request is cancelled whenever the screen stops.
     */
    override fun onStop() {
        super.onStop()
        viewModel.cancelRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        binding.run {
            // Each listener writes only on the checked event, mapping high, middle and low to
            // High1080, Middle720 and Low360.
            highRadioButton.setOnRadioCheckedChangeListener { button, checked ->
                if (checked)
                    viewModel.videoQualityType.value = QualityType.High1080
            }
            middleRadioButton.setOnRadioCheckedChangeListener { button, checked ->
                if (checked)
                    viewModel.videoQualityType.value = QualityType.Middle720
            }
            lowRadioButton.setOnRadioCheckedChangeListener { button, checked ->
                if (checked)
                    viewModel.videoQualityType.value = QualityType.Low360
            }
        }
    }

    override fun bindViewModel() {
        binding.model = viewModel
    }

    /**
     * The copy goes from videoQualityType into deviceVideoQualityType, so whatever choice the view
     * model already holds becomes the reference.
     */
    override fun initViews() {
        viewModel.run {
            // Remember the starting value so a change can be detected on back
            deviceVideoQualityType.value = videoQualityType.value
            Logger.error("$logTag initUI ${deviceVideoQualityType.value} ${videoQualityType.value}")
        }
    }

    override fun observeViewModel() {
        viewModel.onSetVideoQualityCmdCallback.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The event reports the user's choice from videoQualityType. A null or unlisted value
            // is sent as an empty string.
            Analytics.logEvent("Camera Video Quality Set", hashMapOf(
                "Video Quality" to when (viewModel.videoQualityType.value) {
                    QualityType.Low360 -> "360p"
                    QualityType.Middle720 -> "720p"
                    QualityType.High1080 -> "1080p"
                    else -> ""
                }
            ), viewModel.cameraModel, viewModel.cameraName)

            Logger.error("$logTag onSetVideoQualityCmdCallback ${viewModel.deviceVideoQualityType.value} ${viewModel.videoQualityType.value}")
            // Calling super.handleBackPress skips the override above and its comparison, so
            // leaving does not depend on the two values matching. When deviceVideoQualityType is
            // null, the screen stays open.
            if (viewModel.deviceVideoQualityType.value != null) {
                super.handleBackPress()
            }
        }

        viewModel.onTimeOutCallback.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // This path acts only while isFragmentActive holds, and it posts navigateUp through
            // runOnMainThread.
            if (isFragmentActive) {
                viewModel.setRequestFailed(true)
                runOnMainThread(this@VideoQualityFragment::navigateUp)
            }
        }

        viewModel.onRequestFailCallback.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (isFragmentActive) {
                viewModel.setRequestFailed(true)
                runOnMainThread(this@VideoQualityFragment::navigateUp)
            }
        }

        // Each known value checks exactly one of the three buttons and unchecks the other two. Any
        // other value leaves the buttons as they are.
        viewModel.videoQualityType.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            when (it) {
                QualityType.Low360 -> {
                    binding.run {
                        highRadioButton.setRadioCheck(false)
                        middleRadioButton.setRadioCheck(false)
                        lowRadioButton.setRadioCheck(true)
                    }
                }
                QualityType.Middle720 -> {
                    binding.run {
                        highRadioButton.setRadioCheck(false)
                        middleRadioButton.setRadioCheck(true)
                        lowRadioButton.setRadioCheck(false)
                    }
                }
                QualityType.High1080 -> {
                    binding.run {
                        highRadioButton.setRadioCheck(true)
                        middleRadioButton.setRadioCheck(false)
                        lowRadioButton.setRadioCheck(false)
                    }
                }
                else -> {
                }
            }
        }
        // Loading starts only after all the observers above are registered.
        viewModel.loadDeviceSettings()
    }
}
