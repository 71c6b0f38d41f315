/*
 * Builds NavDirections for the app's destinations through static calls that forward straight to
 * ElvoroNavDirections.factory, so callers get a destination without touching that factory. No
 * state is kept, and calls may come in any order. Each result is whatever the shared factory
 * returns for the same arguments. The default values declared here are what reach it when a caller
 * omits an argument.
 */
package app.autotracking

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Returns navigation directions by delegating to ElvoroNavDirections.
 */
class AutoTrackingDirectionsFactory {

    /**
     * Every member sits in the companion object, so it is called on the class itself. Each call
     * hands its arguments unchanged to ElvoroNavDirections.factory and returns the result.
     */
    companion object {
        fun openDevice(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.factory.openDevice(deviceIndex)
        }

        /**
         * When only url is given, the call reaches the factory as (url, false, "").
         */
        fun openWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections {
            return ElvoroNavDirections.factory.openWebPage(url, isNeedBackToHome, title)
        }

        /**
         * deviceId defaults to null, so openNannyPage(page) forwards (page, null).
         */
        fun openNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections {
            return ElvoroNavDirections.factory.openNannyPage(petType, deviceId)
        }

        /**
         * Both defaults are the four-letter string "null", not a null reference, so
         * openEventMedia() forwards ("null", "null"), while passing null explicitly forwards real
         * nulls instead.
         */
        fun openEventMedia(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections {
            return ElvoroNavDirections.factory.openEventMedia(mediaUrl, eventContent)
        }

        fun openMain(): NavDirections {
            return ElvoroNavDirections.factory.openMain()
        }

        /**
         * With no arguments this forwards (ReferralType.REFERRAL, false).
         */
        fun openReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections {
            return ElvoroNavDirections.factory.openReferral(referralType, showDefault)
        }

        fun openSettings(): NavDirections {
            return ElvoroNavDirections.factory.openSettings()
        }

        fun openProfile(): NavDirections {
            return ElvoroNavDirections.factory.openProfile()
        }

        fun openDeviceSetup(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.factory.openDeviceSetup(deviceIndex)
        }

        fun openHelp(): NavDirections {
            return ElvoroNavDirections.factory.openHelp()
        }

        fun openLive(): NavDirections {
            return ElvoroNavDirections.factory.openLive()
        }

        fun openDiary(diaryVid: DiariesItem): NavDirections {
            return ElvoroNavDirections.factory.openDiary(diaryVid)
        }

        /**
         * Each argument can be omitted separately; for example, openProductPage(productId = "42")
         * forwards ("", "42", "default").
         */
        fun openProductPage(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections {
            return ElvoroNavDirections.factory.openProductPage(entry, productId, pageName)
        }

        fun openShop(): NavDirections {
            return ElvoroNavDirections.factory.openShop()
        }

        fun openNotifications(): NavDirections {
            return ElvoroNavDirections.factory.openNotifications()
        }

        /**
         * productId is required but may be null; videoInfo falls back to DOG_TRAINING_TOSS when
         * left out.
         */
        fun openTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) : NavDirections {
            return ElvoroNavDirections.factory.openTrainingVideo(productId, videoInfo)
        }

        fun openAccount(): NavDirections {
            return ElvoroNavDirections.factory.openAccount()
        }

        /**
         * The parameter type allows null, yet the default is an empty string, so openSignup() and
         * openSignup(null) forward different values.
         */
        fun openSignup(emailFromSignup: String? = ""): NavDirections {
            return ElvoroNavDirections.factory.openSignup(emailFromSignup)
        }

        fun openFeedback() : NavDirections {
            return ElvoroNavDirections.factory.openFeedback()
        }

        fun openPlans() : NavDirections {
            return ElvoroNavDirections.factory.openPlans()
        }

        fun openAlerts() : NavDirections {
            return ElvoroNavDirections.factory.openAlerts()
        }

        fun openSupport() : NavDirections {
            return ElvoroNavDirections.factory.openSupport()
        }
    }
}
