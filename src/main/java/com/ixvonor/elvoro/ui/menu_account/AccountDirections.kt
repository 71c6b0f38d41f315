/*
 * Builds the NavDirections objects that the account screen uses to leave for other destinations,
 * exposed as companion functions so callers write AccountDirections.toX() without an instance.
 * Each function returns directions and does not navigate, so the caller hands the result to a
 * NavController. Default argument values are set here, so a screen that omits an argument gets
 * this file's default rather than one chosen by ElvoroNavDirections.
 */
package com.ixvonor.elvoro.ui.menu_account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Almost every entry forwards to ElvoroNavDirections with the same arguments. Only the two-step
 * route uses an action owned by this screen.
 */
class AccountDirections {

  /**
   * Companion members act as static factories; the class itself holds no state.
   */
  companion object {

    fun toHelpCenter(): NavDirections = ElvoroNavDirections.toHelpCenter()


    fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceDetail(deviceIndex)


    fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)


    /**
     * The action id is owned by the account graph and ActionOnlyNavDirections carries no
     * arguments, so this action must stay declared from accountFragment in the navigation resource
     * or navigation will fail at runtime.
     */
    fun toTwoStepVerification(): NavDirections =
      ActionOnlyNavDirections(R.id.action_accountFragment_to_accountTwoStepFragment)


    fun toNannyValue(
      petType: ElvoroNannyViewModel.NannyValuePage,
      deviceId: String? = null,
    ): NavDirections = ElvoroNavDirections.toNannyValue(petType, deviceId)


    /**
     * Both defaults are the four-character string "null", not a Kotlin null, so an omitted
     * argument reaches the target as that literal text.
     */
    fun toMediaPreview(
      mediaUrl: String? = "null",
      eventContent: String? = "null",
    ): NavDirections = ElvoroNavDirections.toMediaPreview(mediaUrl, eventContent)


    fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()


    /**
     * Omitting both arguments opens the REFERRAL type with showDefault false.
     */
    fun toReferral(
      referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
      showDefault: Boolean = false,
    ): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)


    fun toFeedback(): NavDirections = ElvoroNavDirections.toFeedback()


    fun toPetProfile(): NavDirections = ElvoroNavDirections.toPetProfile()


    fun toDeviceSettings(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceSettings(deviceIndex)


    fun toHome(): NavDirections = ElvoroNavDirections.toHome()


    fun toDrinkSetting(): NavDirections = ElvoroNavDirections.toDrinkSetting()


    fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)


    /**
     * An omitted pageName arrives as "default", while entry and productId arrive as empty strings.
     */
    fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)


    fun toLiveTraining(): NavDirections = ElvoroNavDirections.toLiveTraining()


    fun toNanny(): NavDirections = ElvoroNavDirections.toNanny()


    /**
     * productId has no default and may be null, while videoInfo falls back to DOG_TRAINING_TOSS.
     */
    fun toTrainingVideo(
      productId: String?,
      videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
    ): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)


    fun toSubscription(): NavDirections = ElvoroNavDirections.toSubscription()


    /**
     * The default is an empty string, unlike toMediaPreview, so a plain call passes "" and not
     * null.
     */
    fun toLogin(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toLogin(emailFromSignup)


    fun toAccountDetail(): NavDirections = ElvoroNavDirections.toAccountDetail()


    fun toDiaries(): NavDirections = ElvoroNavDirections.toDiaries()


    fun toDevices(): NavDirections = ElvoroNavDirections.toDevices()

  }
}
