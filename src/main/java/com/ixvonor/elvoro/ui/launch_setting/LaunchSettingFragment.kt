/*
 * Lets the user view and change four stored settings from PreferenceHelper. Four switches each
 * copy their state into a private field through a listener. The bottom button writes all four
 * fields back and navigates up. Its listeners are registered before the switches are set from
 * stored values, so whether the fields pick up those values depends on setCheck firing the
 * listeners.
 */
package com.ixvonor.elvoro.ui.launch_setting

import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.LaunchSettingFragmentBinding
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferenceHelper
import app.util.findNavControllerOrNull
import app.util.setDebouncedClickListener
import app.util.setGone
import app.routes.compat.LaunchSettingViewModel

public class LaunchSettingFragment : BaseMVVMFragment<LaunchSettingFragmentBinding>() {
    override val logTag: String = "LaunchSettingFragment"


    override val viewModel: LaunchSettingViewModel by viewModel()

    override val layoutId: Int = R.layout.launch_setting_fragment

    override fun initViewModel() {
        binding.localeSwitch.apply {
            setOnCheckedChangeListener { _, isChecked -> localeChecked = isChecked }
        }
        binding.preferenceSwitch.apply {
            setOnCheckedChangeListener { _, isChecked -> secondToggleChecked = isChecked }
        }

        binding.popupSwitch.apply {
            setOnCheckedChangeListener { _, isChecked -> thirdToggleChecked = isChecked }
        }
        binding.onboardingSwitch.apply {
            setOnCheckedChangeListener { _, isChecked -> fourthToggleChecked = isChecked }
        }

        // All four values are written whether or not they changed. If no NavController is found,
        // the values are still saved but the screen stays open.
        binding.bottomButton.setDebouncedClickListener {
            settingsModel.setEnablePseudoLocale(localeChecked)
            settingsModel.setEnablePrefsControl(secondToggleChecked)
            settingsModel.setHidePopups(thirdToggleChecked)
            settingsModel.setHideOnboardings(fourthToggleChecked)
            findNavControllerOrNull()?.navigateUp()
        }

        // The stored value is applied before the switch is hidden, so the save button still writes
        // localeChecked back in release builds.
        binding.localeSwitch.setCheck(settingsModel.isEnablePseudoLocale())
        // The locale toggle is not offered in release builds
        if (ElvoroApp.buildType == "release") {
            binding.localeSwitch.setGone()
        }
        binding.preferenceSwitch.setCheck(settingsModel.isEnablePrefsControl())
        binding.popupSwitch.setCheck(settingsModel.isHidePopups())
        binding.onboardingSwitch.setCheck(settingsModel.isHideOnboardings())
    }

    override fun initViews() {}

    override fun initListeners() {}

    /**
     * Only logs and defers to the base class. Switch changes not yet saved with the bottom button
     * are not written.
     */
    override fun handleBackPress() {
        Logger.info("onBackPress")
        super.handleBackPress()
    }

    /**
     * Only logs the timeout and does not hide any view here.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * These field defaults (true, true, false, false) are what gets saved if no listener ever
     * runs.
     */
    private var localeChecked = true
    private var secondToggleChecked = true
    private var thirdToggleChecked = false
    private var fourthToggleChecked = false

    /**
     * Koin resolves this lazily, on first use inside the setup and click code.
     */
    private val settingsModel: PreferenceHelper by inject()
}
