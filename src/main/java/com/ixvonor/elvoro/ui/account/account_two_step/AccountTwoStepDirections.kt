/*
 * Builds NavDirections for the two-step settings screen: a nested data class carries the move to
 * the verify screen with its two arguments packed into a Bundle, and the companion object offers
 * named factories. Apart from toVerifyDirections, which builds that nested class itself, the
 * factories pass their arguments to ElvoroNavDirections and return its result unchanged. The
 * private constructor leaves the companion and the nested type as the only ways to use the class.
 */
package com.ixvonor.elvoro.ui.account.account_two_step

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

class AccountTwoStepDirections private constructor() {
    /**
     * Holds the two arguments of the move to the verify screen; as a data class, two instances
     * with the same entry and flag compare equal. With no arguments it uses MANUAL_TOGGLE and
     * isSkipSendCode false.
     */
    data class ActionAccountTwoStepFragmentToAccountTwoStepVerifyFragment(
        val verifyEntry: AccountTwoStepVerifyViewModel.VerifyEntry = AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
        val isSkipSendCode: Boolean = false,
    ) : NavDirections {
        /**
         * The action resource is the same for every instance; only the arguments differ between
         * them.
         */
        override val actionId: Int
            get() = R.id.action_AccountTwoStepFragment_to_accountTwoStepVerifyFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on each read, so changes made to one returned Bundle do
                // not show up in later reads.
                val result = Bundle()
                // The branch is chosen by the declared type of VerifyEntry, not by the value.
                // Parcelable is tried first, so a type that implements both goes in through
                // putParcelable. If it implements neither, the "verifyEntry" key is left out and
                // only "isSkipSendCode" is written.
                if (Parcelable::class.java.isAssignableFrom(AccountTwoStepVerifyViewModel.VerifyEntry::class.java)) {
                    result.putParcelable("verifyEntry", this.verifyEntry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccountTwoStepVerifyViewModel.VerifyEntry::class.java)) {
                    result.putSerializable("verifyEntry", this.verifyEntry as Serializable)
                }
                // This key is written on every path, so the receiver finds it even when the entry
                // key was left out.
                result.putBoolean("isSkipSendCode", this.isSkipSendCode)
                return result
            }
    }

    companion object {
        fun getSettingsDirections(): NavDirections {
            return ElvoroNavDirections.pseudoPageDirections()
        }

        fun getPrivacyDirections(): NavDirections {
            return ElvoroNavDirections.videoHistoryDirections()
        }

        fun getDeviceDirections(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.autoCalmDirections(deviceIndex)
        }

        fun openWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections = ElvoroNavDirections.webDirections(url, isNeedBackToHome, title)

        fun toVerifyDirections(
            verifyEntry: AccountTwoStepVerifyViewModel.VerifyEntry = AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
            isSkipSendCode: Boolean = false,
        ): NavDirections {
            // This is the one factory here that builds its own directions instead of asking
            // ElvoroNavDirections.
            return ActionAccountTwoStepFragmentToAccountTwoStepVerifyFragment(verifyEntry, isSkipSendCode)
        }

        fun toNannyValueDirections(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections {
            return ElvoroNavDirections.elvoroNannyDirections(petType, deviceId)
        }

        /**
         * Both defaults are the four-letter text "null", not a null reference, so a caller that
         * leaves them out still passes non-null strings.
         */
        fun toMediaEventDirections(mediaUrl: String?="null", eventContent: String?="null"): NavDirections {
            return ElvoroNavDirections.media3PlayerDirections(mediaUrl, eventContent)
        }

        fun getHomeDirections(): NavDirections {
            return ElvoroNavDirections.petChatDirections()
        }

        fun toReferralDirections(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections {
            return ElvoroNavDirections.referralDirections(referralType, showDefault)
        }
        /**
         * Each factory here only forwards to ElvoroNavDirections. The destination comes from the
         * called factory, whatever the method name says.
         */
        fun getDeviceListDirections() = ElvoroNavDirections.selfServiceTestScreenDirections()
        fun getDeviceAddDirections() = ElvoroNavDirections.appSelfServiceTestDirections()
        fun getDeviceDetailDirections(deviceIndex: Int) = ElvoroNavDirections.voiceControlDirections(deviceIndex)
        fun getSupportDirections() = ElvoroNavDirections.calendarDirections()
        fun getAboutDirections() = ElvoroNavDirections.dailyDiaryDirections()
        fun toDiaryVideoDirections(diaryVid: DiariesItem) = ElvoroNavDirections.diaryPlayerDirections(diaryVid)
        /**
         * Left out, entry and productId are empty text and pageName is "default".
         */
        fun toProductDirections(entry: String = "", productId: String = "", pageName: String = "default") =
            ElvoroNavDirections.faqDirections(entry, productId, pageName)
        fun getLoginDirections() = ElvoroNavDirections.homeDirections()
        fun getSignUpDirections() = ElvoroNavDirections.launchDirections()
        fun toTrainingVideoDirections(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = ElvoroNavDirections.liveTrainingDirections(productId, videoInfo)
        fun getHelpDirections() = ElvoroNavDirections.loginBeforeDirections()
        fun toEmailVerifyDirections(emailFromSignup: String? = "") = ElvoroNavDirections.loginDirections(emailFromSignup)
        fun getAccountDirections() = ElvoroNavDirections.menuDirections()
        fun getProfileDirections() = ElvoroNavDirections.newHomeDirections()

    }

}
