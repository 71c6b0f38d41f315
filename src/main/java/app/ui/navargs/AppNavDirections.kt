/*
 * Builds navigation targets by handing each call and its arguments to the shared
 * ElvoroNavDirections.factory, then returning the NavDirections the factory gives back. No state
 * is kept between calls, so they may come in any order and be repeated, and each result comes
 * fresh from the factory. Callers pass the result to a navigation controller themselves.
 */
package app.ui.navargs

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * This has the same actions and defaults as TooltipDialogDirections, and both forward to
 * ElvoroNavDirections.factory. A default changed in one does not change the other.
 */
class AppNavDirections private constructor() {
    /**
     * Because the companion is named Actions, Kotlin callers write AppNavDirections.toX(...), and
     * Java callers reach the same methods through AppNavDirections.Actions.
     */
    companion object Actions {
        /**
         * The index is forwarded unchecked, so any range rule is left to the factory.
         */
        fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceDetail(deviceIndex)

        /**
         * With only a url given, this forwards false and an empty title, so toWebPage(u) equals
         * toWebPage(u, false, "").
         */
        fun toWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections = ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)

        fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.factory.toNannyPage(petType, deviceId)

        /**
         * An omitted argument becomes the four-letter text "null", not a null reference. To
         * forward a real null, pass null explicitly.
         */
        fun toEventMedia(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.factory.toEventMedia(mediaUrl, eventContent)

        fun toHomeTab(): NavDirections = ElvoroNavDirections.factory.toHomeTab()

        /**
         * A bare toReferral() forwards REFERRAL and false.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections = ElvoroNavDirections.factory.toReferral(referralType, showDefault)

        fun toSettings(): NavDirections = ElvoroNavDirections.factory.toSettings()

        fun toProfile(): NavDirections = ElvoroNavDirections.factory.toProfile()

        fun toDeviceSetup(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceSetup(deviceIndex)

        fun toHelp(): NavDirections = ElvoroNavDirections.factory.toHelp()

        fun toFeedback(): NavDirections = ElvoroNavDirections.factory.toFeedback()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.factory.toDiaryVideo(diaryVid)

        /**
         * Omitted purchase fields are forwarded as an empty entry, an empty product id and the
         * page name "default".
         */
        fun toPurchase(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections = ElvoroNavDirections.factory.toPurchase(entry,productId,pageName)

        fun toAccount(): NavDirections = ElvoroNavDirections.factory.toAccount()

        fun toNotifications(): NavDirections = ElvoroNavDirections.factory.toNotifications()

        /**
         * productId has no default and may be null; only videoInfo falls back to
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)

        fun toSchedule(): NavDirections = ElvoroNavDirections.factory.toSchedule()

        /**
         * If the email is omitted, an empty string is forwarded, while an explicit null is
         * forwarded as null.
         */
        fun toEmailVerification(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.factory.toEmailVerification(emailFromSignup)

        fun toOnboarding(): NavDirections = ElvoroNavDirections.factory.toOnboarding()

        fun toPairing(): NavDirections = ElvoroNavDirections.factory.toPairing()

        fun toSupport(): NavDirections = ElvoroNavDirections.factory.toSupport()

        fun toTerms(): NavDirections = ElvoroNavDirections.factory.toTerms()
    }
}
