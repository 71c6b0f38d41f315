/*
 * Builds the navigation requests available from the adapter reminder setup screen. Its one
 * screen-specific path goes through toSetupGetStart, which wraps an optional device ID, a
 * SetupType and a camera number in ActionToSetupGetStart. That action's arguments getter writes
 * the three values into a fresh Bundle under fixed keys whenever it is read. All other companion
 * methods forward to ElvoroNavDirections.factory, defaults included, and nothing is stored between
 * calls.
 */
package com.ixvonor.elvoro.ui.setup.setup_remind_adapter

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

@StabilityInferred(parameters = 1)
class SetupRemindAdapterDirections {
  // Global actions are forwarded to ElvoroNavDirections
  companion object {
    public fun toDeviceSettings(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceSettings(
        deviceIndex)

    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = ElvoroNavDirections.factory.toWebPage(url, isNeedBackToHome, title)

    /**
     * These defaults match ActionToSetupGetStart's, so a call with no arguments gives a null
     * deviceId, SETUP_ELVORO and camera 0.
     */
    public fun toSetupGetStart(
      deviceId: String? = null,
      setupType: SetupType = SetupType.SETUP_ELVORO,
      cameraNum: Int = 0
    ): NavDirections = ActionToSetupGetStart(deviceId, setupType, cameraNum)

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

    public fun toPurchase(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = ElvoroNavDirections.factory.toPurchase(entry, productId, pageName)

    public fun toHelp(): NavDirections = ElvoroNavDirections.factory.toHelp()

    public fun toFaq(): NavDirections = ElvoroNavDirections.factory.toFaq()

    /**
     * productId has no default and may be null; videoInfo falls back to DOG_TRAINING_TOSS.
     */
    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.factory.toTrainingVideo(productId, videoInfo)

    public fun toTutorial(): NavDirections = ElvoroNavDirections.factory.toTutorial()

    /**
     * emailFromSignup defaults to an empty string rather than null, though null is still accepted.
     */
    public fun toEmailVerify(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.factory.toEmailVerify(emailFromSignup)

    public fun toPairing(): NavDirections = ElvoroNavDirections.factory.toPairing()

    public fun toScan(): NavDirections = ElvoroNavDirections.factory.toScan()

    public fun toConnected(): NavDirections = ElvoroNavDirections.factory.toConnected()

    public fun toFinish(): NavDirections = ElvoroNavDirections.factory.toFinish()
  }

  /**
   * The defaults let ActionToSetupGetStart() be built with no arguments. As a data class it
   * compares all three fields, so two actions that differ only in cameraNum are unequal.
   */
  data class ActionToSetupGetStart(
    val deviceId: String? = null,
    val setupType: SetupType = SetupType.SETUP_ELVORO,
    val cameraNum: Int = 0
  ) : NavDirections {
    /**
     * The ID is looked up among the current destination's actions, so this action only works while
     * the destination that owns it is current.
     */
    override val actionId: Int = R.id.action_setupAdapterFragment_to_setupGetStartFragment

    /**
     * A new Bundle is built on every read, so changing a returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null deviceId is still written, so the key is present with a null value rather than
        // absent.
        result.putString("deviceId", this.deviceId)
        // Parcelable is checked first, so a SetupType that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
          result.putParcelable("setupType", this.setupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
          // putSerializable takes setupType without a cast, so SetupType is already typed as
          // Serializable. This branch therefore catches every SetupType that is not Parcelable,
          // and no third case is left.
          result.putSerializable("setupType", this.setupType)
        }
        // cameraNum goes in unchecked, so a negative value is passed along as it is.
        result.putInt("cameraNum", this.cameraNum)
        return result
      }

    /**
     * The printed label uses the fragment names instead of the class name, which matters when
     * matching log output.
     */
    override fun toString(): String =
        "ActionSetupAdapterFragmentToSetupGetStartFragment(deviceId=$deviceId, setupType=$setupType, cameraNum=$cameraNum)"
  }
}
