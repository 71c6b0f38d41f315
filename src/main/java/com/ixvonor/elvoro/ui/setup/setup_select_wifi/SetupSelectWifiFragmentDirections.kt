/*
 * Builds navigation directions for the setup screen where a Wi-Fi network is picked. Two
 * destinations are defined here: the password screen, which receives the chosen WifiItem as one
 * bundle argument, and another Wi-Fi screen, reached by a bare action id. Every other factory
 * passes its parameters unchanged to the matching ElvoroNavDirections function. Each call returns
 * a new NavDirections object carrying an actionId and an arguments Bundle, and no state is shared
 * between calls.
 */
package com.ixvonor.elvoro.ui.setup.setup_select_wifi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import java.io.Serializable

/**
 * Only the companion's factories build directions. Apart from toEnterWifiPwd and toOtherWifi, they
 * forward to ElvoroNavDirections, so this screen offers the same shared destinations as other
 * screens.
 */
class SetupSelectWifiFragmentDirections private constructor() {
    /**
     * Carries the selected network to the password screen under the key "wifiItem". As a data
     * class, two instances built from equal WifiItem values compare equal.
     */
    data class ActionSetupSelectWifiFragmentToSetupEnterWifiPwdFragment(val wifiItem: WifiItem) : NavDirections {
        override val actionId: Int = R.id.action_setupSelectWifiFragment_to_setupEnterWifiPwdFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments, so changing a returned
                // Bundle never affects a later read.
                val result = Bundle()
                // The Parcelable check comes first, so a WifiItem type that implements both
                // interfaces is stored with putParcelable rather than putSerializable.
                if (Parcelable::class.java.isAssignableFrom(WifiItem::class.java)) {
                    result.putParcelable("wifiItem", this.wifiItem as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WifiItem::class.java)) {
                    result.putSerializable("wifiItem", this.wifiItem as Serializable)
                } else {
                    // If WifiItem implements neither interface, every read of arguments throws
                    // this exception instead of returning a Bundle without the network.
                    throw UnsupportedOperationException(WifiItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toDeviceDetail(
            deviceIndex: Int
        ) = ElvoroNavDirections.toDeviceDetail(deviceIndex)

        /**
         * Only url is required; with the defaults, for example toWebPage("x") forwards ("x",
         * false, "").
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ) = ElvoroNavDirections.toWebPage(
            url, isNeedBackToHome, title
        )

        /**
         * This is the only factory that leads to the password screen, and it has no default, so a
         * network must always be supplied.
         */
        fun toEnterWifiPwd(wifiItem: WifiItem): NavDirections = ActionSetupSelectWifiFragmentToSetupEnterWifiPwdFragment(wifiItem)

        /**
         * ActionOnlyNavDirections holds only the action id and supplies an empty argument bundle,
         * so the other Wi-Fi screen receives nothing from here.
         */
        fun toOtherWifi(): NavDirections = ActionOnlyNavDirections(R.id.action_setupSelectWifiFragment_to_setupOtherWifiFragment)

        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ) = ElvoroNavDirections.toNannyPage(petType, deviceId)

        /**
         * The defaults are the four-character string "null", not a null reference, so omitted
         * arguments reach ElvoroNavDirections as non-null text.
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

        fun toProductPage(
            entry: String = "", productId: String = "", pageName: String = "default"
        ) = ElvoroNavDirections.toProductPage(entry, productId, pageName)

        fun toPairing() = ElvoroNavDirections.toPairing()

        fun toLogin() = ElvoroNavDirections.toLogin()

        /**
         * productId is nullable but has no default, so callers must pass it, even as null;
         * videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ) = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        fun toScanQr() = ElvoroNavDirections.toScanQr()

        fun toEmailVerify(emailFromSignup: String? = "") = ElvoroNavDirections.toEmailVerify(emailFromSignup)

        fun toSetupDone() = ElvoroNavDirections.toSetupDone()

        fun toNotifications() = ElvoroNavDirections.toNotifications()

        fun toSettings() = ElvoroNavDirections.toSettings()

        fun toLanguage() = ElvoroNavDirections.toLanguage()
    }
}
