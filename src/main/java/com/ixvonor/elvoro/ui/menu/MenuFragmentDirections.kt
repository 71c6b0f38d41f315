/*
 * Builds NavDirections for the moves the menu screen can start, exposed as static-style calls on a
 * companion object. Moves without arguments use ActionOnlyNavDirections with a menu action id.
 * Moves with arguments either wrap a local data class that packs its fields into a Bundle under
 * fixed keys, or forward unchanged to ElvoroNavDirections for actions of the wider navigation
 * graph. The four actionMenuFragmentTo… aliases delegate to the local builders, so callers using
 * either name get equal objects.
 */
package com.ixvonor.elvoro.ui.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

class MenuFragmentDirections {

    companion object {
        // The names that MenuFragment uses.
        fun actionMenuFragmentToDeviceSettingFragment(deviceIndex: Int = 0): NavDirections = actionToDeviceSetting(deviceIndex)
        fun actionMenuFragmentToReferralFragment(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = actionToReferral(referralType, showDefault)
        /**
         * The caller's posY becomes alignHeight, while init stays false and onboardingType stays
         * GENERIC. With no argument, posY is 100, which matches the data class default.
         */
        fun actionMenuFragmentToSaTooManyAlertDialog(posY: Int = 100): NavDirections = actionToSaTooManyAlert(alignHeight = posY)
        /**
         * Unlike the other aliases, this one reaches a global graph action, because
         * actionToWebPage forwards to ElvoroNavDirections.
         */
        fun actionMenuFragmentToWebPageFragment(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections =
            actionToWebPage(url, isNeedBackToHome, title)

        /**
         * Go to the device setting page of the given device
         */
        fun actionToDeviceSettingGlobal(
            deviceIndex: Int,
        ): NavDirections = ElvoroNavDirections.actionMenuFragmentToDeviceSettingFragmentElvoroNavigationGraph(
            deviceIndex = deviceIndex
        )

        /**
         * Go to Web page
         * @param isNeedBackToHome is need back to home
         */
        fun actionToWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ): NavDirections = ElvoroNavDirections.actionGlobalWebPageFragmentElvoroNavigationGraph(
            url = url,
            isNeedBackToHome = isNeedBackToHome,
            title = title
        )

        /**
         * Go to AccountDeleteFragment
         */
        fun actionToAccountDelete(
        ): NavDirections = ActionOnlyNavDirections(
            actionId = R.id.action_menuFragment_to_accountDeleteFragment
        )

        /**
         * Go to AccountFragment
         */
        fun actionToAccount(
        ): NavDirections = ActionOnlyNavDirections(
            actionId = R.id.action_menuFragment_to_accountFragment
        )

        /**
         * Go to Debug tool Page
         */
        fun actionToDebugTool(
        ): NavDirections = ActionOnlyNavDirections(
            actionId = R.id.action_menuFragment_to_debugToolFragment
        )

        /**
         * Go to the device setting page
         */
        fun actionToDeviceSetting(
            index: Int = 0,
        ): NavDirections =
            ToDeviceSettingAction(index)

        /**
         * Go to the help page
         */
        fun actionToHelp(
        ): NavDirections = ActionOnlyNavDirections(
            actionId = R.id.action_menuFragment_to_helpFragment
        )

        /**
         * Go to ReferralFragment
         */
        fun actionToReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ToReferralAction(referralType, showDefault)

        /**
         * Go to the SA too-many alert dialog
         */
        fun actionToSaTooManyAlert(
            init: Boolean = false,
            alignHeight: Int = 100,
            onboardingType: OnboardingManager.OnboardingUiType = OnboardingManager.OnboardingUiType.GENERIC,
        ): NavDirections =
            ToSaTooManyAlertAction(init, alignHeight, onboardingType)

        // The actions below forward to the global actions of the Elvoro navigation graph

        fun actionToNannyValuePage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null,
        ): NavDirections = ElvoroNavDirections.actionToNannyValuePage(petType, deviceId)

        /**
         * Both defaults are the four-letter text "null", not a null reference, so a caller that
         * omits them passes that text on.
         */
        fun actionToEventMedia(
            mediaUrl: String? = "null",
            eventContent: String? = "null",
        ): NavDirections = ElvoroNavDirections.actionToEventMedia(mediaUrl, eventContent)

        /**
         * Like the other numbered actions below, this takes no arguments and returns whatever
         * ElvoroNavDirections builds under the matching name; no id or Bundle is set here.
         */
        fun firstGlobalAction(): NavDirections = ElvoroNavDirections.firstGlobalAction()

        fun actionToReferralGlobal(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ElvoroNavDirections.actionToReferralGlobal(referralType, showDefault)

        fun secondGlobalAction(): NavDirections = ElvoroNavDirections.secondGlobalAction()

        fun thirdGlobalAction(): NavDirections = ElvoroNavDirections.thirdGlobalAction()

        fun actionToDevicePage(
            deviceIndex: Int,
        ): NavDirections = ElvoroNavDirections.actionToDevicePage(deviceIndex)

        fun fourthGlobalAction(): NavDirections = ElvoroNavDirections.fourthGlobalAction()

        fun fifthGlobalAction(): NavDirections = ElvoroNavDirections.fifthGlobalAction()

        fun actionToDiaryVideo(
            diaryVid: DiariesItem,
        ): NavDirections = ElvoroNavDirections.actionToDiaryVideo(diaryVid)

        /**
         * Omitted arguments become two empty strings and the page name "default" before
         * forwarding.
         */
        fun actionToProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default",
        ): NavDirections = ElvoroNavDirections.actionToProductPage(entry, productId, pageName)

        fun sixthGlobalAction(): NavDirections = ElvoroNavDirections.sixthGlobalAction()

        fun seventhGlobalAction(): NavDirections = ElvoroNavDirections.seventhGlobalAction()

        /**
         * productId has no default, so callers must pass it, even if only as null.
         */
        fun actionToTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ): NavDirections = ElvoroNavDirections.actionToTrainingVideo(productId, videoInfo)

        fun eighthGlobalAction(): NavDirections = ElvoroNavDirections.eighthGlobalAction()

        /**
         * The default is an empty string, while an explicit null is still accepted and forwarded.
         */
        fun actionToEmailFromSignup(
            emailFromSignup: String? = "",
        ): NavDirections = ElvoroNavDirections.actionToEmailFromSignup(emailFromSignup)

        fun ninthGlobalAction(): NavDirections = ElvoroNavDirections.ninthGlobalAction()

        fun tenthGlobalAction(): NavDirections = ElvoroNavDirections.tenthGlobalAction()

        fun eleventhGlobalAction(): NavDirections = ElvoroNavDirections.eleventhGlobalAction()

        fun twelfthGlobalAction(): NavDirections = ElvoroNavDirections.twelfthGlobalAction()
    }

    /**
     * The id is fixed per class, and the arguments getter reads the current index each time it is
     * called.
     */
    data class ToDeviceSettingAction(val index: Int = 0) : NavDirections {
        override val actionId: Int = R.id.action_menuFragment_to_deviceSettingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key "index" must match the argument name the device setting destination
                // reads, or the value is ignored there.
                result.putInt("index", this.index)
                return result
            }

        override fun toString(): String {
            return "ActionMenuFragmentToDeviceSettingFragment(index=$index)"
        }
    }

    data class ToReferralAction(
        val referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        val showDefault: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_menuFragment_to_referralFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs on each read of arguments. Parcelable is tested first, so a
                // type that is both Parcelable and Serializable is stored with putParcelable. If
                // the type is neither, no "referralType" key is written and the destination falls
                // back to its own handling of a missing value.
                if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    result.putParcelable("referralType", this.referralType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    result.putSerializable("referralType", this.referralType as Serializable)
                }
                // showDefault is always written, whatever branch the type check took above.
                result.putBoolean("showDefault", this.showDefault)
                return result
            }

        override fun toString(): String {
            // The text uses the full action name rather than the class name, so logs show which
            // menu action was built.
            return "ActionMenuFragmentToReferralFragment(referralType=$referralType, showDefault=$showDefault)"
        }
    }

    data class ToSaTooManyAlertAction(
        val init: Boolean = false,
        val alignHeight: Int = 100,
        val onboardingType: OnboardingManager.OnboardingUiType = OnboardingManager.OnboardingUiType.GENERIC,
    ) : NavDirections {
        /**
         * This is one fixed dialog action id, so changing the dialog's route means changing this
         * id and not the builders above.
         */
        override val actionId: Int = R.id.action_menuFragment_to_SaTooManyAlertDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each read builds a new Bundle, so edits to a returned Bundle never feed back
                // into this object or later reads.
                result.putBoolean("init", this.init)
                result.putInt("alignHeight", this.alignHeight)
                // This uses the same Parcelable-then-Serializable order as ToReferralAction. If
                // neither interface applies, the onboardingType key is left out, while init and
                // alignHeight are already stored.
                if (Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                    result.putParcelable("onboardingType", this.onboardingType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                    result.putSerializable("onboardingType", this.onboardingType as Serializable)
                }
                return result
            }

        override fun toString(): String {
            return "ActionMenuFragmentToSaTooManyAlertDialog(init=$init, alignHeight=$alignHeight, onboardingType=$onboardingType)"
        }
    }
}
