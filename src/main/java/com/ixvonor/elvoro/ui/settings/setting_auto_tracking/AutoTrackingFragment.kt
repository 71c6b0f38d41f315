/*
 * Lets the user edit a device's two auto-tracking switches (live-view tracking and cloud-recording
 * tracking) and warns about old firmware. initViewModel copies the saved values into temp LiveData
 * fields on the activity-scoped view model, and the switches edit only those copies.
 * handleBackPress compares copies to originals: if any differ it calls setAutoTracking and leaves
 * only when the trackingSetLive observer fires. The returningFromIntro, discardPending,
 * firstLaunch and fwUpdatePopupShown flags tie these steps together across navigation, observers
 * and configuration changes.
 */
package com.ixvonor.elvoro.ui.settings.setting_auto_tracking

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.autotracking.AutoTrackingFragmentArgs
import app.databinding.AutoTrackingFragmentBinding
import app.devicesetting.DeviceSettingViewModel
import app.devicesetting.isFirmwareUpdateSupported
import app.devicesetting.needsPspActivation
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.PetTypeHelper.SingleNannyState
import ui.base.compose_component.ToolBarWithIcons
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import app.util.setGone
import app.util.setDebouncedClickListener
import app.util.setVisible

class AutoTrackingFragment : BaseMVVMFragment<AutoTrackingFragmentBinding>() {
    /**
     * Its index selects which device the shared view model works on, via setDeviceIndex at the
     * start of initViewModel.
     */
    private val navArgs: AutoTrackingFragmentArgs by navArgs()
    /**
     * Activity-scoped, so the temp tracking values outlive this fragment's view and are still
     * there after a trip to the intro screen.
     */
    override val viewModel: DeviceSettingViewModel by activityViewModel()

    override val logTag: String = "AutoTrackingFragment"
    override val layoutId: Int = R.layout.fragment_auto_tracking

    /**
     * Set when the firmware popup is shown. While true, initViewModel will not show it again and
     * onConfigurationChanged rebuilds it. Only "Update Now" or confirming the updating dialog
     * clear it.
     */
    private var fwUpdatePopupShown = false

    /**
     * Set just before opening the intro screen, so the next initViewModel keeps the user's unsaved
     * toggles instead of resetting them to the saved values. Cleared on back press.
     */
    private var returningFromIntro = false
    /**
     * True between sending changed settings and receiving trackingSetLive. The observer then
     * closes the screen exactly once.
     */
    private var discardPending = false
    /**
     * Stays true until initViewModel finishes, so the switch listeners skip click logging for
     * changes made during setup.
     */
    private var firstLaunch = true

    private var currentBinding: AutoTrackingFragmentBinding? = null
    override val bindingOrNull: AutoTrackingFragmentBinding? get() = currentBinding
    override fun setBinding(binding: AutoTrackingFragmentBinding?) { this.currentBinding = binding }

    override fun handleBackPress() {
        returningFromIntro = false
        setShouldCheckPermission(true)

        Logger.verbose(logTag + " onBackPress(), temp=${viewModel.tempLiveTrackingLive.value} origin=${viewModel.liveTrackingLive.value}, temp=${viewModel.tempCrTrackingLive.value} origin=${viewModel.autoTrackingLive.value}")

        // Unchanged means both pairs are equal; two nulls also count as equal. Example: live temp
        // true vs origin false means a save is needed, so the screen stays open until
        // trackingSetLive arrives.
        if (viewModel.tempLiveTrackingLive.value == viewModel.liveTrackingLive.value && viewModel.tempCrTrackingLive.value == viewModel.autoTrackingLive.value) {
            super.handleBackPress()
        } else {
            discardPending = true
            viewModel.setAutoTracking()
        }
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        viewModel.setDeviceIndex(navArgs.index)

        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle(
                composeComponent = {
                    val nannyState = viewModel.nannyState
                    when (nannyState) {
                        SingleNannyState.DOG_NANNY -> {
                            ToolBarWithIcons(title = getString(R.string.device_setting_auto_tracking_dog))
                        }

                        SingleNannyState.CAT_NANNY -> {
                            ToolBarWithIcons(title = getString(R.string.device_setting_auto_tracking_cat))
                        }
                    }
                },
            )
        )

        viewModel.refreshTrackingStates()
        Logger.debug(logTag + " initUI() " + viewModel.liveTrackingFeatureState + " " + viewModel.cloudRecordingFeatureState + " " + viewModel.liveTrackingLive.value + " " + viewModel.autoTrackingLive.value + " " + returningFromIntro)

        // Reset the editable copies from the saved values, except when returning from the intro
        // screen.
        if (!returningFromIntro) {
            viewModel.tempLiveTrackingLive.value = viewModel.liveTrackingLive.value
            viewModel.tempCrTrackingLive.value = viewModel.autoTrackingLive.value
            // soundAlertLive2 is a working copy too; the crTracking switch sets it to the same
            // value as tempCrTrackingLive.
            viewModel.soundAlertLive2.value = viewModel.soundAlertLive.value
        }

        // The visibility set here decides whether initUiByLicense2 wires up each switch, so this
        // must run before it.
        if (viewModel.liveTrackingFeatureState.isActive()) {
            binding.liveTracking.setVisible()
        } else {
            binding.liveTracking.setGone()
        }

        // Shown when cloud recording is merely available. If it is not active, initUiByLicense2
        // shows it locked and unchecked.
        if (viewModel.cloudRecordingFeatureState.isAvailable()) {
            binding.crTracking.setVisible()
        } else {
            binding.crTracking.setGone()
        }

        // An unparsable version string becomes null, which counts as not lower below.
        val firmwareVersion: Float? = viewModel.currentDeviceValue?.firmwareVersion?.let {
            it.toFloatOrNull()
        }

        // Prefer the library version reported over P2P, else fall back to the device's firmware version
        var lowerFW = if (viewModel.p2pSetting2?.firmwareVersion?.currentLib != null) {
            // Example: a P2P currentLib of 0.95 gives true. With no currentLib and a device
            // version of "0.96", the result is false.
            viewModel.p2pSetting2?.firmwareVersion?.currentLib!! < 0.955f
        } else {
            firmwareVersion != null && firmwareVersion < 0.955f
        }

        if (viewModel.currentDeviceValue != null && viewModel.currentDeviceValue!!.isFirmwareUpdateSupported() && lowerFW && fwUpdatePopupShown == false) {
            showFwUpdatePopup2()
        }

        binding.autoTrackingLearnMore.setDebouncedClickListener {
            navigateToAutoTrackingIntro()
        }

        // Handles taps on the locked row. A device needing PSP activation gets the activation
        // dialog and nothing else; otherwise, inactive cloud recording leads to the nanny screen.
        binding.crTracking.setDisableClickListener {
            viewModel.logAutoTrackingSettingClick("Video History Tracking")
            val device = viewModel.currentDeviceValue

            if (device != null && device.needsPspActivation()) {
                viewModel.urlLoader.navigationEvents.value = DeepLinkManager.DeepLinkEvent.ShowActivatePspDialog
                return@setDisableClickListener
            }
            if (!viewModel.cloudRecordingFeatureState.isActive()) {
                navigateToElvoroNanny()
            }
        }

        // The license step enables or locks switches first; the feature-set step runs after it, so
        // its lock wins. Descriptions are independent of both.
        initUiByLicense2()
        initUiByFeatureSet2()
        bindDescriptions()

        firstLaunch = false
    }

    override fun initListeners() {
        // onboardingLive and errorLive2 lead to the same outcome: a timeout dialog that navigates
        // up, shown only while the permission-check flag is set.
        viewModel.onboardingLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (getShouldCheckPermission()) {
                viewModel.setDeviceInfoLoaded(true)
                showTimeOutDialog { navigateUp() }
            }
        }

        viewModel.errorLive2.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (getShouldCheckPermission()) {
                viewModel.setDeviceInfoLoaded(true)
                showTimeOutDialog { navigateUp() }
            }
        }

        viewModel.trackingSetLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Ignored unless this screen sent the save from handleBackPress, so a save triggered
            // elsewhere does not close it.
            if (discardPending) {
                discardPending = false
                viewModel.logAutoTrackingSet()
                // Uses the base back handling directly to avoid re-running the change comparison.
                super.handleBackPress()
            }
        }

        // Re-applies license and feature rules when the loader reports ready, replacing the switch
        // listeners with fresh ones.
        viewModel.urlLoader.ready.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.info(logTag + " accountInfoUpdateEvent, do initUiByLicense() and initUiByFeatureSet()")
            initUiByLicense2()
            initUiByFeatureSet2()
        }

        viewModel.restorePrevDeviceInfo2()
    }

    /**
     * Overridden to only log, so a loading timeout does not trigger any other action here.
     */
    override fun dismissLoadingView() {
        Logger.debug(logTag + " loadingTimeout")
    }

    private fun navigateToAutoTrackingIntro() {
        viewModel.logLearnMoreClick("Auto Tracking")
        returningFromIntro = true
        val action = ElvoroNavDirections.autoTrackingIntroDirections(
            nannyType = "autotracking_intro",
            serialNumber = viewModel.currentDeviceValue?.deviceId.orEmpty()
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, action)
    }

    private fun navigateToElvoroNanny() {
        val nannyType = viewModel.urlLoader.mapSingleNannyState(viewModel.nannyState)
        val action = ElvoroNavDirections.elvoroNannyDirections(nannyType, viewModel.deviceId)
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.elvoroNannyFragment, action)
    }

    private fun initUiByFeatureSet2() {
        Logger.verbose(logTag + " initUiByFeatureSet()")
        initUnactivatedPspUi()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug(logTag + " onConfigurationChanged() " + fwUpdatePopupShown + "  " + newConfig.layoutDirection)
        // Rebuilds the open firmware popup after a configuration change by dismissing it and
        // showing it again.
        if (fwUpdatePopupShown) {
            if (newConfig.layoutDirection != View.LAYOUT_DIRECTION_INHERIT) {
                dismissBasicAlertDialog()
                showFwUpdatePopup2()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when the intro or nanny screen covers this one.
        viewModel.onStopSetting()
    }

    private fun initUnactivatedPspUi() {
        Logger.verbose(logTag + " initUnactivatedPspUI()")
        // Locks and disables the cloud-recording switch and hides the learn-more row, overriding
        // any enable from initUiByLicense2.
        if (viewModel.hasDeviceFeature()) {
            binding.crTracking.setEnable(false)
            binding.crTracking.lock()
            binding.autoTrackingLearnMore.setGone()
        }
    }

    private fun bindDescriptions() {
        binding.liveTracking.setNannyContent(
            fnPetType = viewModel.nannyState,
            dogRes = R.string.auto_tracking_live_view_tracking_description_dog,
            catRes = R.string.auto_tracking_live_view_tracking_description_cat
        )

        binding.crTracking.setNannyContent(
            fnPetType = viewModel.nannyState,
            dogRes = R.string.auto_tracking_cloud_recording_tracking_description_dog,
            catRes = R.string.auto_tracking_cloud_recording_tracking_description_cat
        )

        binding.autoTrackingLearnMore.setTitleForPetType(
            fnPetType = viewModel.nannyState,
            dogTitleId = R.string.auto_tracking_learn_more_title_dog,
            catTitleId = R.string.auto_tracking_learn_more_title_cat
        )
    }

    /**
     * Shown after "Later". Confirming clears the popup flag and leaves through the base back
     * handling, which skips the unsaved-change check.
     */
    private fun showFwUpdatingDialog() {
        val message = getString(R.string.auto_tracking_settings_fw_updating)
        val buttonText = getString(R.string.auto_tracking_settings_fw_updating_button)

        showBasicAlertDialog(
            message = message,
            positiveStr = buttonText,
            positiveFunc = { dialogInterface: DialogInterface?, which: Int ->
                fwUpdatePopupShown = false
                dismissBasicAlertDialog()
                super.handleBackPress()
            }
        )
    }

    private fun initUiByLicense2() {
        Logger.verbose(logTag + " initUiByLicense()")
        // Each visible switch gets a listener that writes only the temp values; nothing is saved
        // until back is pressed.
        if (binding.liveTracking.isVisible) {
            binding.liveTracking.setOnCheckedChangeListener { buttonView, isChecked ->
                Logger.debug(logTag + " onStart() liveTracking " + isChecked)
                viewModel.tempLiveTrackingLive.value = isChecked
                if (!firstLaunch) {
                    viewModel.logAutoTrackingSettingClick("Live View Tracking")
                }
            }
            binding.liveTracking.setEnable(true)
            // A temp value that is still null shows as off.
            binding.liveTracking.setChecked(viewModel.tempLiveTrackingLive.value ?: false)
        }

        if (binding.crTracking.isVisible) {
            if (viewModel.cloudRecordingFeatureState.isActive()) {
                binding.crTracking.setOnCheckedChangeListener { buttonView, isChecked ->
                    Logger.debug(logTag + " onStart() crTracking " + isChecked)
                    viewModel.tempCrTrackingLive.value = isChecked
                    // The cloud-recording switch also drives soundAlertLive2, so both temp values
                    // always move together.
                    viewModel.soundAlertLive2.value = isChecked
                    if (!firstLaunch) {
                        viewModel.logAutoTrackingSettingClick("Video History Tracking")
                    }
                }
                binding.crTracking.setEnable(true)
                binding.crTracking.setChecked(viewModel.tempCrTrackingLive.value ?: false)
            } else {
                binding.crTracking.setEnable(false)
                binding.crTracking.setChecked(false)
                binding.crTracking.lock()
            }
        }
    }

    /**
     * Marks the popup as shown before building it, so re-entering initViewModel cannot stack a
     * second copy.
     */
    private fun showFwUpdatePopup2() {
        Logger.debug(logTag + " showFwUpdatePopup() ")
        fwUpdatePopupShown = true

        val message = getString(R.string.auto_tracking_settings_fw_update)
        val positiveText = getString(R.string.auto_tracking_settings_fw_update_now_button)
        val negativeText = getString(R.string.auto_tracking_settings_fw_update_later_button)

        showBasicAlertDialog(
            message = message,
            positiveStr = positiveText,
            positiveFunc = { dialogInterface: DialogInterface?, which: Int ->
                fwUpdatePopupShown = false
                viewModel.upgradeFirmware2(context, true, false)
                dismissBasicAlertDialog()
                sendPopupClickMixpanel(actionString = "Update Now")
                findNavControllerOrNull()?.popBackStack(viewModel.urlLoader.homeFragmentId, false)
            },
            negativeStr = negativeText,
            negativeFunc = { dialogInterface: DialogInterface?, which: Int ->
                dismissBasicAlertDialog()
                showFwUpdatingDialog()
                sendPopupClickMixpanel(actionString = "Later")
            }
        )
        sendPopupShowMixpanel("Firmware Update Remind")
    }
}
