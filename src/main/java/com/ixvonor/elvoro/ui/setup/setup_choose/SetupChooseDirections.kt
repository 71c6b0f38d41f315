/*
 * Builds the navigation requests that the setup-choose screen can hand to a NavController. The
 * companion's factory methods are the entry points. Two of them build this file's own action
 * classes for the setup adapter and get-start screens, and every other one forwards its arguments
 * unchanged to ElvoroNavDirections. Each action class pairs a fixed action resource id with a
 * Bundle that is rebuilt from its fields on every read of arguments, so the destination must read
 * the same keys that are written here.
 */
package com.ixvonor.elvoro.ui.setup.setup_choose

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
public class SetupChooseDirections private constructor() {
  public companion object {
    public fun toDeviceIndexPage(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceIndexPage(deviceIndex)

    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    /**
     * The defaults match the action class's own defaults, so toSetupAdapter() and
     * SetupChooseFragmentToSetupAdapterFragment() produce equal objects.
     */
    public fun toSetupAdapter(setupType: SetupType = SetupType.SETUP_ELVORO, cameraNum: Int = 0):
        NavDirections = SetupChooseFragmentToSetupAdapterFragment(setupType, cameraNum)

    /**
     * A null deviceId is kept as it is, and the arguments getter still writes the deviceId key
     * with a null value.
     */
    public fun toSetupGetStart(
      deviceId: String? = null,
      setupType: SetupType = SetupType.SETUP_ELVORO,
      cameraNum: Int = 0,
    ): NavDirections = SetupChooseFragmentToSetupGetStartFragment(deviceId, setupType, cameraNum)

    public fun toNannyValuePage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.toNannyValuePage(petType, deviceId)

    /**
     * The defaults are the four-letter string "null", not a null reference, so a call with no
     * arguments passes that text on to ElvoroNavDirections.
     */
    public fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"):
        NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

    public fun toHomePage(): NavDirections = ElvoroNavDirections.toHomePage()

    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean =
        false): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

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

  public data class SetupChooseFragmentToSetupAdapterFragment(
    public val setupType: SetupType = SetupType.SETUP_ELVORO,
    public val cameraNum: Int = 0,
  ) : NavDirections {
    /**
     * This is fixed per class: every instance navigates along the same graph action, and only the
     * bundle contents vary.
     */
    public override val actionId: Int = R.id.action_setupChooseFragment_to_setupAdapterFragment

    public override val arguments: Bundle
      /**
       * The compiler flags the casts below as unable to succeed. The isAssignableFrom checks run
       * first, so a cast is only reached when SetupType implements that interface at runtime.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type implementing both is stored as a
        // parcelable. If SetupType implements neither, no setupType key is written and the
        // destination finds it missing.
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
          result.putParcelable("setupType", this.setupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
          result.putSerializable("setupType", this.setupType as Serializable)
        }
        // cameraNum is always written, so a default of 0 still appears in the bundle rather than
        // being absent.
        result.putInt("cameraNum", this.cameraNum)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false
      other as SetupChooseFragmentToSetupAdapterFragment
      if (this.setupType != other.setupType) return false
      if (this.cameraNum != other.cameraNum) return false
      return true
    }

    /**
     * Combines the fields with a multiplier of 31, in the same order that equals compares them, so
     * equal objects hash alike. For example, a setupType hash of 7 and a cameraNum of 2 give 31 *
     * 7 + 2 = 219.
     */
    public override fun hashCode(): Int {
      var result = setupType.hashCode()
      result = 31 * result + (cameraNum)
      return result
    }

    public override fun toString(): String =
        "ActionSetupChooseFragmentToSetupAdapterFragment(setupType=${this.setupType}, cameraNum=${this.cameraNum})"
  }

  public data class SetupChooseFragmentToSetupGetStartFragment(
    public val deviceId: String? = null,
    public val setupType: SetupType = SetupType.SETUP_ELVORO,
    public val cameraNum: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_setupChooseFragment_to_setupGetStartFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // This is written first and without a null check. Bundle accepts a null string, so a
        // missing deviceId arrives as a present key holding null.
        result.putString("deviceId", this.deviceId)
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
          result.putParcelable("setupType", this.setupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
          result.putSerializable("setupType", this.setupType as Serializable)
        }
        result.putInt("cameraNum", this.cameraNum)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false
      other as SetupChooseFragmentToSetupGetStartFragment
      if (this.deviceId != other.deviceId) return false
      if (this.setupType != other.setupType) return false
      if (this.cameraNum != other.cameraNum) return false
      return true
    }

    public override fun hashCode(): Int {
      // A null deviceId contributes 0. With a setupType hash of 5 and a cameraNum of 1, the steps
      // give 0, then 31 * 0 + 5 = 5, then 31 * 5 + 1 = 156.
      var result = deviceId?.hashCode() ?: 0
      result = 31 * result + (setupType.hashCode())
      result = 31 * result + (cameraNum)
      return result
    }

    public override fun toString(): String =
        "ActionSetupChooseFragmentToSetupGetStartFragment(deviceId=${this.deviceId}, setupType=${this.setupType}, cameraNum=${this.cameraNum})"
  }
}
