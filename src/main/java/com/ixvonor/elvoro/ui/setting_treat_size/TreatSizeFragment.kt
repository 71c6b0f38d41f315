/*
 * Lets the user choose a large or small treat size, using a view model shared across the activity
 * through Koin's sharedViewModel. On entry the choice is copied from deviceTreatSize. The radio
 * buttons write the choice into treatSize, and its observer redraws both buttons. Going back sends
 * a request only when the choice differs from the device value. Success logs an analytics event
 * and navigates up, while a timeout or failure marks the request failed and also navigates up.
 */
package com.ixvonor.elvoro.ui.setting_treat_size

import android.os.Bundle
import android.view.View
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import eventlog.EventLogManager as Analytics
import core.shared.app.databinding.SettingTreatSizeBinding
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import core.shared.app.ui.viewmodel.AutoTrackingViewModel
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TreatSizeFragment : BaseBindingFragment<SettingTreatSizeBinding>() {

    override val logTag = "TreatSizeFragment"
    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override val viewModel: AutoTrackingViewModel by sharedViewModel()


    override val layoutId = R.layout.fragment_treat_size

    /**
     * If the choice is unchanged, the base back handling runs at once. If it changed, a request
     * starts instead, and leaving waits for one of the callbacks observed below.
     */
    override fun handleBackPress() {
        handleOnBack(true)
        viewModel.run {
            if (treatSize.value != deviceTreatSize.value)
                viewModel.requestTreatSize()
            else super.handleBackPress()
        }
    }

    /**
     * Android calls onStop whenever the screen stops, including when the app goes to the
     * background, so any pending request is cancelled then too.
     */
    override fun onStop() {
        super.onStop()
        viewModel.cancelRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Only the checked event writes to treatSize, and the unchecked event of the other
            // button is ignored.
            largeRadioButton.setOnRadioCheckedChangeListener { button, checked ->
                if (checked)
                    viewModel.treatSize.value = TreatSizeType.Large
            }
            smallRadioButton.setOnRadioCheckedChangeListener { button, checked ->
                if (checked)
                    viewModel.treatSize.value = TreatSizeType.Small
            }
        }
    }

    override fun bindViewModel() {
        binding.model = viewModel
    }

    override fun initViews() {
        // This seeds the choice so that backing out without a tap sends nothing. For example, if
        // the device is Large, treatSize becomes Large, the comparison on back is equal and no
        // request goes out.
        viewModel.treatSize.value = viewModel.deviceTreatSize.value
    }

    override fun observeViewModel() {
        viewModel.onCmdSuccessCallback.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            Logger.debug("$logTag onCmdSuccessCallback, $it")
            // The reported size comes from deviceTreatSize, not from the choice. Any value other
            // than Small or Large, including null, is sent as an empty string.
            Analytics.logEvent("Camera Treat Size Set", hashMapOf(
                "Treat Size" to when (viewModel.deviceTreatSize.value) {
                    TreatSizeType.Small -> "Small"
                    TreatSizeType.Large -> "Large"
                    else -> ""
                },
                "Setting Type" to "Menu"
            ), viewModel.cameraModel, viewModel.cameraName)
            navigateUp()
        }

        viewModel.onTimeOutCallback.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Both failure paths act only while isFragmentActive holds, and they post navigateUp
            // through runOnMainThread.
            if (isFragmentActive) {
                Logger.debug("$logTag onTimeOutCallback, $it")
                viewModel.setRequestFailed(true)
                runOnMainThread(this@TreatSizeFragment::navigateUp)
            }
        }

        viewModel.onRequestFailCallback.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (isFragmentActive) {
                Logger.debug("$logTag onRequestFailCallback, $it")
                viewModel.setRequestFailed(true)
                runOnMainThread(this@TreatSizeFragment::navigateUp)
            }
        }

        viewModel.treatSize.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            when (it) {
                TreatSizeType.Small -> {
                    binding.largeRadioButton.setRadioCheck(false)
                    binding.smallRadioButton.setRadioCheck(true)
                }
                TreatSizeType.Large -> {
                    binding.largeRadioButton.setRadioCheck(true)
                    binding.smallRadioButton.setRadioCheck(false)
                }
                else -> {}
            }
        }
        // Loading starts only after every observer above is registered.
        viewModel.loadDeviceSettings()
    }
}
