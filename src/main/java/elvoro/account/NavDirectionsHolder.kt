/*
 * Collects the app's navigation actions in one companion object, NavActions, so callers can get a
 * NavDirections without touching the generated direction classes. Almost every factory passes its
 * arguments straight to ElvoroNavDirections. The one exception is toAccountDeleteConfirm, which
 * builds its direction itself from a fixed action id.
 */
package elvoro.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

public class NavDirectionsHolder {
  public companion object NavActions {
    public fun openHelp(): NavDirections = ElvoroNavDirections.openHelp()

    public fun openDevice(deviceIndex: Int): NavDirections = ElvoroNavDirections.openDevice(deviceIndex)

    public fun openWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.openWebPage(url, isNeedBackToHome, title)

    /**
     * This is the only factory that does not go through ElvoroNavDirections. It wraps the
     * verify-to-delete-confirm action id in an ActionOnlyNavDirections, which carries no
     * arguments.
     */
    public fun toAccountDeleteConfirm(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountVerifyFragment_to_accountDeleteConfirmFragment)

    /**
     * deviceId defaults to null, so callers may leave the device unspecified.
     */
    public fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.toNannyValue(petType, deviceId)

    /**
     * Both defaults are the four-letter string "null", not a Kotlin null. A caller that omits them
     * passes that text on.
     */
    public fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
        ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

    public fun openSubscription(): NavDirections = ElvoroNavDirections.openSubscription()

    /**
     * Without arguments this opens the REFERRAL type with showDefault false.
     */
    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false):
        NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

    public fun openTrainingIntro(): NavDirections = ElvoroNavDirections.openTrainingIntro()

    public fun openNannyStatus(): NavDirections = ElvoroNavDirections.openNannyStatus()

    public fun openDeviceSetup(deviceIndex: Int): NavDirections = ElvoroNavDirections.openDeviceSetup(deviceIndex)

    public fun openProfile(): NavDirections = ElvoroNavDirections.openProfile()

    public fun openSettings(): NavDirections = ElvoroNavDirections.openSettings()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * The entry and productId defaults are empty strings. pageName falls back to "default".
     */
    public fun toProductEntry(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.toProductEntry(entry, productId, pageName)

    public fun openRecordings(): NavDirections = ElvoroNavDirections.openRecordings()

    public fun openLiveTraining(): NavDirections = ElvoroNavDirections.openLiveTraining()

    /**
     * When videoInfo is omitted, this opens DOG_TRAINING_TOSS.
     */
    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.toTrainingVideo(productId,
        videoInfo)

    public fun openAbout(): NavDirections = ElvoroNavDirections.openAbout()

    /**
     * An omitted email is passed on as an empty string rather than null.
     */
    public fun toEmailVerify(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toEmailVerify(emailFromSignup)

    public fun openPrivacy(): NavDirections = ElvoroNavDirections.openPrivacy()

    public fun openTerms(): NavDirections = ElvoroNavDirections.openTerms()

    public fun openSupport(): NavDirections = ElvoroNavDirections.openSupport()
  }
}
