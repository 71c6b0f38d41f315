/*
 * Builds the navigation directions used to leave the already-bound setup screen. SelectWifiAction
 * is the only action defined here: it packs an optional WifiItem into a Bundle under the
 * "wifiItem" key for the Wi-Fi selection destination. The remaining companion functions hand their
 * routes to the app-wide ElvoroNavDirections, so shared screens open the same way from here as
 * from elsewhere. A caller takes a NavDirections from the companion and passes it to a
 * NavController.
 */
package com.ixvonor.elvoro.ui.setup.setup_already_bound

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

class SetupAlreadyBoundDirections {
  /**
   * Because this is a data class, two actions with equal wifiItem values compare equal and share a
   * hash code.
   */
  public data class SelectWifiAction(
    val wifiItem: WifiItem? = null
  ) : NavDirections {
    /**
     * This id must name an action in the navigation graph that starts at
     * setupAlreadyBoundFragment. The fragment's positive button also navigates with this id
     * directly.
     */
    public override val actionId: Int =
        R.id.action_setupAlreadyBoundFragment_to_setupSelectWifiFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check looks at the WifiItem class, not at the value. A Parcelable class goes in
        // through putParcelable. Otherwise a Serializable class goes in through putSerializable.
        // If the class is neither, the bundle stays empty and the destination gets no "wifiItem"
        // argument. A null wifiItem still writes a null entry under the key.
        if (Parcelable::class.java.isAssignableFrom(WifiItem::class.java)) {
          result.putParcelable("wifiItem", this.wifiItem)
        } else if (Serializable::class.java.isAssignableFrom(WifiItem::class.java)) {
          // Casting to the nullable Serializable? type lets a null item pass through without
          // throwing.
          result.putSerializable("wifiItem", this.wifiItem as Serializable?)
        }
        return result
      }

    /**
     * The text names the graph action rather than the class, so a log line shows which route was
     * taken.
     */
    public override fun toString(): String =
        "ActionSetupAlreadyBoundFragmentToSetupSelectWifiFragment(wifiItem=$wifiItem)"
  }

  public companion object {
    /**
     * Every function here except toSelectWifi passes its arguments, defaults included, straight on
     * to ElvoroNavDirections.
     */
    public fun toDeviceSettings(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceSettings(deviceIndex)

    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    /**
     * This is the only route built locally, so it goes to the action class above instead of the
     * shared directions.
     */
    public fun toSelectWifi(wifiItem: WifiItem? = null): NavDirections = SelectWifiAction(wifiItem)

    public fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null):
        NavDirections = ElvoroNavDirections.toNannyPage(petType, deviceId)

    /**
     * The defaults are the four-character text "null", not a null reference. The destination
     * receives that text unless the caller passes its own values.
     */
    public fun toMediaDetail(mediaUrl: String? = "null", eventContent: String? = "null"):
        NavDirections = ElvoroNavDirections.toMediaDetail(mediaUrl, eventContent)

    public fun toLoginBefore(): NavDirections = ElvoroNavDirections.toLoginBefore()

    public fun toReferral(referralType: ReferralFragment.ReferralType =
        ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections =
        ElvoroNavDirections.toReferral(referralType, showDefault)

    public fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()

    public fun toTraining(): NavDirections = ElvoroNavDirections.toTraining()

    public fun toDeviceHome(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceHome(deviceIndex)

    public fun toMain(): NavDirections = ElvoroNavDirections.toMain()

    public fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * With no arguments the route carries an empty entry, an empty productId and pageName
     * "default".
     */
    public fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

    public fun toHome(): NavDirections = ElvoroNavDirections.toHome()

    public fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()

    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    public fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()

    public fun toSignupEmail(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.toSignupEmail(emailFromSignup)

    public fun toFeedback(): NavDirections = ElvoroNavDirections.toFeedback()

    public fun toPairing(): NavDirections = ElvoroNavDirections.toPairing()

    public fun toOnboarding(): NavDirections = ElvoroNavDirections.toOnboarding()

    public fun toPrivacy(): NavDirections = ElvoroNavDirections.toPrivacy()
  }
}
