/*
 * Builds NavDirections for the app's destinations. Each companion function forwards its arguments
 * unchanged to the matching method of ElvoroNavDirections.factory. Where a caller omits an
 * argument, the function supplies the default. The class keeps no state, so the order of calls
 * does not matter, and each call returns a fresh result from the factory.
 */
package app.navigation2

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Navigation directions, each delegating to [ElvoroNavDirections.factory].
 * */
class ElvoroNavigator {
    /**
     * Functions live in the companion, so callers write ElvoroNavigator.toX() without creating an
     * instance.
     */
    companion object {
        fun toDeviceDetail(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.actionToDeviceDetail(deviceIndex)

        /**
         * When omitted, isNeedBackToHome is false and title is an empty string.
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ): NavDirections = ElvoroNavDirections.factory.actionToWebPage(url, isNeedBackToHome, title)

        /**
         * deviceId is null when omitted, and the null is passed through to the factory.
         */
        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null,
        ): NavDirections = ElvoroNavDirections.factory.actionToNannyPage(petType, deviceId)

        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
            ElvoroNavDirections.factory.actionToMediaEvent(mediaUrl, eventContent)

        fun toDeviceList(): NavDirections = ElvoroNavDirections.factory.actionToDeviceList()

        /**
         * By default this opens the REFERRAL type with showDefault off.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ElvoroNavDirections.factory.actionToReferral(referralType, showDefault)

        fun toHelp(): NavDirections = ElvoroNavDirections.factory.actionToHelp()

        fun toProfile(): NavDirections = ElvoroNavDirections.factory.actionToProfile()

        fun toDeviceSetup(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.actionToDeviceSetup(deviceIndex)

        fun toAccount(): NavDirections = ElvoroNavDirections.factory.actionToAccount()

        fun toFeedback(): NavDirections = ElvoroNavDirections.factory.actionToFeedback()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.factory.actionToDiaryVideo(diaryVid)

        /**
         * entry and productId default to empty strings, and pageName defaults to "default".
         */
        fun toProductPage(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections =
            ElvoroNavDirections.factory.actionToProductPage(entry, productId, pageName)

        fun toOnboarding(): NavDirections = ElvoroNavDirections.factory.actionToOnboarding()

        fun toSubscription(): NavDirections = ElvoroNavDirections.factory.actionToSubscription()

        /**
         * productId has no default, so every caller must pass it, even when it is null. videoInfo
         * falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ): NavDirections = ElvoroNavDirections.factory.actionToTrainingVideo(productId, videoInfo)

        fun toNotifications(): NavDirections = ElvoroNavDirections.factory.actionToNotifications()

        /**
         * emailFromSignup defaults to an empty string rather than null.
         */
        fun toSignupEmail(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.factory.actionToSignupEmail(emailFromSignup)

        fun toSettings(): NavDirections = ElvoroNavDirections.factory.actionToSettings()

        fun toPrivacy(): NavDirections = ElvoroNavDirections.factory.actionToPrivacy()

        fun toAbout(): NavDirections = ElvoroNavDirections.factory.actionToAbout()

        fun toSupport(): NavDirections = ElvoroNavDirections.factory.actionToSupport()
    }
}
