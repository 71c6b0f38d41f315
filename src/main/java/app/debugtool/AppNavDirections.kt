/*
 * Gives the debug tool one place to get NavDirections objects, which callers can hand to a
 * NavController to move between screens. The factories sit in a companion object, so no instance
 * is created and no state is kept between calls. Each call builds its result fresh from its
 * arguments and the defaults written here.
 */
package app.debugtool

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Every factory only forwards to ElvoroNavDirections with the same arguments, so destinations,
 * action ids and argument handling are decided there. The defaults here apply only to callers that
 * leave an argument out.
 */
class AppNavDirections {
    /**
     * Naming the companion Factory means calls can be written as AppNavDirections.toHome() or
     * AppNavDirections.Factory.toHome().
     */
    companion object Factory {
        fun toDevice(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDevice(deviceIndex)
        /**
         * If only a url is given, the screen gets isNeedBackToHome = false and an empty title.
         */
        fun toWebView(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections = ElvoroNavDirections.toWebView(url, isNeedBackToHome, title)
        fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.toNannyValue(petType, deviceId)
        /**
         * The defaults are the four-letter text "null", not Kotlin null. Leaving mediaUrl out
         * passes the string "null", while passing null explicitly passes a real null.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)
        fun toHome(): NavDirections = ElvoroNavDirections.toHome()
        /**
         * A bare toReferral() means ReferralType.REFERRAL with showDefault = false.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)
        fun toHomeTab(): NavDirections = ElvoroNavDirections.toHomeTab()
        fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()
        fun toDeviceList(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceList(deviceIndex)
        fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()
        fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()
        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)
        /**
         * Unlike entry and productId, which default to empty strings, pageName falls back to the
         * text "default".
         */
        fun toProductPage(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)
        fun toTraining(): NavDirections = ElvoroNavDirections.toTraining()
        fun toPlans(): NavDirections = ElvoroNavDirections.toPlans()
        /**
         * productId has no default, so callers must always supply it, even when it is null.
         * videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)
        fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()
        /**
         * When left out, the email is an empty string rather than null.
         */
        fun toSignup(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toSignup(emailFromSignup)
        fun toLive(): NavDirections = ElvoroNavDirections.toLive()
        fun toMyPets(): NavDirections = ElvoroNavDirections.toMyPets()
        fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()
        fun toPrivacy(): NavDirections = ElvoroNavDirections.toPrivacy()
    }
}
