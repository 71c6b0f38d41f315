/*
 * Builds the Navigation component NavDirections that carry the user from the device settings
 * screen to other destinations. Each nested data class pairs one fixed action id from R with an
 * arguments getter that builds a new Bundle from its constructor values on every read. The
 * companion object holds the factories that callers use. Each factory constructs one of these
 * classes, wraps a bare action id in ActionOnlyNavDirections, or forwards to ElvoroNavDirections.
 * No state is held between calls: each factory call returns a new object built only from its
 * arguments.
 */
package com.ixvonor.elvoro.ui.settings.setting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType.GENERIC
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.bt.SetupType.SETUP_ELVORO
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo.DOG_TRAINING_TOSS
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType.REFERRAL
import java.io.Serializable

/**
 * The private constructor blocks instances of the outer class, so the only way in is the companion
 * factories.
 */
class DeviceSettingFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same index are equal, and the same holds for the other
   * nested classes and their fields.
   */
  data class ActionDeviceSettingFragmentToAutoTrackingFragment(
    public val index: Int = 0,
  ) : NavDirections {
    /**
     * The action id is read from R when the object is built, and it does not depend on index.
     */
    public override val actionId: Int =
        R.id.action_deviceSettingFragment_to_autoTrackingFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is made on each access, so a caller that changes the returned Bundle does
        // not change what a later read returns.
        val result = Bundle()
        // The receiving destination reads this value back under the same string key "index".
        result.putInt("index", this.index)
        return result
      }
  }

  data class ActionDeviceSettingFragmentToAutoZoomFragment(
    public val index: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_autoZoomFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }
  }

  data class ActionDeviceSettingFragmentToElvoro3P2pTestFragment(
    public val index: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_elvoro3P2pTestFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }
  }

  /**
   * productId has no default, so callers must pass it, even if the value is null.
   */
  data class ActionDeviceSettingFragmentToLiveTrainingFragment(
    public val productId: String?,
    public val videoInfo: TrainingVideoInfo = DOG_TRAINING_TOSS,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_liveTrainingFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString stores a null productId as a null entry under the key rather than leaving the
        // key out.
        result.putString("productId", this.productId)
        // The check tests the declared class TrainingVideoInfo, not the runtime value, so the same
        // branch is taken for every value. If the type implemented both interfaces, the Parcelable
        // branch would win. If it implemented neither, no "videoInfo" entry would be written.
        if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
          result.putParcelable("videoInfo", this.videoInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
          result.putSerializable("videoInfo", this.videoInfo as Serializable)
        }
        return result
      }
  }

  data class ActionDeviceSettingFragmentToNameFragment(
    public val isResetWifi: Boolean = false,
    public val fromSetUp: Boolean = false,
    public val deviceIndex: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_nameFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // With the defaults, the Bundle holds isResetWifi=false, fromSetUp=false and
        // deviceIndex=0.
        result.putBoolean("isResetWifi", this.isResetWifi)
        result.putBoolean("fromSetUp", this.fromSetUp)
        result.putInt("deviceIndex", this.deviceIndex)
        return result
      }
  }

  data class ActionDeviceSettingFragmentToSaTooManyAlertDialog(
    public val init: Boolean = false,
    public val alignHeight: Int = 100,
    public val onboardingType: OnboardingUiType = GENERIC,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_SaTooManyAlertDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("init", this.init)
        result.putInt("alignHeight", this.alignHeight)
        // The type of onboardingType is chosen here with the same class-level
        // Parcelable-then-Serializable test used for videoInfo.
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
      }
  }

  data class ActionDeviceSettingFragmentToSetupChooseFragment(
    public val cameraNum: Int,
    public val isBackable: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_setupChooseFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle entries are stored by key, so writing isBackable before cameraNum has no effect
        // on how the destination reads them.
        result.putBoolean("isBackable", this.isBackable)
        result.putInt("cameraNum", this.cameraNum)
        return result
      }
  }

  data class ActionDeviceSettingFragmentToSetupGetStartFragment(
    public val deviceId: String? = null,
    public val setupType: SetupType = SETUP_ELVORO,
    public val cameraNum: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_setupGetStartFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // When deviceId is left at its default, the Bundle holds a null string under "deviceId".
        result.putString("deviceId", this.deviceId)
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
          result.putParcelable("setupType", this.setupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
          result.putSerializable("setupType", this.setupType as Serializable)
        }
        // cameraNum is written after setupType, and it is stored whichever branch ran above.
        result.putInt("cameraNum", this.cameraNum)
        return result
      }
  }

  data class ActionDeviceSettingFragmentToSoldeNorFragment(
    public val deviceIndex: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSettingFragment_to_soldeNorFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("deviceIndex", this.deviceIndex)
        return result
      }
  }

  /**
   * Factories that forward to ElvoroNavDirections use actions shared across screens. The rest build
   * this screen's own actions. Those without arguments use ActionOnlyNavDirections, which carries
   * only the action id and no Bundle entries.
   */
  public companion object {
    // The names that DeviceSettingFragment uses.
    public fun toAutoCalm(deviceIndex: Int): NavDirections = ElvoroNavDirections.autoCalmDirections(deviceIndex)
    public fun toVoiceControl(deviceIndex: Int): NavDirections = ElvoroNavDirections.voiceControlDirections(deviceIndex)
    /**
     * This forwards with init=false and onboardingType=GENERIC. For example, anchor=240 gives a
     * Bundle with init=false and alignHeight=240.
     */
    public fun toSaTooManyAlertDialog(anchor: Int = 100): NavDirections = toSaTooManyAlert(alignHeight = anchor)

    /**
     * The defaults are the four-letter text "null", not a null reference, and they are passed to
     * the shared factory unchanged.
     */
    public fun toEventMedia(mediaUrl: String? = "null", eventContent: String? = "null"):
        NavDirections = ElvoroNavDirections.toEventMedia(mediaUrl, eventContent)

    public fun toSupportPage(): NavDirections = ElvoroNavDirections.toSupportPage()

    /**
     * The defaults REFERRAL and false are passed to ElvoroNavDirections.toReferral unchanged.
     */
    public fun toReferral(referralType: ReferralType = REFERRAL, showDefault: Boolean = false):
        NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

    public fun toWelcomePage(): NavDirections = ElvoroNavDirections.toWelcomePage()

    public fun toTutorialPage(): NavDirections = ElvoroNavDirections.toTutorialPage()

    public fun toDeviceDetail(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceDetail(deviceIndex)

    public fun toHelpPage(): NavDirections = ElvoroNavDirections.toHelpPage()

    public fun toPrivacyPage(): NavDirections = ElvoroNavDirections.toPrivacyPage()

    public fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.toDiaryVideo(diaryVid)

    /**
     * pageName defaults to "default", while entry and productId default to empty strings. All
     * three are forwarded unchanged.
     */
    public fun toProductPage(
      entry: String = "",
      productId: String = "",
      pageName: String = "default",
    ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

    public fun toFirmwarePage(): NavDirections = ElvoroNavDirections.toFirmwarePage()

    public fun toFaqPage(): NavDirections = ElvoroNavDirections.toFaqPage()

    /**
     * videoInfo defaults to DOG_TRAINING_TOSS, the same default used by toLiveTraining below.
     */
    public fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

    public fun toDiaryPage(): NavDirections = ElvoroNavDirections.toDiaryPage()

    /**
     * The default here is an empty string, so leaving the argument out does not pass null.
     */
    public fun toEmailVerify(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.toEmailVerify(emailFromSignup)

    public fun toNotificationPage(): NavDirections =
        ElvoroNavDirections.toNotificationPage()

    public fun toAccountPage(): NavDirections = ElvoroNavDirections.toAccountPage()

    public fun toHistoryPage(): NavDirections = ElvoroNavDirections.toHistoryPage()

    public fun toAboutPage(): NavDirections = ElvoroNavDirections.toAboutPage()

    public fun toDeviceInfo(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.toDeviceInfo(deviceIndex)

    /**
     * url has no default, so every call must supply it. isNeedBackToHome and title fall back to
     * false and an empty string.
     */
    public fun toWebPage(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = "",
    ): NavDirections = ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

    /**
     * index defaults to 0 and becomes the "index" entry of the Bundle.
     */
    public fun toAutoTracking(index: Int = 0): NavDirections =
        ActionDeviceSettingFragmentToAutoTrackingFragment(index)

    public fun toAutoZoom(index: Int = 0): NavDirections =
        ActionDeviceSettingFragmentToAutoZoomFragment(index)

    /**
     * This follows the same pattern as toAutoTracking and toAutoZoom: one Int index under the key
     * "index", with its own action id.
     */
    public fun toElvoro3P2pTest(index: Int = 0): NavDirections =
        ActionDeviceSettingFragmentToElvoro3P2pTestFragment(index)

    /**
     * This builds this screen's own action, while toTrainingVideo above takes the same arguments
     * but goes through the shared ElvoroNavDirections action.
     */
    public fun toLiveTraining(productId: String?, videoInfo: TrainingVideoInfo =
        TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
        ActionDeviceSettingFragmentToLiveTrainingFragment(productId, videoInfo)

    /**
     * The argument order matches the constructor, so the three values are forwarded by position.
     */
    public fun toNameEntry(
      isResetWifi: Boolean = false,
      fromSetUp: Boolean = false,
      deviceIndex: Int = 0,
    ): NavDirections = ActionDeviceSettingFragmentToNameFragment(isResetWifi, fromSetUp, deviceIndex)

    /**
     * No arguments are attached, so the night vision destination receives an empty argument set
     * for this action.
     */
    public fun toNightVision(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSettingFragment_to_nightVisionFragment)

    /**
     * Only this factory and toSaTooManyAlertDialog create the alert dialog directions, and that
     * one forwards here.
     */
    public fun toSaTooManyAlert(
      init: Boolean = false,
      alignHeight: Int = 100,
      onboardingType: OnboardingUiType = GENERIC,
    ): NavDirections =
        ActionDeviceSettingFragmentToSaTooManyAlertDialog(init, alignHeight, onboardingType)

    public fun toScheduling(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSettingFragment_to_schedulingFragment)

    /**
     * The isBackable default of true is kept, so toSetupChoose(2) gives cameraNum=2 and
     * isBackable=true.
     */
    public fun toSetupChoose(cameraNum: Int, isBackable: Boolean = true): NavDirections =
        ActionDeviceSettingFragmentToSetupChooseFragment(cameraNum, isBackable)

    /**
     * With no arguments, this gives deviceId=null, setupType=SETUP_ELVORO and cameraNum=0.
     */
    public fun toSetupGetStart(
      deviceId: String? = null,
      setupType: SetupType = SETUP_ELVORO,
      cameraNum: Int = 0,
    ): NavDirections = ActionDeviceSettingFragmentToSetupGetStartFragment(deviceId, setupType, cameraNum)

    /**
     * This mirrors the required deviceIndex of the nested class and adds no default.
     */
    public fun toSoldeNor(deviceIndex: Int): NavDirections =
        ActionDeviceSettingFragmentToSoldeNorFragment(deviceIndex)

    /**
     * The factories from here to toVolume each differ only in the action id they wrap, and none of
     * them attaches arguments.
     */
    public fun toSnackcall(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSettingFragment_to_snackcallFragment)

    public fun toSoundSensitivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSettingFragment_to_soundSensitivityFragment)

    public fun toTreatSize(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSettingFragment_to_treatSizeFragment)

    public fun toVideoQuality(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSettingFragment_to_videoQualityFragment)

    public fun toVolume(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceSettingFragment_to_volumeFragment)

    /**
     * petType is required and deviceId defaults to null. Both are forwarded to the shared factory,
     * not to an action owned by this screen.
     */
    public fun toNannyValue(petType: NannyValuePage, deviceId: String? = null): NavDirections =
        ElvoroNavDirections.toNannyValue(petType, deviceId)
  }
}
