/*
 * Builds the navigation requests for the setup get-started screen. Each companion function returns
 * a NavDirections value that pairs a destination action with its arguments. Most of them forward
 * to ElvoroNavDirections. One nested data class wraps the action that opens device connection and
 * writes its three values into a Bundle under fixed keys.
 */
package com.ixvonor.elvoro.ui.setup.setup_get_start

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers go through the companion functions.
 */
class SetupGetStartFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same deviceId, setupType and cameraNum are equal.
     * Its defaults match those of toConnectDevice.
     */
    data class ActionToSetupConnectDevice(
        val deviceId: String? = null,
        val setupType: SetupType = SetupType.SETUP_ELVORO,
        val cameraNum: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupGetStartFragment_to_setupConnectDeviceFragment

        /**
         * The getter builds a new Bundle on every read, so changes to one returned Bundle do not
         * carry over to later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null deviceId is still stored under the key, so the receiving side sees the
                // key with a null value.
                result.putString("deviceId", this.deviceId)
                // The runtime interface check decides how the enum is stored. Parcelable is tried
                // first, so it wins if SetupType implements both.
                if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
                    result.putParcelable("setupType", this.setupType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
                    result.putSerializable("setupType", this.setupType as Serializable)
                }
                // cameraNum is always written, even at its default of 0.
                result.putInt("cameraNum", this.cameraNum)
                return result
            }

        /**
         * The text lists all three values for logging, under an action name that differs from the
         * class name.
         */
        override fun toString(): String =
            "ActionSetupGetStartFragmentToSetupConnectDeviceFragment(deviceId=${this.deviceId}, setupType=${this.setupType}, cameraNum=${this.cameraNum})"
    }

    /**
     * Only toConnectDevice uses an action local to this fragment. Every other entry passes its
     * arguments straight to the shared ElvoroNavDirections.
     */
    companion object NavigationActions {
        /**
         * Empty strings are forwarded unchanged when no source screen or location is given.
         */
        fun toFaq(fromScreen: String = "", location: String = ""): NavDirections = ElvoroNavDirections.faqDirections(fromScreen, location)

        fun toDeviceDetail(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.toDeviceDetail(deviceIndex)

        fun toWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""):
                NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

        /**
         * For example, toConnectDevice("abc") yields a Bundle with deviceId "abc", setupType
         * SETUP_ELVORO and cameraNum 0.
         */
        fun toConnectDevice(
            deviceId: String? = null,
            setupType: SetupType = SetupType.SETUP_ELVORO,
            cameraNum: Int = 0
        ): NavDirections = ActionToSetupConnectDevice(deviceId, setupType, cameraNum)

        fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null):
                NavDirections = ElvoroNavDirections.toNannyPage(petType, deviceId)

        /**
         * The defaults are the four-character text "null", not Kotlin null, so a non-null string
         * is forwarded when arguments are omitted.
         */
        fun toMediaPreview(mediaUrl: String? = "null", eventContent: String? = "null"):
                NavDirections = ElvoroNavDirections.toMediaPreview(mediaUrl, eventContent)

        fun toMainPage(): NavDirections = ElvoroNavDirections.toMainPage()

        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

        fun toHelpCenter(): NavDirections = ElvoroNavDirections.toHelpCenter()

        fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()

        fun toDeviceSettings(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.toDeviceSettings(deviceIndex)

        fun toFeedback(): NavDirections = ElvoroNavDirections.toFeedback()

        fun toAccount(): NavDirections = ElvoroNavDirections.toAccount()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * Unlike entry and productId, which default to empty, pageName defaults to the text
         * "default".
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections =
            ElvoroNavDirections.toProductPage(entry, productId, pageName)

        fun toPrivacyPolicy(): NavDirections = ElvoroNavDirections.toPrivacyPolicy()

        fun toTermsOfService(): NavDirections = ElvoroNavDirections.toTermsOfService()

        /**
         * productId has no default and must be passed explicitly, though null is accepted.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        fun toTrainingList(): NavDirections = ElvoroNavDirections.toTrainingList()

        /**
         * When omitted, the email defaults to an empty string rather than null.
         */
        fun toEmailVerification(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.toEmailVerification(emailFromSignup)

        fun toSignIn(): NavDirections = ElvoroNavDirections.toSignIn()

        fun toSignUp(): NavDirections = ElvoroNavDirections.toSignUp()

        fun toPetProfile(): NavDirections = ElvoroNavDirections.toPetProfile()

        fun toSubscription(): NavDirections = ElvoroNavDirections.toSubscription()
    }
}
