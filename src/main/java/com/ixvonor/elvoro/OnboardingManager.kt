package com.ixvonor.elvoro

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.device.DeviceManager

/**
 * The onboarding flows that follow a camera setup or a licence change: which pet's pages they show
 * and where a flow stands.
 */
class OnboardingManager(val deviceManager: DeviceManager, private val preferences: PreferenceHelper) {

    /** When the owner last finished the setup onboarding. */
    var onboardingCompletedTime = 0L

    @JvmName("deviceManagerOf")
    fun getDeviceManager() = deviceManager

    fun getSettings() = Settings()

    /** What the setup onboarding records once its owner has been through it: the dog's or the cat's pages seen. */
    inner class Settings {
        fun setOnboardingCompletedTime(time: Long) {
            onboardingCompletedTime = time
        }

        fun setDogOnboardingCompleted(done: Boolean) = preferences.setSetupOnboarding(done)
        fun setCatOnboardingCompleted(done: Boolean) = preferences.setSetupOnboardingCat(done)
    }

    /**
     * The activation onboarding adds the recordings' tracking page of a pet whose setup onboarding
     * its owner has been through, and clears that onboarding once its pages are done.
     */
    fun shouldShowDogCrPage(): Boolean = preferences.isSetupOnboarding()
    fun shouldShowCatCrPage(): Boolean = preferences.isSetupOnboardingCat()
    fun clearDogOnboarding() = preferences.setSetupOnboarding(false)
    fun clearCatOnboarding() = preferences.setSetupOnboardingCat(false)

    /** Set by the self-service pages: whether the onboarding after a trial activation is due. */
    var isTrialOnboardingPending = false
    var isOnboardingPending = false
    var isSaPopupPending = false

    /** Takes up the onboarding that a popup held back: the home page opens it on its next entry. */
    fun resume() {
        isOnboardingPending = true
    }

    fun updateTrialOnboardingState(pending: Boolean) {
        isTrialOnboardingPending = pending
    }

    fun updateOnboardingState(pending: Boolean, saPopup: Boolean) {
        isOnboardingPending = pending
        isSaPopupPending = saPopup
    }

    /**
     * Whose onboarding pages a flow shows: the dog's, the cat's, or the generic ones.
     */
    enum class OnboardingUiType {
        DOG_LIKE,
        CAT_LIKE,
        GENERIC
    }

    /**
     * The licence change that started an onboarding flow.
     */
    enum class LicenseChangeFlowType {
        TRIAL_ACTIVATION,
        TRIAL_REACTIVATION,
        REFERRAL_ACTIVATION
    }

    /**
     * Where an onboarding flow stands, as the home and cloud-recording pages observe it.
     */
    sealed class OnboardingState {
        data object Started : OnboardingState()
        data object Tutorial : OnboardingState()
        data object CrTutorialRequest : OnboardingState()
        data object Dialog : OnboardingState()
        data object Step : OnboardingState()
        data object Closed : OnboardingState()
    }

    /**
     * A hint shown over a page, one at a time. The live page shows the first six in this order as
     * its owner hasn't yet seen them: the treat toss (Iv), the toss survey (StepCallBack), the pan
     * game (Snapshot), auto tracking (Close) and, on the Mini, auto zoom (Toss); the seasonal toss
     * hints (GingerBread, Xmas) replace the treat toss while their season runs, and Motion ends
     * the run. MultipleDelete is the home page's tooltip for deleting several recordings.
     */
    sealed class OnboardingStep {
        data class Iv(val type: OnboardingUiType) : OnboardingStep()
        data class StepCallBack(val type: OnboardingUiType) : OnboardingStep()
        data class Snapshot(val type: OnboardingUiType) : OnboardingStep()
        data class Close(val type: OnboardingUiType) : OnboardingStep()
        data object Toss : OnboardingStep()
        data object GingerBread : OnboardingStep()
        data object Xmas : OnboardingStep()
        data object Motion : OnboardingStep()
        data object MultipleDelete : OnboardingStep()
    }
}
