/*
 * Builds NavDirections through static calls on the companion, for example
 * ElvoroDirections.toHome(), with no instance needed. Each function calls the matching
 * ElvoroNavDirections function and passes every argument by name, unchanged. Only the default
 * values declared here differ from a direct call.
 */
package navigation

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Thin wrappers around ElvoroNavDirections. The defaults declared here are filled in before
 * forwarding, so callers can leave out optional arguments.
 */
class ElvoroDirections {
    
    companion object {

        /**
         * deviceIndex has no default, so every caller must pick the device position explicitly.
         */
        fun toDeviceDetail(
            deviceIndex: Int,
        ): NavDirections = ElvoroNavDirections.toDeviceDetail(
            deviceIndex = deviceIndex,
        )

        /**
         * Callers who give only a url get isNeedBackToHome = false and an empty title.
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ): NavDirections = ElvoroNavDirections.toWebPage(
            url = url,
            isNeedBackToHome = isNeedBackToHome,
            title = title,
        )

        /**
         * petType is required, while deviceId defaults to null when no device is specified.
         */
        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null,
        ): NavDirections = ElvoroNavDirections.toNannyPage(
            petType = petType,
            deviceId = deviceId,
        )

        /**
         * Both defaults are the four-character text "null", not a null reference, so a destination
         * that omits them receives a non-null string.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null",
        ): NavDirections = ElvoroNavDirections.toMediaEvent(
            mediaUrl = mediaUrl,
            eventContent = eventContent,
        )

        fun toHome(): NavDirections = ElvoroNavDirections.toHome()

        /**
         * With no arguments, this opens the REFERRAL type with showDefault false.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ElvoroNavDirections.toReferral(
            referralType = referralType,
            showDefault = showDefault,
        )

        fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()

        fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()

        fun toDeviceSetup(
            deviceIndex: Int,
        ): NavDirections = ElvoroNavDirections.toDeviceSetup(
            deviceIndex = deviceIndex,
        )

        fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()

        fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()

        fun toDiaryVideo(
            diaryVid: DiariesItem,
        ): NavDirections = ElvoroNavDirections.toDiaryVideo(
            diaryVid = diaryVid,
        )

        /**
         * entry and productId default to empty strings, while pageName defaults to the literal
         * "default".
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default",
        ): NavDirections = ElvoroNavDirections.toProductPage(
            entry = entry,
            productId = productId,
            pageName = pageName,
        )

        fun toOrders(): NavDirections = ElvoroNavDirections.toOrders()

        fun toCart(): NavDirections = ElvoroNavDirections.toCart()

        /**
         * productId has no default and may still be passed as null, while videoInfo falls back to
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ): NavDirections = ElvoroNavDirections.toTrainingVideo(
            productId = productId,
            videoInfo = videoInfo,
        )

        fun toLiveTraining(): NavDirections = ElvoroNavDirections.toLiveTraining()

        /**
         * An empty default matches the empty fallback that LoginSignupFragmentArgs uses when its
         * email key is missing.
         */
        fun toLoginSignup(
            emailFromSignup: String? = "",
        ): NavDirections = ElvoroNavDirections.toLoginSignup(
            emailFromSignup = emailFromSignup,
        )

        fun toNanny(): NavDirections = ElvoroNavDirections.toNanny()

        fun toCamera(): NavDirections = ElvoroNavDirections.toCamera()

        fun toSupport(): NavDirections = ElvoroNavDirections.toSupport()

        fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()
    }
}
