/*
 * Turns each screen request into a NavDirections object by forwarding its typed arguments to the
 * matching ElvoroNavDirections action, so callers never handle action ids or argument keys. Each
 * factory is a stateless companion function that returns a new directions value on every call.
 * Default values declared here are filled in before the call, so the generated action always
 * receives a complete set of arguments.
 */
package app.navigation.args

import androidx.navigation.NavDirections

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Builds the same routes as AppNavDirections through ElvoroNavDirections. A change to a route's
 * arguments has to be made in both places.
 */
class NavActions {
    /**
     * Because this is a named companion, callers write NavActions.toHome() and no instance is ever
     * created.
     */
    companion object Factory {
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
         * petType is passed on under the argument name pageEntrance, and a null deviceId is
         * forwarded as null.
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
         * The defaults are the four-character text "null", not a Kotlin null, so leaving an
         * argument out sends a different value than passing null.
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
         * The whole DiariesItem is handed over as the diaryVid argument, not an id.
         */
        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections {
            return ElvoroNavDirections.actionToDiaryVideo(diaryVid = diaryVid)
        }

        /**
         * The arguments reach the generated action by position, so entry, productId and pageName
         * must stay in this order. With no arguments, the page name is "default" and the other two
         * are empty.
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
         * productId has no default and must always be given, even if only as null. Only videoInfo
         * falls back to DOG_TRAINING_TOSS.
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
         * Leaving the email out sends an empty string, while an explicit null is forwarded as
         * null.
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

        /**
         * Returns the device-setup action, the same one AppNavDirections.toDeviceSetup builds.
         */
        fun toSettings(): NavDirections {
            return ElvoroNavDirections.actionToDeviceSetup()
        }
    }

}
