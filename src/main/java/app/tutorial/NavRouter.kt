/*
 * Provides one companion function per app destination. Each passes its arguments unchanged to the
 * matching ElvoroNavDirections function and returns the NavDirections it builds. Building the
 * object does not navigate: callers still hand it to a navigation controller. The defaults
 * declared here apply whenever a caller omits an argument through NavRouter.
 */
package app.tutorial

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType

/**
 * Thin static facade over [ElvoroNavDirections]. Each function returns a
 * [NavDirections] object.
 */
class NavRouter {
    /**
     * These sit in the companion, so callers use NavRouter.openX() without creating an instance.
     */
    companion object {
        fun openDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.openDeviceDetail(deviceIndex)
        /**
         * With only a url, this opens the page without returning to home and with an empty title.
         */
        fun openWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections = ElvoroNavDirections.openWebPage(url, isNeedBackToHome, title)
        fun openNannyValue(petType: NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.openNannyValue(petType, deviceId)
        fun openMediaPreview(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.openMediaPreview(mediaUrl, eventContent)
        fun openHome(): NavDirections = ElvoroNavDirections.openHome()
        /**
         * With no arguments, this gives the REFERRAL type with showDefault false.
         */
        fun openReferral(referralType: ReferralType = ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections = ElvoroNavDirections.openReferral(referralType, showDefault)
        fun openShop(): NavDirections = ElvoroNavDirections.openShop()
        fun openSupport(): NavDirections = ElvoroNavDirections.openSupport()
        fun openDevice(deviceIndex: Int): NavDirections = ElvoroNavDirections.openDevice(deviceIndex)
        fun openProfile(): NavDirections = ElvoroNavDirections.openProfile()
        fun openPlan(): NavDirections = ElvoroNavDirections.openPlan()
        fun openDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.openDiaryVideo(diaryVid)
        /**
         * All three are optional; a bare call passes two empty strings and the page name
         * "default".
         */
        fun openProductPage(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections = ElvoroNavDirections.openProductPage(entry, productId, pageName)
        fun openHelp(): NavDirections = ElvoroNavDirections.openHelp()
        fun openFaq(): NavDirections = ElvoroNavDirections.openFaq()
        /**
         * productId has no default and may be null; videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun openTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.openTrainingVideo(productId, videoInfo)
        fun openAbout(): NavDirections = ElvoroNavDirections.openAbout()
        /**
         * The email defaults to an empty string rather than null, though null is still accepted.
         */
        fun openSignupVerify(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.openSignupVerify(emailFromSignup)
        fun openTerms(): NavDirections = ElvoroNavDirections.openTerms()
        fun openPrivacy(): NavDirections = ElvoroNavDirections.openPrivacy()
        fun openLogin(): NavDirections = ElvoroNavDirections.openLogin()
        fun openAccount(): NavDirections = ElvoroNavDirections.openAccount()
    }
}
