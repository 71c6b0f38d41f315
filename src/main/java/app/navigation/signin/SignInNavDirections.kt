/*
 * Supplies NavDirections for the sign-in flow, mostly by handing each request straight to
 * ElvoroNavDirections. The exception is the step from the login-before screen to the signup
 * screen, which gets its own NavDirections type defined here. That type fixes its action id when
 * it is created and builds its argument bundle on demand from the one email it holds. Nothing is
 * shared between calls, so the factories can be used in any order.
 */
package app.navigation.signin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * These are the same forwarding factories as the debug set, except toLoginBefore, which builds its
 * own action instead of calling ElvoroNavDirections.
 */
class SignInNavDirections {
    companion object Factory {
        fun toDevice(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDevice(deviceIndex)
        fun toWebView(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections = ElvoroNavDirections.toWebView(url, isNeedBackToHome, title)
        /**
         * The email ends up in the bundle under the key "emailFromSignIn". That spelling differs
         * from toSignup's emailFromSignup, so the receiving destination must read exactly this
         * key.
         */
        fun toLoginBefore(emailFromSignIn: String? = ""): NavDirections = LoginBeforeToSignupAction(emailFromSignIn)
        fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.toNannyValue(petType, deviceId)
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)
        fun toHome(): NavDirections = ElvoroNavDirections.toHome()
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)
        fun toHomeTab(): NavDirections = ElvoroNavDirections.toHomeTab()
        fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()
        fun toDeviceList(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceList(deviceIndex)
        fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()
        fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()
        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)
        fun toProductPage(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)
        fun toTraining(): NavDirections = ElvoroNavDirections.toTraining()
        fun toPlans(): NavDirections = ElvoroNavDirections.toPlans()
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)
        fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()
        fun toSignup(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toSignup(emailFromSignup)
        fun toLive(): NavDirections = ElvoroNavDirections.toLive()
        fun toMyPets(): NavDirections = ElvoroNavDirections.toMyPets()
        fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()
        fun toPrivacy(): NavDirections = ElvoroNavDirections.toPrivacy()
    }

    /**
     * As a data class, equals, hashCode and copy look only at emailFromSignIn. Two actions with
     * the same email compare equal, and actionId and arguments play no part in that comparison.
     */
    data class LoginBeforeToSignupAction(val emailFromSignIn: String? = "") : NavDirections {
        /**
         * The id comes from the app's generated R class and must name an action that exists in the
         * navigation graph the NavController is using.
         */
        override val actionId: Int = R.id.action_loginBeforeFragment_to_loginSignupFragment
        /**
         * The getter builds a new Bundle on every read, so changes made to one returned bundle
         * never show up in the next.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // putString accepts null, so toLoginBefore(null) stores the key with a null
                    // value, while toLoginBefore() stores an empty string.
                    putString("emailFromSignIn", emailFromSignIn)
                }
            }

        // Keeps the navigation action's own name in the text form
        override fun toString(): String = "ActionLoginBeforeFragmentToLoginSignupFragment(emailFromSignIn=$emailFromSignIn)"
    }
}
