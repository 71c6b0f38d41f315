/*
 * Gives the FAAS activation confirmation screen its navigation routes as static calls on a
 * companion object. Almost every route passes its arguments through to ElvoroNavDirections, so the
 * argument types and defaults match the shared routes. The exception is toHelp, which builds its
 * directions from this screen's own action id. FaasActivationConfirmationFragment uses toNannyHome
 * after a successful activation.
 */
package com.ixvonor.elvoro.ui.faas_activation_confirm

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * The constructor is private, so only the companion is used. Nearly every route forwards to
 * ElvoroNavDirections, so this screen exposes the same shared destinations.
 */
class FaasActivationConfirmationDirections private constructor() {
    companion object {
        fun toMain() = ElvoroNavDirections.Companion.toMain()

        /**
         * The device id is optional and defaults to null. The pet type selects which nanny value
         * page opens.
         */
        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ) = ElvoroNavDirections.Companion.toNannyValue(petType, deviceId)

        fun toLiveTraining() = ElvoroNavDirections.Companion.toLiveTraining()

        /**
         * The index is passed on unchanged, and nothing here checks its range.
         */
        fun toDeviceList(deviceIndex: Int) =
            ElvoroNavDirections.Companion.toDeviceList(deviceIndex)

        fun toDeviceDetail(deviceIndex: Int) =
            ElvoroNavDirections.Companion.toDeviceDetail(deviceIndex)

        /**
         * All three parameters have defaults: entry and productId default to empty text, and
         * pageName defaults to "default".
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default",
        ) = ElvoroNavDirections.Companion.toProductPage(
            entry,
            productId,
            pageName,
        )

        fun toEventDetail() = ElvoroNavDirections.Companion.toEventDetail()
        fun toPairing() = ElvoroNavDirections.Companion.toPairing()
        fun toAccount() = ElvoroNavDirections.Companion.toAccount()
        fun toNotifications() = ElvoroNavDirections.Companion.toNotifications()
        fun toProfile() = ElvoroNavDirections.Companion.toProfile()
        fun toSupport() = ElvoroNavDirections.Companion.toSupport()
        fun toSettings() = ElvoroNavDirections.Companion.toSettings()
        /**
         * Both defaults are the literal text "null" rather than a null reference, so a caller that
         * leaves them out sends that four-letter string.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null",
        ) = ElvoroNavDirections.Companion.toMediaEvent(
            mediaUrl,
            eventContent,
        )

        fun toDiaryVideo(diaryVid: DiariesItem) =
            ElvoroNavDirections.Companion.toDiaryVideo(diaryVid)

        /**
         * When no email is given, empty text is sent instead of null.
         */
        fun toSignupEmail(emailFromSignup: String? = "") = ElvoroNavDirections.Companion.toSignupEmail(emailFromSignup)
        fun toOnboarding() = ElvoroNavDirections.Companion.toOnboarding()

        /**
         * Called with no arguments, this opens the REFERRAL type with showDefault off.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ) = ElvoroNavDirections.Companion.toReferral(
            referralType,
            showDefault
        )

        /**
         * Only url is required; by default the page does not return home and has an empty title.
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ) = ElvoroNavDirections.Companion.toWebPage(
            url,
            isNeedBackToHome,
            title
        )

        fun toNannyPlan() = ElvoroNavDirections.Companion.toNannyPlan()
        fun toNannyHome() = ElvoroNavDirections.Companion.toNannyHome()
        /**
         * This route builds ActionOnlyNavDirections from this screen's help action with no
         * arguments. The fragment's error dialog uses the same action id.
         */
        fun toHelp(): NavDirections =
            ActionOnlyNavDirections(R.id.action_faasActivationConfirmationFragment_to_helpFragment)

        /**
         * productId has no default and may be null. The video defaults to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ) = ElvoroNavDirections.Companion.toTrainingVideo(
            productId,
            videoInfo
        )
    }
}
