/*
 * Supplies navigation directions for the setup screen where the device type is chosen. toLiveView
 * builds a local action to the live screen that carries fromSetUp, deviceIndex and liveEntry.
 * toFaqPage forwards to ElvoroNavDirections.faqDirections, and each remaining factory passes its
 * arguments unchanged to the ElvoroNavDirections function of the same name. Objects are created
 * per call and share no state.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_device_type

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import java.io.Serializable

/**
 * The private constructor leaves the companion as the only entry point. Only toLiveView builds a
 * local action; the rest forward to ElvoroNavDirections.
 */
class SetupSetDeviceTypeFragmentDirections private constructor() {
    /**
     * Every field has a default, so any argument may be left out. For example,
     * toLiveView(fromSetUp = true) produces fromSetUp=true, deviceIndex=-1 and
     * liveEntry=LiveViewEntry.NONE.
     */
    data class ActionSetupSetDeviceTypeFragmentToLiveFragment(
        val fromSetUp: Boolean = false,
        val deviceIndex: Int = -1,
        val liveEntry: LiveViewEntry = LiveViewEntry.NONE
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupSetDeviceTypeFragment_to_liveFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // The Bundle is rebuilt on each read of arguments, so callers never share one
                // instance.
                val result = Bundle()
                // The key strings are the names under which each value is placed in the Bundle.
                // The two primitives are always written, whatever liveEntry's type.
                result.putBoolean("fromSetUp", this.fromSetUp)
                result.putInt("deviceIndex", this.deviceIndex)
                // Parcelable is tried before Serializable. If LiveViewEntry matches neither,
                // nothing is thrown: liveEntry is simply left out of the Bundle, and only
                // fromSetUp and deviceIndex are sent.
                if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putParcelable("liveEntry", this.liveEntry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putSerializable("liveEntry", this.liveEntry as Serializable)
                }
                return result
            }
    }

    companion object {
        /**
         * This factory forwards to faqDirections rather than a to-named function, and its return
         * type is declared as NavDirections. Both strings default to empty.
         */
        fun toFaqPage(entry: String = "", productId: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry, productId)

        fun toDeviceDetail(
            deviceIndex: Int
        ) = ElvoroNavDirections.toDeviceDetail(deviceIndex)

        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ) = ElvoroNavDirections.toWebPage(
            url, isNeedBackToHome, title
        )

        /**
         * The parameter defaults match those of the data class, so toLiveView() with no arguments
         * equals ActionSetupSetDeviceTypeFragmentToLiveFragment().
         */
        fun toLiveView(
            fromSetUp: Boolean = false, deviceIndex: Int = -1, liveEntry: LiveViewEntry = LiveViewEntry.NONE
        ): NavDirections = ActionSetupSetDeviceTypeFragmentToLiveFragment(fromSetUp, deviceIndex, liveEntry)

        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ) = ElvoroNavDirections.toNannyPage(petType, deviceId)

        /**
         * Omitted arguments default to the literal text "null", not to a null reference, and are
         * forwarded as that string.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ) = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

        fun toTutorial() = ElvoroNavDirections.toTutorial()

        fun toReferral(
            referralType: com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType = com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ) = ElvoroNavDirections.toReferral(referralType, showDefault)

        fun toAccountSettings() = ElvoroNavDirections.toAccountSettings()

        fun toPrivacyPolicy() = ElvoroNavDirections.toPrivacyPolicy()

        fun toDeviceSettings(deviceIndex: Int) = ElvoroNavDirections.toDeviceSettings(deviceIndex)

        fun toHelpCenter() = ElvoroNavDirections.toHelpCenter()

        fun toFeedback() = ElvoroNavDirections.toFeedback()

        fun toDiaryVideo(
            diaryVid: DiariesItem
        ) = ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * pageName defaults to "default" while entry and productId default to empty strings. All
         * three are passed through in the same order.
         */
        fun toProductPage(
            entry: String = "", productId: String = "", pageName: String = "default"
        ) = ElvoroNavDirections.toProductPage(entry, productId, pageName)

        fun toPairing() = ElvoroNavDirections.toPairing()

        fun toLogin() = ElvoroNavDirections.toLogin()

        fun toTrainingVideo(
            productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ) = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        fun toScanQr() = ElvoroNavDirections.toScanQr()

        /**
         * emailFromSignup defaults to an empty string, but an explicit null is also accepted and
         * forwarded as is.
         */
        fun toEmailVerify(emailFromSignup: String? = "") = ElvoroNavDirections.toEmailVerify(emailFromSignup)

        fun toSetupDone() = ElvoroNavDirections.toSetupDone()

        fun toNotifications() = ElvoroNavDirections.toNotifications()

        fun toSettings() = ElvoroNavDirections.toSettings()

        fun toLanguage() = ElvoroNavDirections.toLanguage()
    }
}
