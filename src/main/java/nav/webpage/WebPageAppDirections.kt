/*
 * Forwards each navigation request to ElvoroNavDirections.factory and returns the NavDirections
 * built there, with the same functions, parameters and defaults as AppDirections in nav.autozoom.
 * The companion object holds no state. Each function is a single call whose arguments pass through
 * unchanged and in order. The only logic in the file is therefore the default values, which are
 * applied on the caller's side before the factory runs.
 */
package nav.webpage

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

@StabilityInferred(parameters = 1)
class WebPageAppDirections {
    companion object {
        /**
         * deviceIndex is forwarded without any range check here.
         */
        fun toDeviceDetail(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.toDeviceDetail(deviceIndex)

        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections = ElvoroNavDirections.factory.toWebPage(
            url, isNeedBackToHome, title
        )

        /**
         * deviceId defaults to null, so omitting it hands the factory a null id alongside the
         * chosen NannyValuePage.
         */
        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections = ElvoroNavDirections.factory.toNannyValue(
            petType, deviceId
        )

        /**
         * The fallback values are the literal text "null", so toMediaEvent() sends two four-letter
         * strings rather than null references.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
            ElvoroNavDirections.factory.toMediaEvent(mediaUrl, eventContent)

        fun toDeviceList(): NavDirections = ElvoroNavDirections.factory.toDeviceList()

        /**
         * With no arguments this forwards ReferralType.REFERRAL and showDefault = false.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false):
                NavDirections = ElvoroNavDirections.factory.toReferral(
            referralType, showDefault
        )

        fun toHelp(): NavDirections = ElvoroNavDirections.factory.toHelp()

        fun toDeviceSetup(): NavDirections = ElvoroNavDirections.factory.toDeviceSetup()

        fun toDeviceOverview(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.toDeviceOverview(deviceIndex)

        fun toFeedback(): NavDirections = ElvoroNavDirections.factory.toFeedback()

        fun toPetProfile(): NavDirections = ElvoroNavDirections.factory.toPetProfile()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.factory.toDiaryVideo(
                diaryVid
            )

        /**
         * For example, toProductPage(productId = "42") forwards entry "", productId "42" and
         * pageName "default".
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections = ElvoroNavDirections.factory.toProductPage(
            entry, productId, pageName
        )

        fun toLiveTraining(): NavDirections = ElvoroNavDirections.factory.toLiveTraining()

        fun toAccount(): NavDirections = ElvoroNavDirections.factory.toAccount()

        /**
         * Callers must supply productId, even if null; only videoInfo has a fallback,
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections = ElvoroNavDirections.factory.toTrainingVideo(
            productId, videoInfo
        )

        fun toNotifications(): NavDirections = ElvoroNavDirections.factory.toNotifications()

        fun toSignupEmail(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.factory.toSignupEmail(emailFromSignup)

        fun toPrivacy(): NavDirections = ElvoroNavDirections.factory.toPrivacy()

        fun toTerms(): NavDirections = ElvoroNavDirections.factory.toTerms()

        fun toOnboarding(): NavDirections = ElvoroNavDirections.factory.toOnboarding()

        fun toSupport(): NavDirections = ElvoroNavDirections.factory.toSupport()
    }
}
