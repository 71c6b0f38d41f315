/*
 * Builds the NavDirections that the debug tool screen uses to leave for other destinations. The
 * companion is the only entry point. The general popup action is built here, and it carries its
 * single argument in a Bundle. Every other route hands its arguments unchanged to
 * ElvoroNavDirections.factory, so those destinations and their argument keys are set there.
 */
package com.ixvonor.elvoro.ui.debug_tool

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Never instantiated; every entry is reached through the companion. All but the general popup
 * delegate to ElvoroNavDirections.factory.
 */
class DebugToolDirections private constructor() {
    /**
     * The default popupPageName is the two-character text made of a pair of quote marks, not an
     * empty string. Callers that omit it send those two characters.
     */
    data class ToGeneralPopupAction(val popupPageName: String = "\"\"") : NavDirections {
        /**
         * A fixed navigation action id. The navigation graph must define it, or navigating with
         * this object fails at run time.
         */
        override val actionId: Int = R.id.action_selfServiceTestFragment_to_generalPopupFragment

        /**
         * A new Bundle is built on each read from the current property. The key "popupPageName"
         * must match the argument name the popup destination reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                this.putString("popupPageName", this@ToGeneralPopupAction.popupPageName)
            }

        /**
         * Overrides the generated data-class text so that logs show the action's resource name
         * instead of the class name.
         */
        override fun toString(): String {
            return "ActionSelfServiceTestFragmentToGeneralPopupFragment(popupPageName=$popupPageName)"
        }
    }

    companion object DirectionsCompanion {
        /**
         * Same result as toGeneralPopup, with the same quote-pair default.
         */
        fun actionToGeneralPopup(popupPageName: String = "\"\""): NavDirections = toGeneralPopup(popupPageName)

        /**
         * deviceIndex is not range-checked here and reaches the factory as given.
         */
        fun toDeviceSetup(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.factory.toDeviceSetup(deviceIndex)
        }

        fun toWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections {
            return ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)
        }

        fun toGeneralPopup(popupPageName: String = "\"\""): NavDirections {
            return ToGeneralPopupAction(popupPageName)
        }

        fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections {
            return ElvoroNavDirections.factory.toNannyPage(petType, deviceId)
        }

        /**
         * The defaults are the literal text "null", not a null reference. Passing null explicitly
         * is still allowed because both parameters are nullable.
         */
        fun toMediaPreview(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections {
            return ElvoroNavDirections.factory.toMediaPreview(mediaUrl, eventContent)
        }

        fun toHome(): NavDirections {
            return ElvoroNavDirections.factory.toHome()
        }

        /**
         * When called with no arguments, this opens the REFERRAL type with showDefault off.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections {
            return ElvoroNavDirections.factory.toReferral(referralType, showDefault)
        }

        fun toProfile(): NavDirections {
            return ElvoroNavDirections.factory.toProfile()
        }

        fun toPetSettings(): NavDirections {
            return ElvoroNavDirections.factory.toPetSettings()
        }

        fun toDeviceInfo(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.factory.toDeviceInfo(deviceIndex)
        }

        fun toSettings(): NavDirections {
            return ElvoroNavDirections.factory.toSettings()
        }

        fun toAccount(): NavDirections {
            return ElvoroNavDirections.factory.toAccount()
        }

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections {
            return ElvoroNavDirections.factory.toDiaryVideo(diaryVid)
        }

        /**
         * Empty entry and productId are sent as-is. pageName falls back to the text "default".
         */
        fun toProductPage(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections {
            return ElvoroNavDirections.factory.toProductPage(entry, productId, pageName)
        }

        fun toHelp(): NavDirections {
            return ElvoroNavDirections.factory.toHelp()
        }

        fun toLogin(): NavDirections {
            return ElvoroNavDirections.factory.toLogin()
        }

        /**
         * productId has no default and may be null. The video defaults to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections {
            return ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)
        }

        fun toSupport(): NavDirections {
            return ElvoroNavDirections.factory.toSupport()
        }

        /**
         * Defaults to an empty string, and an explicit null also passes through.
         */
        fun toEmailVerification(emailFromSignup: String? = ""): NavDirections {
            return ElvoroNavDirections.factory.toEmailVerification(emailFromSignup)
        }

        fun toPrivacy(): NavDirections {
            return ElvoroNavDirections.factory.toPrivacy()
        }

        fun toTerms(): NavDirections {
            return ElvoroNavDirections.factory.toTerms()
        }

        fun toAbout(): NavDirections {
            return ElvoroNavDirections.factory.toAbout()
        }

        fun toFaq(): NavDirections {
            return ElvoroNavDirections.factory.toFaq()
        }
    }
}
