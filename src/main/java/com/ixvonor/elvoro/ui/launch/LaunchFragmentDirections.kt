/*
 * Builds the NavDirections used to leave the launch screen. Six routes wrap a launchFragment
 * action id in ActionOnlyNavDirections, which carries no arguments, and toAlternateHome reuses one
 * of them. Every other route passes its arguments unchanged to the matching ElvoroNavDirections
 * factory, so the defaults declared here apply only when a caller omits that argument. The result
 * is meant to be handed to a NavController.
 */
package com.ixvonor.elvoro.ui.launch

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Holds no state and cannot be instantiated; callers use only the companion factories.
 * Launch-specific routes are built here, and shared routes forward to ElvoroNavDirections.
 */
public class LaunchFragmentDirections private constructor() {
  public companion object {
    /**
     * Gives the same action as toNewHome, so any change to toNewHome also changes this route.
     */
    public fun toAlternateHome(): NavDirections = toNewHome()

    /**
     * deviceIndex is passed through without any range check here.
     */
    public fun toDeviceDirections(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceDirections(deviceIndex)

    /**
     * When the caller omits them, isNeedBackToHome is false and the title is an empty string.
     */
    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    /**
     * The action-only routes use ids whose source is launchFragment, so with the Navigation
     * library they resolve only while the launch destination is current. Each call creates a new
     * ActionOnlyNavDirections.
     */
    public fun toAppForceUpdate(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_appForceUpdateFragment)

    public fun toHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_homeFragment)

    public fun toLaunchSetting(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_launchSettingFragment)

    public fun toLoginBefore(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_loginBeforeFragment)

    public fun toMaintenance(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_maintenanceFragment)

    public fun toNewHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_newHomeFragment)

    /**
     * deviceId stays null unless the caller gives one.
     */
    public fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.toNannyValue(petType, deviceId)

    /**
     * Both defaults are the four-letter text "null", not a Kotlin null, so omitting an argument
     * passes that text on.
     */
    public fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"):
        NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

    public fun toFeatureE(): NavDirections = ElvoroNavDirections.toFeatureE()

    /**
     * By default the route uses ReferralType.REFERRAL with showDefault set to false.
     */
    public fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean =
        false): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

    public fun toFeatureH(): NavDirections = ElvoroNavDirections.toFeatureH()

    public fun toFeatureI(): NavDirections = ElvoroNavDirections.toFeatureI()

    public fun toDeviceSetting(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceSetting(deviceIndex)

    public fun toFeatureK(): NavDirections = ElvoroNavDirections.toFeatureK()

    public fun toFeatureL(): NavDirections = ElvoroNavDirections.toFeatureL()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * pageName falls back to "default", while entry and productId fall back to empty strings.
     */
    public fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

    public fun toFeatureP(): NavDirections = ElvoroNavDirections.toFeatureP()

    public fun toFeatureQ(): NavDirections = ElvoroNavDirections.toFeatureQ()

    /**
     * productId has no default and may be null, and videoInfo falls back to DOG_TRAINING_TOSS.
     */
    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    public fun toFeatureT(): NavDirections = ElvoroNavDirections.toFeatureT()

    /**
     * The default is an empty string, but an explicit null is also accepted and forwarded.
     */
    public fun toSignupEmail(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.toSignupEmail(emailFromSignup)

    public fun toFeatureW(): NavDirections = ElvoroNavDirections.toFeatureW()

    public fun toFeatureX(): NavDirections = ElvoroNavDirections.toFeatureX()

    public fun toFeatureY(): NavDirections = ElvoroNavDirections.toFeatureY()

    public fun toFeatureZ(): NavDirections = ElvoroNavDirections.toFeatureZ()
  }
}
