/*
 * Holds the onboarding step for SaOnboardingDialog and exposes its injected dependencies, which
 * the dialog uses directly. currentStep starts at STEP_1, and in this class only advanceStep
 * changes it. The dialog observes it to render each step and to close on DISMISS.
 */
package com.ixvonor.elvoro.ui.dialog.smart_alert_intro

import androidx.lifecycle.MutableLiveData
import app.prefs.PreferenceHelper as AppPreferences2
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel.SaOnboardingStep.DISMISS
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel.SaOnboardingStep.STEP_1
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel.SaOnboardingStep.STEP_2
import com.ixvonor.elvoro.util.DeepLinkManager

class SaOnboardingViewModel(
    val accountManager: ElvoroAccountManager,
    val deepLinkManager: DeepLinkManager,
    val preference: AppPreferences2,
) : BaseViewModel() {

    override val tag: String
        get() {
            return "SaOnboardingViewModel"
        }

    /**
     * Declared in flow order; the dialog closes when it observes DISMISS.
     */
    enum class SaOnboardingStep {
        STEP_1,
        STEP_2,
        DISMISS,
    }

    val currentStep = MutableLiveData(SaOnboardingStep.STEP_1)

    /**
     * These flags all start false and are never changed in this class.
     */
    val barkingEnabled = MutableLiveData(false)
    val cryingEnabled = MutableLiveData(false)
    val howlingEnabled = MutableLiveData(false)
    val navigationVisible = MutableLiveData(true)
    val motionEnabled = MutableLiveData(false)
    val personEnabled = MutableLiveData(false)
    val selfieEnabled = MutableLiveData(false)
    val smokeEnabled = MutableLiveData(false)
    val glassEnabled = MutableLiveData(false)
    val earthquakeEnabled = MutableLiveData(false)

    /**
     * Moves one step along STEP_1 to STEP_2 to DISMISS; from DISMISS or a null value it returns to
     * STEP_1. It assigns value (setValue), so it must be called on the main thread, and active
     * observers run before it returns.
     */
    fun advanceStep() {
        currentStep.value = when (currentStep.value) {
            STEP_1 -> STEP_2
            STEP_2 -> DISMISS
            else -> STEP_1
        }
    }
}
