package com.ixvonor.elvoro.ui.settings.setting_name

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * The private constructor blocks instances. Callers use the nested action classes or the companion
 * factories.
 */
class SettingNameDirections private constructor() {
    /**
     * As a data class, two instances with equal fromSetUp, deviceIndex and liveEntry are equal.
     * Adding a property changes that equality.
     */
    data class ActionNameFragmentToLiveFragment(
        val fromSetUp: Boolean = false,
        val deviceIndex: Int = -1,
        val liveEntry: LiveViewEntry = LiveViewEntry.NONE
    ) : NavDirections {
        /**
         * This id must name an action in the navigation graph that starts from the name fragment.
         * Otherwise navigating with these directions fails at runtime.
         */
        override val actionId = R.id.action_nameFragment_to_liveFragment

        /**
         * The getter builds a new Bundle on every read, so changes made to a returned Bundle are
         * not kept and do not affect this object.
         */
        override val arguments: Bundle
            get() = Bundle().also {
                // These key strings must match the argument names the destination reads. Renaming
                // a key only here would leave the destination with its own default for that
                // argument.
                it.putBoolean("fromSetUp", fromSetUp)
                it.putInt("deviceIndex", deviceIndex)
                when {
                    // Parcelable is tested before Serializable, so a type that implements both is
                    // stored as Parcelable. This when has no else branch: if LiveViewEntry
                    // implements neither, no "liveEntry" key is written and the destination gets
                    // no value for it, with no error raised.
                    Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java) ->
                        it.putParcelable("liveEntry", liveEntry as Parcelable)
                    java.io.Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java) ->
                        it.putSerializable("liveEntry", liveEntry as java.io.Serializable)
                }
            }

    }

    /**
     * onboardingType has no default, so every caller must pass one. Only deviceIndex can be left
     * out.
     */
    data class ActionNameFragmentToSetupOnboardingFragment(
        val onboardingType: OnboardingManager.OnboardingUiType,
        val deviceIndex: Int = -1
    ) : NavDirections {
        /**
         * This action id must exist on the name fragment in the navigation graph for navigate() to
         * accept it.
         */
        override val actionId = R.id.action_nameFragment_to_setupOnboardingFragment

        override val arguments: Bundle
            get() = Bundle().also {
                it.putInt("deviceIndex", deviceIndex)
                when {
                    // Same check order as the live action, but here a type that is neither
                    // Parcelable nor Serializable throws UnsupportedOperationException. It is
                    // thrown when arguments is read, usually at navigate time, not when the object
                    // is built.
                    Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java) ->
                        it.putParcelable("onboardingType", onboardingType as Parcelable)
                    java.io.Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java) ->
                        it.putSerializable("onboardingType", onboardingType as java.io.Serializable)
                    else ->
                        throw UnsupportedOperationException(
                            OnboardingManager.OnboardingUiType::class.java.name +
                                " must implement Parcelable or Serializable or must be" +
                                " an Enum."
                        )
                }
            }

    }

    /**
     * deviceIndex defaults to 0 here, while the other two actions default to -1. A caller that
     * leaves it out lands on index 0, not the -1 value.
     */
    data class ActionNameFragmentToSetupSetDeviceTypeFragment(
        val deviceIndex: Int = 0
    ) : NavDirections {
        /**
         * This action id must exist on the name fragment in the navigation graph for navigate() to
         * accept it.
         */
        override val actionId = R.id.action_nameFragment_to_setupSetDeviceTypeFragment

        override val arguments: Bundle
            get() = Bundle().also {
                it.putInt("deviceIndex", deviceIndex)
            }

    }

    /**
     * Most factories delegate to ElvoroNavDirections with their arguments passed through unchanged.
     * Only toFaasPage and the three nested actions use ids local to the name fragment.
     */
    companion object {
        // The names that NameFragment uses.
        fun actionNameFragmentToLiveFragment(isFirstEntry: Boolean = false, deviceIndex: Int = -1, entry: LiveViewEntry = LiveViewEntry.NONE): NavDirections =
            toLiveFragment(isFirstEntry, deviceIndex, entry)
        fun actionNameFragmentToSetupOnboardingFragment(uiType: OnboardingManager.OnboardingUiType, deviceIndex: Int = -1): NavDirections =
            toSetupOnboarding(uiType, deviceIndex)
        fun actionNameFragmentToSetupSetDeviceTypeFragment(deviceIndex: Int = 0): NavDirections = toSetDeviceType(deviceIndex)

        /**
         * Returns the navigation direction to navigate to device setting page
         * @return [NavDirections] to navigate to device setting page
         */
        fun toDeviceSettings(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.toDeviceSettings(deviceIndex)

        /**
         * Returns the navigation direction to navigate to web page with the given content.
         * @param[isNeedBackToHome] true: need to back to home, false: default return
         * @return [NavDirections] to navigate to web page
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

        /**
         * Returns the navigation direction to navigate to the faas page.
         * @return [NavDirections] to navigate to faas page
         */
        fun toFaasPage(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nameFragment_to_faasFragment)

        /**
         * Returns the navigation direction to navigate to the live page.
         * @return [NavDirections] to navigate to live page
         */
        fun toLiveFragment(
            fromSetUp: Boolean = false,
            deviceIndex: Int = -1,
            liveEntry: LiveViewEntry = LiveViewEntry.NONE
        ): NavDirections =
            ActionNameFragmentToLiveFragment(fromSetUp, deviceIndex, liveEntry)

        /**
         * Returns the navigation direction to navigate to set up onboarding page
         * @return [NavDirections] to navigate to set up onboarding page
         */
        fun toSetupOnboarding(
            onboardingType: OnboardingManager.OnboardingUiType,
            deviceIndex: Int = -1
        ): NavDirections = ActionNameFragmentToSetupOnboardingFragment(onboardingType, deviceIndex)

        /**
         * Returns the navigation direction to navigate to the set device type page
         * @return [NavDirections] to navigate to set device type page
         */
        fun toSetDeviceType(deviceIndex: Int = 0): NavDirections =
            ActionNameFragmentToSetupSetDeviceTypeFragment(deviceIndex)

        /**
         * Returns the navigation direction to navigate to nanny value detail page
         * @return [NavDirections] to navigate to nanny value page
         */
        fun toNannyValuePage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections = ElvoroNavDirections.toNannyValuePage(petType, deviceId)

        /**
         * Returns the navigation direction to navigate to the media event page
         * @return [NavDirections] to navigate to the media event page
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
            ElvoroNavDirections.toMediaEvent(mediaUrl = mediaUrl, eventContent = eventContent)

        /**
         * Returns the navigation direction to navigate to share dialog
         * @return [NavDirections] to navigate to share dialog
         */
        fun toShareDialog(): NavDirections = ElvoroNavDirections.toShareDialog()

        /**
         * Returns the navigation direction to navigate to referral dialog
         * @return [NavDirections] to navigate to referral dialog
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

        /**
         * Returns the navigation direction to navigate to main home screen.
         * @return [NavDirections] to navigate to the main fragment
         */
        fun toHomeScreen(): NavDirections = ElvoroNavDirections.toHomeScreen()

        /**
         * Returns the navigation direction to navigate to the illustration in nanny value
         * @return [NavDirections] to navigate to the illustration in nanny value
         */
        fun toPageI(): NavDirections = ElvoroNavDirections.toPageI()

        /**
         * Passes deviceIndex straight through, with no default, in the same way as
         * toDeviceSettings.
         */
        fun toDeviceOptions(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceOptions(deviceIndex)

        /**
         * Returns the navigation direction to navigate to Term & Conditions page.
         * @return [NavDirections] to navigate to Term & Conditions
         */
        fun toTermsPage(): NavDirections = ElvoroNavDirections.toTermsPage()

        /**
         * Returns the navigation direction to navigate to Privacy Policy page.
         * @return [NavDirections] to navigate to Privacy Policy
         */
        fun toPrivacyPage(): NavDirections = ElvoroNavDirections.toPrivacyPage()

        /**
         * Returns the navigation direction to diary video page.
         * @return [NavDirections] to navigate to diary video
         */
        fun toDiaryVideo(
            diaryVid: DiariesItem
        ): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * Returns the navigation direction to navigate to product page.
         * @return [NavDirections] to navigate to product page
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

        /**
         * Returns the navigation direction to notifications page.
         * @return [NavDirections] to navigate to notifications page
         */
        fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()

        /**
         * Returns the navigation direction to account page.
         * @return [NavDirections] to navigate to account page
         */
        fun toAccount(): NavDirections = ElvoroNavDirections.toAccount()

        /**
         * Returns the navigation direction to training video page.
         * @return [NavDirections] to navigate to training video page
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        /**
         * Returns the navigation direction to navigate to Help & Support page.
         * @return [NavDirections] to navigate to Help & Support
         */
        fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()

        /**
         * Returns the navigation direction to register email page.
         * @return [NavDirections] to navigate to registration email page
         */
        fun toSignupEmail(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.toSignupEmail(emailFromSignup)

        /**
         * Returns the navigation direction to account profile page.
         * @return [NavDirections] to navigate to account profile page
         */
        fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()

        /**
         * Returns the navigation direction to orders page.
         * @return [NavDirections] to navigate to orders page
         */
        fun toOrders(): NavDirections = ElvoroNavDirections.toOrders()

        /**
         * Returns the navigation direction to settings main page.
         * @return [NavDirections] to navigate to settings page
         */
        fun toSettingsMain(): NavDirections = ElvoroNavDirections.toSettingsMain()

        /**
         * Returns the navigation direction to about fragment.
         * @return [NavDirections] to navigate to about fragment
         */
        fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()
    }
}

/** The name screen's directions under the name that NameFragment uses. */
typealias NameFragmentDirections = SettingNameDirections
