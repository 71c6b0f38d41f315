/*
 * Builds the navigation targets used when leaving the calendar screen. Most companion factories
 * only forward their arguments to ElvoroNavDirections. openCloudRecordPlayer instead returns the
 * local CloudRecordPlayerAction, whose argument Bundle is rebuilt each time it is read. Of the
 * four "to…" aliases, two call local factories and two call ElvoroNavDirections directly, so
 * changing a local factory also changes the alias that uses it.
 */
package com.ixvonor.elvoro.ui.calendar

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel.EntryScreen
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers can only reach the factories through the
 * companion.
 */
class CalendarFragmentDirections private constructor() {
  /**
   * As a data class, two actions with equal event and entryScreen compare equal and hash alike.
   */
  data class CloudRecordPlayerAction(
    val event: SoldeNorEvent,
    val entryScreen: EntryScreen
  ) : NavDirections {
    override val actionId: Int = R.id.action_calendarFragment_to_cloudRecordPlayerFragment

    /**
     * A new Bundle is built on every read, under the keys "event" and "entryScreen", so later
     * changes to the objects' own state show up in the next read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is made on the declared class, not on the runtime object, so the same branch
        // runs every time. Parcelable is tested first, so a type that implements both interfaces
        // is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putParcelable("event", this.event as Parcelable)
         } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putSerializable("event", this.event as Serializable)
         } else {
          // This only fails when arguments is read, not when the action is created.
          throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Kotlin enums implement Serializable, so an enum EntryScreen that is not Parcelable takes
        // the second branch.
        if (Parcelable::class.java.isAssignableFrom(EntryScreen::class.java)) {
          result.putParcelable("entryScreen", this.entryScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EntryScreen::class.java)) {
          result.putSerializable("entryScreen", this.entryScreen as Serializable)
        } else {
          throw UnsupportedOperationException(EntryScreen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * The label names the calendar to cloud record player action rather than the class.
     */
    override fun toString(): String =
        "ActionCalendarFragmentToCloudRecordPlayerFragment(event=" + event + ", entryScreen=" + entryScreen + ")"
  }

  companion object {
    // The names that CalendarFragment uses.
    fun toAutoCalmFragment(deviceIndex: Int): NavDirections = ElvoroNavDirections.autoCalmDirections(deviceIndex)
    fun toElvoroNannyFragment(petType: NannyValuePage, deviceId: String? = null): NavDirections = openNannyPage(petType, deviceId)
    /**
     * This is the only alias that yields the local CloudRecordPlayerAction rather than a result
     * from ElvoroNavDirections.
     */
    fun toHomeCloudRecordPlayerFragment(event: SoldeNorEvent, entryScreen: EntryScreen): NavDirections = openCloudRecordPlayer(event, entryScreen)
    fun toHomeDailyDiaryPlayerFragment(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.diaryPlayerDirections(diaryVid)

    /**
     * Every function except openCloudRecordPlayer passes its arguments unchanged to
     * ElvoroNavDirections, so defaults set here override any declared there.
     */
    fun openSettingsPage(): NavDirections = ElvoroNavDirections.openSettingsPage()

    fun openDeviceDetail(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.openDeviceDetail(deviceIndex)

    fun openWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.openWebPage(url, isNeedBackToHome, title)

    /**
     * Unlike its siblings, this factory builds the action here and does not call
     * ElvoroNavDirections.
     */
    fun openCloudRecordPlayer(event: SoldeNorEvent, entryScreen: EntryScreen): NavDirections =
        CloudRecordPlayerAction(event, entryScreen)

    fun openNannyPage(petType: NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.openNannyPage(petType, deviceId)

    /**
     * Both defaults are the four-letter text "null", not a null reference, and are passed on
     * unchanged.
     */
    fun openMediaEvent(
      mediaUrl: String? = "null",
      eventContent: String? = "null",
    ): NavDirections = ElvoroNavDirections.openMediaEvent(mediaUrl, eventContent)

    fun openHomePage(): NavDirections = ElvoroNavDirections.openHomePage()

    fun openReferral(referralType: ReferralType = ReferralType.REFERRAL,
        showDefault: Boolean = false): NavDirections =
        ElvoroNavDirections.openReferral(referralType, showDefault)

    fun openPetProfile(): NavDirections = ElvoroNavDirections.openPetProfile()

    fun openStore(): NavDirections = ElvoroNavDirections.openStore()

    fun openDeviceSettings(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.openDeviceSettings(deviceIndex)

    fun openPlan(): NavDirections = ElvoroNavDirections.openPlan()

    fun openAlbum(): NavDirections = ElvoroNavDirections.openAlbum()

    fun openDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.openDiaryVideo(diaryVid)

    /**
     * When nothing is passed, entry and productId are empty strings and pageName is "default".
     */
    fun openProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.openProductPage(entry, productId, pageName)

    fun openTrainingHub(): NavDirections = ElvoroNavDirections.openTrainingHub()

    fun openHelpCenter(): NavDirections = ElvoroNavDirections.openHelpCenter()

    /**
     * productId has no default, so callers must pass it, even if only as null. videoInfo defaults
     * to DOG_TRAINING_TOSS.
     */
    fun openTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.openTrainingVideo(productId, videoInfo)

    fun openAccountPage(): NavDirections = ElvoroNavDirections.openAccountPage()

    /**
     * The parameter accepts null, but when it is left out the empty string is sent instead.
     */
    fun openEmailVerification(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.openEmailVerification(emailFromSignup)

    fun openWelcome(): NavDirections = ElvoroNavDirections.openWelcome()

    fun openFeedback(): NavDirections = ElvoroNavDirections.openFeedback()

    fun openSubscription(): NavDirections = ElvoroNavDirections.openSubscription()
  }
}
