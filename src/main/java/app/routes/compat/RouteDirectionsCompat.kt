/*
 * Maps each destination to a NavDirections value by calling ElvoroNavDirections with the caller's
 * arguments passed straight through. It keeps no state, so calls may come in any order. The
 * parameter defaults are the only values it supplies itself: they fill in whatever a caller leaves
 * out before the call is forwarded.
 */
package app.routes.compat

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

class RouteDirectionsCompat {
    companion object Forwarder {
        fun toAutoCalm(
            deviceIndex: Int,
        ): NavDirections {
            return ElvoroNavDirections.toAutoCalm(deviceIndex)
        }

        /**
         * To set title without isNeedBackToHome, pass it by name: toWebPage(u, title = "T")
         * forwards (u, false, "T").
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections {
            return ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)
        }

        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections {
            return ElvoroNavDirections.toNannyValue(petType, deviceId)
        }

        /**
         * The defaults are the string "null", not Kotlin null. Omitting both arguments forwards
         * ("null", "null").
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
         * With no arguments this forwards (ReferralType.REFERRAL, false).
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
         * A lone positional argument binds to entry. For example, toProductPage("banner") forwards
         * ("banner", "", "default").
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
         * productId is nullable but has no default, so it must always be written out. videoInfo
         * defaults to DOG_TRAINING_TOSS.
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
         * Omitting the argument forwards an empty string, while passing null forwards null. The
         * callee receives these as two different values.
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
