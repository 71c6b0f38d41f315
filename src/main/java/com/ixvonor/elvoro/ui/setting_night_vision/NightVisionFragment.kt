/*
 * A camera settings screen where the user picks Auto, On or Off night vision, and the choice is
 * sent to the device only when the user leaves. The night mode LiveData in a shared
 * AutoTrackingViewModel sets the three radio rows through an observer. Taps on the rows write back
 * into that same LiveData. initViews records the starting mode, and handleBackPress compares
 * against it. After a save, a success logs an analytics event and navigates up, while a timeout or
 * request failure shows an error dialog that also navigates up.
 */
package com.ixvonor.elvoro.ui.setting_night_vision

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import eventlog.EventLogManager as Analytics
import app.shared.core.databinding.NightVisionFragmentBinding
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.shared.core.ui.camera.AutoTrackingViewModel
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class NightVisionFragment : BaseBindingFragment<NightVisionFragmentBinding>() {

    override val logTag: String = "NightVisionFragment"
    override val layoutId: Int = R.layout.night_vision_fragment
    /**
     * Scoped to the host activity through Koin, so the night mode and original mode LiveData can
     * already hold values when this fragment opens.
     */
    override val viewModel: AutoTrackingViewModel by sharedViewModel()

    /**
     * The base class sets and clears this through setBinding and reads it back through
     * bindingOrNull.
     */
    private var currentBinding: NightVisionFragmentBinding? = null
    override val bindingOrNull: NightVisionFragmentBinding? get() = currentBinding
    override fun setBinding(newBinding: NightVisionFragmentBinding?) {
        currentBinding = newBinding
    }

    override fun onStop() {
        super.onStop()

        viewModel.onViewStopped()
    }

    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }

    override fun initViews() {
        // Records the mode as it is when the views are set up, and handleBackPress decides whether
        // to save by comparing against it. If the mode is first filled in after this line runs, a
        // back press treats it as a change.
        viewModel.getOriginalNightMode().value = viewModel.getNightMode().value

        val device = viewModel.getDevice()

        // Elvoro 3 uses its own labels and shows the sample section
        if (device?.isElvoro3() == true) {
            requireBinding().nightVisionAuto.setTitle(getString(R.string.night_vision_f3_auto_detection))
            requireBinding().nightVisionOn.setTitle(getString(R.string.night_vision_f3_b_w))
            requireBinding().nightVisionOff.setTitle(getString(R.string.night_vision_color))
            requireBinding().nightVisionDescription.text = getString(R.string.night_vision_f3_description)
            requireBinding().elvoro3NightVisionSample.setVisible()
        } else {
            // A null device also takes this branch and keeps the default labels.
            requireBinding().elvoro3NightVisionSample.setGone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each handler writes only when its row becomes checked. The uncheck event from the row
        // that was selected before is ignored, so it cannot overwrite the new mode.
        requireBinding().nightVisionAuto.setOnRadioCheckedChangeListener { button, isChecked ->
            onAutoRadioChecked(button, isChecked)
        }
        requireBinding().nightVisionOn.setOnRadioCheckedChangeListener { button, isChecked ->
            onOnRadioChecked(button, isChecked)
        }
        requireBinding().nightVisionOff.setOnRadioCheckedChangeListener { button, isChecked ->
            onOffRadioChecked(button, isChecked)
        }
    }

    override fun observeViewModel() {
        viewModel.getCmdSuccess().observe(viewLifecycleOwner) {
            it ?: return@observe

            Timber.d("$logTag onCmdSuccessCallback, $it")

            // Converts the mode to the analytics label. A null mode is sent as an empty string.
            val nightMode = when (viewModel.getNightMode().value) {
                NightMode.Auto -> "Auto"
                NightMode.On -> "On"
                NightMode.Off -> "Off"
                else -> ""
            }

            Analytics.logEvent(
                "Camera Night Vision Set",
                hashMapOf("Night Vision" to nightMode),
                viewModel.getAnalyticsSource(),
                viewModel.getAnalyticsDeviceType()
            )

            navigateUp()
        }

        viewModel.getTimeOut().observe(viewLifecycleOwner) {
            it ?: return@observe

            if (isViewAlive()) {
                Timber.d("$logTag onTimeOutCallback, $it")
                // Marks the error as handled before the dialog opens, and the dialog's callback
                // closes the screen.
                viewModel.setErrorHandled(true)
                showErrorDialog(this::navigateUp)
            }
        }

        viewModel.getRequestFail().observe(viewLifecycleOwner) {
            it ?: return@observe

            if (isViewAlive()) {
                Timber.d("$logTag onRequestFailCallback, $it")
                viewModel.setErrorHandled(true)
                showErrorDialog(this::navigateUp)
            }
        }

        // Checks exactly one row for each known mode. Any other value leaves the rows as they are.
        viewModel.getNightMode().observe(viewLifecycleOwner) {
            it ?: return@observe

            when (it) {
                NightMode.Auto -> {
                    requireBinding().nightVisionAuto.setRadioCheck(true)
                    requireBinding().nightVisionOn.setRadioCheck(false)
                    requireBinding().nightVisionOff.setRadioCheck(false)
                }
                NightMode.On -> {
                    requireBinding().nightVisionAuto.setRadioCheck(false)
                    requireBinding().nightVisionOn.setRadioCheck(true)
                    requireBinding().nightVisionOff.setRadioCheck(false)
                }
                NightMode.Off -> {
                    requireBinding().nightVisionAuto.setRadioCheck(false)
                    requireBinding().nightVisionOn.setRadioCheck(false)
                    requireBinding().nightVisionOff.setRadioCheck(true)
                }
                else -> {}
            }
        }

        // Runs after all observers are attached, so the device's reply reaches them.
        viewModel.requestNightMode()
    }

    override fun onLoadingTimeout() {
        Timber.e("${logTag} loadingTimeout")
    }

    override fun handleBackPress() {
        // Example: the screen opens on Auto and the user taps Off. The values differ, so
        // saveNightMode runs and the cmd-success observer closes the screen. If the user taps Off
        // and then Auto again, the values are equal and a plain back navigation runs.
        showLoading(true)

        // Only send the command when the selection differs from the value captured in initView
        if (viewModel.getOriginalNightMode().value != viewModel.getNightMode().value) {
            viewModel.saveNightMode()
        } else {
            super.handleBackPress()
        }
    }

    private fun onAutoRadioChecked(button: CompoundButton, checked: Boolean) {
        if (checked) {
            viewModel.getNightMode().value = NightMode.Auto
        }
    }

    private fun onOnRadioChecked(button: CompoundButton, checked: Boolean) {
        if (checked) {
            viewModel.getNightMode().value = NightMode.On
        }
    }

    private fun onOffRadioChecked(button: CompoundButton, checked: Boolean) {
        if (checked) {
            viewModel.getNightMode().value = NightMode.Off
        }
    }
}
