/*
 * Gives account screens one place to build NavDirections. Every function except
 * accountDeleteToSuccess forwards its arguments unchanged to the ElvoroNavDirections function of
 * the same name, so routes and argument handling stay defined there. accountDeleteToSuccess
 * instead wraps a fixed action id with no arguments. Navigating with it needs a current
 * destination that defines that action, such as the delete confirmation fragment.
 */
package account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * These are thin wrappers over ElvoroNavDirections, so account screens reuse the same routes and
 * defaults.
 */
class AccountNavDirections {
    /**
     * The functions live in a companion object, so callers use them on the class without creating
     * an instance.
     */
    companion object {
        /**
         * Forwards to aboutPage, which is separate from about further down; that one forwards to
         * about.
         */
        fun aboutPage(): NavDirections = ElvoroNavDirections.aboutPage()

        /**
         * deviceIndex is passed on as given, with no range check here.
         */
        fun deviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.deviceDetail(deviceIndex)

        fun webPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections =
            ElvoroNavDirections.webPage(url, isNeedBackToHome, title)

        fun accountDeleteToSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountDeleteConfirmFragment_to_accountDeleteSuccessFragment)

        fun nannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
            ElvoroNavDirections.nannyValue(petType, deviceId)

        /**
         * Both defaults are the four-character string "null", not a null reference, so leaving out
         * an argument passes that text on.
         */
        fun mediaEvent(mediaUrl: String? = "null",eventContent: String? = "null"): NavDirections =
            ElvoroNavDirections.mediaEvent(mediaUrl,eventContent)

        fun nannyChat(): NavDirections = ElvoroNavDirections.nannyChat()

        fun referral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,showDefault: Boolean = false): NavDirections =
            ElvoroNavDirections.referral(referralType,showDefault)

        fun termsOfUse(): NavDirections = ElvoroNavDirections.termsOfUse()

        fun privacyPolicy(): NavDirections = ElvoroNavDirections.privacyPolicy()

        fun deviceSettings(deviceIndex: Int): NavDirections = ElvoroNavDirections.deviceSettings(deviceIndex)

        fun faq(): NavDirections = ElvoroNavDirections.faq()

        fun help(): NavDirections = ElvoroNavDirections.help()

        fun diaryVideo(diaryVid:DiariesItem):NavDirections = ElvoroNavDirections.diaryVideo(diaryVid)

        fun productDetail(entry:String = "", productId:String = "",pageName:String = "default"):NavDirections = ElvoroNavDirections.productDetail(entry, productId,pageName)

        fun feedback():NavDirections = ElvoroNavDirections.feedback()

        fun training():NavDirections = ElvoroNavDirections.training()

        /**
         * Leaving out videoInfo selects DOG_TRAINING_TOSS; productId may be null and is forwarded
         * as is.
         */
        fun trainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS):NavDirections = ElvoroNavDirections.trainingVideo(productId, videoInfo)

        fun pairingStart():NavDirections = ElvoroNavDirections.pairingStart()

        /**
         * The default is an empty string, but the parameter is nullable, so callers can still pass
         * null.
         */
        fun signupEmail(emailFromSignup:String? = ""):NavDirections = ElvoroNavDirections.signupEmail(emailFromSignup)

        fun settings():NavDirections = ElvoroNavDirections.settings()

        fun userProfile():NavDirections = ElvoroNavDirections.userProfile()

        fun about():NavDirections = ElvoroNavDirections.about()
    }
}
