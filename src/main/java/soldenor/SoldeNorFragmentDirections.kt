/*
 * Builds the NavDirections used to leave the SoldeNor fragment. Only one action is defined here: a
 * data class that carries init, alignHeight and onboardingType to the too-many-alerts dialog. Its
 * Bundle is rebuilt on every read of arguments. Every other companion factory passes its arguments
 * by name to the matching GlobalNavDirections factory and supplies its own defaults, so callers
 * can reach global destinations through this class alone.
 */
package soldenor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.GlobalNavDirections
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType
import java.io.Serializable

/**
 * The private constructor leaves the companion factories and the nested action class as the only
 * entry points.
 */
class SoldeNorFragmentDirections private constructor() {
  /**
   * Being a data class, two actions with the same three values compare equal.
   */
  data class ActionSoldeNorFragmentToSaTooManyAlertDialog(
    val init: Boolean = false,
    val alignHeight: Int = 100,
    val onboardingType: OnboardingUiType = OnboardingUiType.GENERIC
  ) : NavDirections {
    override val actionId: Int = R.id.action_soldeNorFragment_to_SaTooManyAlertDialog

    /**
     * This is a computed getter, so each read builds a new Bundle from the current field values.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("init", this.init)
        result.putInt("alignHeight", this.alignHeight)
        // The type is tested at run time. Kotlin enums implement Serializable through
        // java.lang.Enum, so the value is stored with putSerializable unless OnboardingUiType also
        // implements Parcelable, in which case putParcelable is used.
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
      }
  }

  companion object {
    /**
     * deviceIndex is forwarded unchanged, with no range check here.
     */
    fun actionToDevice(deviceIndex: Int): NavDirections =
        GlobalNavDirections.actionToDevice(deviceIndex = deviceIndex)

    fun actionToWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = GlobalNavDirections.actionToWebPage(url = url,
        isNeedBackToHome = isNeedBackToHome, title = title)

    /**
     * The defaults match the data class (false, 100, GENERIC), so a bare call equals
     * ActionSoldeNorFragmentToSaTooManyAlertDialog().
     */
    fun actionToSaTooManyAlertDialog(
      init: Boolean = false,
      alignHeight: Int = 100,
      onboardingType: OnboardingUiType = OnboardingUiType.GENERIC
    ):
        NavDirections = ActionSoldeNorFragmentToSaTooManyAlertDialog(init = init,
        alignHeight = alignHeight, onboardingType = onboardingType)

    /**
     * deviceId defaults to a null reference, not to a string.
     */
    fun actionToNannyPage(petType: NannyValuePage, deviceId: String? = null): NavDirections =
        GlobalNavDirections.actionToNannyPage(petType, deviceId)

    /**
     * Both defaults are the four-character string "null", not a null reference, so a bare call
     * passes the text "null" for mediaUrl and eventContent.
     */
    fun actionToMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections
        = GlobalNavDirections.actionToMediaEvent(mediaUrl = mediaUrl, eventContent = eventContent)

    fun actionToLandingPage(): NavDirections = GlobalNavDirections.actionToLandingPage()

    fun actionToReferral(referralType: ReferralType = ReferralType.REFERRAL, showDefault: Boolean =
        false): NavDirections = GlobalNavDirections.actionToReferral(referralType = referralType,
        showDefault = showDefault)

    fun actionToSettings(): NavDirections = GlobalNavDirections.actionToSettings()

    fun actionToSupport(): NavDirections = GlobalNavDirections.actionToSupport()

    fun actionToDeviceSettings(deviceIndex: Int): NavDirections =
        GlobalNavDirections.actionToDeviceSettings(deviceIndex = deviceIndex)

    fun actionToOnboarding(): NavDirections = GlobalNavDirections.actionToOnboarding()

    fun actionToPrivacy(): NavDirections = GlobalNavDirections.actionToPrivacy()

    fun actionToDiaryVideo(diaryVid: DiariesItem): NavDirections =
        GlobalNavDirections.actionToDiaryVideo(diaryVid = diaryVid)

    /**
     * A bare call sends entry and productId as empty strings and pageName as "default".
     */
    fun actionToProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = GlobalNavDirections.actionToProductPage(entry = entry, productId = productId,
        pageName = pageName)

    fun actionToPlans(): NavDirections = GlobalNavDirections.actionToPlans()

    fun actionToTerms(): NavDirections = GlobalNavDirections.actionToTerms()

    /**
     * productId has no default even though it is nullable, so callers must pass it explicitly,
     * even when it is null. videoInfo falls back to DOG_TRAINING_TOSS.
     */
    fun actionToTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        GlobalNavDirections.actionToTrainingVideo(productId = productId, videoInfo = videoInfo)

    fun actionToProfile(): NavDirections = GlobalNavDirections.actionToProfile()

    /**
     * The parameter accepts null, but when it is omitted the default sent is an empty string
     * rather than null.
     */
    fun actionToSignupEmail(emailFromSignup: String? = ""): NavDirections =
        GlobalNavDirections.actionToSignupEmail(emailFromSignup = emailFromSignup)

    fun actionToPair(): NavDirections = GlobalNavDirections.actionToPair()

    fun actionToWifi(): NavDirections = GlobalNavDirections.actionToWifi()

    fun actionToSubscription(): NavDirections = GlobalNavDirections.actionToSubscription()

    /**
     * Like the other no-argument factories, this returns whatever GlobalNavDirections builds and
     * adds nothing of its own.
     */
    fun actionToAccount(): NavDirections = GlobalNavDirections.actionToAccount()
  }
}
