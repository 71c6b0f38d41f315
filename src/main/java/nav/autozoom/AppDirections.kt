/*
 * Builds navigation actions by forwarding each call to ElvoroNavDirections.factory. Every function
 * in the companion object passes its arguments unchanged and in the same order, and returns the
 * NavDirections the factory produces. The class keeps no state, so callers use it directly, as in
 * AppDirections.toHelp(), without creating an instance. Defaults declared here are filled in
 * before the factory sees the call, so changing one changes what every caller that omits that
 * argument sends.
 */
package nav.autozoom

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

@StabilityInferred(parameters = 1)
class AppDirections {
  companion object {
    fun toDeviceDetail(deviceIndex: Int): NavDirections =
      ElvoroNavDirections.factory.toDeviceDetail(deviceIndex)

    /**
     * Only url is required; omitting the others forwards false and an empty title.
     */
    fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = ElvoroNavDirections.factory.toWebPage(
      url, isNeedBackToHome, title
    )

    fun toNannyValue(
      petType: ElvoroNannyViewModel.NannyValuePage,
      deviceId: String? = null
    ): NavDirections = ElvoroNavDirections.factory.toNannyValue(
      petType, deviceId
    )

    /**
     * Both defaults are the four-letter string "null", not a null reference, so a call with no
     * arguments hands the factory that text; passing null explicitly is a different input.
     */
    fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
      ElvoroNavDirections.factory.toMediaEvent(mediaUrl, eventContent)

    fun toDeviceList(): NavDirections = ElvoroNavDirections.factory.toDeviceList()

    fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false):
      NavDirections = ElvoroNavDirections.factory.toReferral(
      referralType, showDefault
    )

    fun toHelp(): NavDirections = ElvoroNavDirections.factory.toHelp()

    fun toDeviceSetup(): NavDirections = ElvoroNavDirections.factory.toDeviceSetup()

    fun toDeviceOverview(deviceIndex: Int): NavDirections =
      ElvoroNavDirections.factory.toDeviceOverview(deviceIndex)

    fun toFeedback(): NavDirections = ElvoroNavDirections.factory.toFeedback()

    fun toPetProfile(): NavDirections = ElvoroNavDirections.factory.toPetProfile()

    fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
      ElvoroNavDirections.factory.toDiaryVideo(
        diaryVid
      )

    /**
     * Omitted arguments reach the factory as an empty entry, an empty productId and the page name
     * "default".
     */
    fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = ElvoroNavDirections.factory.toProductPage(
      entry, productId, pageName
    )

    fun toLiveTraining(): NavDirections = ElvoroNavDirections.factory.toLiveTraining()

    fun toAccount(): NavDirections = ElvoroNavDirections.factory.toAccount()

    /**
     * productId has no default, so callers must pass it, even as null; only videoInfo falls back,
     * to DOG_TRAINING_TOSS.
     */
    fun toTrainingVideo(
      productId: String?,
      videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
    ): NavDirections = ElvoroNavDirections.factory.toTrainingVideo(
      productId, videoInfo
    )

    fun toNotifications(): NavDirections = ElvoroNavDirections.factory.toNotifications()

    /**
     * The parameter accepts null, which is forwarded as is; only an omitted argument becomes the
     * empty string.
     */
    fun toSignupEmail(emailFromSignup: String? = ""): NavDirections =
      ElvoroNavDirections.factory.toSignupEmail(emailFromSignup)

    fun toPrivacy(): NavDirections = ElvoroNavDirections.factory.toPrivacy()

    fun toTerms(): NavDirections = ElvoroNavDirections.factory.toTerms()

    fun toOnboarding(): NavDirections = ElvoroNavDirections.factory.toOnboarding()

    fun toSupport(): NavDirections = ElvoroNavDirections.factory.toSupport()
  }
}
