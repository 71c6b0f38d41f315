/*
 * Builds NavDirections for leaving the login screen. The two actions that carry arguments are
 * local data classes whose arguments getter packs the fields into a Bundle under fixed keys, with
 * hand-written equals, hashCode and toString. Argument-less login actions are
 * ActionOnlyNavDirections with this screen's action IDs, and the rest forward to
 * ElvoroNavDirections. The long action... names in the companion are aliases that call the short
 * to... builders. Nothing holds state: each call returns a new object.
 */
package com.ixvonor.elvoro.ui.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

/**
 * Directions out of the login screen. Its own actions are nested classes; the shared ones delegate
 * to ElvoroNavDirections.
 */
class LoginFragmentDirections() {

    /**
     * The defaults, MANUAL_TOGGLE and false, are repeated in both companion builders, so changing
     * one place alone gives callers of the other name a different default.
     */
    internal data class ToAccountTwoStepVerifyFragment(
        val verifyEntry: AccountTwoStepVerifyViewModel.VerifyEntry = AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
        val isSkipSendCode: Boolean = false
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_loginFragment_to_accountTwoStepVerifyFragment

        /**
         * The casts below only run after an isAssignableFrom check on the same type, which is why
         * the cast warning is silenced.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
        get() {
            val result = Bundle()
            // The Bundle method is chosen at run time from VerifyEntry's type: Parcelable is tried
            // first, then Serializable. If it is neither, the "verifyEntry" key is left out and
            // only "isSkipSendCode" is stored.
            if (Parcelable::class.java.isAssignableFrom(AccountTwoStepVerifyViewModel.VerifyEntry::class.java)) {
                result.putParcelable("verifyEntry", this.verifyEntry as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccountTwoStepVerifyViewModel.VerifyEntry::class.java)) {
                result.putSerializable("verifyEntry", this.verifyEntry as Serializable)
            }
            result.putBoolean("isSkipSendCode", this.isSkipSendCode)
            return result
        }

        /**
         * The text names the action, not the Kotlin class, so logs show ActionLoginFragmentTo...
         * names.
         */
        override public fun toString(): String = "ActionLoginFragmentToAccountTwoStepVerifyFragment(verifyEntry=${this.verifyEntry}, isSkipSendCode=${this.isSkipSendCode})"

        /**
         * Example: Boolean.hashCode gives 1231 for true and 1237 for false, so with isSkipSendCode
         * true the result is 31 * verifyEntry.hashCode() + 1231.
         */
        override public fun hashCode(): Int {
            var result = verifyEntry.hashCode()
            val tmp0 = isSkipSendCode.hashCode()
            result = 31 * result + tmp0
            return result
        }

        /**
         * Uses the same two fields as hashCode, so equal directions always hash equally.
         */
        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToAccountTwoStepVerifyFragment) return false
            if (this.verifyEntry != other.verifyEntry) return false
            if (this.isSkipSendCode != other.isSkipSendCode) return false
            return true
        }
    }

    /**
     * emailFromSignIn may be null; the default is the empty string, not null.
     */
    internal data class ToLoginSignupFragment(
        val emailFromSignIn: String? = ""
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_loginFragment_to_loginSignupFragment

        override val arguments: Bundle
        get() {
            val result = Bundle()
            // A null email is still written under the key, so the receiving Bundle contains
            // "emailFromSignIn" mapped to null.
            result.putString("emailFromSignIn", this.emailFromSignIn)
            return result
        }

        override public fun toString(): String = "ActionLoginFragmentToLoginSignupFragment(emailFromSignIn=${this.emailFromSignIn})"

        override public fun hashCode(): Int {
            // Both null and "" hash to 0 here, but equals still tells them apart.
            val result = emailFromSignIn?.hashCode() ?: 0
            return result
        }

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToLoginSignupFragment) return false
            if (this.emailFromSignIn != other.emailFromSignIn) return false
            return true
        }
    }

    companion object {
        // After signing in the app has no thermo-detect or e-mail verification page: both go to the home page.
        public fun actionLoginFragmentToThermoDetectFragment(): NavDirections = toHome()
        public fun actionLoginFragmentToVerifyEmailFragment(): NavDirections = toHome()
        // The names that LoginFragment and the sign-up page use.
        public fun actionGlobalFAQ(entry: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry)
        public fun actionGlobalFaqFragment(entry: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry)
        /**
         * Forwards to toAccountTwoStepVerify and keeps the same parameter order and defaults.
         */
        public fun actionLoginFragmentToAccountTwoStepVerifyFragment(
            verifyEntry: AccountTwoStepVerifyViewModel.VerifyEntry = AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
            isSkipSendCode: Boolean = false,
        ): NavDirections = toAccountTwoStepVerify(verifyEntry, isSkipSendCode)
        public fun actionLoginFragmentToAppForceUpdateFragment(): NavDirections = toAppForceUpdate()
        public fun actionLoginFragmentToLoginSignup(emailFromSignIn: String? = ""): NavDirections = toLoginSignup(emailFromSignIn)
        /**
         * Forwards to toWebView with the same defaults: no return to home and an empty title.
         */
        public fun actionLoginFragmentToWebPageFragment(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections =
            toWebView(url, isNeedBackToHome, title)

        /**
         * From here on, each builder that calls ElvoroNavDirections passes its arguments through
         * unchanged; that object sets their action IDs and argument keys.
         */
        public fun toDeviceIndex(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceIndex(deviceIndex)

        public fun toWebView(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ): NavDirections = ElvoroNavDirections.toWebView(url, isNeedBackToHome, title)

        public fun toAccountTwoStepVerify(
            verifyEntry: AccountTwoStepVerifyViewModel.VerifyEntry =
                    AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
            isSkipSendCode: Boolean = false,
        ): NavDirections = ToAccountTwoStepVerifyFragment(verifyEntry, isSkipSendCode)

        /**
         * An ActionOnlyNavDirections has an empty arguments Bundle, so the destination gets only
         * its own defaults.
         */
        public fun toAppForceUpdate(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_appForceUpdateFragment)

        /**
         * Both alias actions above end here, so after sign-in they lead to the same home
         * destination.
         */
        public fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_homeFragment)

        public fun toLoginBefore(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_loginBeforeFragment)

        public fun toLoginSignup(emailFromSignIn: String? = ""): NavDirections = ToLoginSignupFragment(emailFromSignIn)

        /**
         * Uses a different action ID from toHome, so the two lead to separate destinations.
         */
        public fun toNewHome(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_newHomeFragment)

        public fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.toNannyPage(petType, deviceId)

        /**
         * The defaults are the four-character text "null", forwarded as they are.
         */
        public fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

        public fun toPlaceholder(): NavDirections = ElvoroNavDirections.toPlaceholder()


        public fun toReferral(
            referralType: ReferralFragment.ReferralType =
                    ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

        public fun toAccountSettings(): NavDirections = ElvoroNavDirections.toAccountSettings()

        public fun toDeviceSetup(): NavDirections = ElvoroNavDirections.toDeviceSetup()

        public fun toDeviceSettings(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceSettings(deviceIndex)

        public fun toEventList(): NavDirections = ElvoroNavDirections.toEventList()

        public fun toFeedback(): NavDirections = ElvoroNavDirections.toFeedback()

        public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * pageName defaults to "default", while entry and productId default to empty strings.
         */
        public fun toProductEntry(
            entry: String = "",
            productId: String = "",
            pageName: String = "default",
        ): NavDirections = ElvoroNavDirections.toProductEntry(entry, productId, pageName)

        public fun toNotificationSettings(): NavDirections = ElvoroNavDirections.toNotificationSettings()

        public fun toPetProfile(): NavDirections = ElvoroNavDirections.toPetProfile()

        /**
         * productId and videoInfo are the argument names that LiveTrainingFragment reads from its
         * navigation arguments. When no video is given, DOG_TRAINING_TOSS is passed.
         */
        public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
                TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        public fun toShop(): NavDirections = ElvoroNavDirections.toShop()

        public fun toSignupEmail(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toSignupEmail(emailFromSignup)

        public fun toSubscription(): NavDirections = ElvoroNavDirections.toSubscription()

        public fun toTutorial(): NavDirections = ElvoroNavDirections.toTutorial()

        public fun toUserProfile(): NavDirections = ElvoroNavDirections.toUserProfile()

        public fun toWelcome(): NavDirections = ElvoroNavDirections.toWelcome()
    }
}
