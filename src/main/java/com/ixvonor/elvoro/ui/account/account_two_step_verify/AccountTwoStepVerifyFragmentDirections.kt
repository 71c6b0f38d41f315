/*
 * Builds the NavDirections for each destination the two-step verification screen can navigate to.
 * Three functions wrap action ids that start at this screen in ActionOnlyNavDirections, so they
 * carry no arguments. The others forward their arguments unchanged to the matching
 * ElvoroNavDirections function. Wrappers that declare defaults apply them before forwarding, so an
 * omitted argument reaches ElvoroNavDirections as this file's default value. The private
 * constructor leaves the companion functions as the only entry points.
 */
package com.ixvonor.elvoro.ui.account.account_two_step_verify

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

@StabilityInferred(parameters = 1)
class AccountTwoStepVerifyFragmentDirections private constructor() {
    companion object {
        // The names that AccountTwoStepVerifyFragment uses for the actions below.
        fun actionToFaasActivation(): NavDirections = toFaasActivationConfirmation()
        fun actionToHomepage(): NavDirections = toHome()
        fun actionToSignUpComplete(): NavDirections = toNewHome()

        /**
         * The toDefaultPage and numbered toPage functions take no arguments and return whatever
         * ElvoroNavDirections builds for that destination.
         */
        fun toDefaultPage1(): NavDirections {
            return ElvoroNavDirections.toDefaultPage1()
        }

        fun toDefaultPage2(): NavDirections {
            return ElvoroNavDirections.toDefaultPage2()
        }

        fun toDefaultPage3(): NavDirections {
            return ElvoroNavDirections.toDefaultPage3()
        }

        /**
         * deviceIndex is passed through as given, with no range check here.
         */
        fun toDeviceByIndex(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.toDeviceByIndex(deviceIndex)
        }

        /**
         * The defaults here are passed on explicitly. Callers of this function get these values
         * regardless of the defaults ElvoroNavDirections declares.
         */
        fun toWebView(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections {
            return ElvoroNavDirections.toWebView(url, isNeedBackToHome, title)
        }

        /**
         * These ids name actions of AccountTwoStepVerifyFragment, and NavController resolves them
         * against the current destination. Navigating with them from another screen that lacks the
         * action throws IllegalArgumentException.
         */
        fun toFaasActivationConfirmation(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_AccountTwoStepVerifyFragment_to_faasActivationConfirmationFragment)
        }

        fun toHome(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_AccountTwoStepVerifyFragment_to_homeFragment)
        }

        fun toNewHome(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_AccountTwoStepVerifyFragment_to_newHomeFragment)
        }

        /**
         * deviceId defaults to null, so toNannyPage(type) forwards null as the device id.
         */
        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections {
            return ElvoroNavDirections.toNannyPage(
                petType,
                deviceId
            )
        }

        /**
         * Both defaults are the four-character string "null", not a null reference. Omitted
         * arguments therefore reach ElvoroNavDirections as that text.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections {
            return ElvoroNavDirections.toMediaEvent(
                mediaUrl,
                eventContent
            )
        }

        fun toPage5(): NavDirections {
            return ElvoroNavDirections.toPage5()
        }

        /**
         * Calling toReferral() with no arguments forwards ReferralType.REFERRAL with showDefault
         * false.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections {
            return ElvoroNavDirections.toReferral(referralType, showDefault)
        }

        fun toPage6(): NavDirections {
            return ElvoroNavDirections.toPage6()
        }

        fun toPage7(): NavDirections {
            return ElvoroNavDirections.toPage7()
        }

        /**
         * Despite the similar name, this calls a different ElvoroNavDirections function from
         * toDeviceByIndex.
         */
        fun toDeviceIndex(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.toDeviceIndex(deviceIndex)
        }

        fun toPage8(): NavDirections {
            return ElvoroNavDirections.toPage8()
        }

        fun toPage9(): NavDirections {
            return ElvoroNavDirections.toPage9()
        }

        /**
         * The whole DiariesItem is handed on as the diaryVid argument.
         */
        fun toDiary(diaryVid: DiariesItem): NavDirections {
            return ElvoroNavDirections.toDiary(diaryVid)
        }

        /**
         * With no arguments, this forwards entry "", productId "" and pageName "default".
         */
        fun toProductEntry(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections {
            return ElvoroNavDirections.toProductEntry(entry, productId, pageName)
        }

        fun toPage10(): NavDirections {
            return ElvoroNavDirections.toPage10()
        }

        fun toPage11(): NavDirections {
            return ElvoroNavDirections.toPage11()
        }

        /**
         * productId has no default and may be null. Only videoInfo falls back, to
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections {
            return ElvoroNavDirections.toTrainingVideo(productId, videoInfo)
        }

        fun toPage12(): NavDirections {
            return ElvoroNavDirections.toPage12()
        }

        /**
         * The default is an empty string rather than null, so omitting the argument forwards "" to
         * toEmailEntry.
         */
        fun toEmailEntry(emailFromSignup: String? = ""): NavDirections {
            return ElvoroNavDirections.toEmailEntry(emailFromSignup)
        }

        fun toPage13(): NavDirections {
            return ElvoroNavDirections.toPage13()
        }
    }
}
