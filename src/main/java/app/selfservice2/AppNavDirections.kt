/*
 * Gives callers one static place to build NavDirections, so code calls
 * AppNavDirections.toWebPage(url) and similar without making an instance. Each destination, each
 * argument type and the returned directions object come from ElvoroNavDirections.factory. The
 * returned NavDirections is what the caller then navigates with.
 */
package app.selfservice2

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Every function passes its arguments unchanged to ElvoroNavDirections.factory. The only thing
 * added here is the default values.
 */
@Suppress("TooManyFunctions")
class AppNavDirections {

    companion object {
        fun toDevice(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDevice(deviceIndex)
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections =
            ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)

        fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
            ElvoroNavDirections.factory.toNannyPage(petType, deviceId)

        /**
         * Both defaults are the four-letter text "null", not Kotlin null, so toMediaEvent() sends
         * that string for each argument; passing null explicitly still sends a real null, since
         * both parameters accept it.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null",
        ): NavDirections = ElvoroNavDirections.factory.toMediaEvent(mediaUrl, eventContent)

        fun toAccount(): NavDirections = ElvoroNavDirections.factory.toAccount()
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ElvoroNavDirections.factory.toReferral(referralType, showDefault)

        fun toDeviceList(): NavDirections = ElvoroNavDirections.factory.toDeviceList()
        fun toTrainingHome(): NavDirections = ElvoroNavDirections.factory.toTrainingHome()
        fun toDeviceCamera(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceCamera(deviceIndex)
        fun toNannyHome(): NavDirections = ElvoroNavDirections.factory.toNannyHome()
        fun toDiaryHome(): NavDirections = ElvoroNavDirections.factory.toDiaryHome()
        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.factory.toDiaryVideo(diaryVid)
        /**
         * Every argument is optional: toProductPage() sends an empty entry and productId and the
         * pageName "default".
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections = ElvoroNavDirections.factory.toProductPage(entry, productId, pageName)

        fun toSignIn(): NavDirections = ElvoroNavDirections.factory.toSignIn()
        fun toSignUp(): NavDirections = ElvoroNavDirections.factory.toSignUp()
        /**
         * productId has no default but accepts null, so callers must always pass it, even as null;
         * videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections = ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)

        fun toSettings(): NavDirections = ElvoroNavDirections.factory.toSettings()
        /**
         * Leaving the argument out sends an empty string, while an explicit null reaches the
         * factory as null.
         */
        fun toEmailVerify(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.factory.toEmailVerify(emailFromSignup)
        fun toHelp(): NavDirections = ElvoroNavDirections.factory.toHelp()
        fun toPetProfile(): NavDirections = ElvoroNavDirections.factory.toPetProfile()
        fun toNotifications(): NavDirections = ElvoroNavDirections.factory.toNotifications()
        fun toSubscription(): NavDirections = ElvoroNavDirections.factory.toSubscription()
    }
}
