/*
 * Builds NavDirections values for the app's destinations by delegating each call to the matching
 * method of ElvoroNavDirections.Factory and returning its result unchanged. The methods live in a
 * companion object, so callers write AppDirections.toX(...) without creating an instance. No state
 * is kept between calls, so they can be made in any order and repeated freely. Only the optional
 * parameters below carry logic of their own, through Kotlin default values.
 */
package app.navigation

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Each method only forwards to ElvoroNavDirections.Factory. The defaults here decide what callers
 * get when they leave an argument out.
 */
class AppDirections {
    /**
     * Because the companion is named Factory, Kotlin callers can use AppDirections.toX() or
     * AppDirections.Factory.toX(), and Java callers must write AppDirections.Factory.toX().
     */
    companion object Factory {
        fun toDeviceSettings(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.Factory.toDeviceSettings(deviceIndex)
        }

        /**
         * Calling with only a url forwards (url, false, ""), so the target receives an empty title
         * rather than a missing one.
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections {
            return ElvoroNavDirections.Factory.toWebPage(url, isNeedBackToHome, title)
        }

        /**
         * Leaving deviceId out forwards a real null.
         */
        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections {
            return ElvoroNavDirections.Factory.toNannyValue(petType, deviceId)
        }

        /**
         * Both defaults are the four-character text "null", not a null reference. Omitting an
         * argument therefore sends that text, while passing null explicitly sends a true null, and
         * the target sees two different values.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections {
            return ElvoroNavDirections.Factory.toMediaEvent(mediaUrl, eventContent)
        }

        fun toDefault(): NavDirections {
            return ElvoroNavDirections.Factory.toDefault()
        }

        /**
         * toReferral() with no arguments forwards (ReferralType.REFERRAL, false).
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections {
            return ElvoroNavDirections.Factory.toReferral(referralType, showDefault)
        }

        fun toHelp(): NavDirections {
            return ElvoroNavDirections.Factory.toHelp()
        }

        fun toSetupGuide(): NavDirections {
            return ElvoroNavDirections.Factory.toSetupGuide()
        }

        fun toDeviceStatus(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.Factory.toDeviceStatus(deviceIndex)
        }

        fun toProfile(): NavDirections {
            return ElvoroNavDirections.Factory.toProfile()
        }

        fun toSubscription(): NavDirections {
            return ElvoroNavDirections.Factory.toSubscription()
        }

        fun toDiaryVideo(diaryVid: DiariesItem,): NavDirections {
            return ElvoroNavDirections.Factory.toDiaryVideo(diaryVid)
        }

        /**
         * toProductPage() with no arguments forwards ("", "", "default"), so only pageName has a
         * non-empty default.
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections {
            return ElvoroNavDirections.Factory.toProductPage(entry, productId, pageName)
        }

        fun toFeedback(): NavDirections {
            return ElvoroNavDirections.Factory.toFeedback()
        }

        fun toSettings(): NavDirections {
            return ElvoroNavDirections.Factory.toSettings()
        }

        /**
         * productId has no default and may be null. Only videoInfo falls back to DOG_TRAINING_TOSS
         * when left out.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections {
            return ElvoroNavDirections.Factory.toTrainingVideo(productId, videoInfo)
        }

        fun toNotifications(): NavDirections {
            return ElvoroNavDirections.Factory.toNotifications()
        }

        /**
         * The default is an empty string, not null, even though the type is nullable. Callers that
         * mean "no email" may send either value, and the target must handle both.
         */
        fun toSignupEmail(
            emailFromSignup: String? = "",
        ): NavDirections {
            return ElvoroNavDirections.Factory.toSignupEmail(emailFromSignup)
        }

        fun toTutorial(): NavDirections {
            return ElvoroNavDirections.Factory.toTutorial()
        }

        fun toAccount(): NavDirections {
            return ElvoroNavDirections.Factory.toAccount()
        }

        fun toLive(): NavDirections {
            return ElvoroNavDirections.Factory.toLive()
        }

        fun toCamera(): NavDirections {
            return ElvoroNavDirections.Factory.toCamera()
        }
    }
}
