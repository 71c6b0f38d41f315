/*
 * Builds the navigation directions used by the Wi-Fi password page. Every factory except
 * toSetupSetWifi forwards its arguments to ElvoroNavDirections, keeping the defaults declared
 * here. toSetupSetWifi wraps the chosen WifiItem in a private NavDirections whose arguments bundle
 * is rebuilt on each read. The private constructor leaves the companion as the only entry point.
 */
package com.ixvonor.elvoro.ui.setup.setup_enter_wifi_pwd

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

class SetupEnterWifiPwdDirections private constructor() {
  companion object NavDirectionsFactory {
    fun toFaqPage(entry: String = "", productId: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry, productId)

    fun toDeviceDetail(deviceIndex: Int) = ElvoroNavDirections.toDeviceDetail(deviceIndex)

    fun toWebPage(
        url: String,
        isNeedBackToHome: Boolean = false,
        title: String = ""
    ) = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    /**
     * This is the only route not forwarded to ElvoroNavDirections, and it carries the WifiItem as
     * its single navigation argument.
     */
    fun toSetupSetWifi(wifiItem: WifiItem): NavDirections =
      ActionSetupEnterWifiPwdFragmentToSetupSetWifiFragment(wifiItem)

    fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId:String? = null) =
        ElvoroNavDirections.toNannyPage(petType, deviceId)

    fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null") =
        ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

    fun toDashboard() = ElvoroNavDirections.toDashboard()

    fun toReferral(
        referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        showDefault: Boolean = false
    ) = ElvoroNavDirections.toReferral(referralType, showDefault)

    fun toRoot() = ElvoroNavDirections.toRoot()

    fun toProfile() = ElvoroNavDirections.toProfile()

    fun toDeviceSetting(deviceIndex: Int) = ElvoroNavDirections.toDeviceSetting(deviceIndex)

    fun toSettings() = ElvoroNavDirections.toSettings()

    fun toAccount() = ElvoroNavDirections.toAccount()

    fun toDiaryVideo(diaryVid: DiariesItem) = ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * When arguments are left out, entry and productId become "" and pageName becomes "default".
     * The fragment's help button relies on this by passing only entry.
     */
    fun toProductPage(
        entry: String = "",
        productId: String = "",
        pageName: String = "default"
    ) = ElvoroNavDirections.toProductPage(entry, productId, pageName)

    fun toAbout() = ElvoroNavDirections.toAbout()

    fun toPrivacy() = ElvoroNavDirections.toPrivacy()

    fun toTrainingVideo(
        productId: String?,
        videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
    ) = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    fun toHelp() = ElvoroNavDirections.toHelp()

    fun toSignupEmail(emailFromSignup: String? = "") =
      ElvoroNavDirections.toSignupEmail(emailFromSignup)

    fun toSubscription() = ElvoroNavDirections.toSubscription()

    fun toOrders() = ElvoroNavDirections.toOrders()

    fun toTermsOfService() = ElvoroNavDirections.toTermsOfService()

    fun toPlans() = ElvoroNavDirections.toPlans()
  }

  /**
   * Because this is a data class, two directions holding equal WifiItem values compare as equal.
   */
  private data class ActionSetupEnterWifiPwdFragmentToSetupSetWifiFragment(
    val wifiItem: WifiItem
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_setupEnterWifiPwdFragment_to_setupSetWifiFragment

    /**
     * A new Bundle is built on every access, so the password written into wifiItem before
     * navigation is part of the arguments.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the WifiItem class, not the instance, so every item takes the same
        // branch. If the class implements both interfaces, the Parcelable path is taken. Either
        // way the item is stored under the key "wifiItem".
        if (Parcelable::class.java.isAssignableFrom(WifiItem::class.java)) {
          result.putParcelable("wifiItem", this.wifiItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WifiItem::class.java)) {
          result.putSerializable("wifiItem", this.wifiItem as Serializable)
        } else {
          // This is reached only when WifiItem implements neither interface. It throws when
          // arguments is read at navigation time, not when the direction is created.
          throw UnsupportedOperationException(WifiItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
