/*
 * Each factory returns whatever NavDirections the matching ElvoroNavDirections call builds.
 * Several factories add Kotlin default values so that callers can leave out trailing arguments.
 */
package onboarding

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Delegates to the app-wide navigation directions.
 */
class NavigationDirections {
    /**
     * Every function forwards its arguments unchanged to ElvoroNavDirections. The defaults here
     * apply only to callers that go through this wrapper.
     */
    companion object {
        fun openDevice(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.openDevice(deviceIndex)

        /**
         * Called with just a url, this passes isNeedBackToHome false and an empty title onward.
         */
        fun openWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections =
            ElvoroNavDirections.openWebPage(url, isNeedBackToHome, title)

        /**
         * deviceId defaults to null, so the nanny page gets no device unless the caller supplies
         * one.
         */
        fun openNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections =
            ElvoroNavDirections.openNannyPage(petType, deviceId)

        /**
         * Both defaults are the four-character text "null", not a null reference, so an omitted
         * argument arrives downstream as that non-empty string.
         */
        fun openMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections =
            ElvoroNavDirections.openMediaEvent(mediaUrl, eventContent)

        fun openSettings(): NavDirections =
            ElvoroNavDirections.openSettings()

        /**
         * Called with no arguments, this asks for the REFERRAL type with showDefault false.
         */
        fun openReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections =
            ElvoroNavDirections.openReferral(referralType, showDefault)

        fun openHelp(): NavDirections =
            ElvoroNavDirections.openHelp()

        fun openProfile(): NavDirections =
            ElvoroNavDirections.openProfile()

        /**
         * Takes the same Int index as openDevice but leads to the setup destination.
         */
        fun openDeviceSetup(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.openDeviceSetup(deviceIndex)

        fun openShop(): NavDirections =
            ElvoroNavDirections.openShop()

        fun openOnboarding(): NavDirections =
            ElvoroNavDirections.openOnboarding()

        fun openDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.openDiaryVideo(diaryVid)

        /**
         * Leaving out every argument gives empty entry and productId strings and the page name
         * "default".
         */
        fun openProduct(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections =
            ElvoroNavDirections.openProduct(entry, productId, pageName)

        fun openLogin(): NavDirections =
            ElvoroNavDirections.openLogin()

        fun openSignup(): NavDirections =
            ElvoroNavDirections.openSignup()

        /**
         * productId has no default and may be null; videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun openTraining(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections =
            ElvoroNavDirections.openTraining(productId, videoInfo)

        fun openFaq(): NavDirections =
            ElvoroNavDirections.openFaq()

        /**
         * The email defaults to an empty string rather than null, although the parameter type also
         * accepts null.
         */
        fun openEmailVerification(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.openEmailVerification(emailFromSignup)

        fun openPrivacy(): NavDirections =
            ElvoroNavDirections.openPrivacy()

        fun openTerms(): NavDirections =
            ElvoroNavDirections.openTerms()

        fun openSupport(): NavDirections =
            ElvoroNavDirections.openSupport()

        fun openAbout(): NavDirections =
            ElvoroNavDirections.openAbout()
    }
}
