/*
 * Gives the media player package one static entry point per destination, each forwarding its
 * arguments in the same order to the ElvoroNavDirections factory of the same name and returning
 * whatever that factory returns. Nothing is stored and no call order matters, so the only
 * behaviour of its own is the set of default values filled in before the forward.
 */
package media3player

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Thin wrappers over ElvoroNavDirections. A default here is what every caller gets when it leaves
 * out that argument, so changing one changes every call site that relies on it.
 */
class AppDirections(){

    companion object {
        fun toVoiceControl(deviceIndex: Int) = ElvoroNavDirections.toVoiceControl(deviceIndex)
        /**
         * An omitted title arrives as an empty string and isNeedBackToHome as false; url has no
         * default and must always be given.
         */
        fun toWebView(url: String,isNeedBackToHome: Boolean = false,title: String = "")
                = ElvoroNavDirections.toWebView(url,isNeedBackToHome,title)
        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ) = ElvoroNavDirections.toNannyPage(petType, deviceId)
        /**
         * Both defaults are the four-letter text "null", not a null reference, which is the same
         * fallback Media3PlayerFragmentArgs uses for a missing key, so an omitted URL reaches the
         * player as that text.
         */
        fun toMedia3Player(
            mediaUrl : String? = "null",
            eventContent : String? = "null",
        ) = ElvoroNavDirections.toMedia3Player(mediaUrl,eventContent)

        fun toHistory() = ElvoroNavDirections.toHistory()

        fun toReferral(
            type: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ) = ElvoroNavDirections.toReferral(type, showDefault)

        fun toSettings() = ElvoroNavDirections.toSettings()

        fun toProfile() = ElvoroNavDirections.toProfile()

        fun toDeviceDetail(deviceIndex: Int) = ElvoroNavDirections.toDeviceDetail(deviceIndex)

        fun toLiveTraining() = ElvoroNavDirections.toLiveTraining()

        fun toDiary() = ElvoroNavDirections.toDiary()

        fun toDiaryVideo(diaryVid: DiariesItem) = ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * The defaults differ: entry and productId become empty strings while pageName becomes the
         * word "default".
         */
        fun toProductPurchase(
            entry : String = "",
            productId: String = "",
            pageName: String = "default"
        ) = ElvoroNavDirections.toProductPurchase(entry, productId, pageName)

        fun toPlans() = ElvoroNavDirections.toPlans()

        fun toFaq() = ElvoroNavDirections.toFaq()

        /**
         * productId is nullable but has no default, so every caller must pass it, even if only as
         * null; videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS)
                = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        fun toNotifications() = ElvoroNavDirections.toNotifications()

        fun toSignUpEmail(emailFromSignup: String? = "") = ElvoroNavDirections.toSignUpEmail(emailFromSignup)

        fun toAccount() = ElvoroNavDirections.toAccount()

        fun toHelp() = ElvoroNavDirections.toHelp()

        fun toPrivacy() = ElvoroNavDirections.toPrivacy()

        fun toAbout() = ElvoroNavDirections.toAbout()
    }
}
