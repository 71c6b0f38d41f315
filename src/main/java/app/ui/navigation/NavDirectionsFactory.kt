/*
 * Builds NavDirections for the app's screens by passing each call to ElvoroNavDirections.factory,
 * with Kotlin default arguments for optional parameters. No function keeps state, so calls may be
 * made in any order.
 */
package app.ui.navigation

import androidx.navigation.NavDirections

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Navigation directions that delegate to [ElvoroNavDirections].
 */
class NavDirectionsFactory {

    /**
     * Calls are made on the class without an instance. Each function only forwards its arguments
     * by name to ElvoroNavDirections.factory and adds no checks.
     */
    companion object {

        fun toDeviceIndex(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.toDeviceIndex(
                deviceIndex = deviceIndex
            )

        /**
         * With the defaults, the page opens with an empty title and isNeedBackToHome false. For
         * example, toWebPage(url) sends (url, false, "").
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections =
            ElvoroNavDirections.factory.toWebPage(
                url = url,
                isNeedBackToHome = isNeedBackToHome,
                title = title
            )

        /**
         * A null deviceId is the default and is passed through unchanged.
         */
        fun toNannyValuePage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections =
            ElvoroNavDirections.factory.toNannyValuePage(
                petType = petType,
                deviceId = deviceId
            )

        /**
         * Both defaults are the four-letter text "null", not a null reference. A caller that omits
         * them sends that text, and one that wants a real null must pass null explicitly.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections =
            ElvoroNavDirections.factory.toMediaEvent(
                mediaUrl = mediaUrl,
                eventContent = eventContent
            )

        fun toHome(): NavDirections =
            ElvoroNavDirections.factory.toHome()

        /**
         * Omitting both arguments requests the REFERRAL type with showDefault false.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections =
            ElvoroNavDirections.factory.toReferral(
                referralType = referralType,
                showDefault = showDefault
            )

        fun toSettings(): NavDirections =
            ElvoroNavDirections.factory.toSettings()

        fun toProfile(): NavDirections =
            ElvoroNavDirections.factory.toProfile()

        fun toDeviceSettings(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.toDeviceSettings(
                deviceIndex = deviceIndex
            )

        fun toLogin(): NavDirections =
            ElvoroNavDirections.factory.toLogin()

        fun toSignUp(): NavDirections =
            ElvoroNavDirections.factory.toSignUp()

        fun toDiaryDetail(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.factory.toDiaryDetail(
                diaryVid = diaryVid
            )

        /**
         * Defaults are empty strings for entry and productId and "default" for pageName, so
         * toProductPage() sends ("", "", "default").
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections =
            ElvoroNavDirections.factory.toProductPage(
                entry = entry,
                productId = productId,
                pageName = pageName
            )

        fun toPrivacy(): NavDirections =
            ElvoroNavDirections.factory.toPrivacy()

        fun toTerms(): NavDirections =
            ElvoroNavDirections.factory.toTerms()

        /**
         * productId has no default and may be null. videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections =
            ElvoroNavDirections.factory.toTrainingVideo(
                productId = productId,
                videoInfo = videoInfo
            )

        fun toHelp(): NavDirections =
            ElvoroNavDirections.factory.toHelp()

        /**
         * The default is an empty string rather than null, although the type allows null. Only an
         * explicit null argument forwards null.
         */
        fun toSignUpEmail(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.factory.toSignUpEmail(
                emailFromSignup = emailFromSignup
            )

        fun toOnboarding(): NavDirections =
            ElvoroNavDirections.factory.toOnboarding()

        fun toPairing(): NavDirections =
            ElvoroNavDirections.factory.toPairing()

        fun toSetup(): NavDirections =
            ElvoroNavDirections.factory.toSetup()

        fun toWelcome(): NavDirections =
            ElvoroNavDirections.factory.toWelcome()
    }
}
