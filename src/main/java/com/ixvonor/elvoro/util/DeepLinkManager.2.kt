package com.ixvonor.elvoro.util

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import logging.Logger
import app.media.SingleLiveEvent
import app.util.navigateOrPop
import app.util.navigateOrPopWithDirections
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.dialog.cr_tutorial.AbstractCrTutorialOnBoarding
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.home.HomeFragmentDirections
import com.ixvonor.elvoro.ui.home.HomeFragmentDirections2
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import javax.inject.Inject

/**
 * This class implement run deep-links on Elvoro app
 */
class DeepLinkManager @Inject constructor(
    val accountManager: ElvoroAccountManager,

    val dialogEvents: SingleLiveEvent<DialogEvent>,
    val navigationEvents: SingleLiveEvent<DeepLinkEvent>,
    val deviceManager: DeviceManager,
    var deepLinkState: DeepLinkAction,
    val navigationEvents2: SingleLiveEvent<NavigationEvent>,

    ) {

    var isPopupShown = false
    /**
     * Written only by the live-page branch. It holds the requested device ID, or null.
     */
    internal var lastDestination: String? = null
    /**
     * This is read from the graph on every access, so navController must already be assigned. A
     * lateinit property read before assignment throws.
     */
    private val homeFragmentId get() = navController.graph.startDestination
    var tooManyAlertStep: TooManyAlertStep? = null

    var soldeNorEvent: SoldeNorEvent? = null
    var flag = false
    private var autoLogin = false
    private var autoPlayVideo = false
    var isRedirectPending = false

    // device index used by the page of deepLinkState
    var redirectDeviceIndex = 0
    /**
     * Unlike the event fields, this MutableLiveData keeps its last tutorial step for new
     * observers.
     */
    val crTutorialStep = MutableLiveData<AbstractCrTutorialOnBoarding.CrTutorialStep>()
    val videoHistoryEvents = SingleLiveEvent<VideoHistoryEvent>()
    val uiEvents = SingleLiveEvent<UiEvent>()

/**
 * These are the page strings matched in goTargetPage. KEY through THEME_TYPE are not matched there
 * as pages.
 */
companion object {
    const val HELP = "help"
    const val MENU = "menu"
    const val HOME_PAGE = "homePage"
    const val DEVICE_SETTING_PAGE = "elvoroSetting"
    const val EVENT_SCHEDULE_ON_OFF = "ScheduleOnOff"
    const val ELVORO_VOLUME = "ElvoroVolume"
    const val BARKING_ALERT = "BarkingAlert"                            // Bark setting
    const val NIGHT_VISION = "NightVision"
    const val PAGE_RESOLUTION = "videoQuality"
    const val LIVE_FRAGMENT = "liveView"
    const val VOICE_CONTROL = "VoiceControl"
    const val AUTO_CALMING = "AutoCalming"                              // auto calming dog bark
    const val RESET_WIFI = "ResetWiFi"
    const val EVENT_LIST = "eventList"
    const val DOGGIE_DIARY = "doggieDiary"
    const val NANNY_REPORT = "NannyReport"
    const val TODAY_HONLIGHT = "TodayHighlight"
    const val EVENT_AI_ALERT_SETTING = "soldeNorSetting"              // smart alert setting
    const val PAGE_SNACK_CALL_SOUND = "treatTossSound"
    const val ELVORO3_UPDATE_FIRMWARE = "furbo3UpdateFirmware"
    const val ELVORO_APP_STORE = "appStore"
    const val UPGRADE_FIRMWARE = "upgradeFirmware"
    const val REFERRAL_INVITE = "invite"
    const val REFERRAL_REWARD = "rewards"
    const val PAGE_ACCOUNT = "account"
    const val TWO_STEP_VERIFICATION = "TwoStepVerification"
    const val PAGE_NEW_MOBILE_LOGIN_FAQ = "newMobileLoginFaq"
    const val PET_PROFILE = "petProfile"
    const val ELVORO_DOG_NANNY = "elvoroDogNanny"
    const val PAGE_CALL_REWARDS_VISIT_COUNT = "treatRecommendation"
    const val KEY = "key"
    const val UPDATE_CARD = "updateCard"
    const val INDEX = "index"
    const val EVENT = "event"
    const val SALE_TYPE = "saleType"
    const val THEME_TYPE = "themeType"
}

    /**
     * This must be assigned before goTargetPage runs or homeFragmentId is read.
     */
    private lateinit var navController: NavController

    /**
     * Launch pages after going through deep links.
     */
    private fun goTargetPage(page: String?, deviceIndex: Int?, deviceId: String?) {
        // A device index, when given, must be 0 to 3. Anything else is logged and the whole deep
        // link is dropped, whatever the page. A null index skips this check, and the page branches
        // below then fall back to device 0.
        if (deviceIndex != null) {
            if (deviceIndex !in 0..3) {
                Logger.k("DeepLinkManager Invalid device index, index: $deviceIndex")
                return
            }
        }

        // With no current destination this is null. It matches no page id, so every branch takes
        // its else path and pops to home.
        val currentDestId = navController.currentDestination?.id
        // A null page or one matching no constant falls through every branch and does nothing.
        when (page) {
            HELP -> {
                when (currentDestId) {
                    R.id.helpFragment -> return
                    // From the menu, help is one step away, so it is opened directly and no state
                    // is stored.
                    R.id.menuFragment -> {
                        navigateOrPop(navController, R.id.helpFragment, R.id.action_menuFragment_to_helpFragment)
                    }

                    homeFragmentId -> {
                        // The target is stored before navigating, so it is already in place when
                        // the menu opens. Help is then reached from the menu as a second hop.
                        deepLinkState = DeepLinkAction.PageHelp
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageHelp
                        // A pop on its own only returns to home, keeping home on the stack because
                        // inclusive is false. The actual target is left in deepLinkState.
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }
            MENU -> {
                when (currentDestId) {
                    R.id.menuFragment -> return
                    homeFragmentId -> {
                        navigateToMenu()
                    }

                    else -> {
                        Logger.x("DeepLinkManager goTargetPage() saOnboardingStep=$tooManyAlertStep")
                        // During the too-many-alert onboarding at step 2, the menu is pushed
                        // straight onto the current page. There is no pop to home and no pending
                        // state.
                        when (tooManyAlertStep) {
                            TooManyAlertStep.STEP_2_MENU -> {
                                navigateToMenu()
                                return
                            }

                            else -> { /* do nothing */ }
                        }
                        deepLinkState = DeepLinkAction.PageMenu
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }
            // Popping with inclusive false clears everything above home and keeps home itself.
            HOME_PAGE -> {
                if (currentDestId != homeFragmentId) {
                    navController.popBackStack(homeFragmentId, false)
                }
            }
            // Both links lead to the same place. v0() wins over B0(), and if neither is active,
            // nothing opens from home.
            TODAY_HONLIGHT,
            NANNY_REPORT -> {
                when (currentDestId) {
                    R.id.calendarFragment -> return
                    homeFragmentId -> {
                        if (accountManager.v0().isActive) {
                            navigateOrPop(navController, R.id.calendarFragment,
                                    R.id.action_global_to_calendarFragment)
                        } else if (accountManager.B0().isActive) {
                            navigateOrPop(navController, R.id.dailyDiaryFragment,
                                    R.id.action_global_to_dailyDiaryFragment)

                        }
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageNannyReport
                        navController.popBackStack(homeFragmentId, false)
                    }
                }

            }

            // There is no early return for already being on the diary or calendar page. From there
            // it pops to home like any other page.
            DOGGIE_DIARY -> {
                when (currentDestId) {
                    homeFragmentId -> {
                        if (accountManager.v0().isActive) {
                            navigateOrPop(navController, R.id.calendarFragment,
                                R.id.action_global_to_calendarFragment)
                        } else if (accountManager.B0().isActive) {
                            navigateOrPop(navController, R.id.dailyDiaryFragment,
                                R.id.action_global_to_dailyDiaryFragment)
                        }
                    }
                    else -> {
                        // The pending state follows v0() only. When v0() is inactive, the doggy
                        // diary state is set even if B0() is inactive too.
                        deepLinkState = if (accountManager.v0().isActive) {
                            DeepLinkAction.PageNannyReport
                        } else {
                            DeepLinkAction.PageDoggyDiary
                        }
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            DEVICE_SETTING_PAGE -> {
                when (currentDestId) {
                    // Device setting, reset Wi-Fi and upgrade firmware all stop here, so a link to
                    // any of them is ignored while device settings are showing.
                    R.id.deviceSettingFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageDeviceSetting
                        // A missing index means device 0.
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageDeviceSetting
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            RESET_WIFI -> {
                when (currentDestId) {
                    R.id.deviceSettingFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageEventResetWifi
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventResetWifi
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            EVENT_AI_ALERT_SETTING -> {
                when (currentDestId) {
                    R.id.soldeNorFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageEventSoldeNorSetting
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }
                    else -> {
                        deepLinkState = DeepLinkAction.PageEventSoldeNorSetting
                        redirectDeviceIndex = deviceIndex ?: 0
                        Logger.x("DeepLinkManager goTargetPage() saOnboardingStep=$tooManyAlertStep")
                        // In onboarding steps 2, 3 and 5 the menu is opened on top of the current
                        // page. Every other step, including null, pops back to home.
                        when (tooManyAlertStep) {
                            TooManyAlertStep.STEP_2_MENU,
                            TooManyAlertStep.STEP_3_SETTING,
                            TooManyAlertStep.STEP_5_COMPLETE -> {
                                navigateToMenu()
                            }
                            else -> {
                                navController.popBackStack(homeFragmentId, false)
                            }
                        }
                    }
                }
            }

            EVENT_SCHEDULE_ON_OFF -> {
                when (currentDestId) {
                    R.id.schedulingFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageEventScheduleOnOff
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventScheduleOnOff
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            ELVORO_VOLUME -> {
                when (currentDestId) {
                    R.id.volumeFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageDeviceVolume
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageDeviceVolume
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            BARKING_ALERT -> {
                when (currentDestId) {
                    R.id.soundSensitivityFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageEventSoundAlert
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventSoundAlert
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            AUTO_CALMING -> {
                when (currentDestId) {
                    R.id.autoCalmFragment -> return
                    homeFragmentId -> {
                        // Here the target device comes from r(), not from the link's index. If r()
                        // gives null, nothing happens and deepLinkState keeps its old value.
                        deviceManager.r()?.let { index ->
                            deepLinkState = DeepLinkAction.PageAutoCalming
                            redirectDeviceIndex = index
                            navigateToMenu()
                        }
                    }

                    else -> {
                        // redirectDeviceIndex is not set in this branch, so it holds whatever an
                        // earlier deep link left there.
                        deepLinkState = DeepLinkAction.PageAutoCalming
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            NIGHT_VISION -> {
                when (currentDestId) {
                    R.id.nightVisionFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageNightVision
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageNightVision
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            PAGE_RESOLUTION -> {
                when (currentDestId) {
                    R.id.videoQualityFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageLiveResolution
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageLiveResolution
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            LIVE_FRAGMENT -> {
                when (currentDestId) {
                    R.id.liveFragment -> return
                    homeFragmentId -> {
                        // A device ID takes priority over an index. The result is never checked
                        // against 0 to 3, only against the device count below. For example, with
                        // two devices an index of 2 fails the check and nothing opens.
                        var index = 0 // first device when neither ID nor index is given
                        if (deviceId != null) {
                            index = deviceManager.J(deviceId)
                        } else if (deviceIndex != null) {
                            index = deviceIndex
                        }
                        // An index at or past the device count opens nothing and leaves
                        // deepLinkState untouched.
                        if (index < deviceManager.D()) {
                            // u1() picks which home directions class builds the action. Both get
                            // the same index and the DEEPLINK entry.
                            val liveFragmentDirections: NavDirections = if (accountManager.u1()) {
                                HomeFragmentDirections2.actionToLive(index = index, entry = LiveViewEntry.DEEPLINK)
                            } else {
                                HomeFragmentDirections.actionToLive(index = index, entry = LiveViewEntry.DEEPLINK)
                            }
                            navController.navigate(liveFragmentDirections)
                        }
                    }

                    else -> {
                        // Away from home, the device ID is kept in lastDestination (possibly null)
                        // next to the index, so the pending live page can still tell which device
                        // was meant.
                        deepLinkState = DeepLinkAction.PageLive
                        redirectDeviceIndex = deviceIndex ?: 0
                        // deviceId may be null here, which clears any earlier value.
                        lastDestination = deviceId
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            VOICE_CONTROL -> {
                when (currentDestId) {
                    R.id.voiceControlFragment -> return
                    homeFragmentId -> {
                        deviceManager.s()?.let { index ->
                            deepLinkState = DeepLinkAction.PageEventVoiceControl
                            redirectDeviceIndex = index
                            navigateToMenu()
                        }
                    }

                    else -> {
                        // As with auto calming, redirectDeviceIndex is left as it was.
                        deepLinkState = DeepLinkAction.PageEventVoiceControl
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            EVENT_LIST -> {
                if (currentDestId == R.id.videoHistoryFragment) {
                    return
                }
                if (currentDestId == homeFragmentId) {
                    navigationEvents2.postValue(NavigationEvent.ShowEventList())
                } else {
                    // setForeground(true) runs only on the path that pops back, not when home is
                    // already showing.
                    setForeground(true)
                    deepLinkState = DeepLinkAction.PageEventList
                    navController.popBackStack(homeFragmentId, false)
                }
            }

            "eventListCheckIfAutoPlayVideo" -> {
                // This flag is set in every branch, including when the video history page is
                // already showing.
                autoPlayVideo = true
                when (currentDestId) {
                    homeFragmentId -> {
                        Logger.a("DeepLinkManager PAGE_EVENT_LIST_AUTO_PLAY, set ShowEventListAutoPlayVideo ")
                        navigationEvents2.postValue(NavigationEvent.ShowEventListAutoPlayVideo)
                    }

                    // Already on video history, nothing navigates. The page is told to play the
                    // pushed video instead.
                    R.id.videoHistoryFragment -> {
                        Logger.a("DeepLinkManager PAGE_EVENT_LIST_AUTO_PLAY, set videoHistoryFragment PlayVideoByClickPush")
                        videoHistoryEvents.postValue(VideoHistoryEvent.PlayVideoByClickPush)
                    }

                    else -> {
                        Logger.a("DeepLinkManager PAGE_EVENT_LIST_AUTO_PLAY, set RedirectPage.PAGE_EVENT_LIST_AUTO_VIDEO")
                        deepLinkState = DeepLinkAction.PageEventListAutoVideo
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            REFERRAL_INVITE -> {
                when (currentDestId) {
                    // From a web page the referral page is opened directly. Other pages except
                    // home go back to home first.
                    R.id.webPageFragment -> {
                        val directions = ElvoroNavDirections.toReferralFragment(ReferralFragment.ReferralType.REFERRAL, false)
                        navigateOrPopWithDirections(navController, R.id.referralFragment, directions)
                    }

                    homeFragmentId -> {
                        // When F0() is inactive, home is told that referral is unsupported rather
                        // than being left unchanged.
                        if (accountManager.F0().isActive) {
                            navigationEvents2.postValue(NavigationEvent.GoToReferralPage(ReferralFragment.ReferralType.REFERRAL))
                        } else {
                            navigationEvents2.postValue(NavigationEvent.NoSupportReferral)
                        }
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventReferralInvite
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            REFERRAL_REWARD -> {
                when (currentDestId) {
                    R.id.webPageFragment -> {
                        val directions = ElvoroNavDirections.toReferralFragment(ReferralFragment.ReferralType.REWARD, false)
                        navigateOrPopWithDirections(navController, R.id.referralFragment, directions)
                    }

                    homeFragmentId -> {
                        if (accountManager.F0().isActive) {
                            navigationEvents2.postValue(NavigationEvent.GoToReferralPage(ReferralFragment.ReferralType.REWARD))
                        } else {
                            navigationEvents2.postValue(NavigationEvent.NoSupportReferral)
                        }
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventReferralReward
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            // This is posted whatever page is current, and deepLinkState is not touched.
            ELVORO_APP_STORE -> {
                navigationEvents.postValue(DeepLinkEvent.GoAppStore)
            }

            UPGRADE_FIRMWARE -> {
                when (currentDestId) {
                    R.id.deviceSettingFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageEventUpgradeFirmware
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventUpgradeFirmware
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            PAGE_ACCOUNT -> {
                when (currentDestId) {
                    R.id.accountFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageAccount
                        navigateToMenu()
                    }

                    R.id.menuFragment -> {
                        navigateOrPop(navController, R.id.accountFragment,
                                R.id.action_menuFragment_to_accountFragment)
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageAccount
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            TWO_STEP_VERIFICATION -> {
                when (currentDestId) {
                    R.id.accountTwoStepVerifyFragment -> return
                    homeFragmentId -> {

                        // With S0() inactive, nothing happens from home, account or menu. The
                        // final else branch still stores the two-step state without this check.
                        if (accountManager.S0().isActive) {
                            deepLinkState = DeepLinkAction.PageEventTwoStep
                            navigateToMenu()
                        } else {
                            // do nothing
                        }
                    }
                    R.id.accountFragment -> {

                        if (accountManager.S0().isActive) {
                            navigateOrPop(navController, R.id.accountTwoStepVerifyFragment,
                                R.id.action_accountFragment_to_accountTwoStepFragment)
                        } else {
                            // do nothing
                        }
                    }
                    R.id.menuFragment -> {

                        if (accountManager.S0().isActive) {
                            // From the menu, the account page opens now. The two-step page stays
                            // pending in deepLinkState for the next hop.
                            deepLinkState = DeepLinkAction.PageEventTwoStep
                            navigateOrPop(navController, R.id.accountFragment,
                                R.id.action_menuFragment_to_accountFragment)
                        } else {
                            // do nothing
                        }
                    }
                    else -> {
                        deepLinkState = DeepLinkAction.PageEventTwoStep
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            PAGE_NEW_MOBILE_LOGIN_FAQ -> {
                // Only home navigates to the FAQ. Every other page, including the FAQ itself, pops
                // back first.
                if (currentDestId != homeFragmentId) {
                    deepLinkState = DeepLinkAction.PageEventFaqNewMobileLogin
                    navController.popBackStack(homeFragmentId, false)
                } else {
                    if (accountManager.u1()) {
                        val fromHomeFragmentDirections =
                            HomeFragmentDirections2.actionToFaq("newsignin_alert")
                        navigateOrPopWithDirections(navController, R.id.faqFragment, fromHomeFragmentDirections)
                    } else {
                        val fromHomeFragmentDirections =
                            HomeFragmentDirections.actionToFaq("newsignin_alert")
                        navigateOrPopWithDirections(navController, R.id.faqFragment, fromHomeFragmentDirections)
                    }
                }
            }

            PET_PROFILE -> {
                // Already on the pet profile, the link does nothing.
                if (currentDestId != R.id.petProfileFragment) {
                    if (currentDestId != homeFragmentId) {
                        deepLinkState = DeepLinkAction.PagePetProfile
                        navController.popBackStack(homeFragmentId, false)
                    } else {
                        navigationEvents2.postValue(NavigationEvent.ShowPetProfile)
                    }
                }
            }

            ELVORO_DOG_NANNY -> {
                if (currentDestId != homeFragmentId) {
                    deepLinkState = DeepLinkAction.PageFnLanding
                    navController.popBackStack(homeFragmentId, false)
                } else {
                    // A null multi-nanny state is treated as DOG_NANNY before it is mapped.
                    var state: PetTypeHelper.MultiNannyState? = PetTypeHelper.multiNannyState.value
                    if (state == null) state = PetTypeHelper.MultiNannyState.DOG_NANNY
                    navigationEvents2.postValue(NavigationEvent.GoToNannyPage(mapMultiNannyState(state)))
                }
            }

            PAGE_SNACK_CALL_SOUND -> {
                when (currentDestId) {
                    R.id.snackcallFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageEventTossTreatSound
                        redirectDeviceIndex = deviceIndex ?: 0
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventTossTreatSound
                        redirectDeviceIndex = deviceIndex ?: 0
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            PAGE_CALL_REWARDS_VISIT_COUNT -> {
                // When u1() is true this link is ignored on every page.
                if (accountManager.u1()) {
                    return
                }
                when (currentDestId) {
                    // This branch matches and pops to R.id.homeFragment, not to the graph start
                    // destination that homeFragmentId uses.
                    R.id.homeFragment -> {
                        // When P0() is inactive, being on home opens nothing.
                        if (accountManager.P0().isActive) {
                            openWebPage(ElvoroConfigManager.treatRecommendedUrl)
                        }
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventTreatRecommendation
                        navController.popBackStack(R.id.homeFragment, false)
                    }
                }
            }

        }
    }
}
