/*
 * Turns each navigation request from tooltip screens into a NavDirections by calling the matching
 * method on the shared ElvoroNavDirections.factory, which is referred to by its full package name.
 * Nothing is stored between calls, so the methods need no particular order and may be called
 * repeatedly.
 */
package app.ui.screens

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * The constructor is private, so only the Actions companion is used. Every action forwards its
 * arguments unchanged to ElvoroNavDirections.factory, so the defaults here are what callers get
 * when they omit an argument.
 */
class TooltipDialogDirections private constructor() {
    companion object Actions {
        fun toDeviceDetail(deviceIndex: Int): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toDeviceDetail(deviceIndex)

        /**
         * toWebPage(url) forwards false for going back home and "" as the title.
         */
        fun toWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)

        /**
         * A missing deviceId is forwarded as null, unlike the text defaults used elsewhere in this
         * object.
         */
        fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toNannyPage(petType, deviceId)

        /**
         * Both defaults are the text "null". For example, toEventMedia() forwards ("null",
         * "null"), while toEventMedia(null, null) forwards real nulls.
         */
        fun toEventMedia(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toEventMedia(mediaUrl, eventContent)

        fun toHomeTab(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toHomeTab()

        /**
         * Omitting both arguments gives REFERRAL with showDefault set to false.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toReferral(referralType, showDefault)

        fun toSettings(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toSettings()

        fun toProfile(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toProfile()

        /**
         * Takes the same bare index as toDeviceDetail and forwards it without checks.
         */
        fun toDeviceSetup(deviceIndex: Int): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toDeviceSetup(deviceIndex)

        fun toHelp(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toHelp()

        fun toFeedback(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toFeedback()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toDiaryVideo(diaryVid)

        /**
         * toPurchase() forwards ("", "", "default"). Naming one argument, such as pageName = "x",
         * leaves the other two empty.
         */
        fun toPurchase(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toPurchase(entry,productId,pageName)

        fun toAccount(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toAccount()

        fun toNotifications(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toNotifications()

        /**
         * Only videoInfo has a default, DOG_TRAINING_TOSS. productId must always be given, though
         * it may be null.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)

        fun toSchedule(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toSchedule()

        /**
         * If the email is omitted, this forwards ""; null is forwarded only when passed
         * explicitly.
         */
        fun toEmailVerification(emailFromSignup: String? = ""): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toEmailVerification(emailFromSignup)

        fun toOnboarding(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toOnboarding()

        fun toPairing(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toPairing()

        fun toSupport(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toSupport()

        fun toTerms(): NavDirections = com.ixvonor.elvoro.ElvoroNavDirections.factory.toTerms()
    }
}
