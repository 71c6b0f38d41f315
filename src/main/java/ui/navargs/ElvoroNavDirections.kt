/*
 * Wraps NavGraphDirections: each companion function forwards its arguments to the action of the
 * same name and returns the resulting NavDirections for a NavController to navigate with. The
 * wrapper adds only Kotlin default values, so callers can omit optional arguments.
 */
package ui.navargs

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.NavGraphDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Every function lives in the companion, so callers reach them through the class name without an
 * instance.
 */
class ElvoroNavDirections {
    companion object {
        fun actionToDeviceDetail(deviceIndex: Int): NavDirections {
            return NavGraphDirections.actionToDeviceDetail(deviceIndex)
        }

        /**
         * Defaults are isNeedBackToHome false and an empty title. For example,
         * actionToWebView(url) forwards (url, false, "").
         */
        fun actionToWebView(url: String, isNeedBackToHome: Boolean =false, title: String = ""): NavDirections {
            return NavGraphDirections.actionToWebView(url, isNeedBackToHome, title)
        }

        /**
         * deviceId defaults to null, so leaving it out forwards an explicit null.
         */
        fun actionToNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections {
            return NavGraphDirections.actionToNannyPage(petType, deviceId)
        }

        /**
         * Both defaults are the four-letter string "null", not a null reference, so omitting them
         * passes that text on.
         */
        fun actionToMediaViewer(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections {
            return NavGraphDirections.actionToMediaViewer(mediaUrl, eventContent)
        }

        fun actionToHelp(): NavDirections {
            return NavGraphDirections.actionToHelp()
        }

        /**
         * Calling with no arguments forwards REFERRAL and showDefault false.
         */
        fun actionToReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections {
            return NavGraphDirections.actionToReferral(referralType, showDefault)
        }

        fun actionToSettings(): NavDirections {
            return NavGraphDirections.actionToSettings()
        }

        fun actionToProfile(): NavDirections {
            return NavGraphDirections.actionToProfile()
        }

        fun actionToDeviceSetup(deviceIndex: Int): NavDirections {
            return NavGraphDirections.actionToDeviceSetup(deviceIndex)
        }

        fun actionToPrivacy(): NavDirections {
            return NavGraphDirections.actionToPrivacy()
        }

        fun actionToTerms(): NavDirections {
            return NavGraphDirections.actionToTerms()
        }

        fun actionToDiaryVideo(diaryVid: DiariesItem): NavDirections {
            return NavGraphDirections.actionToDiaryVideo(diaryVid)
        }

        /**
         * Omitting every argument forwards ("", "", "default").
         */
        fun actionToPurchase(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections {
            return NavGraphDirections.actionToPurchase(entry, productId, pageName)
        }

        fun actionToFeedback(): NavDirections {
            return NavGraphDirections.actionToFeedback()
        }

        fun actionToAbout(): NavDirections {
            return NavGraphDirections.actionToAbout()
        }

        /**
         * productId has no default and may be null. videoInfo defaults to DOG_TRAINING_TOSS.
         */
        fun actionToTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections {
            return NavGraphDirections.actionToTrainingVideo(productId, videoInfo)
        }

        fun actionToNotifications(): NavDirections {
            return NavGraphDirections.actionToNotifications()
        }

        /**
         * The default is an empty string rather than null, though a caller may still pass null.
         */
        fun actionToSignUp(emailFromSignup: String? = ""): NavDirections {
            return NavGraphDirections.actionToSignUp(emailFromSignup)
        }

        fun actionToOnboarding(): NavDirections {
            return NavGraphDirections.actionToOnboarding()
        }

        fun actionToHome(): NavDirections {
            return NavGraphDirections.actionToHome()
        }

        fun actionToSupport(): NavDirections {
            return NavGraphDirections.actionToSupport()
        }

        fun actionToLogin(): NavDirections {
            return NavGraphDirections.actionToLogin()
        }
    }
}
