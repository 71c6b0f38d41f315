/*
 * Shows two auto-tracking toggles for the selected device, one for live view and one for video
 * history, and saves them when the user leaves. Each toggle writes only into the shared view
 * model's temp values. Back press compares those with the committed values: if they match it
 * leaves at once, otherwise it calls setAutoZoom and finishes leaving only when zoomSetLive emits.
 * initViewModel seeds the temp values and sets which rows are visible. Later, the license and
 * feature passes (re-run whenever urlLoader.ready emits) wire listeners, enable or lock rows, and
 * hide the learn-more link.
 */
package com.ixvonor.elvoro.ui.settings.setting_auto_zoom

import android.content.res.Configuration
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.AutoZoomFragmentBinding
import app.devicesetting.DeviceSettingViewModel
import app.devicesetting.needsPspActivation
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import app.util.setGone
import app.util.setDebouncedClickListener
import app.util.setVisible
import logging.Logger
import nav.autozoom.AutoZoomFragmentArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AutoZoomFragment :
    BaseMVVMFragment<AutoZoomFragmentBinding>() {
    override val logTag = "AutoZoomFragment"
    /**
     * Koin's sharedViewModel takes the view model from the host activity, so temp toggle values
     * outlive this fragment's view while the FAQ screen is open.
     */
    override val viewModel: DeviceSettingViewModel by sharedViewModel()
    override val layoutId = R.layout.fragment_auto_zoom
    override var bindingOrNull: AutoZoomFragmentBinding? = null

    /**
     * Set when back press starts a save; the zoomSetLive observer clears it and completes the
     * navigation.
     */
    private var hasPendingBackNavigation = false
    /**
     * True while the update reminder is up, so a configuration change can rebuild it.
     */
    private var firmwarePopupShowing = false
    /**
     * Set before opening the FAQ so that initViewModel, on return, keeps unsaved toggle edits
     * instead of reseeding them from the committed values.
     */
    private var tempValuesPending = false
    /**
     * Stays true until initViewModel ends, so toggle callbacks during setup do not log clicks.
     */
    private var initialized = true

    val navArgs: AutoZoomFragmentArgs by navArgs()

    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    override fun initViews() {
        binding.viewState = viewModel
    }

    override fun handleBackPress() {
        // Cleared so the next visit reseeds temp values from the committed ones.
        tempValuesPending = false
        // Enables the timeout dialogs in the onboardingLive and errorLive2 observers, which only
        // act while this flag is true.
        setShouldCheckPermission(true)

        Logger.info("$logTag onBackPress(), temp=${viewModel.tempLiveAutoZoomLive.value} origin=${viewModel.autoZoomLive2.value}, " +
                "temp=${viewModel.tempCrAutoZoomLive.value} origin=${viewModel.autoZoomLive.value}")

        // Example: temp live true, committed live false, both history values false; the first test
        // fails, so the save path runs.
        if (viewModel.tempLiveAutoZoomLive.value == viewModel.autoZoomLive2.value
            && viewModel.tempCrAutoZoomLive.value == viewModel.autoZoomLive.value
        ) {
            super.handleBackPress()
        } else {
            hasPendingBackNavigation = true
            // Navigation is deferred; the zoomSetLive observer performs it once the save reports
            // back.
            viewModel.setAutoZoom()
        }
    }

    private fun openAutoTrackingIntro() {
        viewModel.logLearnMoreClick("Auto Tracking")
        // Keeps current toggle edits when this screen's view is rebuilt on return from the FAQ.
        tempValuesPending = true
        val currentDevice = viewModel.currentDeviceValue
        // With no current device an empty id is passed to the FAQ route.
        val currentDeviceId = currentDevice?.deviceId ?: ""
        val directions = ElvoroNavDirections.faqDirections(
            "autotracking_intro",
            currentDeviceId
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, directions)
    }

    private fun openElvoroNanny() {
        val elvoroNannyState =
            viewModel.urlLoader.mapSingleNannyState(viewModel.nannyState)
        val directions = ElvoroNavDirections.elvoroNannyDirections(
            elvoroNannyState,
            viewModel.getDeviceId()
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(
            R.id.elvoroNannyFragment,
            directions
        )
    }

    private fun initUiByFeatureSet() {
        Logger.info("$logTag initUiByFeatureSet()")
        initUnactivatedPspUI()
    }

    private fun initUiByLicense() {
        Logger.info("$logTag initUiByLicense()")

        // Row visibility was decided in initViewModel from the live feature state, so hidden rows
        // get no listener.
        if (binding.liveAutoZoom.isVisible) {
            binding.liveAutoZoom.setOnCheckedChangeListener { button, isChecked ->
                Logger.debug("$logTag onStart() liveAutoZoom $isChecked")
                viewModel.tempLiveAutoZoomLive.value = isChecked

                // Clicks are logged only after setup; any callback triggered by the setChecked
                // below, during setup, only stores the value.
                if (!initialized) {
                    viewModel.logAutoTrackingSettingClick("Live View Tracking")
                }
            }
            binding.crAutoZoom.setEnable(true)
            binding.liveAutoZoom.setChecked(viewModel.tempLiveAutoZoomLive.value ?: false)
        }

        if (binding.crAutoZoom.isVisible) {
            // Three outcomes: active makes the row interactive; inactive with sound sensitivity
            // active shows it disabled, unchecked and locked; otherwise the row is left as it is.
            if (viewModel.crAutoZoomFeatureState.isActive()) {
                binding.crAutoZoom.setOnCheckedChangeListener { button, isChecked ->
                    Logger.debug("$logTag onStart() crAutoZoom $isChecked")
                    viewModel.tempCrAutoZoomLive.value = isChecked
                    if (!initialized) {
                        viewModel.logAutoTrackingSettingClick("Video History Tracking")
                    }
                }
                binding.crAutoZoom.setEnable(true)
                binding.crAutoZoom.setChecked(viewModel.tempCrAutoZoomLive.value ?: false)
            } else if (viewModel.isSoundSensitivityActive) {
                binding.crAutoZoom.setEnable(false)
                binding.crAutoZoom.setChecked(false)
                binding.crAutoZoom.lock()
            }
        }

    }

    private fun initUnactivatedPspUI() {
        Logger.info("$logTag initUnactivatedPspUI()")
        // Runs after initUiByLicense, so it overrides the enabled state set there by locking the
        // video history row and hiding the learn-more link.
        if (viewModel.hasDeviceFeature) {
            binding.crAutoZoom.setEnable(false)
            binding.crAutoZoom.lock()
            binding.autoTrackingLearnMore.setGone()
        }
    }

    private fun setZoomDescriptions() {
        binding.liveAutoZoom.apply {
            val content = getString(R.string.auto_tracking_live_view_zoom_description)
            setContent(content)
        }
        binding.crAutoZoom.apply {
            val content = getString(R.string.auto_tracking_video_history_zoom_description)
            setContent(content)
        }
    }

    /* fw updating popup */
    private fun showFwUpdatingPopup() {
        val content = getString(R.string.auto_tracking_settings_fw_updating)
        showBasicAlertDialog(
            message = content,
            positiveFunc = { _, _ ->
                firmwarePopupShowing = false
                dismissBasicAlertDialog()
                super.handleBackPress()
            },
            positiveStr = getString(R.string.auto_tracking_settings_fw_updating_button)
        )
    }


    /* fw update remind popup */
    private fun showFwUpdatePopup() {
        Logger.debug("$logTag showFwUpdatePopup() ")
        firmwarePopupShowing = true
        val content = getString(R.string.auto_tracking_settings_fw_update)
        showBasicAlertDialog(
            message = content,
            positiveFunc = { _, _ ->
                firmwarePopupShowing = false
                viewModel.upgradeFirmware(context, shouldBackToHome = true, false)
                dismissBasicAlertDialog()
                sendPopupClickMixpanel(actionString = "Update Now")

                // switch to HomeFragment
                findNavControllerOrNull()?.popBackStack(viewModel.urlLoader.homeFragmentId, false)
            },
            positiveStr = getString(R.string.auto_tracking_settings_fw_update_now_button),
            negativeFunc = { _, _ ->
                dismissBasicAlertDialog()
                showFwUpdatingPopup()
                sendPopupClickMixpanel(actionString = "Later")
            },
            negativeStr = getString(R.string.auto_tracking_settings_fw_update_later_button)
        )
        sendPopupShowMixpanel("Firmware Update Remind")
    }


    override fun initListeners() {
        /**
         * DeviceInfo refresh observing
         * */
        viewModel.onboardingLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Only reacts after a back press has set the flag, so these emissions are ignored
            // during normal editing.
            if (getShouldCheckPermission()) {
                viewModel.deviceInfoLoaded = true
                showTimeOutDialog(this::navigateUp)
            }
        }

        viewModel.errorLive2.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (getShouldCheckPermission()) {
                viewModel.deviceInfoLoaded = true
                showTimeOutDialog(this::navigateUp)
            }
        }

        viewModel.zoomSetLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Emissions without a pending back press, such as a save from elsewhere, do not
            // navigate.
            if (hasPendingBackNavigation) {
                hasPendingBackNavigation = false
                viewModel.logAutoZoomSet()
                // Calls the base back handling directly, skipping this class's comparison so it
                // cannot trigger a second save.
                super.handleBackPress()
            }
        }

        // Account data may arrive after initViewModel, so the license and feature passes are
        // applied again when it does.
        viewModel.urlLoader.ready.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.verbose("$logTag accountInfoUpdateEvent, do initUiByLicense() and initUiByFeatureSet()")
            initUiByLicense()
            initUiByFeatureSet()
        }

        viewModel.restorePrevDeviceInfo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Logger.debug("$logTag onConfigurationChanged() ${firmwarePopupShowing}  ${newConfig.layoutDirection}")
        // Dismisses and recreates the reminder so its text is rebuilt for the new configuration;
        // an inherit layout direction is skipped.
        if (firmwarePopupShowing && newConfig.layoutDirection != View.LAYOUT_DIRECTION_INHERIT) {
            dismissBasicAlertDialog()
            showFwUpdatePopup()
        }
    }

    override fun onStart() {
        super.onStart()
    }


    override fun onStop() {
        super.onStop()
        viewModel.onStopSetting()
    }

    override fun initViewModel() {
        // The device index must be set first, because refreshZoomStates and the feature states
        // read below depend on the selected device.
        viewModel.setDeviceIndex(navArgs.indexValue)

        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(
                title = getString(R.string.auto_tracking_banner),
            )
        })

        viewModel.refreshZoomStates()
        Logger.debug("$logTag initUI() ${viewModel.liveAutoZoomFeatureState} ${viewModel.crAutoZoomFeatureState} ${viewModel.autoZoomLive2.value} ${viewModel.autoZoomLive.value} ${tempValuesPending}")

        // Example: committed live true and history false become the temp values, unless a return
        // from the FAQ left edits pending.
        if (!tempValuesPending) {
            viewModel.tempLiveAutoZoomLive.value = viewModel.autoZoomLive2.value
            viewModel.tempCrAutoZoomLive.value = viewModel.autoZoomLive.value
        }

        if (viewModel.liveAutoZoomFeatureState.isActive()) {
            binding.liveAutoZoom.setVisible()
        } else {
            binding.liveAutoZoom.setGone()
        }

        // Video history is shown when merely available, not only when active; an inactive row is
        // handled by the disabled click listener below.
        if (viewModel.crAutoZoomFeatureState.isAvailable()) {
            binding.crAutoZoom.setVisible()
        } else {
            binding.crAutoZoom.setGone()
        }

        binding.autoTrackingLearnMore.setDebouncedClickListener {
            openAutoTrackingIntro()
        }

        // Taps on the disabled row: a device needing PSP activation raises the activation dialog
        // event, an inactive feature opens the nanny screen, and otherwise nothing happens beyond
        // the log.
        binding.crAutoZoom.setDisableClickListener {
            viewModel.logAutoTrackingSettingClick("Video History Tracking")

            val currentDevice = viewModel.currentDeviceValue
            if (currentDevice?.needsPspActivation() == true) {
                viewModel.urlLoader.navigationEvents.value =
                    DeepLinkManager.DeepLinkEvent.ShowActivatePspDialog
            } else if (!viewModel.crAutoZoomFeatureState.isActive()) {
                openElvoroNanny()
            }
        }

        initUiByLicense()
        initUiByFeatureSet()
        setZoomDescriptions()
        // From here on, toggle changes count as user clicks and are logged.
        initialized = false
    }
}
