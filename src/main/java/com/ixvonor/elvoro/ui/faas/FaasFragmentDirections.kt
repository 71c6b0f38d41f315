package com.ixvonor.elvoro.ui.faas

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType
import java.io.Serializable

/**
 * The class itself holds no state. Callers use the companion, so
 * FaasFragmentDirections.toHomeTab() and the others resolve through FaasDirectionsBuilder. Most
 * targets delegate to ElvoroNavDirections.factory. Only the live and setup onboarding targets use
 * actions declared for this fragment.
 */
class FaasFragmentDirections {

    /**
     * Builds jump actions for the navigation graph of the [FaasFragment]
     */
    companion object FaasDirectionsBuilder {
        // The names that FaasFragment uses. It hands on the activated number, which neither
        // destination takes as an argument: they open on no chosen device.
        fun toLive(fromSetUp: Boolean = false, token: String? = null, liveEntry: LiveViewEntry = LiveViewEntry.NONE): NavDirections =
            toLiveFragment(fromSetUp, liveEntry = liveEntry)
        fun toOnboarding(uiType: OnboardingUiType, token: String? = null): NavDirections = toSetupOnboarding(uiType)


        /**
         * Navigates to the home tab
         */
        fun toHomeTab(): NavDirections = ElvoroNavDirections.factory.toHomeTab()

        /**
         * Navigates to the profile tab
         */
        fun toProfileTab(): NavDirections = ElvoroNavDirections.factory.toProfileTab()

        /**
         * Navigates to the shop tab
         */
        fun toShopTab(): NavDirections = ElvoroNavDirections.factory.toShopTab()

        /**
         * Navigates to the community tab
         */
        fun toCommunityTab(): NavDirections = ElvoroNavDirections.factory.toCommunityTab()

        /**
         * Navigates to the device detail
         *
         * @param deviceIndex The manipulated device index
         */
        fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceDetail(deviceIndex)

        /**
         * Navigates to the web page
         *
         * @param url The web page URL
         * @param isNeedBackToHome Determines whether back to the home or not
         * @param title The screen title
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections = ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)

        /**
         * Navigates to the live fragment
         *
         * @param fromSetUp Determines whether the live fragment triggered from setup or not
         * @param deviceIndex The manipulated device index
         * @param liveEntry To record where the live from
         */
        fun toLiveFragment(
            fromSetUp: Boolean = false,
            deviceIndex: Int = -1,
            liveEntry: LiveViewEntry = LiveViewEntry.NONE
        ): NavDirections = FaasToLiveFragmentDirections(fromSetUp, deviceIndex, liveEntry)

        /**
         * Navigates to the setup onboarding fragment
         *
         * @param onboardingType The onboarding type
         * @param deviceIndex The manipulated device index
         */
        fun toSetupOnboarding(
            onboardingType: OnboardingUiType,
            deviceIndex: Int = -1
        ): NavDirections = FaasToSetupOnboardingDirections(onboardingType, deviceIndex)

        /**
         * Navigates to the nanny page
         *
         * @param petType The page type
         * @param deviceId The device id
         */
        fun toNannyPage(petType: NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.factory.toNannyPage(petType, deviceId)

        /**
         * Navigates to the media event detail page
         *
         * @param mediaUrl The media url
         * @param eventContent The event content
         */
        fun toMediaEvent(
            mediaUrl: String? = "null", eventContent: String? = "null"
        ): NavDirections = ElvoroNavDirections.factory.toMediaEvent(mediaUrl, eventContent)

        /**
         * Navigates to the setting
         */
        fun toSettings(): NavDirections = ElvoroNavDirections.factory.toSettings()

        /**
         * Navigates to the referral
         *
         * @param referralType The referral type
         * @param showDefault Determines whether show default or not
         */
        fun toReferral(
            referralType: ReferralType = ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections = ElvoroNavDirections.factory.toReferral(referralType, showDefault)

        /**
         * Navigates to the notifications
         */
        fun toNotifications(): NavDirections = ElvoroNavDirections.factory.toNotifications()

        /**
         * Navigates to the health report
         */
        fun toHealthReport(): NavDirections = ElvoroNavDirections.factory.toHealthReport()

        /**
         * Navigates to the device setup
         *
         * @param deviceIndex The manipulated device index
         */
        fun toDeviceSetup(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceSetup(deviceIndex)

        /**
         * Navigates to the feedback
         */
        fun toFeedback(): NavDirections = ElvoroNavDirections.factory.toFeedback()

        /**
         * Navigates to the help center
         */
        fun toHelpCenter(): NavDirections = ElvoroNavDirections.factory.toHelpCenter()

        /**
         * Navigates to the diary video
         *
         * @param diaryVid The diary item [com.ixvonor.elvoro.data.data_object.DiariesItem]
         */
        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.factory.toDiaryVideo(diaryVid)

        /**
         * Navigates to the product page
         *
         * @param entry The entry
         * @param productId The manipulated product id
         * @param pageName The provided page name
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections = ElvoroNavDirections.factory.toProductPage(entry, productId, pageName)

        /**
         * Navigates to the calendar
         */
        fun toCalendar(): NavDirections = ElvoroNavDirections.factory.toCalendar()

        /**
         * Navigates to the album
         */
        fun toAlbum(): NavDirections = ElvoroNavDirections.factory.toAlbum()

        /**
         * Navigates to the training video
         *
         * @param productId The product id
         * @param videoInfo The training video info
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections = ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)

        /**
         * Navigates to the account
         */
        fun toAccount(): NavDirections = ElvoroNavDirections.factory.toAccount()

        /**
         * Navigates to the email signup fragment with the email
         *
         * @param emailFromSignup The signup email
         */
        fun toEmailSignup(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.factory.toEmailSignup(emailFromSignup)
    }

    /**
     * Navigates to the live fragment
     *
     * @param fromSetUp Determines whether the live fragment triggered from setup or not
     * @param deviceIndex The manipulated device index
     * @param liveEntry To record where the live from
     */
    data class FaasToLiveFragmentDirections(
        val fromSetUp: Boolean = false,
        val deviceIndex: Int = -1,
        val liveEntry: LiveViewEntry = LiveViewEntry.NONE
    ) : NavDirections {
        /**
         * The action id is resolved by the navigation graph from the current destination. These
         * directions are meant to be used while FaasFragment is on screen.
         */
        override val actionId: Int = R.id.action_faasFragment_to_liveFragment
        override val arguments: Bundle
            get() {
                // Each read of arguments builds a fresh Bundle from the current property values,
                // so edits to a returned Bundle do not carry back into these directions.
                val result = Bundle()
                // These key strings must match the argument names the destination reads. Renaming
                // one here without the other leaves that argument unread.
                result.putBoolean("fromSetUp", this.fromSetUp)
                result.putInt("deviceIndex", this.deviceIndex)
                // Parcelable is checked before Serializable, so a type that is both is written
                // with putParcelable and the destination must read it back as a Parcelable. If
                // LiveViewEntry is neither, no "liveEntry" key is written and the destination gets
                // only the two primitive arguments.
                if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putParcelable("liveEntry", this.liveEntry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putSerializable("liveEntry", this.liveEntry as Serializable)
                }
                return result
            }

        /**
         * Overrides the data class toString so logs show the action name rather than the class
         * name. Equality and hashing still come from the three constructor properties.
         */
        override fun toString(): String = "ActionFaasFragmentToLiveFragment(fromSetUp=${this.fromSetUp}, deviceIndex=${this.deviceIndex}" +
        ", liveEntry=${this.liveEntry})"
    }

    /**
     * Navigates to the setup onboarding fragment
     *
     * @param onboardingType The onboarding type
     * @param deviceIndex The manipulated device index
     */
    data class FaasToSetupOnboardingDirections(
        val onboardingType: OnboardingUiType,
        val deviceIndex: Int = -1
    ) : NavDirections {
        /**
         * Bound to this fragment's own action to the setup onboarding fragment, not to a shared
         * ElvoroNavDirections route.
         */
        override val actionId: Int = R.id.action_faasFragment_to_setupOnboardingFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // deviceIndex is passed as is, including the -1 default, with no range check here.
                result.putInt("deviceIndex", this.deviceIndex)
                // Same order as the live action: Parcelable first, then Serializable. Unlike the
                // live action, a type that is neither throws. It throws only when arguments is
                // read, not when the data class is built.
                if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                    result.putParcelable("onboardingType", this.onboardingType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                    result.putSerializable("onboardingType", this.onboardingType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        OnboardingUiType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        /**
         * Same naming as the live action: the action label, then onboardingType and deviceIndex in
         * constructor order.
         */
        override fun toString(): String = "ActionFaasFragmentToSetupOnboardingFragment(onboardingType=${this.onboardingType}" +
        ", deviceIndex=${this.deviceIndex})"
    }
}
