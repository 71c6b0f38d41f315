/*
 * Shows one device's smart-alert switches and sends each toggle to SmartAlertViewModel as a
 * setting key with an on/off value. On view readiness, onFragmentReady sets the device id, hides
 * rows for features the account lacks, and then either opens the second onboarding step or checks
 * firmware before calling showFirmwareHint. The first non-null loadedState emission seeds the view
 * model's switch LiveData from the stored notification setting and attaches the listeners after a
 * delay. Each later emission logs the current switch states to analytics. A settingChanged,
 * activateFailure or inactivateFailure result updates a switch or shows a toast, then leaves the
 * screen through navigateUp.
 */
package com.ixvonor.elvoro.ui.setting_smart_alert

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import eventlog.EventLogManager as Analytics
import app.core.common.databinding.FragmentSmartAlertBinding
import app.util.findNavControllerOrNull
import app.util.setGone as hide
import app.util.setVisible as show
import app.util.showToast
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.core.common.ui.device.AutoTrackingViewModel
import app.core.common.ui.smartalert.SmartAlertFragmentArgs
import app.core.common.ui.smartalert.SmartAlertViewModel
import app.core.common.util.DelayedRunner
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen uses a binding whose switch rows expose setChecked, isSwitchOn, setSwitchVisibility
 * and setOnCheckedChangeListener; feature flags come from ElvoroAccountManager and device state
 * from the view models.
 */
class SoldeNorFragment : BaseBindingFragment<FragmentSmartAlertBinding>() {

    override val logTag = "SoldeNorFragment"

    override val viewModel: SmartAlertViewModel by viewModel()
    /**
     * Koin's sharedViewModel takes this from the host activity's scope, so other fragments of the
     * same activity see the same device info and upgrade state.
     */
    private val deviceViewModel: AutoTrackingViewModel by sharedViewModel()
    override val layoutId = R.layout.smart_alert_fragment
    private val navArgs: SmartAlertFragmentArgs by navArgs()
    /**
     * Set to true once in setViewListeners and never cleared in this class, so listener setup runs
     * at most once per fragment instance. It also separates the first loadedState emission, which
     * is not tracked, from later ones, which are.
     */
    private var viewListenerAttached = false
    private val accountManager by inject<ElvoroAccountManager>()

    /**
     * Changes only the switch control of these three rows; the rows stay visible. Used when the
     * snapshot switch is turned on.
     */
    private fun showSwitchLabels() {
        requireBinding().personAlertLabel.setSwitchVisibility(true)
        requireBinding().selfieAlertLabel.setSwitchVisibility(true)
        requireBinding().activityAlertLabel.setSwitchVisibility(true)
    }

    /**
     * Counterpart of showSwitchLabels for the person, selfie and activity rows, used when the
     * snapshot license is inactive or the snapshot switch is turned off.
     */
    private fun hideSwitchLabels() {
        requireBinding().personAlertLabel.setSwitchVisibility(false)
        requireBinding().selfieAlertLabel.setSwitchVisibility(false)
        requireBinding().activityAlertLabel.setSwitchVisibility(false)
    }

    /**
     * Each flag that is false hides its row or rows; nothing here shows a row again. The eating,
     * running and potty rows share one flag, and the emergency flag hides the whole home-emergency
     * header, dividers and hint.
     */
    private fun hideUnsupportedLabels() {
        if (!accountManager.isContinuousBarkingEnabled) {
            requireBinding().continuousBarkingAlertLabel.hide()
        }
        if (!accountManager.isCryingEnabled) {
            requireBinding().cryingAlertLabel.hide()
        }
        if (!accountManager.isHowlingEnabled) {
            requireBinding().howlingAlertLabel.hide()
        }
        if (!accountManager.isSelfieEnabled) {
            requireBinding().selfieAlertLabel.hide()
        }
        if (!accountManager.isPersonEnabled) {
            requireBinding().personAlertLabel.hide()
        }
        if (!accountManager.isActivityEnabled) {
            requireBinding().activityAlertLabel.hide()
        }
        if (!accountManager.isCrLabelEnabled) {
            requireBinding().eatingAlertLabel.hide()
            requireBinding().runningAlertLabel.hide()
            requireBinding().pottyAlertLabel.hide()
        }
        if (!accountManager.isHomeEmergencyEnabled) {
            requireBinding().smokeAlertLabel.hide()
        }
        if (!accountManager.isGlassBreakingEnabled) {
            requireBinding().glassAlertLabel.hide()
        }
        if (!accountManager.isEarthquakeEnabled) {
            requireBinding().earthquakeAlertLabel.hide()
        }
        if (!accountManager.isEmergencyFeatureEnabled) {
            requireBinding().saCategoryHomeEmergencyTitle.hide()
            requireBinding().saCategoryHomeEmergencyDivider.hide()
            requireBinding().saCategoryHomeEmergencyBottomDivider.hide()
            requireBinding().emergencyHintTv.hide()
        }
        if (!accountManager.isElvoroOnOffEnabled) {
            requireBinding().elvoroConnectAlertLabel.hide()
        }
    }

    /**
     * Runs only for snapshot-only accounts. It shows the snapshot switch and strips the category
     * headers, dividers and hints, so the screen becomes a flat list. A snapshot-only account
     * whose license status is not SNAPSHOT_ONLY_ACTIVE gets an unchecked switch, and the three
     * per-row switches are hidden.
     */
    private fun applySnapshotLicense() {
        if (accountManager.isSnapshotOnly) {
            requireBinding().snapshotSwitch.show()
            requireBinding().saCategoryBarkingTitle.hide()
            requireBinding().saCategoryHomeEmergencyTitle.hide()
            requireBinding().saCategoryOthersTitle.hide()
            requireBinding().saCategoryBarkingDivider.hide()
            requireBinding().saCategoryHomeEmergencyDivider.hide()
            requireBinding().saCategoryOthersDivider.hide()
            requireBinding().motionHintTv.hide()
            requireBinding().barkingHintTv.hide()
            requireBinding().emergencyHintTv.hide()
            requireBinding().othersHintTv.hide()
            val isSnapshotActivated =
                accountManager.licenseStatus == ElvoroAccountManager.UserLicenseStatus.SNAPSHOT_ONLY_ACTIVE
            requireBinding().snapshotSwitch.setCheck(isSnapshotActivated)
            if (!isSnapshotActivated) {
                hideSwitchLabels()
            }
        }
    }

    /**
     * Adds the beta tag only to the smoke row, and only in beta builds.
     */
    private fun showBetaLabel() {
        if (ElvoroApp.isBeta()) {
            requireBinding().smokeAlertLabel.setBetaTag(true, getString(R.string.smart_alert_beta))
        }
    }

    /**
     * Returns true without checking versions when the device is not P2P-connected, or when
     * fwUpgradeStore has an entry for this serial whose timestamp is less than 7,200,000 ms old.
     * Otherwise the device's lib string is parsed as a float and compared with a per-model
     * threshold. If a hint is due, the upgrade hint is shown with upgradeFirmware as its action
     * and the method returns false.
     */
    private fun canProceedWithFirmware(): Boolean {
        if (viewModel.p2pService.getDeviceStatus(viewModel.deviceUid).connectionState != P2PStatus.Connected) {
            return true
        }
        for (info in viewModel.fwUpgradeStore.list) {
            if (info.deviceSn == viewModel.deviceSerial &&
                System.currentTimeMillis() - info.timestamp < 7200000
            ) {
                return true
            }
        }
        Logger.debug("$logTag type=${viewModel.deviceModel} lib=${deviceViewModel.deviceInfo.value}")
        var showHint = false
        // Firmware library versions below these are too old for some alerts
        deviceViewModel.deviceInfo.value?.lib?.toFloatOrNull()?.let { lib ->
            when (viewModel.deviceModel) {
                "Elvoro Mini" -> {
                    // Example: model "Elvoro Mini" with lib "100.9" and glass breaking enabled
                    // gives 100.9 < 101, so the hint shows and the method returns false. With
                    // glass breaking disabled, the hint stays off at any lib value.
                    showHint = accountManager.isGlassBreakingEnabled && lib < 101f
                }
                "Elvoro 25" -> {
                    // Example: "Elvoro 25" with lib "301" is not below 301f, so no hint is shown
                    // and the method returns true.
                    showHint = accountManager.isGlassBreakingEnabled && lib < 301f
                }
                "Elvoro" -> {
                    // For "Elvoro" the glass-breaking threshold is tested before the on/off one.
                    // 233.225 is compared as a float, so lib 233.2 gets the hint and 233.3 does
                    // not.
                    if (accountManager.isGlassBreakingEnabled && lib < 236f) {
                        showHint = true
                    } else if (accountManager.isElvoroOnOffEnabled && lib < 233.225f) {
                        showHint = true
                    }
                }
            }
        }
        // A lib that does not parse as a float, a null deviceInfo, or a model not listed above
        // leaves showHint false, so the method returns true.
        if (showHint) {
            showUpgradeHint(::upgradeFirmware)
        }
        return showHint.not()
    }

    /**
     * Navigates only when the stored onboarding step is STEP_2. It returns true even if no
     * NavController is found and the navigation is skipped.
     */
    private fun showOnboardingIfNeeded(): Boolean {
        val step = viewModel.onboarding.getPreference()
        if (step == SaOnboardingViewModel.SaOnboardingStep.STEP_2) {
            findNavControllerOrNull()
                ?.navigate(R.id.action_soldeNorFragment_to_SaOnboardingDialog)
            return true
        }
        return false
    }

    /**
     * The device id must be set before anything that reads deviceUid, deviceSerial or deviceModel.
     * The onboarding branch excludes the firmware check, so on STEP_2 no version comparison or
     * upgrade hint occurs here.
     */
    override fun onFragmentReady() {
        viewModel.setDeviceId(navArgs.deviceId)
        applySnapshotLicense()
        hideUnsupportedLabels()
        showBetaLabel()
        if (showOnboardingIfNeeded()) {
            Logger.info("$logTag show SA onboarding part2")
            viewModel.showOnboardingPart2()
        } else if (canProceedWithFirmware()) {
            Logger.info("$logTag show firmware upgrade hint")
            viewModel.showFirmwareHint()
        }
    }

    /**
     * Passed to showUpgradeHint as the action for the hint; it starts a forced upgrade through the
     * shared device view model and does not wait for the result.
     */
    private fun upgradeFirmware() {
        deviceViewModel.startUpgrade(isForced = true, waitForResult = false)
    }

    override fun onStop() {
        super.onStop()
        // Hides any loading indicator when the fragment stops, so it does not stay up when the
        // screen returns.
        hideLoading()
    }

    override fun observeViewModel() {
        // Observe States
        viewModel.loadedState.observe(viewLifecycleOwner) {
            // Null emissions are ignored. The check before setViewListeners means only emissions
            // after the first one are tracked, because setViewListeners sets the flag on its first
            // run and returns early afterwards.
            it ?: return@observe
            if (viewListenerAttached) {
                trackSettingsEvent()
            }
            setViewListeners()
        }
        viewModel.navigateUpEvent.observe(viewLifecycleOwner) {
            it ?: return@observe
            runThen(::navigateUp)
        }
        viewModel.settingChanged.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The pair carries a setting key and its new value. Only "1" checks the switch, and
            // any other value unchecks it. An unknown key changes no switch but still leads to
            // navigateUp below.
            when (it.first) {
                "ContinuousBarking" -> {
                    requireBinding().continuousBarkingAlertLabel.setChecked(it.second == "1")
                }
                "Crying" -> {
                    requireBinding().cryingAlertLabel.setChecked(it.second == "1")
                }
                "PeePoo" -> {
                    requireBinding().pottyAlertLabel.setChecked(it.second == "1")
                }
                "Selfie" -> {
                    requireBinding().selfieAlertLabel.setChecked(it.second == "1")
                }
                "PersonDetection" -> {
                    requireBinding().personAlertLabel.setChecked(it.second == "1")
                }
                "HomeEmergency" -> {
                    requireBinding().smokeAlertLabel.setChecked(it.second == "1")
                }
                "Run" -> {
                    requireBinding().runningAlertLabel.setChecked(it.second == "1")
                }
                "DogMoveAbove10Sec" -> {
                    requireBinding().activityAlertLabel.setChecked(it.second == "1")
                }
                "Howling" -> {
                    requireBinding().howlingAlertLabel.setChecked(it.second == "1")
                }
                "ElvoroOnOff" -> {
                    requireBinding().elvoroConnectAlertLabel.setChecked(it.second == "1")
                }
                "GlassBreaking" -> {
                    requireBinding().glassAlertLabel.setChecked(it.second == "1")
                }
                "EatDrink" -> {
                    requireBinding().eatingAlertLabel.setChecked(it.second == "1")
                }
                "Earthquake" -> {
                    requireBinding().earthquakeAlertLabel.setChecked(it.second == "1")
                }
            }
            runThen(::navigateUp)
        }
        viewModel.activateFailure.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The failure message is shown as-is in a short toast, and the screen is then left the
            // same way as after a successful change.
            showToast(this, "activate failed, msg: $it")
            runThen(::navigateUp)
        }
        viewModel.inactivateFailure.observe(viewLifecycleOwner) {
            it ?: return@observe
            showToast(this, "inactivate failed, msg: $it")
            runThen(::navigateUp)
        }
        // Unlike the observers above, this one has no null guard. Every emission, whatever it
        // carries, reaches onOnboardingFinished.
        viewModel.onboarding.finishedEvent.observe(viewLifecycleOwner) {
            onOnboardingFinished(it)
        }
    }

    /**
     * The isFinished argument is not read. Every finished event triggers showFirmwareHint, without
     * the version check done in canProceedWithFirmware.
     */
    private fun onOnboardingFinished(isFinished: Boolean?) {
        Logger.info("$logTag SA onboarding finished")
        viewModel.showFirmwareHint()
    }

    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }

    override fun onLoadingTimeout() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Builds one map of "On" or "Off" per alert the account has enabled, read from the switches'
     * current state, and sends it as a single analytics event tied to the device. It reads flags
     * from viewModel.accountManager rather than the fragment's own accountManager. A JSONException
     * is logged and the event is dropped; other exceptions are not caught.
     */
    private fun trackSettingsEvent() {
        try {
            val value = hashMapOf<String, Any>()
            if (viewModel.accountManager.isContinuousBarkingEnabled) {
                value["Continuous Barking Alert"] =
                    if (requireBinding().continuousBarkingAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isCryingEnabled) {
                value["Dog Crying Alert"] =
                    if (requireBinding().cryingAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isHowlingEnabled) {
                value["Dog Howling Alert"] =
                    if (requireBinding().howlingAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isPersonEnabled) {
                value["Person Alert"] =
                    if (requireBinding().personAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isSelfieEnabled) {
                value["Dog Selfie Alert"] =
                    if (requireBinding().selfieAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isActivityEnabled) {
                value["Dog Activity Alert"] =
                    if (requireBinding().activityAlertLabel.isSwitchOn) "On" else "Off"
            }
            // One flag covers three entries, matching hideUnsupportedLabels, which hides these
            // three rows together.
            if (viewModel.accountManager.isCrLabelEnabled) {
                value["Dog Eating Alert"] =
                    if (requireBinding().eatingAlertLabel.isSwitchOn) "On" else "Off"
                value["Dog Running Alert"] =
                    if (requireBinding().runningAlertLabel.isSwitchOn) "On" else "Off"
                value["Dog Potty Alert"] =
                    if (requireBinding().pottyAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isHomeEmergencyEnabled) {
                value["CO/Smoke Alert"] =
                    if (requireBinding().smokeAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isGlassBreakingEnabled) {
                value["Glass Breaking Alert"] =
                    if (requireBinding().glassAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isEarthquakeEnabled) {
                value["Earthquake Alert"] =
                    if (requireBinding().earthquakeAlertLabel.isSwitchOn) "On" else "Off"
            }
            if (viewModel.accountManager.isElvoroOnOffEnabled) {
                value["Elvoro On Off Alert"] =
                    if (requireBinding().elvoroConnectAlertLabel.isSwitchOn) "On" else "Off"
            }
            Analytics.logEvent(
                "Camera Smart Alert Set",
                value,
                viewModel.p2pService,
                viewModel.deviceUid
            )
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    /**
     * The early return keeps listeners from being attached twice. The flag is set before the
     * delayed block runs, so a later call returns even if that block has not run yet.
     */
    private fun setViewListeners() {
        if (viewListenerAttached) {
            return
        }
        viewListenerAttached = true
        Logger.verbose("setViewListener()")
        // Seeds each switch's LiveData from the stored setting on the main dispatcher: "1" becomes
        // true and any other value becomes false. When notificationSetting is null, the LiveData
        // is left as it was, but listeners are still attached below.
        viewModel.notificationSetting?.let { setting ->
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.continuousBarkingLive.value = (setting.continuousBarking() == "1")
                viewModel.cryingLive.value = (setting.crying() == "1")
                viewModel.glassLive.value = (setting.glassBreaking() == "1")
                viewModel.earthquakeLive.value = (setting.earthquake() == "1")
                viewModel.elvoroOnOffLive.value = (setting.elvoroOnOff() == "1")
                viewModel.howlingLive.value = (setting.howling() == "1")
                viewModel.personLive.value = (setting.personDetection() == "1")
                viewModel.selfieLive.value = (setting.selfie() == "1")
                viewModel.homeEmergencyLive.value = (setting.homeEmergency() == "1")
                viewModel.dogMoveLive.value = (setting.dogMoveAbove10Sec() == "1")
                viewModel.eatDrinkLive.value = (setting.eatDrink() == "1")
                viewModel.runLive.value = (setting.run() == "1")
                viewModel.peePooLive.value = (setting.peePoo() == "1")
            }
        }

        // Each local handler maps one switch to the setting key that settingChanged later reports
        // back. The keys must match the when branches in observeViewModel for the switch to be
        // updated there.
        fun onContinuousBarkingChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "ContinuousBarking") }
        fun onCryingChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "Crying") }
        fun onGlassBreakingChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "GlassBreaking") }
        fun onEarthquakeChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "Earthquake") }
        fun onElvoroOnOffChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "ElvoroOnOff") }
        // Turning the snapshot switch on or off shows or hides the three per-row switches first,
        // then asks the view model to activate or inactivate. A failure shows a toast and leaves
        // the screen through the failure observers.
        fun onSnapshotChanged(button: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                showSwitchLabels()
                viewModel.activate()
            } else {
                hideSwitchLabels()
                viewModel.inactivate()
            }
        }
        fun onHowlingChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "Howling") }
        fun onPersonDetectionChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "PersonDetection") }
        fun onSelfieChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "Selfie") }
        fun onDogMoveChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "DogMoveAbove10Sec") }
        fun onEatDrinkChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "EatDrink") }
        fun onRunChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "Run") }
        fun onPottyChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "PeePoo") }
        fun onHomeEmergencyChanged(button: CompoundButton, isChecked: Boolean) {
            viewModel.setSwitch(isChecked, "HomeEmergency") }

        // Listeners are attached 500 ms later, after the seeding coroutine above has been
        // launched. The isViewAvailable check skips attaching when the view is gone by then, and
        // the flag stays true, so this fragment instance does not try again.
        DelayedRunner.run(500) {
            if (isViewAvailable()) {
                requireBinding().apply {
                    continuousBarkingAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onContinuousBarkingChanged(button, isChecked)
                    }

                    cryingAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onCryingChanged(button, isChecked)
                    }

                    howlingAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onHowlingChanged(button, isChecked)
                    }

                    personAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onPersonDetectionChanged(button, isChecked)
                    }

                    selfieAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onSelfieChanged(button, isChecked)
                    }

                    activityAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onDogMoveChanged(button, isChecked)
                    }

                    eatingAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onEatDrinkChanged(button, isChecked)
                    }

                    runningAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onRunChanged(button, isChecked)
                    }

                    pottyAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onPottyChanged(button, isChecked)
                    }

                    smokeAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onHomeEmergencyChanged(button, isChecked)
                    }

                    glassAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onGlassBreakingChanged(button, isChecked)
                    }

                    earthquakeAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onEarthquakeChanged(button, isChecked)
                    }

                    elvoroConnectAlertLabel.setOnCheckedChangeListener { button, isChecked ->
                        onElvoroOnOffChanged(button, isChecked)
                    }

                    // The snapshot switch gets a listener only for snapshot-only accounts, the
                    // same condition under which applySnapshotLicense shows it.
                    if (accountManager.isSnapshotOnly) {
                        snapshotSwitch.setOnCheckedChangeListener { button, isChecked ->
                            onSnapshotChanged(button, isChecked)
                        }
                    }
                }
            }
        }
    }
}
