/*
 * Builds a NavDirections for each destination the nanny page can open by passing the call, with
 * its arguments unchanged, to ElvoroNavDirections. The defaults declared here are filled in before
 * forwarding, so callers may leave those arguments out.
 */
package com.ixvonor.elvoro.ui.nanny_page

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.referral.ReferralFragment

@StabilityInferred(parameters = 1)
class ElvoroNannyFragmentDirections {
  // Each action delegates to the app-wide navigation directions.
  companion object {
    /**
     * deviceId defaults to null, the same default ElvoroNannyFragmentArgs uses.
     */
    fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null):
        NavDirections = ElvoroNavDirections.toNannyPage(petType, deviceId)

    /**
     * When only a url is given, isNeedBackToHome is false and title is empty.
     */
    fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    fun toDeviceIndexPage(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceIndexPage(deviceIndex)

    /**
     * Both defaults are the four-letter text "null", not a null reference, so the target receives
     * non-null strings unless the caller passes null explicitly.
     */
    fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
        ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

    fun toMain(): NavDirections = ElvoroNavDirections.toMain()

    /**
     * With no arguments, this opens the referral page as ReferralType.REFERRAL with showDefault
     * false.
     */
    fun toReferral(
      referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
      showDefault: Boolean = false
    ): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

    fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()

    fun toTraining(): NavDirections = ElvoroNavDirections.toTraining()

    fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceDetail(deviceIndex)

    fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()

    fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()

    fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * pageName defaults to the text "default", while entry and productId default to empty strings.
     */
    fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

    fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()

    fun toAccount(): NavDirections = ElvoroNavDirections.toAccount()

    /**
     * productId has no default, so callers must pass it even when it is null. Only videoInfo can
     * be omitted, and it falls back to DOG_TRAINING_TOSS.
     */
    fun toTrainingVideo(
      productId: String?,
      videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
    ): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    fun toSupport(): NavDirections = ElvoroNavDirections.toSupport()

    /**
     * The default here is an empty string, not null, although the parameter type allows null.
     */
    fun toSignupEmail(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toSignupEmail(
        emailFromSignup)

    fun toPrivacy(): NavDirections = ElvoroNavDirections.toPrivacy()

    fun toTerms(): NavDirections = ElvoroNavDirections.toTerms()

    fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()

    fun toFaq(): NavDirections = ElvoroNavDirections.toFaq()
  }
}
