/*
 * Gathers the app's navigation targets behind companion factories that return NavDirections,
 * mostly by delegating to the generated ElvoroNavDirections actions. The one exception builds an
 * ActionOnlyNavDirections from a fixed action id for leaving the force-update screen. No state is
 * kept, so any factory can be called from anywhere, and each call yields a fresh directions
 * object. Default parameter values fill the optional arguments before delegation.
 */
package app.navigation.directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Single place to build NavDirections. Each factory forwards to ElvoroNavDirections, so callers
 * never handle action ids or argument keys themselves.
 */
class AppNavDirections {
    companion object Factory {

        /**
         * Takes no arguments. NavActions.toSettings returns this same action.
         */
        fun toDeviceSetup(): NavDirections {
            return ElvoroNavDirections.actionToDeviceSetup()
        }

        fun toDeviceDetail(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.actionToDeviceDetail(deviceIndex)
        }

        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections {
            return ElvoroNavDirections.actionToWebPage(
                url = url,
                isNeedBackToHome = isNeedBackToHome,
                title = title
            )
        }

        /**
         * Carries no arguments, so the launch destination gets an empty argument bundle. The
         * action id must be reachable from the current destination, or NavController.navigate
         * throws.
         */
        fun toLaunchFromForceUpdate(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_appForceUpdateFragment_to_launchFragment)
        }

        /**
         * The pet type is forwarded as the pageEntrance argument, and deviceId stays null unless a
         * value is given.
         */
        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections {
            return ElvoroNavDirections.actionToNannyPage(
                pageEntrance = petType,
                deviceId = deviceId
            )
        }

        /**
         * An omitted argument arrives as the literal text "null"; only an explicit null argument
         * passes a real null.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections {
            return ElvoroNavDirections.actionToMediaEvent(
                mediaUrl = mediaUrl,
                eventContent = eventContent
            )
        }

        fun toHome(): NavDirections {
            return ElvoroNavDirections.actionToHome()
        }

        /**
         * With no arguments, this opens the REFERRAL type with showDefault false.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections {
            return ElvoroNavDirections.actionToReferral(
                referralType = referralType,
                showDefault = showDefault
            )
        }

        fun toProfile(): NavDirections {
            return ElvoroNavDirections.actionToProfile()
        }

        fun toPairing(): NavDirections {
            return ElvoroNavDirections.actionToPairing()
        }

        fun toDeviceSettings(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.actionToDeviceSettings(deviceIndex)
        }

        fun toLiveTraining(): NavDirections {
            return ElvoroNavDirections.actionToLiveTraining()
        }

        fun toNotifications(): NavDirections {
            return ElvoroNavDirections.actionToNotifications()
        }

        /**
         * The destination receives the full DiariesItem object, not just an identifier.
         */
        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections {
            return ElvoroNavDirections.actionToDiaryVideo(diaryVid = diaryVid)
        }

        /**
         * All three values are strings forwarded by position, so the compiler would not catch a
         * swapped order. With no arguments, the page name is "default" and the other two are
         * empty.
         */
        fun toProductDetail(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections {
            return ElvoroNavDirections.actionToProductDetail(entry, productId, pageName)
        }

        fun toSubscription(): NavDirections {
            return ElvoroNavDirections.actionToSubscription()
        }

        fun toOnboarding(): NavDirections {
            return ElvoroNavDirections.actionToOnboarding()
        }

        /**
         * A null productId is accepted and forwarded, and the video defaults to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections {
            return ElvoroNavDirections.actionToTrainingVideo(productId, videoInfo)
        }

        fun toSupport(): NavDirections {
            return ElvoroNavDirections.actionToSupport()
        }

        /**
         * The default is an empty string, while an explicit null is forwarded unchanged.
         */
        fun toEmailVerification(
            emailFromSignup: String? = ""
        ): NavDirections {
            return ElvoroNavDirections.actionToEmailVerification(emailFromSignup)
        }

        fun toWelcome(): NavDirections {
            return ElvoroNavDirections.actionToWelcome()
        }

        fun toLegal(): NavDirections {
            return ElvoroNavDirections.actionToLegal()
        }

        fun toAccount(): NavDirections {
            return ElvoroNavDirections.actionToAccount()
        }
    }

}
