/*
 * Runs a two-step onboarding dialog that cannot be cancelled and fills the screen. Its progress
 * lives in SaOnboardingViewModel.currentStep and is mirrored in
 * deepLinkManager.soldeNorOnboardingStep. The step-1 button records STEP_2 in the deep-link
 * manager and opens a settings deep link; when setupViews runs again and finds STEP_2 there, it
 * moves the view model forward. The currentStep observer drives all rendering through handleStep,
 * which fills step 1 or step 2 content. On DISMISS it instead logs completion, resets the
 * deep-link manager and closes the dialog.
 */
package com.ixvonor.elvoro.ui.dialog.smart_alert_intro

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixvonor.elvoro.AppConfig
import eventlog.EventLogManager as Analytics
import app.databinding.DialogSaOnboardingBinding
import app.util.setDebouncedClickListener
import app.util.applyColor as colorize
import app.util.setGone as hide
import app.util.setVisible as show
import app.util.setVisible as visible
import app.adapters.BaseDialogFragment
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel.SaOnboardingStep
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel.SaOnboardingStep.DISMISS
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel.SaOnboardingStep.STEP_1
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel.SaOnboardingStep.STEP_2
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SaOnboardingDialog : BaseDialogFragment<DialogSaOnboardingBinding>() {

    private val logTag: String
        get() {
            return "SaOnboardingDialog"
        }

    override val screenName get() = logTag

    override val layoutId: Int
        get() {
            return R.layout.dialog_sa_onboarding
        }


    override val viewModel: SaOnboardingViewModel by viewModel()

    private val accountManager: ElvoroAccountManager by inject()

    /**
     * True when onCreate received saved state, so setupViews does not log the tutorial-start
     * analytics again after the fragment is recreated.
     */
    private var isRestored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestored = savedInstanceState != null
    }

    companion object {
        const val REQUEST_BARKING = 10000
        const val REQUEST_CRYING = 10001
        const val REQUEST_HOWLING = 10002
        const val REQUEST_SELFIE = 10003
        /**
         * Passed to setSaOnboardingPart2Showed when the step-2 button is pressed.
         */
        const val REQUEST_STEP_DONE = 10004
        const val ONE_HOUR_MILLIS = 60 * 60 * 1000
        const val MAX_RETRIES = 20
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        // Back press and outside taps cannot close the dialog; within this class it closes only
        // through the DISMISS branch of handleStep.
        isCancelable = false

        binding.run {
            navigationBar.setDebouncedClickListener { }
            // Consume all touches so the alert list cannot be scrolled during onboarding
            soldeNorLayout.setOnTouchListener { _, _ -> true }
            carousel.start()

            saStep1ConfirmBtn.setDebouncedClickListener {
                // The click is tracked only while still on step 1, but the deep-link hand-off
                // below runs whatever the step is.
                if (viewModel.currentStep.value == STEP_1) {
                    trackClickEvent("OK")
                }
                // The step is stored in the shared DeepLinkManager before the settings page is
                // opened, so a later setupViews can see it and move the view model to STEP_2.
                viewModel.deepLinkManager.soldeNorOnboardingStep = STEP_2
                viewModel.deepLinkManager.checkIntentUri2(
                    Uri.parse("elvoro://?page=soldeNorSetting")
                )
            }

            saStep2ConfirmBtn.setDebouncedClickListener {
                viewModel.preference.setSaOnboardingPart2Showed(REQUEST_STEP_DONE)
                // From STEP_2 this yields DISMISS, which the observer turns into completion
                // logging and dismiss().
                viewModel.advanceStep()
            }
        }

        // Example: the deep-link step is STEP_2 and the view model is at STEP_1, so it advances
        // once to STEP_2. If it is already at STEP_2, the guard stops a second advance that would
        // reach DISMISS and close the dialog.
        if (viewModel.deepLinkManager.soldeNorOnboardingStep == STEP_2) {
            if (viewModel.currentStep.value == STEP_1) viewModel.advanceStep()
        } else if (!isRestored) {
            Analytics.logEvent("SA Tutorial Started", "SA Onboarding Variant", AppConfig.saOnboardingVariant)
            Analytics.markEventTimestamp("SA Tutorial Clicked")
            Analytics.markEventTimestamp("SA Tutorial Completed")
        }
    }

    override fun initViews() {
        binding.setVm(viewModel)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full screen with a transparent background, so only the
        // layout's own content is drawn.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun initObservers() {
        // LiveData delivers the current value to a new observer, so a recreated view is redrawn
        // for whatever step is current.
        viewModel.currentStep.observe(viewLifecycleOwner) { step ->
            if (step == null) return@observe
            Logger.debug("$logTag introduceStep() $step")
            handleStep(step)
        }
    }

    /**
     * Closing is ignored on STEP_1 and on DISMISS; on STEP_2 it advances to DISMISS, which ends
     * the flow through the observer.
     */
    override fun dismissDialog() {
        if (viewModel.currentStep.value == STEP_2) {
            viewModel.advanceStep()
        }
    }

    private fun handleStep(step: SaOnboardingStep) {
        when (step) {
            STEP_1 -> showStep1Content()
            STEP_2 -> showStep2Content()
            else -> {
                Analytics.logEvent("SA Tutorial Completed", "SA Onboarding Variant", AppConfig.saOnboardingVariant)
                viewModel.deepLinkManager.isPopupShown = false
                viewModel.deepLinkManager.soldeNorOnboardingStep = DISMISS
                viewModel.deepLinkManager.loading.postValue(true)
                dismiss()
            }
        }
    }

    private fun showStep1Content() {
        binding.navigationBar.show()
        // The context is needed for the highlight colour; if the fragment is detached, the hint
        // text is left as it is.
        context?.let { ctx ->
            binding.page1HintTv.text = getString(R.string.sa_onboarding_part_2_page_1_msg)
                .colorize(
                    getString(R.string.sa_onboarding_part_2_page_1_msg_red),
                    ContextCompat.getColor(ctx, R.color.shopping_red)
                )
        }
    }

    /**
     * Step 2 hides the navigation bar, reveals the alert list and then trims it for this account
     * before setting the hint text.
     */
    private fun showStep2Content() {
        binding.navigationBar.hide()

        binding.run {
            soldeNorLayout.show()
            updateSoldeNorCategories()
            hideUnsupportedAlertLabels()

            context?.let { ctx ->
                page2HintTv.text = getString(R.string.sa_onboarding_part_2_page_2_msg)
                    .colorize(
                        getString(R.string.sa_onboarding_part_2_page_2_msg_red),
                        ContextCompat.getColor(ctx, R.color.shopping_red)
                    )
            }
        }
    }

    /**
     * Only hides labels for features the account lacks and never shows one, so every other label
     * keeps the visibility the layout gives it.
     */
    private fun hideUnsupportedAlertLabels() {
        binding.run {
            if (!accountManager.isContinuousBarkingEnabled) {
                continuousBarkingAlertLabel.hide()
            }

            if (!accountManager.isCryingEnabled) {
                cryingAlertLabel.hide()
            }

            if (!accountManager.isHowlingEnabled) {
                howlingAlertLabel.hide()
            }

            if (!accountManager.isSelfieEnabled) {
                selfieAlertLabel.hide()
            }

            if (!accountManager.isPersonEnabled) {
                personAlertLabel.hide()
            }

            if (!accountManager.isActivityEnabled) {
                activityAlertLabel.hide()
            }

            if (!accountManager.isHomeEmergencyEnabled) {
                smokeAlertLabel.hide()
            }

            if (!accountManager.isGlassBreakingEnabled) {
                glassAlertLabel.hide()
            }

            if (!accountManager.isEarthquakeEnabled) {
                earthquakeAlertLabel.hide()
            }

            if (!accountManager.isElvoroOnOffEnabled) {
                elvoroConnectAlertLabel.hide()
            }
        }
    }

    /**
     * For snapshot-only accounts, shows the snapshot switch and hides the category titles,
     * dividers and hints; for other accounts the layout is left unchanged.
     */
    private fun updateSoldeNorCategories() {
        binding.run {
            if (accountManager.isSnapshotOnly()) {
                snapshotSwitch.visible()
                saCategoryBarkingTitle.hide()
                saCategoryHomeEmergencyTitle.hide()
                saCategoryOthersTitle.hide()

                saCategoryBarkingDivider.hide()
                saCategoryHomeEmergencyDivider.hide()
                saCategoryOthersDivider.hide()

                motionHintTv.hide()
                barkingHintTv.hide()
                emergencyHintTv.hide()
                othersHintTv.hide()
            }
        }
    }

    /**
     * Sends one click event carrying both the action and the onboarding variant as properties.
     */
    private fun trackClickEvent(event: String) {
        Analytics.logEventWithTwoProperties(
            "SA Tutorial Clicked",
            "Event Action", event,
            "SA Onboarding Variant", AppConfig.saOnboardingVariant,
        )
    }

}
