/*
 * Builds the navigation directions for app screens by forwarding each call to the matching
 * ElvoroNavDirections factory and returning its NavDirections. Because the companion object is
 * named AppDirectionsActions, callers can write AppDirections.toWebView(...) without creating an
 * instance. The object keeps no state, so calls can be made in any order.
 */
package app.navigation4

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Each action forwards its arguments unchanged to ElvoroNavDirections. Defaults declared here apply
 * only to callers of these wrappers.
 */
class AppDirections {
  // Each action delegates to the app-wide navigation directions.
  companion object AppDirectionsActions {
    /**
     * deviceIndex has no default, so every caller must pass it. toActionJ takes the same single
     * argument.
     */
    fun toActionA(
      deviceIndex: Int
    ): NavDirections = ElvoroNavDirections.actionA(deviceIndex)

    /**
     * When only url is given, the target receives isNeedBackToHome = false and an empty title.
     */
    fun toWebView(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.actionToWebView(url, isNeedBackToHome, title)

    fun toNannyValuePage(
      petType: ElvoroNannyViewModel.NannyValuePage,
      deviceId: String? = null,
    ): NavDirections = ElvoroNavDirections.actionToNannyValuePage(petType, deviceId)

    /**
     * Both defaults are the four-letter text "null", not a null reference. A caller that omits
     * them passes that string, so the target cannot tell it apart from a real value of "null".
     */
    fun toMediaEvent(
      mediaUrl: String? = "null",
      eventContent: String? = "null",
    ): NavDirections = ElvoroNavDirections.actionToMediaEvent(mediaUrl, eventContent)

    fun toActionE(): NavDirections = ElvoroNavDirections.actionE()

    fun toReferral(
      referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
      showDefault: Boolean = false,
    ): NavDirections = ElvoroNavDirections.actionToReferral(referralType, showDefault)

    fun toActionH(): NavDirections = ElvoroNavDirections.actionH()

    fun toActionI(): NavDirections = ElvoroNavDirections.actionI()

    fun toActionJ(
      deviceIndex: Int
    ): NavDirections = ElvoroNavDirections.actionJ(deviceIndex)

    fun toActionK(): NavDirections = ElvoroNavDirections.actionK()

    fun toActionL(): NavDirections = ElvoroNavDirections.actionL()

    fun toDiaryVideo(
      diaryVid: DiariesItem
    ): NavDirections = ElvoroNavDirections.actionToDiaryVideo(diaryVid)

    /**
     * If all three arguments are omitted, entry and productId arrive empty and pageName arrives as
     * "default".
     */
    fun toActionN(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.actionN(entry, productId, pageName)

    fun toActionP(): NavDirections = ElvoroNavDirections.actionP()

    fun toActionQ(): NavDirections = ElvoroNavDirections.actionQ()

    /**
     * productId has no default and must always be passed, even when it is null. videoInfo falls
     * back to DOG_TRAINING_TOSS, the same default that LiveTrainingFragmentArgs uses.
     */
    fun toLiveTraining(
      productId: String?,
      videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
    ): NavDirections = ElvoroNavDirections.actionToLiveTraining(productId, videoInfo)

    fun toActionT(): NavDirections = ElvoroNavDirections.actionT()

    /**
     * The parameter is nullable, but omitting it passes an empty string rather than null.
     */
    fun toActionU(
      emailFromSignup: String? = ""
    ): NavDirections = ElvoroNavDirections.actionU(emailFromSignup)

    fun toActionW(): NavDirections = ElvoroNavDirections.actionW()

    fun toActionX(): NavDirections = ElvoroNavDirections.actionX()

    fun toActionY(): NavDirections = ElvoroNavDirections.actionY()

    fun toActionZ(): NavDirections = ElvoroNavDirections.actionZ()
  }
}
