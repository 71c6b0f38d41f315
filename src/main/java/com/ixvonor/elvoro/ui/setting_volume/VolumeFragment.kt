/*
 * Lets the user set a camera speaker volume with a slider, on a view model shared with other
 * screens. Setup copies the current volume into savedVolume, observers draw speakerVolume on the
 * slider and the percent text, and fetchSpeakerVolume loads the device value. Slider moves write
 * speakerVolume and an indicator offset back into the view model, which those observers then
 * render. On back, a changed volume is sent with updateSpeakerVolume and the screen leaves only
 * when volumeUpdated fires, or earlier when the device disconnects or the update fails.
 */
package com.ixvonor.elvoro.ui.setting_volume

import android.view.View
import androidx.lifecycle.Observer
import eventlog.EventLogManager as Analytics
import app.common.core.databinding.VolumeFragmentBinding
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.common.core.ui.camera.AutoTrackingViewModel
import com.google.android.material.slider.Slider
import com.ixvonor.elvoro.R
import logging.Logger
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VolumeFragment :
        BaseBindingFragment<VolumeFragmentBinding>() {

    override val logTag: String = "VolumeFragment"

    override var bindingOrNull: VolumeFragmentBinding? = null

    override val viewModel: AutoTrackingViewModel by sharedViewModel()

    override val layoutId: Int = R.layout.volume_fragment

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override fun handleBack() {
        showLoading(true)
        // Save only when the volume differs from the one shown on entry
        if (viewModel.savedVolume().value != viewModel.speakerVolume().value) {
            // Leaving is deferred to the volumeUpdated observer, which logs the event and then
            // calls super.handleBack.
            viewModel.updateSpeakerVolume()
        } else {
            super.handleBack()
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.onFragmentStop()
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        // Baseline for handleBack's change check.
        viewModel.savedVolume().value = viewModel.speakerVolume().value
        viewModel.volumeUpdated().observe(
            viewLifecycleOwner,
            Observer { aBoolean ->
                aBoolean ?: return@Observer

                // A JSONException from the analytics call is only logged, and super.handleBack
                // still runs.
                try {
                    val props = HashMap<String, String>()
                    // For example, a volume of 40 is sent as "40%".
                    val volume = "${viewModel.speakerVolume().value}%"
                    props["Speaker Volume"] = volume
                    Analytics.logEvent(
                        "Camera Speaker Volume Set",
                        props,
                        viewModel.trackingDevice(),
                        viewModel.trackingAccount()
                    )
                } catch (e: JSONException) {
                    Logger.error(e)
                }

                // Calls super directly, so this class's change check is not repeated and no second
                // save is started.
                super.handleBack()
            }
        )

        viewModel.deviceDisconnected().observe(
            viewLifecycleOwner,
            Observer { aBoolean ->
                aBoolean ?: return@Observer
                // Navigation is skipped when isSafeToNavigate is false, and setLeavingPage is set
                // before navigating.
                if (canNavigateUp) {
                    viewModel.setLeavingPage(true)
                    safeCall(::navigateUp)
                }
            }
        )

        viewModel.volumeUpdateFailed().observe(
            viewLifecycleOwner,
            Observer { aBoolean ->
                aBoolean ?: return@Observer
                if (canNavigateUp) {
                    viewModel.setLeavingPage(true)
                    safeCall(::navigateUp)
                }
            }
        )

        binding.volumeSlider.addOnSliderTouchListener(
            object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    viewModel.isSliderTouching().value = true
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    viewModel.isSliderTouching().value = false
                }
            }
        )

        // fromUser is not checked, so values set by the speakerVolume observer also pass through
        // onVolumeSliderChanged.
        binding.volumeSlider.addOnChangeListener { slider, value, fromUser ->
            onVolumeSliderChanged(slider, value, fromUser)
        }
    }

    override fun observeViewModel() {
        viewModel.isSliderTouching().observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                // INVISIBLE keeps the indicator's layout space, so the views around it do not
                // shift while dragging.
                binding.volumeIndicator.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        )

        viewModel.speakerVolume().observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                binding.volumePercentText.text = getString(R.string.volume_p_percentage, it.toString())
                binding.volumeSlider.value = it.toFloat()
            }
        )

        // Turns the slider-relative offset into an x in the parent: position 150, slider left 20,
        // track padding 30 and indicator width 40 give x = 180.
        viewModel.indicatorPosition().observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer

                // Centre the indicator over the thumb position on the track
                binding.volumeIndicator.x =
                    (it + binding.volumeSlider.left + binding.volumeSlider.trackSidePadding - binding.volumeIndicator.width / 2).toFloat()

                binding.volumeIndicator.requestLayout()
            }
        )

        // Called after the observers are registered, so the loaded volume reaches the slider and
        // text.
        viewModel.fetchSpeakerVolume()
    }

    /**
     * Slide volume
     */
    private fun onVolumeSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {

        viewModel.speakerVolume().value = value.toInt()
        // Treats the value as a percentage of the track width: a 600 px track at value 25 gives
        // position 150.
        viewModel.indicatorPosition().value = ((binding.volumeSlider.trackWidth) * (value / 100)).toInt()
    }

    /**
     * Re-evaluated on every read.
     */
    private val canNavigateUp: Boolean
        get() = isSafeToNavigate()

    private fun navigateUp() = navigateBack()
}
