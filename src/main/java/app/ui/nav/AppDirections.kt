/*
 * Navigation shortcuts for the app's screens, all static through the companion object. Each
 * function forwards its arguments unchanged to the function of the same name on
 * ElvoroNavDirections and returns that result, so nothing here builds, checks or remembers
 * anything. What this layer adds is default argument values, which callers get whenever they leave
 * an argument out.
 */
package app.ui.nav

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

class AppDirections {


    /**
     * Living in the companion object lets callers write AppDirections.toHome() without creating an
     * AppDirections instance.
     */
    companion object {


        fun toDeviceByIndex(deviceIndex: Int) = ElvoroNavDirections.toDeviceByIndex(deviceIndex)

        /**
         * A call with only a url passes isNeedBackToHome = false and an empty title.
         */
        fun toCommonBrowser(url: String, isNeedBackToHome: Boolean = false, title: String = "" ) =
            ElvoroNavDirections.toCommonBrowser(url, isNeedBackToHome, title)


        fun toNannyValuePage(
            petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null
        ) = ElvoroNavDirections.toNannyValuePage(petType, deviceId)

        /**
         * Both defaults are the four-character text "null", not a null reference, so omitted
         * arguments arrive as that string.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ) = ElvoroNavDirections.toMediaEvent(
            mediaUrl, eventContent
        )

        fun toFaqDefault() = ElvoroNavDirections.toFaqDefault()

        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ) = ElvoroNavDirections.toReferral(referralType, showDefault)

        fun toHome() = ElvoroNavDirections.toHome()

        fun toHelp() = ElvoroNavDirections.toHelp()

        fun toDeviceWithIndex(deviceIndex: Int) = ElvoroNavDirections.toDeviceWithIndex(deviceIndex)

        fun toSignIn() = ElvoroNavDirections.toSignIn()

        fun toSettings() = ElvoroNavDirections.toSettings()

        fun toDiaryVideo(diaryVid: DiariesItem) = ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * These defaults match FaqFragmentArgs ("", "", "default"), so an omitted argument here
         * and a missing Bundle key there give the same value.
         */
        fun toFaqFragment(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ) = ElvoroNavDirections.toFaqFragment(entry,productId, pageName)

        fun toProfile() = ElvoroNavDirections.toProfile()

        fun toHistory() = ElvoroNavDirections.toHistory()

        /**
         * productId may be null, and videoInfo falls back to DOG_TRAINING_TOSS when omitted.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)


        fun toLiveTraining() =
            ElvoroNavDirections.toLiveTraining()

        /**
         * The declared type allows null, but an omitted argument passes an empty string.
         */
        fun toSignupEmail(emailFromSignup: String? = "") = ElvoroNavDirections.toSignupEmail(emailFromSignup)


        fun toNotifications() = ElvoroNavDirections.toNotifications()

        fun toPrivacy() = ElvoroNavDirections.toPrivacy()

        fun toTermsOfUse() = ElvoroNavDirections.toTermsOfUse()

        fun toAbout() = ElvoroNavDirections.toAbout()
    }
}
