/*
 * Builds the navigation requests that the other-Wi-Fi setup screen hands to a NavController. Only
 * one companion method is specific to this screen: it wraps a WifiItem in ActionToSetupSetWifi.
 * That action's actionId names the action resource, and its arguments getter packs the item into a
 * new Bundle each time it is read. The other companion methods pass their arguments and defaults
 * straight to ElvoroNavDirections.factory. No state is kept between calls, and each call returns a
 * new NavDirections value.
 */
package com.ixvonor.elvoro.ui.setup.setup_other_wifi

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

@StabilityInferred(parameters = 1)
class SetupOtherWifiDirections {
  // Global actions are forwarded to ElvoroNavDirections
  companion object {
    public fun toDeviceSettings(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceSettings(
        deviceIndex)

    /**
     * With only a url, the call carries isNeedBackToHome false and an empty title.
     */
    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)

    /**
     * The only action owned by this screen. Every other method forwards to the shared global
     * actions in ElvoroNavDirections.
     */
    public fun toSetupSetWifi(wifiItem: WifiItem): NavDirections =
        ActionToSetupSetWifi(wifiItem)

    public fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.factory.toNannyPage(petType, deviceId)

    public fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
        ElvoroNavDirections.factory.toMediaEvent(mediaUrl, eventContent)

    public fun toHome(): NavDirections = ElvoroNavDirections.factory.toHome()

    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean
          = false): NavDirections = ElvoroNavDirections.factory.toReferral(referralType, showDefault)

    public fun toSupport(): NavDirections = ElvoroNavDirections.factory.toSupport()

    public fun toPrivacy(): NavDirections = ElvoroNavDirections.factory.toPrivacy()

    public fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceDetail(
        deviceIndex)

    public fun toAccount(): NavDirections = ElvoroNavDirections.factory.toAccount()

    public fun toSettings(): NavDirections = ElvoroNavDirections.factory.toSettings()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.factory.toDiaryVideo(
        diaryVid)

    /**
     * A bare call sends two empty strings and the page name "default".
     */
    public fun toPurchase(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = ElvoroNavDirections.factory.toPurchase(entry, productId, pageName)

    public fun toHelp(): NavDirections = ElvoroNavDirections.factory.toHelp()

    public fun toFaq(): NavDirections = ElvoroNavDirections.factory.toFaq()

    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)

    public fun toTutorial(): NavDirections = ElvoroNavDirections.factory.toTutorial()

    public fun toEmailVerify(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.factory.toEmailVerify(emailFromSignup)

    public fun toPairing(): NavDirections = ElvoroNavDirections.factory.toPairing()

    public fun toScan(): NavDirections = ElvoroNavDirections.factory.toScan()

    public fun toConnected(): NavDirections = ElvoroNavDirections.factory.toConnected()

    public fun toFinish(): NavDirections = ElvoroNavDirections.factory.toFinish()
  }

  /**
   * As a data class, two instances with equal wifiItem values are equal and share a hash code, and
   * copy can swap in another item.
   */
  data class ActionToSetupSetWifi(
    val wifiItem: WifiItem
  ) : NavDirections {
    /**
     * A NavController resolves this ID against the actions of its current destination, so
     * navigating with it from a destination that lacks this action fails.
     */
    override val actionId: Int = R.id.action_setupOtherWifiFragment_to_setupSetWifiFragment

    /**
     * Being a getter, this builds a new Bundle on each read and checks WifiItem's class only then.
     * A WifiItem that is neither Parcelable nor Serializable is therefore found only when the
     * arguments are read, not when the action is created.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried first, so a WifiItem that implements both interfaces is stored as
        // Parcelable. Anything reading the Bundle must use the same key, "wifiItem".
        if (Parcelable::class.java.isAssignableFrom(WifiItem::class.java)) {
          result.putParcelable("wifiItem", this.wifiItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WifiItem::class.java)) {
          result.putSerializable("wifiItem", this.wifiItem as Serializable)
        } else {
          // Reading arguments throws here, so any navigation using this action fails rather than
          // passing an empty Bundle.
          throw UnsupportedOperationException(WifiItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * The printed label uses the fragment names instead of the class name, which matters when
     * matching log output.
     */
    override fun toString(): String =
        "ActionSetupOtherWifiFragmentToSetupSetWifiFragment(wifiItem=$wifiItem)"
  }
}
