/*
 * Builds the navigation requests available from the connect-device setup screen. Most companion
 * functions forward their arguments to ElvoroNavDirections. toSetupAlreadyBound returns an
 * argument-free action, and toSelectWifi wraps an optional WifiItem in this file's own action
 * class, whose bundle is rebuilt from that one field on every read of arguments. The two
 * action-prefixed functions at the top are alternative names: one calls toSelectWifi and the other
 * forwards to ElvoroNavDirections.faqDirections.
 */
package com.ixvonor.elvoro.ui.setup.setup_connect_device

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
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
public class SetupConnectDeviceDirections private constructor() {
  public companion object {
    // The names that SetupConnectDeviceFragment uses.
    public fun actionSetupConnectDeviceFragmentToSetupSelectWifiFragment(wifiItem: WifiItem? = null): NavDirections = toSelectWifi(wifiItem)
    /**
     * Forwards entry and productId unchanged; their defaults are empty strings, not null.
     */
    public fun actionSetupConnectDeviceToFaqFragment(entry: String = "", productId: String = ""): NavDirections =
        ElvoroNavDirections.faqDirections(entry, productId)

    public fun toDeviceIndexPage(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceIndexPage(deviceIndex)

    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    /**
     * ActionOnlyNavDirections carries just the action id, so the already-bound screen receives an
     * empty argument bundle.
     */
    public fun toSetupAlreadyBound(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupConnectDeviceFragment_to_setupAlreadyBoundFragment)

    /**
     * A null wifiItem, including the default, is passed into the action class rather than rejected
     * here.
     */
    public fun toSelectWifi(wifiItem: WifiItem? = null): NavDirections =
        SetupConnectDeviceFragmentToSetupSelectWifiFragment(wifiItem)

    public fun toNannyValuePage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.toNannyValuePage(petType, deviceId)

    /**
     * As on the choose screen, omitted arguments become the literal text "null".
     */
    public fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"):
        NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

    public fun toHomePage(): NavDirections = ElvoroNavDirections.toHomePage()

    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        showDefault: Boolean = false): NavDirections = ElvoroNavDirections.toReferral(referralType,
        showDefault)

    public fun toSettingsPage(): NavDirections = ElvoroNavDirections.toSettingsPage()

    public fun toDeviceList(): NavDirections = ElvoroNavDirections.toDeviceList()

    public fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceDetail(deviceIndex)

    public fun toProfilePage(): NavDirections = ElvoroNavDirections.toProfilePage()

    public fun toTrainingHome(): NavDirections = ElvoroNavDirections.toTrainingHome()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

    public fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

    public fun toPrivacyPolicy(): NavDirections = ElvoroNavDirections.toPrivacyPolicy()

    public fun toTermsPage(): NavDirections = ElvoroNavDirections.toTermsPage()

    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.toTrainingVideo(productId,
        videoInfo)

    public fun toHelpPage(): NavDirections = ElvoroNavDirections.toHelpPage()

    public fun toEmailSignup(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.toEmailSignup(emailFromSignup)

    public fun toShopPage(): NavDirections = ElvoroNavDirections.toShopPage()

    public fun toSupportPage(): NavDirections = ElvoroNavDirections.toSupportPage()

    public fun toAccountPage(): NavDirections = ElvoroNavDirections.toAccountPage()

    public fun toNotificationsPage(): NavDirections = ElvoroNavDirections.toNotificationsPage()
  }

  public data class SetupConnectDeviceFragmentToSetupSelectWifiFragment(
    public val wifiItem: WifiItem? = null,
  ) : NavDirections {
    /**
     * Every instance uses the same graph action; only the wifiItem in the bundle differs.
     */
    public override val actionId: Int =
        R.id.action_setupConnectDeviceFragment_to_setupSelectWifiFragment

    public override val arguments: Bundle
      /**
       * The suppressed warning concerns the casts below, which are reached only after
       * isAssignableFrom confirms that WifiItem implements that interface.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The casts are to nullable types, so a null wifiItem is still written under the wifiItem
        // key with a null value. If WifiItem implements neither interface, the key is left out
        // entirely, which the destination can tell apart from a stored null.
        if (Parcelable::class.java.isAssignableFrom(WifiItem::class.java)) {
          result.putParcelable("wifiItem", this.wifiItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(WifiItem::class.java)) {
          result.putSerializable("wifiItem", this.wifiItem as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false
      other as SetupConnectDeviceFragmentToSetupSelectWifiFragment
      // Delegates to WifiItem's equals, so two actions match when their items are equal or both
      // null.
      if (this.wifiItem != other.wifiItem) return false
      return true
    }

    /**
     * A null item hashes to 0, consistent with equals, under which two null items are equal.
     */
    public override fun hashCode(): Int = wifiItem?.hashCode() ?: 0

    public override fun toString(): String =
        "ActionSetupConnectDeviceFragmentToSetupSelectWifiFragment(wifiItem=${this.wifiItem})"
  }
}
