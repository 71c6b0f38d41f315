/*
 * Builds NavDirections for the login sign-up screen: two data classes carry an action id plus the
 * arguments Bundle for the login and two-step-verify actions, and a companion offers factory
 * functions. The arguments getter builds a new Bundle on every read, so the property values and
 * the Bundle keys are the only contract with the destination. Bundle keys must match the argument
 * names the receiving screens read. Several companion names are aliases that feed into the same
 * few factories, and the rest delegate to ElvoroNavDirections, whose action ids are outside this
 * class. Being data classes, two directions with equal arguments compare equal.
 */
package com.ixvonor.elvoro.ui.login_signup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

/**
 * The private constructor blocks instances, so the nested classes and companion functions are the
 * only entry points.
 */
class LoginSignupFragmentDirections private constructor() {
  data class ActionLoginSignupFragmentToLoginFragment(
    public val emailFromSignup: String? = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_loginSignupFragment_to_loginFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null email is stored as a null string under the key, while the default stores the
        // empty string; for example toLogin("x") gives a Bundle holding emailFromSignup = "x".
        result.putString("emailFromSignup", this.emailFromSignup)
        return result
      }
  }

  data class ActionLoginSignupFragmentToAccountTwoStepVerifyFragment(
    public val verifyEntry: AccountTwoStepVerifyViewModel.VerifyEntry =
        AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
    public val isSkipSendCode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_loginSignupFragment_to_accountTwoStepVerifyFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, so the branch is picked by the type's interfaces,
        // not by the value; if the type is neither Parcelable nor Serializable, no verifyEntry key
        // is written at all.
        if (Parcelable::class.java.isAssignableFrom(AccountTwoStepVerifyViewModel.VerifyEntry::class.java)) {
          result.putParcelable("verifyEntry", this.verifyEntry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountTwoStepVerifyViewModel.VerifyEntry::class.java)) {
          result.putSerializable("verifyEntry", this.verifyEntry as Serializable)
        }
        // For example toAccountTwoStepVerify(isSkipSendCode = true) yields a Bundle with the
        // default MANUAL_TOGGLE entry and isSkipSendCode = true.
        result.putBoolean("isSkipSendCode", this.isSkipSendCode)
        return result
      }
  }

  /**
   * Most factories forward to ElvoroNavDirections. Only toAccountTwoStepVerify, toHome, toLogin and
   * toNewHome use this fragment's own action ids.
   */
  public companion object {
    // After signing up, the sign-in goes on at the login page.
    public fun actionNavTabHomeAutoLoginFragmentToNavTabHomeLoginFragment(): NavDirections = toLogin()
    /**
     * Returns the same directions as the previous function, toLogin() with an empty email, so both
     * auto-login names lead to the login action.
     */
    public fun actionNavTabHomeAutoLoginFragmentToNavTabHomeRegisterFragment(): NavDirections = toLogin()
    // The names that LoginSignupFragment uses.
    public fun actionLoginSignupFragmentToAccountTwoStepVerifyFragment(
      entry: AccountTwoStepVerifyViewModel.VerifyEntry = AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
      loginWithPwd: Boolean = false
    ): NavDirections = toAccountTwoStepVerify(entry, loginWithPwd)
    /**
     * Forwards the email unchanged, so a null argument stays null in the resulting Bundle.
     */
    public fun actionLoginSignupFragmentToLoginFragment(emailFromSignUp: String? = ""): NavDirections = toLogin(emailFromSignUp)
    /**
     * The viewTitle parameter is passed as the title argument of toWebPage.
     */
    public fun actionLoginSignupFragmentToWebPageFragment(url: String, isNeedBackToHome: Boolean = false, viewTitle: String = ""): NavDirections =
        toWebPage(url, isNeedBackToHome, viewTitle)

    public fun toDeviceDetail(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceDetail(deviceIndex)

    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    public fun toAccountTwoStepVerify(
      verifyEntry: AccountTwoStepVerifyViewModel.VerifyEntry =
          AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
      isSkipSendCode: Boolean = false
    ): NavDirections = LoginSignupFragmentDirections.ActionLoginSignupFragmentToAccountTwoStepVerifyFragment(verifyEntry,
        isSkipSendCode)

    /**
     * ActionOnlyNavDirections carries just the action id and no arguments.
     */
    public fun toHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginSignupFragment_to_homeFragment)

    public fun toLogin(emailFromSignup: String? = ""): NavDirections =
        LoginSignupFragmentDirections.ActionLoginSignupFragmentToLoginFragment(emailFromSignup)

    public fun toNewHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginSignupFragment_to_newHomeFragment)

    public fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.toNannyPage(petType, deviceId)

    /**
     * The defaults are the four-letter text "null", not a Kotlin null, so a caller that omits them
     * passes that text on to ElvoroNavDirections.
     */
    public fun toMediaEvent(
      mediaUrl: String? = "null",
      eventContent: String? = "null"
    ): NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

    public fun toPrivacy(): NavDirections = ElvoroNavDirections.toPrivacy()

    /**
     * With no arguments this requests the REFERRAL type with showDefault off.
     */
    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false):
        NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

    public fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()

    public fun toTrainingList(): NavDirections = ElvoroNavDirections.toTrainingList()

    public fun toDeviceHistory(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceHistory(deviceIndex)

    public fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()

    public fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * Defaults are empty entry and product id and the page name "default".
     */
    public fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

    public fun toShop(): NavDirections = ElvoroNavDirections.toShop()

    public fun toCart(): NavDirections = ElvoroNavDirections.toCart()

    /**
     * The productId has no default and may be null; videoInfo falls back to DOG_TRAINING_TOSS.
     */
    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    public fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()

    /**
     * Unlike toLogin, this goes through ElvoroNavDirections rather than this screen's own login
     * action.
     */
    public fun toLoginWithEmail(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.toLoginWithEmail(emailFromSignup)

    public fun toOnboarding(): NavDirections = ElvoroNavDirections.toOnboarding()

    public fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()

    public fun toFaq(): NavDirections = ElvoroNavDirections.toFaq()

    public fun toSupport(): NavDirections = ElvoroNavDirections.toSupport()
  }
}
