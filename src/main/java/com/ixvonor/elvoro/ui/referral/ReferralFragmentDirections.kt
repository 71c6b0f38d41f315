/*
 * Builds the NavDirections that ReferralFragment navigates with. All companion methods except
 * actionToFaqFragment pass their arguments straight to ElvoroNavDirections, so the action id and
 * argument bundle for those are decided there. actionToFaqFragment instead returns the nested data
 * class. That class keeps the three FAQ strings and writes them into a new Bundle each time its
 * arguments property is read, using this fragment's own action id.
 */
package com.ixvonor.elvoro.ui.referral

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel

/**
 * Navigation actions out of ReferralFragment. Apart from actionToFaqFragment, each one forwards
 * its arguments to ElvoroNavDirections, so the defaults here should stay in step with it.
 */
@StabilityInferred(parameters = 1)
class ReferralFragmentDirections {
  companion object {
    fun actionToDevice(
      deviceIndex: Int,
    ): NavDirections = ElvoroNavDirections.actionToDevice(deviceIndex)

    fun actionToWebView(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.actionToWebView(url,
        isNeedBackToHome, title)

    /**
     * This uses this fragment's own action id, while actionToFaq below goes through
     * ElvoroNavDirections. Both take the same argument defaults.
     */
    public fun actionToFaqFragment(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ActionReferralFragmentToFaqFragment(
      entry = entry, productId = productId, pageName = pageName)

    /**
     * petType is required, while deviceId may be null and defaults to null.
     */
    fun actionToNannyPage(
      petType: ElvoroNannyViewModel.NannyValuePage,
      deviceId: String? = null,
    ): NavDirections = ElvoroNavDirections.actionToNannyPage(petType, deviceId)

    /**
     * Both defaults are the four-character text "null", not a null reference, so calling this with
     * no arguments forwards that text.
     */
    fun actionToMediaEvent(
      mediaUrl: String? = "null",
      eventContent: String? = "null",
    ): NavDirections = ElvoroNavDirections.actionToMediaEvent(mediaUrl, eventContent)

    fun actionToDefault(): NavDirections = ElvoroNavDirections.actionToDefault()

    /**
     * These defaults match ReferralFragmentArgs, REFERRAL and false, so actionToReferral() and an
     * empty argument bundle describe the same screen state.
     */
    fun actionToReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        showDefault: Boolean = false): NavDirections = ElvoroNavDirections.actionToReferral(referralType, showDefault)

    fun actionToHome(): NavDirections = ElvoroNavDirections.actionToHome()

    fun actionToSupport(): NavDirections = ElvoroNavDirections.actionToSupport()

    fun actionToDeviceDetail(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.actionToDeviceDetail(deviceIndex)

    fun actionToProfile(): NavDirections = ElvoroNavDirections.actionToProfile()

    fun actionToPlaylist(): NavDirections = ElvoroNavDirections.actionToPlaylist()

    fun actionToDiary(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.actionToDiary(diaryVid)

    fun actionToFaq(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.actionToFaq(entry, productId, pageName)

    fun actionToOrders(): NavDirections = ElvoroNavDirections.actionToOrders()

    fun actionToAccount(): NavDirections = ElvoroNavDirections.actionToAccount()

    /**
     * productId has no default and accepts null. videoInfo defaults to DOG_TRAINING_TOSS when
     * omitted.
     */
    fun actionToTrainingVideo(productId: String?,
        videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.actionToTrainingVideo(productId, videoInfo)

    fun actionToNotifications(): NavDirections = ElvoroNavDirections.actionToNotifications()

    /**
     * The default is an empty string, but a caller may still pass null explicitly.
     */
    fun actionToEmailVerify(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.actionToEmailVerify(emailFromSignup)

    fun actionToDevices(): NavDirections = ElvoroNavDirections.actionToDevices()

    fun actionToPairing(): NavDirections = ElvoroNavDirections.actionToPairing()

    fun actionToSetup(): NavDirections = ElvoroNavDirections.actionToSetup()

    fun actionToHelp(): NavDirections = ElvoroNavDirections.actionToHelp()
  }

  data class ActionReferralFragmentToFaqFragment(
    val entry: String = "",
    val productId: String = "",
    val pageName: String = "default",
  ) : NavDirections {
    /**
     * The action id is fixed for this class and does not depend on any argument value.
     */
    override val actionId: Int = R.id.action_referralFragment_to_faqFragment

    /**
     * A new Bundle is built on every read, so a caller that changes one returned bundle does not
     * affect later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // All three keys are always written, even when they hold their defaults, so the receiver
        // finds "", "" and "default" rather than absent keys.
        result.putString("entry", this.entry)
        result.putString("productId", this.productId)
        result.putString("pageName", this.pageName)
        return result
      }
  }
}
