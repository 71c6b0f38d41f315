/*
 * Builds the navigation directions for leaving the video history screen, each as a NavDirections
 * that pairs an action id with an argument Bundle. The nested ActionToCloudRecordPlayer packs a
 * SoldeNorEvent and an entry screen into that Bundle under the keys "event" and "entryScreen" each
 * time its arguments are read. The companion functions return that object, an argument-free
 * action, or whatever the shared factory builds.
 */
package com.ixvonor.elvoro.ui.video_history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so callers reach every direction
 * through the companion's functions.
 */
class VideoHistoryFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal event and entryScreen compare equal and share a
   * hash code.
   */
  data class ActionToCloudRecordPlayer(
    val event: SoldeNorEvent,
    val entryScreen: CloudRecordPlayerViewModel.EntryScreen,
  ) : NavDirections {
    override val actionId: Int = R.id.action_videoHistoryFragment_to_cloudRecordPlayerFragment

    /**
     * A new Bundle is built on every read, so changes to one returned Bundle never reach later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class and not on the runtime instance, so the same branch
        // is taken on every call. Parcelable wins when a type implements both interfaces. Kotlin
        // enums are Serializable, so they fall into the second branch, which is why the message
        // allows an Enum.
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putParcelable("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putSerializable("event", this.event as Serializable)
        } else {
          // This exception is thrown only when arguments is read, not when the object is built, so
          // toCloudRecordPlayer itself succeeds even for an unsupported type.
          throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key strings "event" and "entryScreen" must match what the destination reads back, or
        // the lookup there finds nothing.
        if (Parcelable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
          result.putParcelable("entryScreen", this.entryScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
          result.putSerializable("entryScreen", this.entryScreen as Serializable)
        } else {
          throw UnsupportedOperationException(CloudRecordPlayerViewModel.EntryScreen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * The printed name spells out both fragments, so it differs from the Kotlin class name seen in
     * stack traces.
     */
    override fun toString(): String =
        "ActionVideoHistoryFragmentToCloudRecordPlayerFragment(event=" + event + ", entryScreen=" + entryScreen + ")"
  }

  /**
   * Only toCloudRecordPlayer and toMultipleDelete are specific to this screen. Every other action
   * delegates to the shared ElvoroNavDirections.factory, so changing one of those changes it for
   * every screen that uses the factory.
   */
  public companion object NavActions {
    public fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.factory.toDeviceDetail(deviceIndex = deviceIndex)

    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.factory.toWebPage(url = url,
        isNeedBackToHome = isNeedBackToHome, title = title)

    /**
     * Both arguments are required here, with no defaults, unlike most of the delegating functions
     * below.
     */
    public fun toCloudRecordPlayer(event: SoldeNorEvent,
        entryScreen: CloudRecordPlayerViewModel.EntryScreen): NavDirections =
        ActionToCloudRecordPlayer(event = event, entryScreen = entryScreen)

    /**
     * ActionOnlyNavDirections carries just the action id, so the destination gets an empty
     * argument Bundle.
     */
    public fun toMultipleDelete(): NavDirections =
        ActionOnlyNavDirections(R.id.action_videoHistoryFragment_to_multipleDeleteFragment)

    public fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.factory.toNannyPage(petType = petType, deviceId = deviceId)

    /**
     * Both defaults are the four-letter string "null" and not a Kotlin null. Because the
     * parameters are nullable, a caller can still pass a real null, and that is forwarded
     * unchanged.
     */
    public fun toEventMedia(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.factory.toEventMedia(mediaUrl = mediaUrl,
        eventContent = eventContent)

    public fun toEmptyState(): NavDirections = ElvoroNavDirections.factory.toEmptyState()

    /**
     * Calling with no arguments asks the factory for the REFERRAL type with showDefault false.
     */
    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean =
        false): NavDirections = ElvoroNavDirections.factory.toReferral(referralType = referralType,
        showDefault = showDefault)

    public fun toHomeTab(): NavDirections = ElvoroNavDirections.factory.toHomeTab()

    public fun toSettingsTab(): NavDirections = ElvoroNavDirections.factory.toSettingsTab()

    public fun toDeviceSettings(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.factory.toDeviceSettings(deviceIndex = deviceIndex)

    public fun toProfile(): NavDirections = ElvoroNavDirections.factory.toProfile()

    public fun toHelp(): NavDirections = ElvoroNavDirections.factory.toHelp()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.factory.toDiaryVideo(diaryVid = diaryVid)

    public fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.factory.toProductPage(entry = entry, productId = productId,
        pageName = pageName)

    public fun toPlans(): NavDirections = ElvoroNavDirections.factory.toPlans()

    public fun toPrivacy(): NavDirections = ElvoroNavDirections.factory.toPrivacy()

    /**
     * Only productId must be given, and it may be null. The video falls back to DOG_TRAINING_TOSS.
     */
    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.factory.toTrainingVideo(productId = productId, videoInfo = videoInfo)

    public fun toTerms(): NavDirections = ElvoroNavDirections.factory.toTerms()

    /**
     * The default here is an empty string rather than null, so omitting the argument and passing
     * null reach the factory as different values.
     */
    public fun toEmailSignup(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.factory.toEmailSignup(emailFromSignup = emailFromSignup)

    public fun toAccount(): NavDirections = ElvoroNavDirections.factory.toAccount()

    public fun toSupport(): NavDirections = ElvoroNavDirections.factory.toSupport()

    public fun toFeedback(): NavDirections = ElvoroNavDirections.factory.toFeedback()

    public fun toAbout(): NavDirections = ElvoroNavDirections.factory.toAbout()
  }
}
