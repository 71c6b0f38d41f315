/*
 * Builds Navigation component NavDirections for leaving the home screen. Each nested data class
 * pairs one fixed action id with typed arguments and turns them into a Bundle when its arguments
 * property is read. The companion object is the only way in from outside, because the outer
 * constructor is private. Its factories construct a nested class, wrap a bare action id in
 * ActionOnlyNavDirections, or hand off to ElvoroNavDirections or HomeFragmentDirections2. Many
 * factories are aliases that forward to another factory, and each directions object is immutable,
 * with every read of arguments building a fresh Bundle.
 */
package com.ixvonor.elvoro.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel.EntryScreen
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetProfileStatus
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * directions classes and the companion factories.
 */
class HomeFragmentDirections private constructor() {
  /**
   * Carries an event and an entry screen to the cloud record player. As a data class, two
   * instances with equal event and entryScreen are equal and hash alike.
   */
  data class ActionHomeFragmentToCloudRecordPlayerFragment(
    val `event`: SoldeNorEvent,
    val entryScreen: EntryScreen
  ) : NavDirections {
    /**
     * The id is fixed per class, so which destination is reached depends only on which class is
     * built, never on the argument values.
     */
    override val actionId: Int = R.id.action_homeFragment_to_cloudRecordPlayerFragment

    /**
     * The getter runs on every read, so each call returns a new Bundle; editing a returned Bundle
     * never changes this object or what later reads return.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is made on the declared class, not on the runtime value, so every instance
        // takes the same branch and the cast cannot fail once the test passes.
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putParcelable("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putSerializable("event", this.event as Serializable)
        } else {
          // Thrown only when SoldeNorEvent is neither Parcelable nor Serializable, and only when
          // arguments is read, not when the object is constructed.
          throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // An enum type passes the Serializable test because java.lang.Enum implements
        // Serializable, which is why the message counts enums as supported.
        if (Parcelable::class.java.isAssignableFrom(EntryScreen::class.java)) {
          result.putParcelable("entryScreen", this.entryScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EntryScreen::class.java)) {
          result.putSerializable("entryScreen", this.entryScreen as Serializable)
        } else {
          throw UnsupportedOperationException(EntryScreen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The Bundle holds exactly the keys "event" and "entryScreen", so the receiving screen
        // must read them under those same names.
        return result
      }
  }

  /**
   * Same shape as the player action, but the second argument is a TabEventType stored under
   * "tabType" in place of the entry screen.
   */
  data class ActionHomeFragmentToCloudRecordSnapshotFragment(
    val `event`: SoldeNorEvent,
    val tabType: TabEventType
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_cloudRecordSnapshotFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putParcelable("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putSerializable("event", this.event as Serializable)
        } else {
          throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If TabEventType fits neither branch, every read of arguments throws, even though
        // building the object succeeded.
        if (Parcelable::class.java.isAssignableFrom(TabEventType::class.java)) {
          result.putParcelable("tabType", this.tabType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TabEventType::class.java)) {
          result.putSerializable("tabType", this.tabType as Serializable)
        } else {
          throw UnsupportedOperationException(TabEventType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * versionType and demoEvent must be given; only shiftBannerHeight has a default, 0.
   */
  data class ActionHomeFragmentToCr24HrDisappearDialog(
    val versionType: OnboardingUiType,
    val demoEvent: SoldeNorEvent,
    val shiftBannerHeight: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_Cr24HrDisappearDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putParcelable("versionType", this.versionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putSerializable("versionType", this.versionType as Serializable)
        } else {
          throw UnsupportedOperationException(OnboardingUiType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putParcelable("demoEvent", this.demoEvent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
          result.putSerializable("demoEvent", this.demoEvent as Serializable)
        } else {
          throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A primitive Int needs no type test, so with the default the Bundle still gets
        // shiftBannerHeight = 0 instead of leaving the key out.
        result.putInt("shiftBannerHeight", this.shiftBannerHeight)
        return result
      }
  }

  /**
   * Carries only versionType under "versionType"; ActionHomeFragmentToCrVomitTooltipDialog below
   * has the same shape.
   */
  data class ActionHomeFragmentToCrTutorialDialog(
    val versionType: OnboardingUiType
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_CrTutorialDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putParcelable("versionType", this.versionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putSerializable("versionType", this.versionType as Serializable)
        } else {
          throw UnsupportedOperationException(OnboardingUiType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ActionHomeFragmentToCrVomitTooltipDialog(
    val versionType: OnboardingUiType
  ) : NavDirections {
    /**
     * This id is the only thing separating it from the tutorial action. Because data class
     * equality also compares classes, the two are never equal, even for the same versionType.
     */
    override val actionId: Int = R.id.action_homeFragment_to_CrVomitTooltipDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putParcelable("versionType", this.versionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putSerializable("versionType", this.versionType as Serializable)
        } else {
          throw UnsupportedOperationException(OnboardingUiType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * A String needs no type test, so "popupPageName" is present in every Bundle this class builds.
   */
  data class ActionHomeFragmentToGeneralPopupFragment(
    // The default is the two-character text "" (a pair of quote marks), not an empty string.
    val popupPageName: String = "\"\""
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_generalPopupFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("popupPageName", this.popupPageName)
        return result
      }
  }

  /**
   * Every argument has a default, so ActionHomeFragmentToLiveFragment() yields fromSetUp = false,
   * deviceIndex = -1 and liveEntry = LiveViewEntry.NONE.
   */
  data class ActionHomeFragmentToLiveFragment(
    val fromSetUp: Boolean = false,
    val deviceIndex: Int = -1,
    val liveEntry: LiveViewEntry = LiveViewEntry.NONE
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_liveFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("fromSetUp", this.fromSetUp)
        result.putInt("deviceIndex", this.deviceIndex)
        // This chain has no else branch. If LiveViewEntry fitted neither type, "liveEntry" would
        // be left out of the Bundle and no exception would be raised.
        if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
          result.putParcelable("liveEntry", this.liveEntry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
          result.putSerializable("liveEntry", this.liveEntry as Serializable)
        }
        return result
      }
  }

  /**
   * With no argument the status is ADD_NEW_PET, and that value is what the profile screen
   * receives.
   */
  data class ActionHomeFragmentToPetProfileFragment(
    val petProfileStatus: PetProfileStatus = PetProfileStatus.ADD_NEW_PET
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_petProfileFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // As with liveEntry, there is no else branch, so a status type that fitted neither test
        // would leave "petProfileStatus" absent without raising an error.
        if (Parcelable::class.java.isAssignableFrom(PetProfileStatus::class.java)) {
          result.putParcelable("petProfileStatus", this.petProfileStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PetProfileStatus::class.java)) {
          result.putSerializable("petProfileStatus", this.petProfileStatus as Serializable)
        }
        return result
      }
  }

  data class ActionHomeFragmentToReferralFragment(
    val referralType: ReferralType = ReferralType.REFERRAL,
    val showDefault: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_referralFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The referral type uses the same two-way test with no else. showDefault is written
        // separately, and the order of the puts does not matter because the keys differ.
        if (Parcelable::class.java.isAssignableFrom(ReferralType::class.java)) {
          result.putParcelable("referralType", this.referralType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReferralType::class.java)) {
          result.putSerializable("referralType", this.referralType as Serializable)
        }
        result.putBoolean("showDefault", this.showDefault)
        return result
      }
  }

  /**
   * The defaults are init = false, alignHeight = 100 and onboardingType = GENERIC.
   * toSaTooManyAlert in the companion never passes alignHeight, so that path always sends 100.
   */
  data class ActionHomeFragmentToSaTooManyAlertDialog(
    val init: Boolean = false,
    val alignHeight: Int = 100,
    val onboardingType: OnboardingUiType = OnboardingUiType.GENERIC
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_SaTooManyAlertDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("init", this.init)
        result.putInt("alignHeight", this.alignHeight)
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
      }
  }

  /**
   * cameraNum has no default and must be passed. isBackable defaults to true, so toDeviceSetup(2)
   * yields cameraNum = 2 and isBackable = true.
   */
  data class ActionHomeFragmentToSetupChooseFragment(
    val cameraNum: Int,
    val isBackable: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_setupChooseFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("cameraNum", this.cameraNum)
        result.putBoolean("isBackable", this.isBackable)
        return result
      }
  }

  /**
   * deviceIndex defaults to -1, the same default that the live action uses for its device index.
   */
  data class ActionHomeFragmentToSetupOnboardingFragment(
    val onboardingType: OnboardingUiType,
    val deviceIndex: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_setupOnboardingFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // deviceIndex is put before the type test, but if the test throws, the partly filled
        // Bundle is dropped with the exception and no caller receives it.
        result.putInt("deviceIndex", this.deviceIndex)
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        } else {
          throw UnsupportedOperationException(OnboardingUiType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * These factories are the public entry points. Those that build a nested class carry a
   * home-specific action id. Those that call ElvoroNavDirections take their action id and arguments
   * from that object.
   */
  public companion object {
    // The names that the home screens and the deep links use.
    public fun actionGlobalToFAQFragment(entry: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry)
    /**
     * actionToFaq and toFaqAlert make the same call as actionGlobalToFAQFragment, so all three
     * names give whatever ElvoroNavDirections.faqDirections returns for the same entry.
     */
    public fun actionToFaq(entry: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry)
    public fun toFaqAlert(entry: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry)
    /**
     * Forwards to actionToCrTutorialDialog, so both names produce equal
     * ActionHomeFragmentToCrTutorialDialog objects for the same versionType.
     */
    public fun actionHomeFragmentToCrTutorialDialog(versionType: OnboardingUiType): NavDirections = actionToCrTutorialDialog(versionType)
    /**
     * This, toNannyFragment and toNannyPage all pass their arguments unchanged to
     * actionToElvoroNanny, so deviceId stays null unless a caller supplies it.
     */
    public fun actionHomeFragmentToElvoroNannyFragment(petType: NannyValuePage, deviceId: String? = null): NavDirections =
        actionToElvoroNanny(petType, deviceId)
    public fun toNannyFragment(petType: NannyValuePage, deviceId: String? = null): NavDirections = actionToElvoroNanny(petType, deviceId)
    public fun toNannyPage(petType: NannyValuePage, deviceId: String? = null): NavDirections = actionToElvoroNanny(petType, deviceId)
    /**
     * Exposes isBackable. toDeviceSetup on the next line does not, so that name always sends
     * isBackable = true.
     */
    public fun actionHomeFragmentToSetupChooseFragment(cameraNum: Int, isBackable: Boolean = true): NavDirections =
        actionToSetupChooseFragment(cameraNum, isBackable)
    public fun toDeviceSetup(cameraNum: Int): NavDirections = actionToSetupChooseFragment(cameraNum)
    /**
     * Built by HomeFragmentDirections2 rather than by the nested classes here, unlike actionToLive
     * and toLivePage, which build ActionHomeFragmentToLiveFragment.
     */
    public fun actionNewHomeFragmentToLiveFragment(fromSetUp: Boolean = false, deviceIndex: Int = -1, entry: LiveViewEntry = LiveViewEntry.NONE):
        NavDirections = HomeFragmentDirections2.actionToLive(fromSetUp, deviceIndex, entry)
    /**
     * The parameters are named type and isFBA03 and are passed in that order to
     * HomeFragmentDirections2.actionToSetupChoose; isFBA03 defaults to true.
     */
    public fun actionNewHomeFragmentToSetupChooseFragment(type: Int, isFBA03: Boolean = true): NavDirections =
        HomeFragmentDirections2.actionToSetupChoose(type, isFBA03)
    /**
     * toPetProfile further down builds ActionHomeFragmentToPetProfileFragment directly, so these
     * two names use different builders for the same default status.
     */
    public fun actionToPetProfile(petProfileStatus: PetProfileStatus = PetProfileStatus.ADD_NEW_PET): NavDirections =
        HomeFragmentDirections2.actionToPetProfile(petProfileStatus)
    /**
     * The device index is named index here. This factory and toLivePage both reach
     * actionToLiveFragment, so equal arguments give equal directions objects.
     */
    public fun actionToLive(fromSetUp: Boolean = false, index: Int = -1, entry: LiveViewEntry = LiveViewEntry.NONE): NavDirections =
        actionToLiveFragment(fromSetUp, index, entry)
    public fun toLivePage(fromSetUp: Boolean = false, deviceIndex: Int = -1, liveViewEntry: LiveViewEntry = LiveViewEntry.NONE): NavDirections =
        actionToLiveFragment(fromSetUp, deviceIndex, liveViewEntry)
    public fun actionToSetupOnboarding(onboardingType: OnboardingUiType, deviceIndex: Int = -1): NavDirections =
        actionToSetupOnboardingFragment(onboardingType, deviceIndex)
    public fun referralAction(referralType: ReferralType = ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections =
        actionToReferralFragment(referralType, showDefault)
    /**
     * The player and snapshot aliases forward their arguments unchanged, so both still require an
     * event.
     */
    public fun toCloudRecordPlayer(event: SoldeNorEvent, entryScreen: EntryScreen): NavDirections = actionToCloudRecordPlayerFragment(event, entryScreen)
    public fun toCloudRecordSnapshot(event: SoldeNorEvent, tabType: TabEventType): NavDirections = actionToCloudRecordSnapshotFragment(event, tabType)
    /**
     * Keeps the 0 default for shiftBannerHeight, matching actionToCr24hrDisappearDialog and the
     * data class.
     */
    public fun toCr24HrDisappearDialog(versionType: OnboardingUiType, demoEvent: SoldeNorEvent, shiftBannerHeight: Int = 0): NavDirections =
        actionToCr24hrDisappearDialog(versionType, demoEvent, shiftBannerHeight)
    /**
     * Takes no arguments and returns an ActionOnlyNavDirections, whose arguments Bundle is empty.
     */
    public fun toCrRecommendIntroDialog(): NavDirections = actionToCrRecommendIntroDialog()
    public fun toCrVomitTooltipDialog(versionType: OnboardingUiType): NavDirections = actionToCrVomitTooltipDialog(versionType)
    public fun toHomeTooltipDialog(): NavDirections = actionToHomeTooltipComposeDialog()
    public fun toPetProfile(petProfileStatus: PetProfileStatus = PetProfileStatus.ADD_NEW_PET): NavDirections = actionToPetProfileFragment(petProfileStatus)
    /**
     * firstTimeFromAccountExpired is passed as init and alertType as onboardingType, by name. For
     * example, toSaTooManyAlert(true) gives init = true, alignHeight = 100 and onboardingType =
     * GENERIC.
     */
    public fun toSaTooManyAlert(firstTimeFromAccountExpired: Boolean = false, alertType: OnboardingUiType = OnboardingUiType.GENERIC): NavDirections =
        actionToSaTooManyAlertDialog(init = firstTimeFromAccountExpired, onboardingType = alertType)

    /**
     * Device screens are routed through ElvoroNavDirections, so their action id and argument keys
     * come from there, not from this class.
     */
    public fun actionToDeviceFragment(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.actionToDeviceFragment(deviceIndex)

    public fun actionToWebpageFragment(
      url: String,
      isNeedBackToHome: Boolean = false,
      title: String = ""
    ): NavDirections = ElvoroNavDirections.actionToWebpageFragment(url, isNeedBackToHome, title)

    /**
     * Builds the nested class directly. The Parcelable or Serializable check runs only later, when
     * arguments is read.
     */
    public fun actionToCloudRecordPlayerFragment(
      event: SoldeNorEvent,
      entryScreen: EntryScreen
    ): NavDirections = ActionHomeFragmentToCloudRecordPlayerFragment(event, entryScreen)

    public fun actionToCloudRecordSnapshotFragment(event: SoldeNorEvent, tabType: TabEventType):
        NavDirections = ActionHomeFragmentToCloudRecordSnapshotFragment(event, tabType)

    public fun actionToCr24hrDisappearDialog(
      versionType: OnboardingUiType,
      demoEvent: SoldeNorEvent,
      shiftBannerHeight: Int = 0
    ): NavDirections = ActionHomeFragmentToCr24HrDisappearDialog(versionType, demoEvent, shiftBannerHeight)

    /**
     * Only the action id is carried, so this destination receives an empty Bundle.
     */
    public fun actionToCrRecommendIntroDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_CrRecommendIntroDialog)

    public fun actionToCrTutorialDialog(versionType: OnboardingUiType): NavDirections =
        ActionHomeFragmentToCrTutorialDialog(versionType)

    public fun actionToCrVomitTooltipDialog(versionType: OnboardingUiType): NavDirections =
        ActionHomeFragmentToCrVomitTooltipDialog(versionType)

    /**
     * The Faas confirmation and Faas actions likewise carry only an id and no arguments.
     */
    public fun actionToFaasActivationConfirmationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_faasActivationConfirmationFragment)

    public fun actionToFaasFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_faasFragment)

    /**
     * The default matches the data class, so calling with no argument equals
     * ActionHomeFragmentToGeneralPopupFragment().
     */
    public fun actionToGeneralPopupFragment(popupPageName: String = "\"\""): NavDirections =
        ActionHomeFragmentToGeneralPopupFragment(popupPageName)

    public fun actionToHomeTooltipComposeDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_homeTooltipComposeDialog)

    /**
     * This is the single builder behind actionToLive and toLivePage, and its defaults match the
     * data class.
     */
    public fun actionToLiveFragment(
      fromSetUp: Boolean = false,
      deviceIndex: Int = -1,
      liveEntry: LiveViewEntry = LiveViewEntry.NONE
    ): NavDirections = ActionHomeFragmentToLiveFragment(fromSetUp, deviceIndex, liveEntry)

    public fun actionToMultipleDeleteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_multipleDeleteFragment)

    /**
     * With no argument it builds the ADD_NEW_PET request, the same as toPetProfile().
     */
    public fun actionToPetProfileFragment(petProfileStatus: PetProfileStatus =
        PetProfileStatus.ADD_NEW_PET): NavDirections = ActionHomeFragmentToPetProfileFragment(petProfileStatus)

    /**
     * This builds the home-specific referral action. actionGlobalReferralFragment below takes the
     * same parameters but delegates to ElvoroNavDirections, so the two produce different directions
     * objects.
     */
    public fun actionToReferralFragment(referralType: ReferralType = ReferralType.REFERRAL,
        showDefault: Boolean = false): NavDirections =
        ActionHomeFragmentToReferralFragment(referralType, showDefault)

    /**
     * alignHeight is exposed only here; the toSaTooManyAlert alias has no way to change it from
     * 100.
     */
    public fun actionToSaTooManyAlertDialog(
      init: Boolean = false,
      alignHeight: Int = 100,
      onboardingType: OnboardingUiType = OnboardingUiType.GENERIC
    ): NavDirections = ActionHomeFragmentToSaTooManyAlertDialog(init, alignHeight, onboardingType)

    /**
     * isBackable defaults to true, so actionToSetupChooseFragment(1) sends cameraNum = 1 and
     * isBackable = true.
     */
    public fun actionToSetupChooseFragment(cameraNum: Int, isBackable: Boolean = true):
        NavDirections = ActionHomeFragmentToSetupChooseFragment(cameraNum, isBackable)

    /**
     * onboardingType is required; the data class checks its type only when arguments is read.
     */
    public fun actionToSetupOnboardingFragment(onboardingType: OnboardingUiType, deviceIndex: Int =
        -1): NavDirections = ActionHomeFragmentToSetupOnboardingFragment(onboardingType, deviceIndex)

    /**
     * The defaults are the four-letter text "null", not a null reference. Both parameters still
     * accept a real null from callers.
     */
    public fun actionToEventMediaFragment(mediaUrl: String? = "null", eventContent: String? =
        "null"): NavDirections = ElvoroNavDirections.actionToEventMediaFragment(mediaUrl, eventContent)

    public fun actionToFaasEntryFragment(): NavDirections = ElvoroNavDirections.actionToFaasEntryFragment()

    /**
     * Same parameters and defaults as actionToReferralFragment, but routed through
     * ElvoroNavDirections instead of ActionHomeFragmentToReferralFragment.
     */
    public fun actionGlobalReferralFragment(referralType: ReferralType = ReferralType.REFERRAL,
        showDefault: Boolean = false):
        NavDirections = ElvoroNavDirections.actionToReferralFragment(referralType, showDefault)

    /**
     * The home, setting and account actions take no arguments and come entirely from
     * ElvoroNavDirections.
     */
    public fun actionToHomeFragment(): NavDirections = ElvoroNavDirections.actionToHomeFragment()

    public fun actionToSettingFragment(): NavDirections = ElvoroNavDirections.actionToSettingFragment()

    /**
     * Takes the device index with no default, unlike the live and onboarding actions, where -1 is
     * the default.
     */
    public fun actionToDeviceSettingFragment(deviceIndex: Int): NavDirections =
        ElvoroNavDirections.actionToDeviceSettingFragment(deviceIndex)

    public fun actionToElvoroAccountFragment(): NavDirections =
        ElvoroNavDirections.actionToElvoroAccountFragment()

    public fun actionToSupportFragment(): NavDirections = ElvoroNavDirections.actionToSupportFragment()

    /**
     * The diary item is passed straight on; any check on its type is left to ElvoroNavDirections.
     */
    public fun actionToDiaryVideoFragment(diaryVid: DiariesItem): NavDirections =
        ElvoroNavDirections.actionToDiaryVideoFragment(diaryVid)

    /**
     * entry and productId default to empty strings, while pageName defaults to the text "default".
     */
    public fun actionToProductPageFragment(
      entry: String = "",
      productId: String = "",
      pageName: String = "default"
    ): NavDirections = ElvoroNavDirections.actionToProductPageFragment(entry, productId,
        pageName)

    public fun actionToPrivacyFragment(): NavDirections = ElvoroNavDirections.actionToPrivacyFragment()

    public fun actionToTermsFragment(): NavDirections = ElvoroNavDirections.actionToTermsFragment()

    /**
     * productId is nullable but has no default, so callers must pass it, even when it is null.
     * videoInfo falls back to DOG_TRAINING_TOSS.
     */
    public fun actionToTrainingVideoFragment(
      productId: String?,
      videoInfo: TrainingVideoInfo =
          TrainingVideoInfo.DOG_TRAINING_TOSS
    ): NavDirections = ElvoroNavDirections.actionToTrainingVideoFragment(productId, videoInfo)

    public fun actionToTrainingFragment(): NavDirections = ElvoroNavDirections.actionToTrainingFragment()

    /**
     * The email is nullable, yet its default is an empty string rather than null.
     */
    public fun actionToUserEnterEmailFragment(emailFromSignup: String? = ""): NavDirections =
        ElvoroNavDirections.actionToUserEnterEmailFragment(emailFromSignup)

    /**
     * This is the one target of the three nanny aliases above, and deviceId defaults to null.
     */
    public fun actionToElvoroNanny(petType: NannyValuePage, deviceId: String? = null):
        NavDirections = ElvoroNavDirections.actionToElvoroNanny(petType, deviceId)

    public fun actionToProfileFragment(): NavDirections = ElvoroNavDirections.actionToProfileFragment()

    /**
     * The alert, record and profile actions take no arguments and are all delegated to
     * ElvoroNavDirections.
     */
    public fun actionToAlertFragment(): NavDirections = ElvoroNavDirections.actionToAlertFragment()

    public fun actionToRecordFragment(): NavDirections = ElvoroNavDirections.actionToRecordFragment()

    /**
     * Takes no arguments, unlike toCloudRecordSnapshot, which needs an event and a tab type.
     */
    public fun actionToSnapShotFragment(): NavDirections =
        ElvoroNavDirections.actionToSnapShotFragment()
  }
}
