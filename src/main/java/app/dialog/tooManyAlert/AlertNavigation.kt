/*
 * Builds navigation targets for the too-many-alert flow through a companion object named
 * Directions, whose functions each pass their arguments unchanged to the matching
 * ElvoroNavDirections.factory call and return its NavDirections. Default parameter values let
 * callers omit common arguments. There is no state, so the functions can be called in any order.
 */
package app.dialog.tooManyAlert

import androidx.navigation.NavDirections

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Thin wrappers that route every destination through ElvoroNavDirections.factory, so code in this
 * package builds NavDirections without touching the factory directly.
 */
class AlertNavigation {

    /**
     * Naming the companion Directions lets callers write either AlertNavigation.toHelp() or
     * AlertNavigation.Directions.toHelp().
     */
    companion object Directions {
        /**
         * The device index is forwarded as-is; no range check is done here.
         */
        fun toDeviceSettings(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.toDeviceSettings(deviceIndex)

        /**
         * Omitted arguments give isNeedBackToHome = false and an empty title.
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections = ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)

        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections = ElvoroNavDirections.factory.toNannyValue(petType, deviceId)

        /**
         * Both defaults are the four-character text "null", not a null reference, so the factory
         * receives non-null strings when the caller omits them.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
            ElvoroNavDirections.factory.toMediaEvent(mediaUrl, eventContent)

        fun toAlbum(): NavDirections =
            ElvoroNavDirections.factory.toAlbum()

        /**
         * Defaults to the REFERRAL type with showDefault off.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
                       showDefault: Boolean = false): NavDirections =
            ElvoroNavDirections.factory.toReferral(referralType, showDefault)

        fun toHomeScreen(): NavDirections =
            ElvoroNavDirections.factory.toHomeScreen()

        fun toLiveTraining(): NavDirections =
            ElvoroNavDirections.factory.toLiveTraining()

        fun toDeviceDetail(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.factory.toDeviceDetail(deviceIndex)

        fun toSettings(): NavDirections =
            ElvoroNavDirections.factory.toSettings()

        fun toProfile(): NavDirections =
            ElvoroNavDirections.factory.toProfile()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.factory.toDiaryVideo(diaryVid)

        /**
         * entry and productId default to empty strings, while pageName defaults to the text
         * "default".
         */
        fun toShopping(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections = ElvoroNavDirections.factory.toShopping(entry, productId, pageName)

        fun toOnboarding(): NavDirections =
            ElvoroNavDirections.factory.toOnboarding()

        fun toPlayback(): NavDirections =
            ElvoroNavDirections.factory.toPlayback()

        /**
         * productId has no default and may be null; videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections = ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)

        fun toNotifications(): NavDirections =
            ElvoroNavDirections.factory.toNotifications()

        /**
         * The parameter type is nullable, but the default is an empty string rather than null.
         */
        fun toSignUp(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.factory.toSignUp(emailFromSignup)

        fun toLogin(): NavDirections =
            ElvoroNavDirections.factory.toLogin()

        fun toPairing(): NavDirections =
            ElvoroNavDirections.factory.toPairing()

        fun toHelp(): NavDirections =
            ElvoroNavDirections.factory.toHelp()

        fun toPrivacy(): NavDirections =
            ElvoroNavDirections.factory.toPrivacy()
    }
}
