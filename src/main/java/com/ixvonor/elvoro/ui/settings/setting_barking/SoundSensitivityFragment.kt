/*
 * Lets the user switch the sound alert on or off and pick Low, Medium or High on a three-stop
 * slider, writing each choice into the activity-shared DeviceSettingViewModel. initViews copies
 * the current sensitivity into soundSensitivitySettingLive as a baseline, and the switch and
 * slider then edit soundSensitivity, whose observer refreshes the label and slider. On back press
 * the edited value is compared with the baseline: an unchanged value closes the screen at once,
 * while a changed one shows loading and calls setSoundSensitivity, and the screen closes only when
 * soundSetLive emits. While the permission flag is on, onboardingLive or errorLive2 events show a
 * timeout dialog instead.
 */
package com.ixvonor.elvoro.ui.settings.setting_barking

import app.databinding.SoundSensitivityFragmentBinding as SoundSensitivityBinding
import app.devicesetting.DeviceSettingViewModel
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.PetTypeHelper.SingleNannyState
import ui.base.compose_component.ToolBarWithIcons
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Sound detector sensitivity settings
 * Uses PetTypeHelper to determine nanny state (Cat/Dog) and displays appropriate UI
 */
internal class SoundSensitivityFragment : BaseMVVMFragment<SoundSensitivityBinding>() {

    /**
     * sharedViewModel scopes the model to the activity, so values edited here stay visible to the
     * other settings screens.
     */
    override val viewModel: DeviceSettingViewModel by sharedViewModel()
    override val logTag: String = "SoundSensitivityFragment"
    override val layoutId: Int = R.layout.sound_sensitivity_fragment

    override fun handleBackPress() {
        // The flag is raised before any save starts, so the onboardingLive and errorLive2
        // observers can answer a failure during the save with the timeout dialog.
        setShouldCheckPermission(true)
        Logger.debug("tempBrakingSensitivity: ${viewModel.soundSensitivitySettingLive.value}")
        Logger.debug("soundSensitivity: ${viewModel.soundSensitivity.value}")
        // For example, a Medium baseline with the slider moved to High differs and is sent; Medium
        // on both sides just closes the screen.
        if (viewModel.soundSensitivitySettingLive.value != viewModel.soundSensitivity.value) {
            viewModel.loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
            viewModel.setSoundSensitivity()
        } else {
            super.handleBackPress()
        }
    }

    override fun initViews() {
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(
                title = when (viewModel.nannyState) {
                    SingleNannyState.DOG_NANNY -> getString(R.string.sound_alert_nav_dog)
                    SingleNannyState.CAT_NANNY -> getString(R.string.sound_alert_nav_cat)
                },
            )
        })
        // Any value other than Off counts as enabled, including null, which the enabled observer
        // then turns into Medium.
        viewModel.soundSensitivityEnabled.value =
            viewModel.soundSensitivity.value != SoundSensitivity.Off
        // The baseline is copied after the enabled flag is set, before any listener below can
        // change soundSensitivity.
        viewModel.soundSensitivitySettingLive.value = viewModel.soundSensitivity.value

        requireBinding().soundAlert.setCheck(
            viewModel.soundSensitivityEnabled.value == true
        )
        requireBinding().soundAlert.setOnCheckedChangeListener { _, isChecked ->
            viewModel.soundSensitivityEnabled.value = isChecked
        }
        // Stops 0, 1 and 2 map to Low, Medium and High; any other value leaves soundSensitivity
        // unchanged.
        requireBinding().slider.addOnChangeListener { _, value, _ ->
            Logger.debug("slider change, value: $value")
            when (value) {
                0f -> {
                    viewModel.soundSensitivity.value = SoundSensitivity.Low
                }
                1f -> {
                    viewModel.soundSensitivity.value = SoundSensitivity.Medium
                }
                2f -> {
                    viewModel.soundSensitivity.value = SoundSensitivity.High
                }
            }
        }
        // Only showing is needed here; hiding the group for a disabled alert is done by the
        // soundSensitivityEnabled observer.
        if (viewModel.soundSensitivityEnabled.value == true) {
            requireBinding().sensitivityGroup.setVisible()
        }
        setupSensitivityHint()
        updateSliderValue()
    }

    override fun initViewModel() {
        requireBinding().setSensitivity(viewModel)
    }

    override fun initListeners() {
        // Null emissions are skipped, and nothing happens unless the permission flag is on.
        viewModel.onboardingLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (getShouldCheckPermission()) {
                viewModel.setDeviceInfoLoaded(true)
                showTimeOutDialog(::navigateUp)
            }
        }

        viewModel.errorLive2.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (getShouldCheckPermission()) {
                viewModel.setDeviceInfoLoaded(true)
                showTimeOutDialog(::navigateUp)
            }
        }

        // Closing goes through super.handleBackPress because this class's override would compare
        // the values again and, as they still differ, send the setting a second time.
        viewModel.soundSetLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            viewModel.logBarkingAlertSet()
            super.handleBackPress()
        }

        // True keeps a previous Low or High and otherwise sets Medium. False stores Off, which
        // handleBackPress then sends as the new setting.
        viewModel.soundSensitivityEnabled.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("is Sound Alert Enable: $it")
            requireBinding().soundAlert.setCheck(it)
            if (it) {
                requireBinding().sensitivityGroup.setVisible()
                val current = viewModel.soundSensitivity.value
                if (current != SoundSensitivity.Low && current != SoundSensitivity.High) {
                    viewModel.soundSensitivity.value = SoundSensitivity.Medium
                }
            } else {
                requireBinding().sensitivityGroup.setGone()
                viewModel.soundSensitivity.value = SoundSensitivity.Off
            }
        }

        // Each new sensitivity updates both the text in nameLive and the slider position, so the
        // two views match whichever control changed it.
        viewModel.soundSensitivity.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("soundSensitivity: $it")
            updateSensitivityUI(it)
            updateSliderValue()
        }

        // This call comes after every observer above is attached.
        viewModel.restorePrevDeviceInfo2()
    }

    /**
     * Off and null match no branch, so the slider keeps its last position while the group is
     * hidden.
     */
    fun updateSliderValue() {
        when (viewModel.soundSensitivity.value) {
            SoundSensitivity.Low -> {
                requireBinding().slider.value = 0f
            }
            SoundSensitivity.Medium -> {
                requireBinding().slider.value = 1f
            }
            SoundSensitivity.High -> {
                requireBinding().slider.value = 2f
            }
            else -> {
            }
        }
    }

    /**
     * Branches compare the value field rather than the objects. Off leaves nameLive untouched, and
     * an unknown value falls back to the Medium text.
     */
    fun updateSensitivityUI(sensitivity: SoundSensitivity?) {
        Logger.debug("updateSensitivityUI(), sensitivity: $sensitivity")
        sensitivity ?: return
        when (sensitivity.value) {
            SoundSensitivity.Low.value -> {
                viewModel.nameLive.value = getString(
                    R.string.sound_sensitivity_label,
                    getString(R.string.sound_sensitivity_low)
                )
            }
            SoundSensitivity.Medium.value -> {
                viewModel.nameLive.value = getString(
                    R.string.sound_sensitivity_label,
                    getString(R.string.sound_sensitivity_medium)
                )
            }
            SoundSensitivity.High.value -> {
                viewModel.nameLive.value = getString(
                    R.string.sound_sensitivity_label,
                    getString(R.string.sound_sensitivity_high)
                )
            }
            SoundSensitivity.Off.value -> {
            }
            else -> {
                viewModel.nameLive.value = getString(
                    R.string.sound_sensitivity_label,
                    getString(R.string.sound_sensitivity_medium)
                )
            }
        }
    }

    /**
     * The when over nannyState covers both states, so the hint text is always set to the cat or
     * dog text.
     */
    private fun setupSensitivityHint() {
        // Set up title for sound_alert View
        requireBinding().soundAlert.setTitleForPetType(
            fnPetType = viewModel.nannyState,
            dogTitleId = R.string.device_setting_sound_alert_dog,
            catTitleId = R.string.device_setting_sound_alert_cat
        )

        // Set up sensitivity hint
        val hintText = when (viewModel.nannyState) {
            SingleNannyState.CAT_NANNY -> getString(R.string.device_setting_sound_sensitivity_hint_cat)
            SingleNannyState.DOG_NANNY -> getString(R.string.device_setting_sound_sensitivity_hint_dog)
        }
        requireBinding().sensitivityHintTv.text = hintText
    }

    /**
     * onStopSetting runs on every stop, including when the screen closes after a save.
     */
    override fun onStop() {
        super.onStop()
        viewModel.onStopSetting()
    }

    /**
     * On a loading timeout this override only logs.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
