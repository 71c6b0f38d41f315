/*
 * Describes where the Wi-Fi setup screen can navigate to, each route as a NavDirections value that
 * pairs an action id with an argument Bundle. The one route specific to this screen is a data
 * class whose three fields are written into a new Bundle under fixed string keys, which the
 * receiving destination must read by the same names. The private constructor means no instance of
 * the outer class is ever made, so callers go through the companion factories.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_wifi

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

public class SetupSetWifiFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding the same three values compare equal and share a hash
   * code.
   */
  public data class ActionSetupSetWifiFragmentToNameFragment(
    public val isResetWifi: Boolean = false,
    public val fromSetUp: Boolean = false,
    public val deviceIndex: Int = 0,
  ) : NavDirections {
    /**
     * This resource id must match an action declared in the navigation graph for this screen.
     */
    public override val actionId: Int = R.id.action_setupSetWifiFragment_to_nameFragment

    /**
     * A getter rather than a stored value, so every read builds a fresh Bundle from the current
     * fields.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isResetWifi", this.isResetWifi)
        result.putBoolean("fromSetUp", this.fromSetUp)
        // For example, toNameFragment(isResetWifi = true) yields isResetWifi=true, fromSetUp=false
        // and deviceIndex=0.
        result.putInt("deviceIndex", this.deviceIndex)
        return result
      }
  }

  /**
   * Every factory except toNameFragment forwards to ElvoroNavDirections; only the name-screen
   * action belongs to this screen.
   */
  public companion object {
    /** The setup help page on originatedFrom, for this kind of camera. */
    public fun actionToFaq(originatedFrom: String, deviceType: String): NavDirections =
        ElvoroNavDirections.faqDirections(originatedFrom, deviceType)

    public fun toFaq(entry: String = "", deviceIndex: Int = 0): NavDirections = ElvoroNavDirections.faqDirections(entry)

    public fun toDeviceIndexPage(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceIndexPage(deviceIndex)

    public fun toWebView(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.toWebView(url, isNeedBackToHome, title)

    /**
     * Its defaults repeat those of the data class, so omitting every argument gives false, false
     * and 0.
     */
    public fun toNameFragment(
      isResetWifi: Boolean = false,
      fromSetUp: Boolean = false,
      deviceIndex: Int = 0,
    ): NavDirections = ActionSetupSetWifiFragmentToNameFragment(isResetWifi, fromSetUp, deviceIndex)

    public fun toNannyPage(
      petType: ElvoroNannyViewModel.NannyValuePage,
      deviceId: String? = null,
    ): NavDirections = ElvoroNavDirections.toNannyPage(petType, deviceId)

    /**
     * Both defaults are the four-character text "null", not a Kotlin null, so omitted arguments
     * reach the target as that string.
     */
    public fun toEventMedia(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections
        = ElvoroNavDirections.toEventMedia(mediaUrl, eventContent)

    public fun toSetupGuide(): NavDirections = ElvoroNavDirections.toSetupGuide()

    /**
     * Without arguments this opens the REFERRAL type with showDefault false.
     */
    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean =
        false): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

    public fun toPetProfile(): NavDirections = ElvoroNavDirections.toPetProfile()

    public fun toLiveTraining(): NavDirections = ElvoroNavDirections.toLiveTraining()

    public fun toDeviceSettings(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceSettings(deviceIndex)

    public fun toHelpCenter(): NavDirections = ElvoroNavDirections.toHelpCenter()

    public fun toOnboarding(): NavDirections = ElvoroNavDirections.toOnboarding()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.toDiaryVideo(diaryVid)

    public fun toProductDetail(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.toProductDetail(entry, productId, pageName)

    public fun toTermsOfUse(): NavDirections = ElvoroNavDirections.toTermsOfUse()

    public fun toPrivacyPolicy(): NavDirections = ElvoroNavDirections.toPrivacyPolicy()

    /**
     * When no videoInfo is given, DOG_TRAINING_TOSS is used.
     */
    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    public fun toSignIn(): NavDirections = ElvoroNavDirections.toSignIn()

    public fun toEmailVerify(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.toEmailVerify(emailFromSignup)

    public fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()

    public fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()

    public fun toFeedback(): NavDirections = ElvoroNavDirections.toFeedback()

    public fun toTutorial(): NavDirections = ElvoroNavDirections.toTutorial()
  }
}
