/*
 * Lets the user pick a device speaker volume with a slider and saves it when leaving the screen.
 * The fragment shares DeviceSettingViewModel with its activity. The slider writes the chosen
 * percentage to errorLive and a pixel offset to zoomLive, and observers turn those into the label
 * text, slider position and label placement. On back press, a changed value is sent with
 * setVolume3, and the screen closes only after volumeSetLive reports back. Non-null values on
 * onboardingLive or errorLive2 while the permission check flag is set show a timeout dialog that
 * navigates up.
 */
package com.ixvonor.elvoro.ui.settings.setting_volume

import android.view.View
import app.databinding.VolumeFragmentBinding
import app.devicesetting.DeviceSettingViewModel
import com.google.android.material.slider.Slider
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import eventlog.EventLogManager
import logging.Logger
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.base.compose_component.ToolBarWithIcons

class VolumeFragment : BaseMVVMFragment<VolumeFragmentBinding>() {

    private val screenTag = "VolumeFragment"
    override val logTag: String get() = screenTag

    override val layoutId = R.layout.volume_fragment

    override val viewModel: DeviceSettingViewModel by sharedViewModel()

    // Saves the volume only when it differs from the value the screen was opened with
    override fun handleBackPress() {
        // Raised before saving so that a failure reported on onboardingLive or errorLive2 during
        // the save leads to the timeout dialog rather than being skipped by those observers.
        setShouldCheckPermission(true)
        if (viewModel.originalVolumeLive.value != viewModel.errorLive.value) {
            viewModel.setVolume3()
        } else {
            super.handleBackPress()
        }
    }

    override fun initViews() {
        requireBinding().viewModel = viewModel
    }

    override fun initViewModel() {
        // The snapshot is taken from the first volume shown, before any slider change, so the back
        // press can compare against it.
        viewModel.originalVolumeLive.value = null

        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(getString(R.string.volume_title))
        })

        // A non-null value here marks a finished save. Logging is best effort: a JSONException is
        // only logged, so navigating back still happens.
        viewModel.volumeSetLive.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            try {
                EventLogManager.logDeviceEventByManager("Camera Speaker Volume Set",
                    hashMapOf("Speaker Volume" to "${viewModel.errorLive.value}%"),
                    viewModel.deviceManager,
                    viewModel.deviceIndex)
            } catch (e: JSONException) {
                Logger.error(e)
            }

            super.handleBackPress()
        }
        viewModel.onboardingLive.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (getShouldCheckPermission()) {
                viewModel.setDeviceInfoLoaded(true)
                showTimeOutDialog { navigateUp() }
            }
        }

        viewModel.errorLive2.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (getShouldCheckPermission()) {
                viewModel.setDeviceInfoLoaded(true)
                showTimeOutDialog { navigateUp() }
            }
        }

        requireBinding().slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                // The value label is visible only while the thumb is being dragged, through the
                // loadingLive observer.
                viewModel.loadingLive.value = true
            }

            override fun onStopTrackingTouch(slider: Slider) {
                viewModel.loadingLive.value = false
            }
        })
        requireBinding().slider.addOnChangeListener { slider, value, fromUser ->
            viewModel.errorLive.value = value.toInt()
            // The thumb's offset along the track in pixels. For example, value 50 on a 400-pixel
            // track gives 200.
            viewModel.zoomLive.value = (requireBinding().slider.trackWidth * (value / 100)).toInt()
        }
    }

    override fun initListeners() {
        viewModel.loadingLive.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            requireBinding().labelLayout.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        viewModel.errorLive.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // The first non-null volume, normally the one from loadVolume, becomes the baseline
            // that the back press compares against.
            if (viewModel.originalVolumeLive.value == null) viewModel.originalVolumeLive.value = it
            requireBinding().label.text = getString(R.string.volume_p_percentage, it.toString())
            requireBinding().slider.value = it.toFloat()
        }

        // Centers the value label above the slider thumb
        viewModel.zoomLive.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // With offset 200, slider left 16, side padding 24 and a 60-pixel-wide label, x is 200
            // + 16 + 24 - 30 = 210.
            requireBinding().labelLayout.x = (it + requireBinding().slider.left + requireBinding().slider.trackSidePadding - requireBinding().labelLayout.width / 2).toFloat()
            requireBinding().labelLayout.requestLayout()
        }

        // Called after every observer is registered, so the loaded volume reaches the label, the
        // slider and the baseline.
        viewModel.loadVolume()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStopSetting()
    }

    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
