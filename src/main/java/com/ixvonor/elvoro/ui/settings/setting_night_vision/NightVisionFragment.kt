/*
 * Shows a three-option night vision selector for a camera device and sends the choice to the
 * device when the user leaves. The radio buttons write straight into the shared view model's
 * nightModeLive, and its observer keeps exactly one button checked. initViewModel stores the mode
 * at opening in nightModeTempLive, so handleBackPress can tell whether anything changed. When the
 * mode changed, back press calls setNightMode instead of leaving, and the screen closes only after
 * nightModeSetLive reports success and an event is logged; timeout and request-failure signals
 * instead show a dialog that closes the screen.
 */
package com.ixvonor.elvoro.ui.settings.setting_night_vision

import android.os.Bundle
import android.view.View
import app.databinding.NightVisionFragmentBinding
import app.devicesetting.DeviceSettingViewModel
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.PetTypeHelper
import eventlog.EventLogManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.base.compose_component.ToolBarWithIcons

/**
 * The binding is held in its own nullable field and exposed through bindingOrNull and setBinding,
 * so the base class decides when it is set and cleared.
 */
class NightVisionFragment : BaseMVVMFragment<NightVisionFragmentBinding>() {
    override val logTag = "NightVisionFragment"
    private var viewBinding: NightVisionFragmentBinding? = null

    override val viewModel by sharedViewModel<DeviceSettingViewModel>()
    override val layoutId: Int = R.layout.night_vision_fragment

    override fun handleBackPress() {
        setShouldCheckPermission(true)
        // Send the mode to the device only if the selection changed since the screen opened
        if (viewModel.nightModeTempLive.value != viewModel.nightModeLive.value) {
            // There is no super call on this path: leaving waits for the nightModeSetLive
            // observer, which calls navigateUp. Example: opened on Auto, the user picks Off, so
            // back press sends Off; opened on Auto and left on Auto, the screen just closes.
            viewModel.setNightMode()
        } else {
            super.handleBackPress()
        }
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        // This snapshot of the mode at opening is what handleBackPress compares against, so it has
        // to be taken before any radio change writes to nightModeLive.
        viewModel.nightModeTempLive.value = viewModel.nightModeLive.value
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle {
                ToolBarWithIcons(title = getString(R.string.night_vision_nav_title))
            }
        )

        // The four listed types keep the layout's default titles and hide the sample block; every
        // other type gets relabelled options, a hint text and a sample image.
        when (viewModel.getElvoroType()) {
            Device.ElvoroType.ELVORO_1,
            Device.ElvoroType.ELVORO_2,
            Device.ElvoroType.ELVORO_25,
            Device.ElvoroType.ELVORO_MINI,
            -> {
                binding.elvoro3NightVisionSample.setGone()
            }
            else -> {
                binding.auto.setTitle(getString(R.string.night_vision_f3_auto_detection))
                binding.on.setTitle(getString(R.string.night_vision_f3_b_w))
                binding.off.setTitle(getString(R.string.night_vision_color))
                binding.nightVisionHintText.text = getString(R.string.night_vision_f3_description)
                // Sample image drawables for dog and cat
                binding.nightVisionHintImg.setImageResource(
                    when (viewModel.getNannyState()) {
                        PetTypeHelper.SingleNannyState.DOG_NANNY -> {
                            2131231531
                        }
                        PetTypeHelper.SingleNannyState.CAT_NANNY -> {
                            2131231532
                        }
                    },
                )
                binding.elvoro3NightVisionSample.setVisible()
            }
        }
    }

    override fun initListeners() {
        viewModel.nightModeSetLive.observe(
            viewLifecycleOwner,
            {
                // Null values are skipped, so a null in nightModeSetLive triggers neither logging
                // nor navigation.
                it ?: return@observe
                Logger.debug("$logTag onCmdSuccessCallback, $it")
                EventLogManager.logDeviceEventByManager(
                    "Camera Night Vision Set",
                    hashMapOf(
                        Pair(
                            "Night Vision",
                            when (viewModel.nightModeLive.value) {
                                NightMode.Auto -> {
                                    "Auto"
                                }
                                NightMode.On -> {
                                    "On"
                                }
                                NightMode.Off -> {
                                    "Off"
                                }
                                else -> {
                                    ""
                                }
                            },
                        ),
                    ),
                    viewModel.deviceManager,
                    viewModel.deviceIndex,
                )
                navigateUp()
            },
        )
        viewModel.onboardingLive.observe(
            viewLifecycleOwner,
            {
                it ?: return@observe
                // The dialog is shown only while the fragment is resumed, so a signal delivered
                // while it is started but not resumed does nothing.
                if (isResumed) {
                    Logger.debug("$logTag onTimeOutCallback, $it")
                    viewModel.setDeviceInfoLoaded(true)
                    showTimeOutDialog { this.navigateUp() }
                }
            },
        )
        viewModel.onRequestFailCallback.observe(
            viewLifecycleOwner,
            {
                it ?: return@observe
                if (isResumed) {
                    Logger.debug("$logTag onRequestFailCallback, $it")
                    viewModel.setDeviceInfoLoaded(true)
                    showTimeOutDialog { this.navigateUp() }
                }
            },
        )

        viewModel.nightModeLive.observe(
            viewLifecycleOwner,
            {
                it ?: return@observe
                // One button is checked and the other two are unchecked, so the group acts as a
                // single choice; this also reflects the values written by the radio listeners
                // below.
                when (it) {
                    NightMode.Auto -> {
                        binding.auto.setRadioCheck(true)
                        binding.on.setRadioCheck(false)
                        binding.off.setRadioCheck(false)
                    }
                    NightMode.On -> {
                        binding.auto.setRadioCheck(false)
                        binding.on.setRadioCheck(true)
                        binding.off.setRadioCheck(false)
                    }
                    NightMode.Off -> {
                        binding.auto.setRadioCheck(false)
                        binding.on.setRadioCheck(false)
                        binding.off.setRadioCheck(true)
                    }
                    else -> {}
                }
            },
        )
        viewModel.restorePrevDeviceInfo()
    }

    override val bindingOrNull: NightVisionFragmentBinding? get() = viewBinding

    override fun setBinding(binding: NightVisionFragmentBinding?) {
        this.viewBinding = binding
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStopSetting()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the checked event is acted on, so the uncheck events caused when the observer
        // clears the other buttons cannot overwrite the new mode.
        binding.auto.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.nightModeLive.value = NightMode.Auto
            }
        }

        binding.on.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.nightModeLive.value = NightMode.On
            }
        }
        binding.off.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.nightModeLive.value = NightMode.Off
            }
        }
    }

    /**
     * The base loading-timeout hook is overridden to only log, so nothing else happens here when
     * loading times out.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
