/*
 * Lets the user edit two auto-tracking switches, one for live view and one for cloud recording,
 * and warns when the camera's tracking library needs a firmware update. initViews copies the saved
 * values from the shared view model into the draft "ForTemp" LiveData, and onStart binds the
 * visible switches to those drafts. On back press the drafts are compared with the saved values:
 * if they match, the screen leaves; if not, the view model is asked to show an unsaved-changes
 * dialog, and a later openFwPopUp emission finishes the pending back. Three flags carry state
 * between lifecycle callbacks and dialog listeners: firmwareUpdatePopupShown, returnedFromFaq and
 * isBackPressPending.
 */
package com.ixvonor.elvoro.ui.setting_auto_tracking

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.navArgs
import app.shared.core.MainNavDirections
import com.ixvonor.elvoro.WebUrls
import eventlog.EventLogManager as Analytics
import app.shared.core.databinding.AutoTrackingBinding
import app.util.setDebouncedClickListener
import app.util.findNavControllerOrNull
import app.util.setGone
import app.util.navigateOrPopWithDirections
import app.util.navigateIfFromStartWithDirections
import app.util.setVisible
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.shared.core.ui.base.logDialogAction
import app.shared.core.ui.base.logDialogView
import app.shared.core.ui.base.showAlertDialog
import app.shared.core.ui.setting.AutoTrackingViewModel
import app.shared.core.ui.setting.SettingDirections
import app.shared.core.ui.tracking.AutoTrackingFragmentArgs
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class AutoTrackingFragment : BaseBindingFragment<AutoTrackingBinding>() {

    private val tag = "AutoTrackingFragment"

    /**
     * Koin's sharedViewModel is scoped to the activity, so the draft values outlive this
     * fragment's view while the FAQ page is open.
     */
    override val viewModel: AutoTrackingViewModel by sharedViewModel()

    private val layoutRes = R.layout.fragment_auto_tracking
    private val navArgs: AutoTrackingFragmentArgs by navArgs()

    /**
     * Set when the firmware update popup is shown. It is cleared only by "Update Now" or by
     * confirming the updating notice, so after "Later" it stays true.
     */
    private var firmwareUpdatePopupShown = false
    /**
     * Set by goFaqPage so the next initViews keeps the user's unsaved drafts instead of reloading
     * the saved values; cleared on back press.
     */
    private var returnedFromFaq = false
    /**
     * True only while a back press waits on the unsaved-changes dialog; the openFwPopUp observer
     * consumes it.
     */
    private var isBackPressPending = false
    private var currentBinding: AutoTrackingBinding? = null

    override val bindingOrNull: AutoTrackingBinding?
        get() = currentBinding

    override fun setBinding(binding: AutoTrackingBinding?) {
        this.currentBinding = binding
    }

    override fun onLoadingTimeout() {
        Timber.e("$tag loadingTimeout")
    }

    /**
     * Leaves only when both drafts equal the saved values. Example: saved live view true, draft
     * false, so the values differ and the unsaved dialog is shown instead.
     */
    override fun handleBackPress() {
        returnedFromFaq = false
        shouldFinish = true
        Timber.i(
            "$tag onBackPress(), temp=${viewModel.liveViewAutoTrackForTemp.value} " +
                    "origin=${viewModel.liveViewAutoTracking.value}, temp=${viewModel.cloudRecordingAutoTrackForTemp.value} " +
                    "origin=${viewModel.cloudRecordingAutoTracking.value}"
        )
        if (viewModel.liveViewAutoTrackForTemp.value == viewModel.liveViewAutoTracking.value &&
            viewModel.cloudRecordingAutoTrackForTemp.value == viewModel.cloudRecordingAutoTracking.value
        ) {
            super.handleBackPress()
        } else {
            // Without this flag the openFwPopUp observer would ignore the emission and the screen
            // would never close.
            isBackPressPending = true
            viewModel.showEditUnSaveDialog()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.e("$tag onConfigurationChanged() $firmwareUpdatePopupShown  ${newConfig.layoutDirection}")
        // Dismissing first keeps the re-shown popup from stacking on a dialog that is still open.
        if (firmwareUpdatePopupShown && newConfig.layoutDirection != 2) {
            dismissAllDialogs()
            showFwUpdatePopup()
        }
    }

    override fun bindViewModel() {
        requireBinding().vm = viewModel
    }

    override val logTag: String get() = tag

    override val layoutId get() = layoutRes

    override fun initViews() {
        // deviceMac must be set before updateFwRecord, which runs on the same view model.
        viewModel.deviceMac = navArgs.deviceUUID
        viewModel.updateFwRecord()

        Timber.e("$tag initUI() ${viewModel.accountManager.isLiveViewTrackingEnabled} ${viewModel.accountManager.isCloudRecordingTrackingEnabled} ${viewModel.liveViewAutoTracking.value} ${viewModel.cloudRecordingAutoTracking.value} $returnedFromFaq")

        // Skipping the reset on return from the FAQ page keeps edits made before leaving.
        if (!returnedFromFaq) {
            viewModel.liveViewAutoTrackForTemp.value = viewModel.liveViewAutoTracking.value
            viewModel.cloudRecordingAutoTrackForTemp.value = viewModel.cloudRecordingAutoTracking.value
            // Seeds cloudRecordingLibraryVersion, which onCrTrackingChanged later keeps equal to
            // the cloud recording switch.
            viewModel.cloudRecordingLibraryVersion.value = viewModel.libraryVersion.value
        }

        // Visibility comes from account flags; onStart wires and checks only the switches left
        // visible here.
        if (viewModel.accountManager.isLiveViewTrackingEnabled) {
            requireBinding().liveTracking.setVisible()
        } else {
            requireBinding().liveTracking.setGone()
        }

        if (viewModel.accountManager.isCloudRecordingTrackingEnabled) {
            requireBinding().crTracking.setVisible()
        } else {
            requireBinding().crTracking.setGone()
        }

        // Firmware whose tracking library is older than 0.955 has to be updated first
        val lastOTALibraryVersion = viewModel.device?.libraryVersion?.toFloatOrNull()
        val currentLibVersion = viewModel.deviceRemoteConfig?.firmwareVersion?.currentLib
        // The remote config value wins over the device's string whenever it is present. Example:
        // currentLib null and device "0.95" gives 0.95 < 0.955, so the popup shows. A device
        // string that is not a number parses to null, so no popup.
        val lowerThanThreshold = if (currentLibVersion != null) {
            currentLibVersion < 0.955f
        } else {
            lastOTALibraryVersion != null && lastOTALibraryVersion < 0.955f
        }
        // The flag stops initViews from stacking a second popup while one is already up.
        if (lowerThanThreshold && !firmwareUpdatePopupShown) {
            showFwUpdatePopup()
        }

        requireBinding().autoTrackingLearnMore.setDebouncedClickListener(action = {
            goFaqPage()
        })
    }

    /**
     * Observe LiveData
     */
    override fun observeViewModel() {

        // Both filter observers ignore null and act only while the fragment is running. They mark
        // the settings saved and defer navigateUp until the fragment is resumed.
        viewModel.launchLiveTrackingFilter.observe(viewLifecycleOwner) {
            it ?: return@observe

            if (!isRunning) return@observe
            viewModel.isSaved = true
            runWhenResumed(::navigateUp)
        }

        viewModel.launchRecordTrackingFilter.observe(viewLifecycleOwner) {
            it ?: return@observe

            if (!isRunning) return@observe
            viewModel.isSaved = true
            runWhenResumed(::navigateUp)
        }

        viewModel.openFwPopUp.observe(viewLifecycleOwner) {
            it ?: return@observe

            // The emission closes the screen only when a back press was blocked. The base back
            // press skips this class's draft comparison, so it cannot loop back into the dialog.
            if (!isBackPressPending) return@observe
            isBackPressPending = false
            reportTrackingSettings()
            super.handleBackPress()
        }

        // Without a valid license, taps on the cloud recording switch open the learn-more page
        // instead.
        if (viewModel.accountManager.isCloudRecordingTrackingEnabled && !viewModel.accountManager.isLicenseValid) {
            requireBinding().crTracking.setDisableClickListener(::onLearnMoreClicked)
        }

        // Loading starts only after all observers are attached, so no result is missed.
        viewModel.loadTrackingSettings()
    }

    /**
     * onStart
     */
    override fun onStart() {
        super.onStart()
        if (requireBinding().liveTracking.visibility == View.VISIBLE) {
            requireBinding().liveTracking.setOnCheckedChangeListener(::onLiveTrackingChanged)
            // A null draft shows the switch as off.
            requireBinding().liveTracking.setChecked(viewModel.liveViewAutoTrackForTemp.value ?: false)
        }

        if (requireBinding().crTracking.visibility == View.VISIBLE) {
            if (viewModel.accountManager.isLicenseValid) {
                requireBinding().crTracking.setOnCheckedChangeListener(::onCrTrackingChanged)
                requireBinding().crTracking.setChecked(viewModel.cloudRecordingAutoTrackForTemp.value ?: false)
            } else {
                // Without a license the switch is disabled and shown off whatever the draft holds.
                requireBinding().crTracking.setEnable(false)
                requireBinding().crTracking.setChecked(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Background work started by the view model is cancelled whenever the screen stops.
        viewModel.cancelAllTasks()
    }

    /**
     * goLearnMorePage
     */
    private fun goLearnMorePage() {
        Timber.e("$tag goLearnMorePage() ")
        // The trial statuses get the trial URL only when isLicenseTranslation is true; every other
        // case gets the general URL.
        val url = if (viewModel.accountManager.isLicenseTranslation) {
            when (viewModel.accountManager.userLicenseStatus) {
                ElvoroAccountManager.UserLicenseStatus.TRIAL_ACTIVE,
                ElvoroAccountManager.UserLicenseStatus.TRIAL_EXPIRED,
                ElvoroAccountManager.UserLicenseStatus.TRIAL_CAMPAIGN_EXPIRED,
                ElvoroAccountManager.UserLicenseStatus.TRIAL_CANCELLED,
                ElvoroAccountManager.UserLicenseStatus.TRIAL_REFERRAL_REWARD -> WebUrls.trialLearnMoreUrl()
                else -> WebUrls.learnMoreUrl()
            }
        } else {
            WebUrls.learnMoreUrl()
        }
        // Navigation failures are logged rather than thrown. The move happens only from
        // autoTrackingFragment to webPageFragment.
        try {
            val info = SettingDirections.toWebPage(url)
            findNavControllerOrNull()?.let {
                it.navigateIfFromStartWithDirections(R.id.autoTrackingFragment, R.id.webPageFragment, info)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * onLearnMoreClicked
     */
    private fun onLearnMoreClicked(view: View?) {
        goLearnMorePage()
    }

    /**
     * goFaqPage
     */
    private fun goFaqPage() {
        viewModel.sendTrackPage("Auto Dog Tracking")
        // The flag is set before navigating so that the initViews run on return preserves the
        // drafts.
        returnedFromFaq = true
        val info = MainNavDirections.toFaqPage("https://help.petcam.example/hc/%s/articles/5913720077721")
        findNavControllerOrNull()?.let {
            it.navigateOrPopWithDirections(R.id.faqFragment, info)
        }
    }

    private fun onLiveTrackingChanged(button: CompoundButton, isChecked: Boolean) {
        Timber.e("$tag onStart() liveTracking $isChecked")
        viewModel.liveViewAutoTrackForTemp.value = isChecked
    }

    private fun onCrTrackingChanged(button: CompoundButton, isChecked: Boolean) {
        Timber.e("$tag onStart() crTracking $isChecked")
        viewModel.cloudRecordingAutoTrackForTemp.value = isChecked
        // The cloud recording switch writes both its draft and cloudRecordingLibraryVersion.
        viewModel.cloudRecordingLibraryVersion.value = isChecked
    }

    /**
     * Reports the saved values, not the drafts, as "On" or "Off" for each tracking type.
     */
    private fun reportTrackingSettings() {
        val autoTrackSettings = hashMapOf(
            "Live View Tracking" to if (viewModel.liveViewAutoTracking.value == true) "On" else "Off",
            "Cloud Recording Tracking" to if (viewModel.cloudRecordingAutoTracking.value == true) "On" else "Off"
        )
        Analytics.logEvent("Camera Auto Tracking Set", autoTrackSettings, viewModel.deviceMac, viewModel.modelName)
    }

    private fun showFwUpdatingDialog() {
        val body1 = getString(R.string.auto_tracking_settings_fw_updating)
        val firstBtn = getString(R.string.auto_tracking_settings_fw_updating_button)
        showAlertDialog(
            body1, positiveText = firstBtn,
            positiveListener = { dialogInterface, i ->
                onFwUpdatingConfirmed(dialogInterface, i)
            }
        )
    }

    private fun onFwUpdatingConfirmed(dialogInterface: DialogInterface?, i: Int) {
        firmwareUpdatePopupShown = false
        dismissAllDialogs()
        // Uses the base back press, bypassing the unsaved-changes comparison.
        super.handleBackPress()
    }

    private fun showFwUpdatePopup() {
        Timber.e("$tag showFwUpdatePopup() ")
        firmwareUpdatePopupShown = true
        val title = getString(R.string.auto_tracking_settings_fw_update)
        val firstBtn = getString(R.string.auto_tracking_settings_fw_update_now_button)
        val secondBtn = getString(R.string.auto_tracking_settings_fw_update_later_button)
        showAlertDialog(
            title,
            positiveText = firstBtn, positiveListener = { dialogInterface, i ->
                onFwUpdateNowClicked(dialogInterface, i)
            },
            negativeText = secondBtn, negativeListener = { dialogInterface, i ->
                onFwUpdateLaterClicked(dialogInterface, i)
            })
        logDialogView("Firmware Update Remind")
    }

    private fun onFwUpdateNowClicked(dialogInterface: DialogInterface?, i: Int) {
        firmwareUpdatePopupShown = false
        // The tracking settings are updated before the back stack is popped to homeFragment, which
        // stays on the stack.
        viewModel.updateTrackingSettings(true, false)
        dismissAllDialogs()
        logDialogAction("Update Now")
        findNavControllerOrNull()?.let {
            it.popBackStack(R.id.homeFragment, false)
        }
    }

    private fun onFwUpdateLaterClicked(dialogInterface: DialogInterface?, i: Int) {
        dismissAllDialogs()
        // "Later" swaps the update popup for the updating notice. Because firmwareUpdatePopupShown
        // stays true, a configuration change shows the update popup again rather than the notice.
        showFwUpdatingDialog()
        logDialogAction("Later")
    }
}
