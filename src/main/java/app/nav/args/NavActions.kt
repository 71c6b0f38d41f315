/*
 * Factory functions that turn screen-specific parameters into NavDirections by delegating to
 * ElvoroNavDirections, so callers can hand the result to navigation without knowing action IDs.
 * Each function only forwards its arguments. The defaults declared here are what a destination
 * receives when a caller leaves a value out.
 */
package app.nav.args

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * The members sit in a companion object, so they are called as NavActions.toX(...) without an
 * instance.
 */
class NavActions {
    companion object {
        fun toDeviceOverview(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.actionToDeviceOverview(deviceIndex)

        /**
         * By default the page does not return to home and has an empty title.
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections = ElvoroNavDirections.actionToWebView(url, isNeedBackToHome, title)

        /**
         * deviceId is null unless a caller supplies one.
         */
        fun toNannyValues(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections = ElvoroNavDirections.actionToNannyValues(petType, deviceId)

        /**
         * Both defaults are the four-character string "null", not a Kotlin null, so callers that
         * omit them pass that text on to the destination.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections = ElvoroNavDirections.actionToMediaEvent(mediaUrl, eventContent)

        fun toTrainingHome(): NavDirections =
            ElvoroNavDirections.actionToTrainingHome()

        /**
         * Defaults to the REFERRAL type with showDefault off.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections = ElvoroNavDirections.actionToReferral(
            referralType,
            showDefault
        )

        fun toHomeTab(): NavDirections =
            ElvoroNavDirections.actionToHomeTab()

        fun toDeviceList(): NavDirections =
            ElvoroNavDirections.actionToDeviceList()

        fun toDeviceDetail(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.actionToDeviceDetail(deviceIndex)

        fun toAccountSettings(): NavDirections =
            ElvoroNavDirections.actionToAccountSettings()

        fun toSubscription(): NavDirections =
            ElvoroNavDirections.actionToSubscription()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.actionToDiaryVideo(diaryVid)

        /**
         * pageName falls back to "default", while entry and productId fall back to empty strings.
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections = ElvoroNavDirections.actionToProductPage(
            entry,
            productId,
            pageName
        )

        fun toPetProfile(): NavDirections =
            ElvoroNavDirections.actionToPetProfile()

        fun toFeedback(): NavDirections =
            ElvoroNavDirections.actionToFeedback()

        /**
         * productId has no default and may be null; the video falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
            TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
            ElvoroNavDirections.actionToTrainingVideo(productId, videoInfo)

        fun toOnboarding(): NavDirections =
            ElvoroNavDirections.actionToOnboarding()

        /**
         * emailFromSignup defaults to an empty string rather than null.
         */
        fun toEmailVerification(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.actionToEmailVerification(emailFromSignup)

        fun toPrivacyPolicy(): NavDirections =
            ElvoroNavDirections.actionToPrivacyPolicy()

        fun toTermsOfUse(): NavDirections =
            ElvoroNavDirections.actionToTermsOfUse()

        fun toHelp(): NavDirections =
            ElvoroNavDirections.actionToHelp()

        fun toAbout(): NavDirections =
            ElvoroNavDirections.actionToAbout()
    }
}
