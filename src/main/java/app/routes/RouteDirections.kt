/*
 * Turns a screen request into a NavDirections value for the caller to navigate with, by delegating
 * to ElvoroNavDirections. It holds no state of its own, so its functions can be called in any
 * order and any number of times. Every function lives on the companion object, so no instance is
 * ever needed.
 */
package app.routes

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Each method passes its arguments unchanged to the same-named ElvoroNavDirections call. The
 * defaults declared here are what callers get when they leave an argument out.
 */
class RouteDirections {
    companion object Forwarder {
        fun toAutoCalm(
            deviceIndex: Int
        ): NavDirections = ElvoroNavDirections.toAutoCalm(deviceIndex)

        /**
         * Only url is required. To change just the title, name it: toWebPage(u, title = "Help")
         * forwards (u, false, "Help").
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections =
            ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

        /**
         * Leaving deviceId out and passing null forward the same null value.
         */
        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections =
            ElvoroNavDirections.toNannyValue(petType, deviceId)

        /**
         * Both defaults are the four-letter text "null", not a null reference. So toMediaEvent()
         * forwards ("null", "null"), while toMediaEvent(null, null) forwards two nulls.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections =
            ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

        fun toLiveTraining(): NavDirections =
            ElvoroNavDirections.toLiveTraining()

        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections =
            ElvoroNavDirections.toReferral(referralType, showDefault)

        fun toTutorial(): NavDirections =
            ElvoroNavDirections.toTutorial()

        fun toAccount(): NavDirections =
            ElvoroNavDirections.toAccount()

        fun toDeviceDetail(
            deviceIndex: Int
        ): NavDirections = ElvoroNavDirections.toDeviceDetail(deviceIndex)

        fun toLogin(): NavDirections =
            ElvoroNavDirections.toLogin()

        fun toHomeScreen(): NavDirections =
            ElvoroNavDirections.toHomeScreen()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * Unnamed arguments bind in the order entry, productId, pageName. For example,
         * toProductPage(productId = "p1") forwards ("", "p1", "default").
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections =
            ElvoroNavDirections.toProductPage(entry, productId, pageName)

        fun toNotifications(): NavDirections =
            ElvoroNavDirections.toNotifications()

        fun toPrivacy(): NavDirections =
            ElvoroNavDirections.toPrivacy()

        /**
         * productId has no default, so callers must pass it even when it is null. Only videoInfo
         * may be left out, and it falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections =
            ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        fun toHelp(): NavDirections =
            ElvoroNavDirections.toHelp()

        /**
         * The default is an empty string rather than null, so leaving the argument out and passing
         * null reach ElvoroNavDirections differently.
         */
        fun toEmailVerification(
            emailFromSignup: String? = ""
        ): NavDirections =
            ElvoroNavDirections.toEmailVerification(emailFromSignup)

        fun toSignup(): NavDirections =
            ElvoroNavDirections.toSignup()

        fun toPermissions(): NavDirections =
            ElvoroNavDirections.toPermissions()

        fun toOnboarding(): NavDirections =
            ElvoroNavDirections.toOnboarding()

        fun toHomeTabs(): NavDirections =
            ElvoroNavDirections.toHomeTabs()
    }
}
