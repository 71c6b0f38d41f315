/*
 * Drives a screen that turns a barking alert on or off and picks Low, Middle or High sensitivity,
 * keeping a switch, a three-step slider and a level label in step with a shared view model.
 * initViews takes a snapshot of the current level and wires the switch and slider to write into
 * the view model's LiveData. Observers then push those values back onto the views. On save, an
 * unchanged level goes straight to the base save; a changed one shows loading and sends the
 * change, and the loading-done or timeout observers end the screen.
 */
package com.ixvonor.elvoro.ui.setting_barking

import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.google.android.material.slider.Slider
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.Barking
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager as Analytics
import elvoro.app.core.databinding.BarkingSensitivityBinding
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import elvoro.app.core.ui.setting.AutoTrackingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import logging.Logger
class BarkingSensitivityFragment : BaseBindingFragment<BarkingSensitivityBinding>() {
    private val TAG = "BarkingSensitivityFragment"
    override val viewModel: AutoTrackingViewModel by sharedViewModel()

    override val logTag get() = TAG
    override val layoutId get() = R.layout.barking_sensitivity_fragment

    override fun bindViewModel() {
        binding.vm = viewModel
    }

    override fun initViews() {
        // Any level other than Off counts as enabled, so a null level also starts the switch
        // checked.
        viewModel.isBarkingEnable.value = viewModel.barkingSensitivity.value != Barking.Off
        // Snapshot taken before any edit; saveSettings compares against it to decide whether a
        // change must be sent.
        viewModel.tempBrakingSensitivity.value = viewModel.barkingSensitivity.value

        binding.toggleBtn.setCheck(viewModel.isBarkingEnable.value == true)
        binding.toggleBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            onBarkingAlertToggled(buttonView, isChecked)
        }
        binding.sensitivitySlider.addOnChangeListener { slider, value, fromUser ->
            onSensitivitySliderChanged(slider, value, fromUser)
        }
        if (viewModel.isBarkingEnable.value == true) {
            binding.sensitivityGroup.setVisible()
        }
        // Off or null level matches no branch here, so the slider keeps its layout value.
        syncSliderToBarking()
    }

    override fun observeViewModel() {
        viewModel.isLoadingDone.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped so only a real result closes the screen.
            if (it == null) return@Observer
            if (isViewReady()) {
                viewModel.isShowTIP = true
                hideLoading(::navigateUp)
            }
        })

        viewModel.isLoadingTimeout.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // The timeout path ends the same way as success: isShowTIP is set and navigateUp is
            // handed to hideLoading.
            if (isViewReady()) {
                viewModel.isShowTIP = true
                hideLoading(::navigateUp)
            }
        })

        viewModel.doSave.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // Runs before the base save, so the event records the state as saved.
            Analytics.logEvent(
                "Camera Barking Alert Set",
                hashMapOf(
                    "Barking Alert" to if (viewModel.isBarkingEnable.value == true) "On" else "Off",
                    "Sensitivity" to when (viewModel.barkingSensitivity.value) {
                        Barking.Low -> "Low"
                        Barking.Middle -> "Medium"
                        Barking.High -> "High"
                        else -> ""
                    }
                ),
                viewModel.deviceInfo,
                viewModel.accountInfo
            )
            super.saveSettings()
        })


        viewModel.isBarkingEnable.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            Logger.info("isBarkingEnable: $it")
            binding.toggleBtn.setCheck(it)
            // Turning the alert on from Off or no level sets the level to Middle, not the level held
            // before it was switched off. Turning it off stores Off, which the slider and label ignore.
            if (it) {
                binding.sensitivityGroup.setVisible()
                val current = viewModel.barkingSensitivity.value
                if (current == null || current == Barking.Off) {
                    viewModel.barkingSensitivity.value = Barking.Middle
                }
            } else {
                binding.sensitivityGroup.setGone()
                viewModel.barkingSensitivity.value = Barking.Off
            }
        })
        // Each level change refreshes the label first, then moves the slider to match.
        viewModel.barkingSensitivity.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            Logger.info("barkingSensitivity: $it")
            updateBarkingUI2(it)
            syncSliderToBarking()
        })
        // Called after all observers are registered so reloaded values reach them.
        viewModel.reloadBarkingAlert()
    }

    private fun onBarkingAlertToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        viewModel.isBarkingEnable.value = isChecked
    }

    private fun onSensitivitySliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        Logger.info("slider change, value: $value")
        // Exact float match: only 0, 1 and 2 map to a level, and fromUser is not checked, so
        // programmatic slider changes also write a level. For example, 1f sets Middle.
        when (value) {
            0f -> viewModel.barkingSensitivity.value = Barking.Low
            1f -> viewModel.barkingSensitivity.value = Barking.Middle
            2f -> viewModel.barkingSensitivity.value = Barking.High
        }
    }

    override fun onLoadingTimeout() {
        Logger.error("$TAG loadingTimeout")
    }

    /**
     * Example: opened at High and switched off, the snapshot High differs from Off, so loading is
     * shown and sendChangeBarking runs; reopening and saving at the same level skips the send.
     */
    override fun saveSettings() {
        isAutoDismiss = true
        Logger.info("tempBrakingSensitivity: ${viewModel.tempBrakingSensitivity.value}")
        Logger.info("barkingSensitivity: ${viewModel.barkingSensitivity.value}")
        if (viewModel.tempBrakingSensitivity.value == viewModel.barkingSensitivity.value) {
            super.saveSettings()
        } else {
            viewModel.loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
            viewModel.sendChangeBarking()
        }
    }

    override fun onStop() {
        super.onStop()
        // Lets the view model react to the screen stopping, after the base class has handled
        // onStop.
        viewModel.onViewStop()
    }

    /**
     * Levels are compared by their value fields. Off leaves the previous label in place, and any
     * other unknown value falls back to the medium text.
     */
    private fun updateBarkingUI2(barking: Barking?) {
        Logger.info("updateBarkingUI(), barking: $barking")
        if (barking == null) return
        when {
            barking.value == Barking.Low.value -> viewModel.levelText.value =
                getString(
                    R.string.barking_sensitivity_label,
                    getString(R.string.barking_sensitivity_low)
                )
            barking.value == Barking.Middle.value -> viewModel.levelText.value =
                getString(
                    R.string.barking_sensitivity_label,
                    getString(R.string.barking_sensitivity_medium)
                )
            barking.value == Barking.High.value -> viewModel.levelText.value =
                getString(
                    R.string.barking_sensitivity_label,
                    getString(R.string.barking_sensitivity_high)
                )
            barking.value == Barking.Off.value -> {
                // no care case
            }
            else -> viewModel.levelText.value =
                getString(
                    R.string.barking_sensitivity_label,
                    getString(R.string.barking_sensitivity_medium)
                )
        }
    }

    private fun syncSliderToBarking() {
        when (viewModel.barkingSensitivity.value) {
            Barking.Low -> binding.sensitivitySlider.value = 0f
            Barking.Middle -> binding.sensitivitySlider.value = 1f
            Barking.High -> binding.sensitivitySlider.value = 2f
        }
    }
}
