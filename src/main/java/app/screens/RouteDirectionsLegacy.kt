/*
 * Builds NavDirections for each app destination by delegating to ElvoroNavDirections, with one
 * companion function per destination. No state is kept and no function depends on another, so
 * callers may use them in any order. The only logic in a call is filling in parameter defaults
 * before forwarding.
 */
package app.screens

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Forwards navigation directions to [ElvoroNavDirections].
 */
class RouteDirectionsLegacy {
    companion object Forwarder {
        fun toAutoCalm(
            deviceIndex: Int,
        ): NavDirections {
            return ElvoroNavDirections.toAutoCalm(deviceIndex)
        }

        /**
         * url has no default. Name later arguments to skip earlier ones: toWebPage(u, title =
         * "About") forwards (u, false, "About").
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections {
            return ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)
        }

        /**
         * Omitting deviceId forwards null, the same as passing null.
         */
        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections {
            return ElvoroNavDirections.toNannyValue(petType, deviceId)
        }

        /**
         * The defaults are the literal text "null" rather than a null reference. So an omitted
         * argument and an explicit null forward different values.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections {
            return ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)
        }

        fun toLiveTraining(): NavDirections {
            return ElvoroNavDirections.toLiveTraining()
        }

        /**
         * Called with no arguments, this forwards (ReferralType.REFERRAL, false). Passing
         * showDefault alone needs a named argument.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections {
            return ElvoroNavDirections.toReferral(referralType, showDefault)
        }

        fun toTutorial(): NavDirections {
            return ElvoroNavDirections.toTutorial()
        }

        fun toAccount(): NavDirections {
            return ElvoroNavDirections.toAccount()
        }

        fun toDeviceDetail(
            deviceIndex: Int
        ): NavDirections {
            return ElvoroNavDirections.toDeviceDetail(deviceIndex)
        }

        fun toLogin(): NavDirections {
            return ElvoroNavDirections.toLogin()
        }

        fun toHomeScreen(): NavDirections {
            return ElvoroNavDirections.toHomeScreen()
        }

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections {
            return ElvoroNavDirections.toDiaryVideo(diaryVid)
        }

        /**
         * Arguments bind as entry, productId, pageName. For example, toProductPage("e", "42")
         * forwards ("e", "42", "default").
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections {
            return ElvoroNavDirections.toProductPage(entry, productId, pageName)
        }

        fun toNotifications(): NavDirections {
            return ElvoroNavDirections.toNotifications()
        }

        fun toPrivacy(): NavDirections {
            return ElvoroNavDirections.toPrivacy()
        }

        /**
         * productId is nullable yet required, so callers write null explicitly when there is none.
         * videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections {
            return ElvoroNavDirections.toTrainingVideo(productId, videoInfo)
        }

        fun toHelp(): NavDirections {
            return ElvoroNavDirections.toHelp()
        }

        /**
         * An omitted email forwards "" while an explicit null forwards null, so the callee sees
         * two different inputs.
         */
        fun toEmailVerification(
            emailFromSignup: String? = ""
        ): NavDirections {
            return ElvoroNavDirections.toEmailVerification(emailFromSignup)
        }

        fun toSignup(): NavDirections {
            return ElvoroNavDirections.toSignup()
        }

        fun toPermissions(): NavDirections {
            return ElvoroNavDirections.toPermissions()
        }

        fun toOnboarding(): NavDirections {
            return ElvoroNavDirections.toOnboarding()
        }

        fun toHomeTabs(): NavDirections {
            return ElvoroNavDirections.toHomeTabs()
        }
    }
}
