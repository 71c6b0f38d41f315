/*
 * Builds the navigation directions used to leave the live screen, each as a NavDirections value
 * that pairs an action id with an arguments Bundle. Four nested data classes carry their own
 * action ids and build their Bundles when arguments is read. The companion factories either return
 * one of these classes or hand their arguments to ElvoroNavDirections. No state is shared: each
 * factory call returns a new object.
 */
package com.ixvonor.elvoro.ui.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

class LiveFragmentDirections {
  /**
   * index defaults to 0, so ActionToAutoTracking() carries index 0. As a data class, two instances
   * with the same index compare equal.
   */
  data class ActionToAutoTracking(val index: Int = 0) : NavDirections {
    override val actionId: Int = R.id.action_liveFragment_to_autoTrackingFragment

    override val arguments: Bundle
      get() {
        // Each read of arguments builds a new Bundle, so edits to a returned Bundle never reach
        // the next read.
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }

    /**
     * The text names the live-fragment action rather than the class, for example
     * ActionLiveFragmentToAutoTrackingFragment(index=2) for index 2.
     */
    override fun toString(): String = "ActionLiveFragmentToAutoTrackingFragment(index=$index)"
  }

  /**
   * Same shape as ActionToAutoTracking; only actionId and the toString text differ.
   */
  data class ActionToAutoZoom(val index: Int = 0) : NavDirections {
    override val actionId: Int = R.id.action_liveFragment_to_autoZoomFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }

    override fun toString(): String = "ActionLiveFragmentToAutoZoomFragment(index=$index)"
  }

  /**
   * Same shape again, pointing at the device setting destination through its own action id.
   */
  data class ActionToDeviceSetting(val index: Int = 0) : NavDirections {
    override val actionId: Int = R.id.action_liveFragment_to_deviceSettingFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }

    override fun toString(): String = "ActionLiveFragmentToDeviceSettingFragment(index=$index)"
  }

  /**
   * productId may be null, in which case putString stores a null value under productId; videoInfo
   * falls back to DOG_TRAINING_TOSS when omitted.
   */
  data class ActionToLiveTraining(
    val productId: String?,
    val videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
  ) : NavDirections {
    override val actionId: Int = R.id.action_liveFragment_to_liveTrainingFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("productId", this.productId)
        // The video info goes in as Parcelable or Serializable, whichever its type supports
        if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
          result.putParcelable("videoInfo", this.videoInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
          result.putSerializable("videoInfo", this.videoInfo as Serializable)
        }
        // If TrainingVideoInfo were neither Parcelable nor Serializable, the Bundle would hold
        // only productId at this point.
        return result
      }

    override fun toString(): String =
      "ActionLiveFragmentToLiveTrainingFragment(productId=$productId, videoInfo=$videoInfo)"
  }

  /**
   * Only four actions are local to this fragment; every other method forwards to
   * ElvoroNavDirections with its arguments unchanged.
   */
  companion object {
    // The names that LiveFragment and the sign-up page use.
    public fun actionGlobalFAQ(entry: String = "", productId: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry, productId)
    public fun actionLiveFragmentToFaq(entry: String = "", productId: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry, productId)
    /**
     * These three go through the local factories below, so they return the same nested action
     * classes as toAutoTracking, toAutoZoom and toDeviceSetting.
     */
    public fun actionLiveFragmentToAutoTracking(index: Int = 0): NavDirections = toAutoTracking(index)
    public fun actionLiveFragmentToAutoZoom(index: Int = 0): NavDirections = toAutoZoom(index)
    public fun actionLiveFragmentToDeviceSettingFragment(index: Int = 0): NavDirections = toDeviceSetting(index)

    public fun toDeviceIndex(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceIndex(deviceIndex)

    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    /**
     * Each local factory returns a new instance of one of the nested classes instead of a
     * direction from ElvoroNavDirections.
     */
    public fun toAutoTracking(index: Int = 0): NavDirections = ActionToAutoTracking(index)

    public fun toAutoZoom(index: Int = 0): NavDirections = ActionToAutoZoom(index)

    public fun toDeviceSetting(index: Int = 0): NavDirections = ActionToDeviceSetting(index)

    public fun toLiveTraining(productId: String?,
        videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ActionToLiveTraining(productId, videoInfo)

    public fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage,
        deviceId: String? = null): NavDirections = ElvoroNavDirections.toNannyPage(petType, deviceId)

    /**
     * The defaults are the four-letter string "null", not a null reference, so calling with no
     * arguments passes that text on for both values.
     */
    public fun toMediaEvent(mediaUrl: String? = "null",
        eventContent: String? = "null"): NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl,
        eventContent)

    public fun toSettingsPage(): NavDirections = ElvoroNavDirections.toSettingsPage()

    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        showDefault: Boolean = false): NavDirections = ElvoroNavDirections.toReferral(referralType,
        showDefault)

    public fun toPairing(): NavDirections = ElvoroNavDirections.toPairing()

    public fun toFeedingPlan(): NavDirections = ElvoroNavDirections.toFeedingPlan()

    public fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceDetail(deviceIndex)

    public fun toHealthReport(): NavDirections = ElvoroNavDirections.toHealthReport()

    public fun toPlayback(): NavDirections = ElvoroNavDirections.toPlayback()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * pageName defaults to "default", while entry and productId default to empty strings.
     */
    public fun toPageEvent(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.toPageEvent(entry, productId, pageName)

    public fun toSupport(): NavDirections = ElvoroNavDirections.toSupport()

    public fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()

    /**
     * This routes through ElvoroNavDirections, while toLiveTraining uses this fragment's own
     * action, though both take the same arguments.
     */
    public fun toTrainingVideo(productId: String?,
        videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    public fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()

    /**
     * The default is an empty string, but the parameter also accepts null and passes it through
     * unchanged.
     */
    public fun toEmailSignup(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.toEmailSignup(emailFromSignup)

    public fun toAlerts(): NavDirections = ElvoroNavDirections.toAlerts()

    public fun toAccount(): NavDirections = ElvoroNavDirections.toAccount()

    public fun toCamera(): NavDirections = ElvoroNavDirections.toCamera()

    /**
     * Like the other no-argument factories here, this builds nothing locally and returns whatever
     * ElvoroNavDirections produces.
     */
    public fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()
  }
}
