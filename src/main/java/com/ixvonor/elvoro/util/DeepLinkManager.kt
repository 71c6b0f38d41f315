/*
 * Routes incoming deep links, push-notification taps and web-page actions to app pages, popups and
 * analytics calls. Links enter through checkIntentUri2 (or checkWebUrl3 for plain strings), and
 * notification intents enter through checkNotifyAction2; these hand page names to navigateTo and
 * action names to doAction2. When the target cannot be opened from the current page, the target is
 * stored in deepLinkState, together with redirectDeviceIndex, lastDestination or lastSource, and
 * the back stack is popped to the home page, where that state stays until resetState clears it.
 * Other requests leave as one-shot LiveData events: DeepLinkEvent on navigationEvents,
 * DeepLinkAction on navigationEvents2, DialogEvent2 on dialogEvents, and queued PopupEvent values
 * on actionFlow. navController must be assigned before any method that navigates or reads the back
 * stack.
 */
package com.ixvonor.elvoro.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.webkit.URLUtil
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import app.media.SingleLiveEvent
import app.petcount.NotificationData
import app.prefs.PreferenceHelper
import app.state2.PageEvent
import app.util.navigateOrPop
import app.util.navigateOrPopWithBundle
import app.util.navigateOrPopWithDirections
import com.braze.ui.support.getQueryParameters
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.MainActivityViewModel
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_enum.TargetAudience
import com.ixvonor.elvoro.data.data_object.AnnouncementsItem
import com.ixvonor.elvoro.data.data_object.Device.ElvoroType
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.data.data_object.MobileLoginInfo
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.eventlog.BrazeManager
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.dialog.cr_tutorial.AbstractCrTutorialOnBoarding
import com.ixvonor.elvoro.ui.dialog.fn_activation.AFnActivateOnboarding
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel
import com.ixvonor.elvoro.ui.home.HomeFragmentDirections
import com.ixvonor.elvoro.ui.home.HomeFragmentDirections2
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import app.media.I18NUtil as ServiceRegionProvider
import eventlog.EventLogManager
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Locale
import logging.Logger
import okhttp3.internal.toLongOrDefault
import onboarding2.OnboardingPage
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles deep links and the navigation, popup and dialog events they lead to.
 */
class DeepLinkManager(
    internal val deviceManager: DeviceManager,
    internal val accountManager: ElvoroAccountManager,
    internal val preferences: PreferenceHelper,
) {
    /**
     * Returns the given Uri as it is. doAction2 passes every action's uri through here before
     * reading its query parameters, while some branches read rawUri directly; both give the same
     * parameters.
     */
    private fun validateUri(input: Uri): Uri {
        val uriString = input.toString()
        return input
    }

    /**
     * Receives DeepLinkEvent requests for the hosting activity. Some methods (postUtmData,
     * showHomeCommand and the other show…Command calls) use setValue, which LiveData allows only
     * on the main thread. The rest use postValue, which may be called from any thread and delivers
     * later on the main thread.
     */
    val navigationEvents: SingleLiveEvent<DeepLinkEvent> = SingleLiveEvent()

    val accountEvents: SingleLiveEvent<IElvoroAccount.ApiResponse> = SingleLiveEvent()

    /**
     * Every "go back to home" step in this class pops to this id, so switching the new-home flag
     * changes which destination all redirects land on. The home-page checks in navigateTo and
     * doAction2 also compare the current destination against it.
     */
    val homeFragmentId: Int
        get() = if (accountManager.isNewHomeEnabled()) R.id.newHomeFragment else R.id.homeFragment

    /** The first page on the back stack (the one the launch screen or sign-in opened); popping it inclusive leaves none of the signed-in pages. */
    val startDest: Int
        get() = navController.currentBackStack.value.firstOrNull { it.destination !is NavGraph }?.destination?.id
            ?: navController.graph.startDestinationId

    /**
     * The pending popups. enqueuePopup appends a NewMobilePopup at the tail after dropping any
     * older one, the firmware-update actions push OnboardingSkip at the head, showQueuedPopup
     * takes from the head, and clearPopups empties it.
     */
    val popupQueue: ArrayDeque<PopupEvent> = ArrayDeque()

    /**
     * One-shot popup requests. Its observer gets the head of popupQueue through showQueuedPopup,
     * or NoPopup from the licence-activation and back-to-home actions.
     */
    val actionFlow: SingleLiveEvent<PopupEvent> = SingleLiveEvent()

    /**
     * One-shot DeepLinkAction requests that ask the home page to act at once, such as showing the
     * event list, the pet profile or the referral page, when the link arrives while home is the
     * current page.
     */
    val navigationEvents2 = SingleLiveEvent<DeepLinkAction>()

    val deepLinkFlow = SingleLiveEvent<DialogEvent>()

    /**
     * Carries toolbar title changes from checkIntentUri2 and dialog requests from postDialog. Both
     * go out with postValue.
     */
    val dialogEvents: SingleLiveEvent<DialogEvent2> = SingleLiveEvent()

    /**
     * Any non-null step counts as onboarding in progress (isInOnboardingProcess). While it is set,
     * checkIntentUri2 swallows every link and checkNotifyAction2 ignores every notification
     * intent.
     */
    val crTutorialStep = MutableLiveData<AbstractCrTutorialOnBoarding.CrTutorialStep?>(null)

    val ready = SingleLiveEvent<Boolean>()

    /**
     * The event id from the last tapped push that asked for auto-play, parsed by toLongOrDefault.
     * A missing or non-numeric id stays 0, and isWaitGetEventForAutoPlay then reports that nothing
     * is waiting.
     */
    var lastEventId: Long = 0

    /** True while the home page waits for the event list to find the event of an opened push. */
    var isPendingLogin = false

    /** Set before the home page opens multi-delete, so that its next resume keeps the recordings shown. */
    private var forceKeepInCrPage = false

    fun setForceKeepInCrPage(keep: Boolean) {
        forceKeepInCrPage = keep
    }

    fun isForceKeepInCrPage(): Boolean = forceKeepInCrPage

    /** An opened push's event (lastEventId) still waits for the event list to play it. */
    fun isWaitGetEventForAutoPlay(): Boolean = lastEventId != 0L

    /**
     * Set to true by the auto-play event-list branch of navigateTo, whichever page is current. No
     * method in this class sets it back to false.
     */
    var autoPlayVideo: Boolean = false

    var isTutorialDone = false

    /**
     * Read by the MENU and smart-alert-setting branches of navigateTo. At STEP_2_MENU (and, for
     * the setting link, also STEP_3_DEVICE_SET or DISMISS), those branches open the menu straight
     * from the current page instead of popping back to home.
     */
    var tooManyAlertStep: TooManyAlertStep? = null

    /** Where the smart-alert onboarding stands while its owner visits the smart-alert settings it opens. */
    var soldeNorOnboardingStep: SaOnboardingViewModel.SaOnboardingStep? = null

    /** Set when the web page cancelled the subscription; the menu and account pages then say so once. */
    var isCancelSubscriptionSuccess = false

    var loading: SingleLiveEvent<Boolean> = SingleLiveEvent()

    var isInitialized = false

    var lastActionTime = 0L

    var deviceIndexes: IntArray? = null

    var soldeNorEvent: SoldeNorEvent? = null

    var flag: Boolean = false

    private var pendingSoldeNor: SoldeNorEvent? = null

    /**
     * Must be assigned before navigateTo, doAction2, openWebPage, openExternalBrowser or startDest
     * are used. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    var currentPopup: PopupEvent? = null

    @Volatile
    private var busy: Boolean = false

    /**
     * Exposed read-only through isAutoLogin. No method in this class writes it.
     */
    var autoLogin: Boolean = false

    var pendingPopup: PopupEvent? = null

    /** The link (or its URL) kept for the home page, which opens it and then resets the state: the lastSource that the link's action keeps. */
    var pendingUrl: String?
        get() = lastSource
        set(value) { lastSource = value }

    var lastDeepLink: String? = null

    /**
     * Set to true only by markHandled. This class never resets it.
     */
    var handled = false

    /**
     * When true, handleDialogAction drops its dialog instead of posting it. The licence-update
     * action also logs it.
     */
    var isPopupShown = false

    /** True while the account's licence is being updated; the home page then queues no launch popup. */
    var isLicenseUpdating = false

    /** Set once a cloud-recording intro page (tutorial, sub-tab or recommendation) has been shown. */
    var crPageShown = false

    /**
     * Set by the back-to-home action just before it pops to home. The foreground setter clears it
     * whenever foreground becomes true.
     */
    var backToHomePending = false

    /**
     * Setting true also clears backToHomePending. Setting false leaves that flag as it is. The
     * EVENT_LIST branch of navigateTo sets true before popping back to home.
     */
    var foreground: Boolean = false
        set(value) {
            if (value) {
                backToHomePending = false
            }
            field = value
        }

    private var active: Boolean = false

    /**
     * The pending target of a link that could not be opened from the current page. It is often set
     * just before popping to home or opening the menu, and it stays until resetState puts back
     * DefaultAction.
     */
    var deepLinkState: DeepLinkAction = DeepLinkAction.DefaultAction

    /**
     * -1 means no device is chosen. It shares its storage with redirectDeviceIndex. Most device
     * pages default it to 0 when the link gives no index, and the enable-device action sets it to
     * the current device count, which is the slot the next device would take.
     */
    var currentIndex: Int = -1

    /**
     * Holds the device id of a live-view link that arrived away from home, kept alongside
     * deepLinkState PageLive. resetState clears it.
     */
    var lastDestination: String? = null

    /**
     * Shared with pendingUrl. It can hold a link title, the store link, a reactivation link, or an
     * external-browser URL that could not be opened yet, depending on which path wrote last.
     * resetState clears it.
     */
    var lastSource: String? = null


    var isRedirectPending = false

    // device index used by the page of deepLinkState: the one that the menu reads as currentIndex
    var redirectDeviceIndex: Int
        get() = currentIndex
        set(value) { currentIndex = value }

    /**
     * Used by the auto-play branch when the video history page is already showing. It tells that
     * page to play the pushed event, with no navigation.
     */
    val videoHistoryEvents = SingleLiveEvent<DialogEvent>()

    val uiEvents = SingleLiveEvent<UiEvent>()

    var lastSoldeNorEvent: SoldeNorEvent? = null

    private var currentDeviceId = ""

    @Volatile
    private var isPopupShowing = false

    /**
     * The same flag that setBrazeSessionActive keeps, under a read-only name.
     */
    val isPopupCheckPending: Boolean
        get() = busy

    /**
     * Only the presence of a tutorial step counts here, not which step it is.
     */
    val isInOnboardingProcess: Boolean
        get() {
            return crTutorialStep.value != null
        }

    val isAutoLogin: Boolean
        get() {
            return autoLogin
        }

    val hasFlag: Boolean
        get() = flag

    /**
     * Asks the observer of [actionFlow] to show the next queued popup, if any.
     */
    fun showQueuedPopup() {
        Logger.debug("DeepLinkManager MainActivityEvent showPopup queueSize=${popupQueue.size}")
        if (popupQueue.isNotEmpty()) {
            // With an empty queue nothing is posted at all. On the main thread the head is handed on at once: a
            // posted one is replaced by the next post before it arrives, and is lost from the queue.
            val popup = popupQueue.removeFirst()
            if (Looper.myLooper() == Looper.getMainLooper()) actionFlow.value = popup else actionFlow.postValue(popup)
        }
    }

    /**
     * All routes to the menu go through the global action, so opening the menu works from home and
     * from any page that has this action.
     */
    private fun navigateToMenu() {
        navController.navigateOrPop(R.id.menuFragment, R.id.action_global_to_menuFragment)
    }

    /**
     * setValue requires the main thread. A null queryUtmData still posts the event, just with no
     * UTM data.
     */
    fun postUtmData(queryUtmData: QueryUtmData? = null) {
        navigationEvents.setValue(
            DeepLinkEvent.OpenSubscribePspPageOnBrowser(
                queryUtmData
            )
        )
    }

    /**
     * Only CAT_NANNY gives the cat series. DOG_NANNY and any other multi-nanny state fall to the
     * dog series. ELVORO_DOG_NANNY relies on this and substitutes DOG_NANNY when no state is
     * known.
     */
    fun mapMultiNannyState(petType: PetTypeHelper.MultiNannyState): ElvoroNannyViewModel.NannyValuePage {
        return when (petType) {
            PetTypeHelper.MultiNannyState.CAT_NANNY -> ElvoroNannyViewModel.NannyValuePage.FCN_SERIES
            else -> ElvoroNannyViewModel.NannyValuePage.FDN_SERIES
        }
    }

    /**
     * The when is exhaustive over the two single-nanny states, so each one maps directly with no
     * fallback.
     */
    fun mapSingleNannyState(petType: PetTypeHelper.SingleNannyState): ElvoroNannyViewModel.NannyValuePage {
        return when (petType) {
            PetTypeHelper.SingleNannyState.DOG_NANNY -> ElvoroNannyViewModel.NannyValuePage.FDN_SERIES
            PetTypeHelper.SingleNannyState.CAT_NANNY -> ElvoroNannyViewModel.NannyValuePage.FCN_SERIES
        }
    }

    /**
     * Forwards the value to [BrazeManager] only when it actually changes.
     */
    fun setBrazeSessionActive(value: Boolean) {
        // Comparing before the assignment forwards only real changes. For example, calling true
        // twice in a row posts to BrazeManager once, and calling false afterwards posts once more.
        if (busy != value) {
            BrazeManager.sessionActive.setValue(value)
        }
        busy = value
    }

    /**
     * Launch pages after going through deep links.
     */
    fun navigateTo(page: String?, deviceIndex: Int? = null, deviceId: String? = null) {
        // A given index must lie within 0..3. For example, index 4 or -1 is logged and the whole
        // call returns before any page is touched. A null index skips the check, and most branches
        // then fall back to device 0.
        if (deviceIndex != null) {
            if (deviceIndex !in 0..3) {
                Logger.info("DeepLinkManager Invalid device index, index: $deviceIndex")
                return
            }
        }

        // With no current destination this is null, which matches no page id and no
        // homeFragmentId. Each when below then takes its else branch, which usually stores the
        // state and pops to home.
        val currentDestId = navController.currentDestination?.id
        // A null or unknown page name matches no branch, so nothing happens. Several constants in
        // the companion share one value, so aliases such as LIVE_VIEW and LIVE_FRAGMENT land on
        // the same branch.
        when (page) {
            HELP -> {
                when (currentDestId) {
                    // The help page needs only one step from the menu, so it is opened directly
                    // there. From home, the target is stored and the menu is opened first.
                    R.id.helpFragment -> return
                    R.id.menuFragment -> {
                        navController.navigateOrPop(R.id.helpFragment, R.id.action_menuFragment_to_helpFragment)
                    }

                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageHelp
                        navigateToMenu()
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageHelp
                        // popBackStack(home, false) removes every page above home and keeps home
                        // itself. If home is not on the stack, the call returns false and nothing
                        // is popped, but deepLinkState still stays set.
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
                        Logger.verbose("DeepLinkManager goTargetPage() saOnboardingStep=$tooManyAlertStep")
                        // At STEP_2_MENU the menu is opened over the current page with no state
                        // stored. In every other step the MENU target is stored and the stack
                        // falls back to home.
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
            HOME_PAGE -> {
                // Already on home means nothing to do. Any other page is popped down to home, and
                // no deepLinkState is stored for this link.
                if (currentDestId != homeFragmentId) {
                    navController.popBackStack(homeFragmentId, false)
                }
            }
            // Both links lead to the same place. The nanny subscription wins over the doggie diary, and if neither is active,
            // nothing opens from home.
            TODAY_HONLIGHT,
            NANNY_REPORT -> {
                // Unlike DOGGIE_DIARY below, this branch returns early when the calendar is
                // already showing.
                when (currentDestId) {
                    R.id.calendarFragment -> return
                    homeFragmentId -> {
                        if (accountManager.isFdnSubscriptionEnabled) {
                            navController.navigateOrPop(R.id.calendarFragment,
                                    R.id.action_global_to_calendarFragment)
                        } else if (accountManager.isDoggieDiaryEnabled) {
                            navController.navigateOrPop(R.id.dailyDiaryFragment,
                                    R.id.action_global_to_dailyDiaryFragment)

                        }
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageNannyReport
                        navController.popBackStack(homeFragmentId, false)
                    }
                }

            }

            // The home branch matches the nanny-report one. The away-from-home branch stores
            // PageNannyReport, not PageDoggyDiary, so both links resume the same way.
            DOGGIE_DIARY -> {
                when (currentDestId) {
                    homeFragmentId -> {
                        if (accountManager.isFdnSubscriptionEnabled) {
                            navController.navigateOrPop(R.id.calendarFragment,
                                R.id.action_global_to_calendarFragment)
                        } else if (accountManager.isDoggieDiaryEnabled) {
                            navController.navigateOrPop(R.id.dailyDiaryFragment,
                                R.id.action_global_to_dailyDiaryFragment)
                        }
                    }
                    else -> {
                        // The home page picks the calendar or the diary by the licence, as above: a link
                        // that starts the app comes in before the licence is known.
                        deepLinkState = DeepLinkAction.PageNannyReport
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            DEVICE_SETTING_PAGE -> {
                when (currentDestId) {
                    // Most settings links below follow one pattern: return when their own page is
                    // current; from home, store the target with its device index and open the
                    // menu; from anywhere else, store the same and pop to home.
                    R.id.deviceSettingFragment -> return
                    homeFragmentId -> {
                        deepLinkState = DeepLinkAction.PageDeviceSetting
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
                    // This link returns early on the device setting page rather than on a Wi-Fi
                    // page, so a reset-Wi-Fi link that arrives while device settings are open does
                    // nothing.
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
                        Logger.verbose("DeepLinkManager goTargetPage() saOnboardingStep=$tooManyAlertStep")
                        // During the too-many-alerts flow (steps 2, 3 or dismissed), the menu is
                        // opened directly over the current page. In other states the stack is
                        // popped back to home instead.
                        when (tooManyAlertStep) {
                            TooManyAlertStep.STEP_2_MENU,
                            TooManyAlertStep.STEP_3_DEVICE_SET,
                            TooManyAlertStep.DISMISS -> {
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
                        // The link's deviceIndex is ignored here. The first device where
                        // isElvoro3() is true is chosen instead. For example, with devices [A, B]
                        // where only B qualifies, index 1 is stored. If none qualifies, nothing is
                        // stored and the menu is not opened.
                        deviceManager.getDevices().indexOfFirst { it.isElvoro3() }.takeIf { it >= 0 }?.let { index ->
                            deepLinkState = DeepLinkAction.PageAutoCalming
                            redirectDeviceIndex = index
                            navigateToMenu()
                        }
                    }

                    else -> {
                        // Away from home, no device index is stored for this target.
                        // redirectDeviceIndex keeps whatever value it held before.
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
                        // A device ID takes priority over an index. The result is checked only
                        // against the device list below. For example, with two devices an index
                        // of 2 fails the check and nothing opens.
                        var index = 0 // first device when neither ID nor index is given
                        if (deviceId != null) {
                            index = deviceManager.indexOfDevice(deviceId)
                        } else if (deviceIndex != null) {
                            index = deviceIndex
                        }
                        // A negative index, or one at or past the device count, opens nothing
                        // and leaves deepLinkState untouched.
                        if (index in 0 until deviceManager.deviceCount) {
                            // isNewHomeEnabled() picks which home directions class builds the action. Both get
                            // the same index and the DEEPLINK entry.
                            val liveFragmentDirections: NavDirections = if (accountManager.isNewHomeEnabled()) {
                                HomeFragmentDirections2.actionToLive(index = index, entry = LiveViewEntry.DEEPLINK)
                            } else {
                                HomeFragmentDirections.actionToLive(index = index, entry = LiveViewEntry.DEEPLINK)
                            }
                            navController.navigate(liveFragmentDirections)
                        }
                    }

                    else -> {
                        // Both the index (default 0) and the device id are kept, so the live page
                        // can be reached again once home is showing. lastDestination holds the id.
                        deepLinkState = DeepLinkAction.PageLive
                        redirectDeviceIndex = deviceIndex ?: 0
                        lastDestination = deviceId
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            VOICE_CONTROL -> {
                when (currentDestId) {
                    R.id.voiceControlFragment -> return
                    homeFragmentId -> {
                        // As with auto calming, the first device where isElvoro35() is true is
                        // chosen and the given index is ignored. Without such a device, nothing
                        // happens from home.
                        deviceManager.getDevices().indexOfFirst { it.isElvoro35() }.takeIf { it >= 0 }?.let { index ->
                            deepLinkState = DeepLinkAction.PageEventVoiceControl
                            redirectDeviceIndex = index
                            navigateToMenu()
                        }
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventVoiceControl
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            EVENT_LIST -> {
                if (currentDestId == R.id.videoHistoryFragment) {
                    return
                }
                // From home, the event list is requested as a one-shot action with no tab or type,
                // and deepLinkState is not touched.
                if (currentDestId == homeFragmentId) {
                    navigationEvents2.postValue(DeepLinkAction.ShowEventList())
                } else {
                    // foreground = true runs only on the path that pops back, not when home is
                    // already showing.
                    foreground = true
                    deepLinkState = DeepLinkAction.PageEventList
                    navController.popBackStack(homeFragmentId, false)
                }
            }

            "eventListCheckIfAutoPlayVideo" -> {
                // Set before the page check, so the flag is true even when the video history page
                // is already current and only receives PlayVideoByClickPush.
                autoPlayVideo = true
                when (currentDestId) {
                    homeFragmentId -> {
                        Logger.debug("DeepLinkManager PAGE_EVENT_LIST_AUTO_PLAY, set ShowEventListAutoPlayVideo ")
                        navigationEvents2.postValue(DeepLinkAction.ShowEventListAutoPlayVideo)
                    }

                    R.id.videoHistoryFragment -> {
                        Logger.debug("DeepLinkManager PAGE_EVENT_LIST_AUTO_PLAY, set videoHistoryFragment PlayVideoByClickPush")
                        videoHistoryEvents.postValue(DialogEvent.PlayVideoByClickPush)
                    }

                    else -> {
                        Logger.debug("DeepLinkManager PAGE_EVENT_LIST_AUTO_PLAY, set RedirectPage.PAGE_EVENT_LIST_AUTO_VIDEO")
                        deepLinkState = DeepLinkAction.PageEventListAutoPlayVideo
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            REFERRAL_INVITE -> {
                when (currentDestId) {
                    // From the web page the referral page is opened directly, with a non-referral
                    // entry flag of false.
                    R.id.webPageFragment -> {
                        val directions = ElvoroNavDirections.toReferralFragment(ReferralFragment.ReferralType.REFERRAL, false)
                        navController.navigateOrPopWithDirections(R.id.referralFragment, directions)
                    }

                    // For example, when isReferralEnabled is false, home receives
                    // NoSupportReferral, and the link is not carried further.
                    homeFragmentId -> {
                        // Without the referral feature, home is told that referral is unsupported rather
                        // than being left unchanged.
                        if (accountManager.isReferralEnabled) {
                            navigationEvents2.postValue(DeepLinkAction.GoToReferralPage(ReferralFragment.ReferralType.REFERRAL))
                        } else {
                            navigationEvents2.postValue(DeepLinkAction.NoSupportReferral)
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
                        // Same routing as the invite link, with the REWARD type. The notification
                        // type "NewRedeemableRewardFDN" reaches here through the "rewards" name.
                        val directions = ElvoroNavDirections.toReferralFragment(ReferralFragment.ReferralType.REWARD, false)
                        navController.navigateOrPopWithDirections(R.id.referralFragment, directions)
                    }

                    homeFragmentId -> {
                        if (accountManager.isReferralEnabled) {
                            navigationEvents2.postValue(DeepLinkAction.GoToReferralPage(ReferralFragment.ReferralType.REWARD))
                        } else {
                            navigationEvents2.postValue(DeepLinkAction.NoSupportReferral)
                        }
                    }

                    else -> {
                        deepLinkState = DeepLinkAction.PageEventReferralReward
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            ELVORO_APP_STORE -> {
                // Posted whatever the current page is, with no back-stack change.
                navigationEvents.postValue(DeepLinkEvent.GoAppStore)
            }

            UPGRADE_FIRMWARE -> {
                when (currentDestId) {
                    // Like the reset-Wi-Fi link, this returns early when device settings are
                    // current.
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

                    // From the menu the account page is one step away, so it opens with no state
                    // stored. From home, PageAccount is stored and the menu is opened first.
                    R.id.menuFragment -> {
                        navController.navigateOrPop(R.id.accountFragment,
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

                        // Without two-step (MFA), nothing happens from home, account or menu. The
                        // final else branch still stores the two-step state without this check.
                        if (accountManager.isMfaEnabled) {
                            deepLinkState = DeepLinkAction.PageEventTwoStep
                            navigateToMenu()
                        } else {
                            // do nothing
                        }
                    }
                    R.id.accountFragment -> {

                        if (accountManager.isMfaEnabled) {
                            navController.navigateOrPop(R.id.accountTwoStepVerifyFragment,
                                R.id.action_accountFragment_to_accountTwoStepFragment)
                        } else {
                            // do nothing
                        }
                    }
                    R.id.menuFragment -> {

                        if (accountManager.isMfaEnabled) {
                            // The state is stored again here so the account page, opened next,
                            // still has the two-step target.
                            deepLinkState = DeepLinkAction.PageEventTwoStep
                            navController.navigateOrPop(R.id.accountFragment,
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
                if (currentDestId != homeFragmentId) {
                    deepLinkState = DeepLinkAction.PageEventFaqNewMobileLogin
                    navController.popBackStack(homeFragmentId, false)
                } else {
                    // Both home variants open the same FAQ page with the "newsignin_alert"
                    // argument. They differ only in which directions class builds the action.
                    if (accountManager.isNewHomeEnabled()) {
                        val fromHomeFragmentDirections =
                            HomeFragmentDirections2.actionToFaq("newsignin_alert")
                        navController.navigateOrPopWithDirections(R.id.faqFragment, fromHomeFragmentDirections)
                    } else {
                        val fromHomeFragmentDirections =
                            HomeFragmentDirections.actionToFaq("newsignin_alert")
                        navController.navigateOrPopWithDirections(R.id.faqFragment, fromHomeFragmentDirections)
                    }
                }
            }

            PET_PROFILE -> {
                // Nothing happens when the pet profile is already showing. From home, it is
                // requested through navigationEvents2 instead of a direct navigation.
                if (currentDestId != R.id.petProfileFragment) {
                    if (currentDestId != homeFragmentId) {
                        deepLinkState = DeepLinkAction.PagePetProfile
                        navController.popBackStack(homeFragmentId, false)
                    } else {
                        navigationEvents2.postValue(DeepLinkAction.ShowPetProfile)
                    }
                }
            }

            ELVORO_DOG_NANNY -> {
                if (currentDestId != homeFragmentId) {
                    deepLinkState = DeepLinkAction.PageFnLanding
                    navController.popBackStack(homeFragmentId, false)
                } else {
                    // When PetTypeHelper has no multi-nanny state yet, the dog nanny is assumed,
                    // which maps to the dog series.
                    var state: PetTypeHelper.MultiNannyState? = PetTypeHelper.multiNannyState.value
                    if (state == null) state = PetTypeHelper.MultiNannyState.DOG_NANNY
                    navigationEvents2.postValue(DeepLinkAction.GoToNannyPage(mapMultiNannyState(state)))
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
                // With the new home this link is ignored on every page.
                if (accountManager.isNewHomeEnabled()) {
                    return
                }
                when (currentDestId) {
                    // R.id.homeFragment is used directly because the new-home case has already
                    // returned, so here homeFragmentId would give the same id.
                    R.id.homeFragment -> {
                        // Without treat recommendation, being on home opens nothing.
                        if (accountManager.isTreatRecommendationEnabled) {
                            // The URL comes from ElvoroConfigManager and opens in the in-app web
                            // page, not the external browser.
                            openWebPage(ElvoroConfigManager.getTreatRecommendedUrl())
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

    /**
     * setValue requires the main thread. The home URL always opens with autoLogin true.
     */
    fun showHomeCommand() {
        navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(MainActivityViewModel.homeUrl(), true)
    }

    /**
     * Applies the first rule that matches, then returns true: title, then page (with an optional
     * numeric index), then action, then a valid URL from a notification. For example,
     * "?page=menu&index=x" calls navigateTo("menu", null), because "x" is not a number. false
     * means nothing in the link was used.
     */
    fun checkIntentUri2(uri: Uri, isFromNotification: Boolean = false): Boolean {
        Logger.info("DeepLinkManager checkIntentUri(), uri: $uri")

        // Deep links are ignored while onboarding is in progress.
        if (isInOnboardingProcess) {
            // Returns true, so the caller treats the link as consumed even though nothing was
            // done.
            return true
        }

        val title: String? = uri.getQueryParameter(KEY_TITLE)
        if (title != null) {
            // The title is kept as pendingUrl (lastSource). Any page or action parameter in the
            // same link is then ignored, because this branch returns.
            pendingUrl = title
            navigationEvents.postValue(DeepLinkEvent.SetToolBarTitle(title))
            dialogEvents.postValue(DialogEvent2.TitleChanged(title))
            return true
        }

        val pageParam: String? = uri.getQueryParameter(KEY_PAGE)
        val indexParam: String? = uri.getQueryParameter(KEY_INDEX)
        // A non-numeric index gives null, so navigateTo skips the range check and most pages use
        // device 0.
        val index: Int? = indexParam?.toIntOrNull()
        if (pageParam != null) {
            navigateTo(pageParam, index)
            return true
        }

        val actionParam: String? = uri.getQueryParameter("action")
        if (actionParam != null) {
            doAction2(uri, actionParam)
            return true
        }

        // Only notification links fall back to the browser. autoLogin defaults to true when the
        // link has no autoLogin parameter.
        if (isFromNotification && URLUtil.isValidUrl(uri.toString())) {
            navigationEvents.postValue(
                DeepLinkEvent.OpenExternalBrowser(
                    uri.toString(),
                    uri.getBooleanQueryParameter("autoLogin", true)
                )
            )
            return true
        }

        return false
    }

    /** The in-app browser tells of each page that finished loading. */
    fun onUrlLoaded(url: String?) {
        // Only logs the URL. No state changes.
        Logger.info("DeepLinkManager onUrlLoaded(), url: $url")
    }

    fun checkWebUrl3(url: String, isFromNotification: Boolean = false): Boolean {
        Logger.info("DeepLinkManager checkWebUrl(), url: $url")
        // The string is parsed with toUri and then follows the same precedence and return value as
        // checkIntentUri2.
        return checkIntentUri2(url.toUri(), isFromNotification)
    }

    fun checkNotifyAction2(intentData: Intent?) {
        Logger.debug("DeepLinkManager checkNotifyAction(), isInOnboardingProcess=$isInOnboardingProcess ${intentData?.data}")

        // Notification taps are dropped entirely during onboarding, with no analytics event and
        // the notification not cancelled.
        if (isInOnboardingProcess) {
            return
        }

        // Any non-empty "ZendeskMessage" extra opens live chat and skips all the push handling
        // below. The empty Uri carries no parameters.
        if (!intentData?.getStringExtra("ZendeskMessage").isNullOrEmpty()) {
            doAction2(Uri.parse(""), "openLiveChat")
            return
        }

        val eventType: String? = intentData?.getStringExtra("EventType")

        if (eventType != null) {
            // If the JSON cannot be parsed, the error is logged and the method returns before the
            // notification is cancelled or any event is sent.
            val notifyData: String? = intentData.getStringExtra("NotifyData")
            val notificationData = try {
                Gson().fromJson(notifyData, NotificationData::class.java)
            } catch (e: Exception) {
                Logger.error(e)
                return
            }

            val props: HashMap<String, Any?> = try {
                // Android 13 (TIRAMISU) and later use the typed getSerializableExtra. Older
                // versions use the deprecated untyped one. Either way the result is cast to a map.
                val x: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intentData.getSerializableExtra("EventLogData", HashMap::class.java)
                } else {
                    @Suppress("DEPRECATION") intentData.getSerializableExtra("EventLogData")
                }
                @Suppress("UNCHECKED_CAST")
                x as HashMap<String, Any?>
            } catch (e: Exception) {
                // A missing extra (null cast to a non-null map) or any other failure leaves an
                // empty property map, so the push is still handled.
                HashMap()
            }

            Logger.debug("DeepLinkManager checkNotifyAction() \nnotificationData=$notificationData, \nprops=$props")

            val deviceId: String? = notificationData.deviceId
            val eventId: String = notificationData.eventId
            val path: String? = notificationData.clickToPage
            val action: String? = intentData.getStringExtra("Event Action")
            val actionType: String? = intentData.getStringExtra("Action Type")
            // -1 marks a missing extra. For both ids, -1 means no notification is cancelled and,
            // for the time, every push counts as stale.
            val notifyId = intentData.getIntExtra("Notification Id", -1)
            val pushTime = intentData.getLongExtra("Client Receive Time", -1L)
            if (notifyId != -1) {
                Logger.debug("DeepLinkManager notifyId= ${notifyId}")
                NotifyManager.cancelNotification(notifyId)
            }
            // Action Type is always written, even as null. Event Action is written only when
            // present. Two internal keys are removed before the properties are sent.
            props["Action Type"] = actionType
            if (!action.isNullOrEmpty()) {
                props["Event Action"] = action
            }
            props.remove("App Environment")
            props.remove("Latency Timestamp Trace")

            Logger.debug(
                "DeepLinkManager checkNotifyAction eventType: $eventType, " + "deviceId=$deviceId, deviceSize=${deviceManager.deviceCount} " + "action=$action ,actionType=$actionType, eventId=$eventId, pushTime=$pushTime, currentT=${System.currentTimeMillis()}"
            )
            // Event types with no branch, and the firmware and offline types in the empty branch,
            // navigate nowhere but still reach the final analytics call.
            when (eventType) {
                "BARKING",
                CloudEventType.EVENT_DOG_BARKING.type,
                CloudEventType.EVENT_DOG_SELFIE.type,
                CloudEventType.EVENT_DOG_ACTIVITY.type,
                CloudEventType.EVENT_DOG_EAT_DRINK.type,
                CloudEventType.EVENT_DOG_RUNNING.type,
                CloudEventType.EVENT_DOG_PEE_POO.type,
                CloudEventType.EVENT_PERSON.type,
                CloudEventType.EVENT_EARTHQUAKE.type,
                CloudEventType.EVENT_GLASS_BREAKING.type,
                CloudEventType.EVENT_SMOKE.type,
                CloudEventType.EVENT_DOG_CONTINUOUS_BARKING.type,
                CloudEventType.EVENT_DOG_CRYING.type,
                CloudEventType.EVENT_DOG_HOWLING.type,
                CloudEventType.EVENT_DOG_VOMIT.type,
                CloudEventType.EVENT_CAT_VOMIT.type,
                CloudEventType.EVENT_CAT_MEOWING.type,
                CloudEventType.EVENT_CAT_SELFIE.type,
                CloudEventType.EVENT_CAT_ACTIVITY.type,
                CloudEventType.EVENT_CAT_EAT_DRINK.type,
                CloudEventType.EVENT_CAT_RUNNING.type,
                CloudEventType.EVENT_CAT_PEE_POO.type,
                CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING.type,
                CloudEventType.EVENT_CAT_CRYING.type,
                CloudEventType.EVENT_CAT_FIGHTING.type,
                CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD.type,
                CloudEventType.EVENT_AUTO_CALMING_STOP_CALM.type,
                CloudEventType.EVENT_EXCESSIVE_POTTY.type,
                CloudEventType.EVENT_CAT_EXCESSIVE_POTTY.type,
                CloudEventType.EVENT_EXCESSIVE_VOMIT.type,
                CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT.type,
                CloudEventType.EVENT_CONTINUOUS_CRYING.type,
                CloudEventType.EVENT_CAT_CONTINUOUS_CRYING.type,
                CloudEventType.EVENT_CONTINUOUS_HOWLING.type -> {
                    // Pushes received more than a minute ago are treated as stale.
                    val isStale = System.currentTimeMillis() - pushTime > (60 * 1000)
                    // Auto-play needs a non-empty event id and either the CR_VIDEO click action,
                    // or an AUTO action on a stale push. For example, a push received 90 s ago
                    // gives 90000 > 60000, so it is stale. One received 10 s ago goes to live view
                    // instead.
                    if ((action == NotifyManager.ClickPushAction.CR_VIDEO.action ||
                                (actionType == NotifyManager.ActionType.AUTO.actionType && isStale)) &&
                        eventId.length > 0
                    ) {
                        // Non-numeric ids become 0, which leaves isWaitGetEventForAutoPlay false
                        // even though auto-play is requested.
                        lastEventId = eventId.toLongOrDefault(0L)
                        // This path hands the properties to setPendingEvent and returns, so the
                        // sendEvent call at the end is never reached for it.
                        EventLogManager.setPendingEvent("Push Notification Opened", props)
                        navigateTo(PAGE_EVENT_LIST_AUTO_PLAY)
                        return
                    }

                    // Every other tap on these event types is recorded as a live-view action and
                    // opens live view for the pushed device id. A missing or unknown id gives
                    // index -1 in navigateTo's home branch, so nothing opens there.
                    props["Event Action"] = NotifyManager.ClickPushAction.LIVE_VIEW.action
                    navigateTo("liveView", deviceId = deviceId)
                }

                "ElvoroOnline" -> {
                    navigateTo("liveView", deviceId = deviceId)
                }

                "DoggieDiary" -> {
                    // A feature set containing "NannyReport:Calendar" goes through the
                    // today-highlight name. Otherwise the doggie-diary name is used. Both names
                    // reach the same routing in navigateTo.
                    if (notificationData.featureSet.contains("NannyReport:Calendar")) {
                        navigateTo(PAGE_TODAY_HIGHLIGHT)
                    } else {
                        navigateTo(PAGE_DOGGIE_DIARY)
                    }
                }

                "FirmwareUpgrading", "FirmwareUpgradeSuccess", "FirmwareUpgradeFail", "ElvoroOffline" -> {
                }

                "NewRedeemableRewardFDN" -> {
                    // "rewards" is the value of REFERRAL_REWARD, so this push is routed like a
                    // referral-reward link.
                    navigateTo("rewards")
                }

                "CardWillExpire", "AutoChargeFailed" -> {
                    doAction2(Uri.parse(""), ACTION_UPDATE_CARD)
                }

                "Custom", "Mixpanel" -> {
                    // The push's clickToPage value is used as a navigateTo page name. An empty or
                    // missing value does nothing.
                    if (!path.isNullOrEmpty()) {
                        navigateTo(path)
                    }
                }

                "NewMobileLogin" -> {
                    navigateTo("newMobileLoginFaq")
                }

                "TwoStepCode" -> {
                    // The popup is always queued, replacing any earlier new-login popup. It is
                    // shown now only when logged in; otherwise it stays at the queue's tail.
                    enqueuePopup(
                        PopupEvent.NewMobilePopup(
                            MobileLoginInfo(
                                notificationData.mobileVerifyCode,
                                notificationData.mobileLoginTime,
                                notificationData.mobileLoginLocation,
                                notificationData.mobileLoginDevice
                            )
                        )
                    )

                    if (accountManager.isLoggedIn()) {
                        showQueuedPopup()
                    }
                }
            }

            // Sent for every event type except the auto-play path, which returned above, with the
            // property map adjusted along the way.
            EventLogManager.sendEvent("Push Notification Opened", props)
        }
    }

    fun showDeviceCommand() {
        navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(
            MainActivityViewModel.deviceUrl(), true
        )
    }

    /**
     * A null qUtm sends no extra query parameters. setValue requires the main thread.
     */
    fun showUtmHomeCommand(qUtm: QueryUtmData? = null) {
        navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(
            MainActivityViewModel.utmHomeUrl(), true, qUtm?.toQueryMap()
        )
    }

    fun showUtmPetProfileCommand(qUtm: QueryUtmData? = null) {
        navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(
            MainActivityViewModel.petProfileUrl(), true, qUtm?.toQueryMap()
        )
    }

    /**
     * Clears only the redirect target and its companions: device index (-1), device id, and source
     * URL, which is also pendingUrl. Flags such as autoPlayVideo, backToHomePending and
     * lastEventId are left as they are.
     */
    fun resetState() {
        deepLinkState = DeepLinkAction.DefaultAction
        currentIndex = -1
        lastDestination = null
        lastSource = null
    }

    /** Whether the home page still owes the rating prompt: no cloud-recording intro page shown this run, and the account hasn't rated (either answer keeps "FB002", as recordRating does). */
    fun needsCrPage(fromHome: Boolean): Boolean = fromHome && !crPageShown && accountManager.user?.containsInAppSurvey("FB002") != true

    /** The recommended (For You) recordings are offered: the account's cloud recording is active, as the recordings' view model fills them. */
    fun isRecommendEnabled(): Boolean = accountManager.isCloudRecordingActive()

    /**
     * The hide request is posted first, and then the queue is emptied synchronously, so the queue
     * is already empty by the time observers receive the event.
     */
    fun clearPopups() {
        navigationEvents.postValue(DeepLinkEvent.ShowPopup(false))
        popupQueue.clear()
    }

    @Synchronized
    fun enqueuePopup(popup: PopupEvent) {
        // Only the new mobile login popup is queued here.
        when (popup) {
            is PopupEvent.FirmwareForceUpgrade, is PopupEvent.FirmwareUpgrade, is PopupEvent.RatingView -> {
            }
            is PopupEvent.NewMobilePopup -> {
                // Dropping every queued popup of the same class first keeps at most one
                // NewMobilePopup in the queue, so the newest login details replace older ones.
                removePendingPopup(popup)
                popupQueue.add(popup)
            }
            is PopupEvent.WebPopup, is PopupEvent.FnActivateOnboarding -> {
            }
            is PopupEvent.SaUpdateAlertStep1 -> {
            }
            else -> {
            }
        }
    }

    /**
     * Each recognised action either acts at once or stores its target in deepLinkState and pops to
     * home. A null or unknown action matches nothing and does nothing.
     */
    fun doAction2(rawUri: Uri, action: String?) {
        Logger.info("DeepLinkManager doAction(), rawUri=$rawUri, action=$action")
        val uri = validateUri(rawUri)

        when (action) {
            ACTION_OPEN_ELVORO_STORE -> {
                val path = uri.getQueryParameter("path")

                // From home or the menu, the store opens in the in-app web page, but only when
                // buildStoreUrl gives a URL and the user is logged in. Otherwise nothing happens
                // on those pages.
                if (navController.currentDestination?.id == homeFragmentId) {
                    ElvoroConfigManager.buildStoreUrl(ServiceRegionProvider.serviceRegion, path)?.run {
                        if (accountManager.isLoggedIn()) {
                            openWebPage(this)
                        }
                    }
                } else if (navController.currentDestination?.id == R.id.menuFragment) {
                    ElvoroConfigManager.buildStoreUrl(ServiceRegionProvider.serviceRegion, path)?.run {
                        if (accountManager.isLoggedIn()) {
                            openWebPage(this)
                        }
                    }
                } else {
                    // Elsewhere the whole link is kept in lastSource, so the path parameter can be
                    // read again after returning to home.
                    lastSource = uri.toString()
                    deepLinkState = DeepLinkAction.PageElvoroStore
                    navController.popBackStack(homeFragmentId, false)
                }
            }

            ACTION_SEND_BRAZE_EVENT -> {
                if (accountManager.isLoggedIn().not()) {
                    return
                }
                // Expects JSON with "EventName" and an optional "Properties" object. For example,
                // {"EventName":"A","Properties":{"k":1}} logs event A with k=1. Without
                // properties, the plain custom event is logged. Without EventName, nothing is
                // logged.
                uri.getQueryParameter(KEY_BRAZE_EVENT)?.run {
                    try {
                        val jsonObject = JSONObject(this)
                        val paramSet = hashMapOf<String, Any?>()
                        var event: String? = null
                        // getString coerces a nested Properties object to its JSON text, which is
                        // parsed again, so Properties may be a JSON object or a string holding
                        // one. Other keys are ignored.
                        jsonObject.keys().forEach { key ->
                            when (key) {
                                EVENT_NAME -> {
                                    event = jsonObject.getString(EVENT_NAME)
                                }

                                KEY_PROPERTIES -> {
                                    val parameters =
                                        JSONObject(jsonObject.getString(KEY_PROPERTIES))
                                    parameters.keys().forEach { pKey ->
                                        paramSet[pKey] = parameters.get(pKey)
                                    }
                                }
                            }
                        }
                        event?.let {
                            if (paramSet.isEmpty()) {
                                BrazeManager.logCustomEvent(it)
                            } else {
                                BrazeManager.logCustomEventWithProperties(it, paramSet)
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is logged at debug level, and nothing is sent.
                        Logger.debug("$TAG $e")
                    }
                }
            }

            ACTION_SEND_BRAZE_ATTRIBUTE -> {
                if (accountManager.isLoggedIn().not()) {
                    return
                }
                uri.getQueryParameter(KEY_BRAZE_ATTRIBUTE)?.run {
                    Logger.info("$TAG brazeAttribute, $this")
                    // The return inside this inline run leaves doAction2 as a whole when the JSON
                    // is malformed.
                    val jsonObject = try {
                        JSONObject(this)
                    } catch (e: JSONException) {
                        Logger.debug("$TAG $e")
                        return
                    }
                    val paramSet = hashMapOf<String, Any?>()
                    var event: String? = null
                    var parameter: String? = null
                    // For attributes, Properties may be a JSON object, which sets several
                    // attributes under the name, or a plain value, which sets a single one. For
                    // example, {"AttributeName":"tier","Properties":"gold"} sets tier to "gold".
                    jsonObject.keys().forEach { key ->
                        when (key) {
                            ATTRIBUTE_NAME -> {
                                event = jsonObject.getString(ATTRIBUTE_NAME)
                            }

                            KEY_PROPERTIES -> {
                                val properties = jsonObject.getString(KEY_PROPERTIES)
                                try {
                                    val p = JSONObject(properties)
                                    p.keys().forEach { pKey ->
                                        paramSet[pKey] = p.get(pKey)
                                    }

                                } catch (e: JSONException) {
                                    // not a JSON object, use the plain value
                                    parameter = properties
                                }
                            }
                        }
                    }
                    // With neither an object nor a plain value for Properties, nothing is set,
                    // even when the name is present.
                    event?.let {
                        if (paramSet.isEmpty()) {
                            parameter?.run {
                                BrazeManager.setCustomAttribute(it, this)
                            }
                        } else {
                            BrazeManager.setCustomAttributes(it, paramSet)
                        }
                    }
                }
            }

            // Posted only while the VIP group feature is enabled. Otherwise the action is dropped.
            ACTION_JOIN_ELVORO_VIP -> {
                if (accountManager.isVipGroupEnabled) {
                    navigationEvents.postValue(DeepLinkEvent.JoinElvoroVip)
                }
            }

            ACTION_PLAY_TRAINING_VIDEO -> {
                // The training page opens with an empty first argument and the toss video. Nothing
                // happens when it is already showing.
                if (navController.currentDestination?.id != R.id.liveTrainingFragment) {
                    navController.navigateOrPopWithDirections(
                        R.id.liveTrainingFragment,
                        ElvoroNavDirections.actionToLiveTraining(
                            "",
                            TrainingVideoInfo.DOG_TRAINING_TOSS
                        )
                    )
                }
            }

            ACTION_TRIAL_ACTIVATE_AUTO_ON,
            ACTION_ACTIVATE_FDN -> {
                // Reads the UTM values from rawUri. Any missing one stays null in the action.
                val parameters = rawUri.getQueryParameters()
                if (navController.currentDestination?.id == homeFragmentId) {
                    navigationEvents2.postValue(
                        DeepLinkAction.ActivateLicense(
                            parameters["utm_source"],
                            parameters["utm_medium"],
                            parameters["utm_campaign"]
                        )
                    )
                    // setValue here requires the main thread. It sends NoPopup right after asking
                    // home to activate the licence.
                    actionFlow.value = PopupEvent.NoPopup
                } else {
                    deepLinkState = DeepLinkAction.ActionActivateFn(
                        parameters["utm_source"],
                        parameters["utm_medium"],
                        parameters["utm_campaign"]
                    )
                    navController.popBackStack(homeFragmentId, false)
                }
            }

            ACTION_UPDATE_LICENSE_TO_HOME -> {
                if (accountManager.isLoggedIn().not()) {
                    return
                }
                Logger.debug("DeepLinkManager doAction() ACTION_UPDATE_LICENSE_TO_HOME wentPspPage=$isPopupShown")

                // The flag tells the observer whether home was current when the action came.
                // Logged-out users get nothing.
                if (navController.currentDestination?.id == homeFragmentId) {
                    navigationEvents.postValue(DeepLinkEvent.UpdateLicenseToHome(true))
                } else {
                    navigationEvents.postValue(DeepLinkEvent.UpdateLicenseToHome(false))
                }
            }

            ACTION_SEND_TRACKING_EVENT -> {
                uri.getQueryParameter(KEY_EVENT)?.run {
                    try {
                        val jsonObject = JSONObject(this)
                        // Both EventName and Properties are required here. If either is missing or
                        // not valid JSON, the JSONException is caught and no event is logged.
                        val event: String = jsonObject.getString(EVENT_NAME)
                        val properties = JSONObject(jsonObject.getString(KEY_PROPERTIES))
                        val paramSet = hashMapOf<String, Any?>()
                        properties.keys().forEach {
                            paramSet[it] = properties.get(it)
                        }
                        EventLogManager.logEvent(event, paramSet)
                    } catch (e: JSONException) {
                        Logger.debug("$TAG $e")
                    }
                }
            }

            ACTION_CLICL_GOT_IT -> {
                // Records that the "got it" prompt was acknowledged, so the preference stays false
                // from then on.
                preferences.setShowGotIt(false)
            }

            ACTION_UPLOAD_LOG -> {
                // Sends the upload-log command to every device index from 0 up to deviceCount - 1.
                // With no devices, nothing is sent.
                for (i in 0 until deviceManager.deviceCount) {
                    deviceManager.getElvoroP2P(i).cmd.notifyUploadLog()
                }
            }

            ACTION_UPDATE_CARD -> {
                // The card-update URL opens with autoLogin true unless the link says otherwise.
                // When logged out, the URL may be kept in lastSource instead (see
                // openExternalBrowser).
                openExternalBrowser(
                    MainActivityViewModel.getUpdateCardUrl(),
                    uri.getBooleanQueryParameter(KEY_AUTO_LOGIN, true)
                )
            }

            KEY_OPEN_EXTERNAL_BROWSER -> {
                // getBooleanQueryParameter is false when "url" is absent or its value is "false"
                // or "0", and true for any other value. A link with a real address therefore
                // passes.
                if (!uri.getBooleanQueryParameter("url", false)) {
                    return
                }
                // everything after "url=" is the target address
                uri.toString().split("url=").lastOrNull()?.let { url ->
                    openExternalBrowser(
                        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) "https://$url" else url,
                        uri.getBooleanQueryParameter(KEY_AUTO_LOGIN, true)
                    )
                }
            }

            ACTION_CLICK_BACK_TO_HOME -> {
                // While busy (the Braze session flag) is true, the current page stays and the UI
                // is only refreshed. Otherwise backToHomePending is set before popping, so it is
                // already true as the stack changes.
                if (busy) {
                    actionFlow.postValue(PopupEvent.NoPopup)
                    navigationEvents2.postValue(DeepLinkAction.RefreshUI)
                } else {
                    backToHomePending = true
                    navController.popBackStack(homeFragmentId, false)
                }
            }

            ACTION_OPEN_LIVECHAT -> {
                if (accountManager.isLoggedIn()) {
                    navigationEvents.postValue(DeepLinkEvent.StartLiveChat)
                } else {
                    // When logged out, only the target is stored. Nothing is shown until a page
                    // acts on PageEventSupportChat.
                    deepLinkState = DeepLinkAction.PageEventSupportChat
                }
            }

            //subscription
            ACTION_CLICK_CANCEL_SUBSCRIPTION -> {
                // Both branches post the same action. Away from home the stack is also popped, so
                // the request is waiting when home returns.
                if (navController.currentDestination?.id == homeFragmentId) {
                    navigationEvents2.postValue(DeepLinkAction.CancelSubscription)
                } else {
                    navigationEvents2.postValue(DeepLinkAction.CancelSubscription)
                    navController.popBackStack(homeFragmentId, false)
                }
            }

            ACTION_CLICK_RESUME_SUBSCRIPTION -> {
                // A missing promoCode parameter passes null in the action.
                val promoCode = uri.getQueryParameter(KEY_PROMO_CODE)
                if (navController.currentDestination?.id == homeFragmentId) {
                    navigationEvents2.postValue(DeepLinkAction.ResumeSubscription(promoCode))
                } else {
                    navigationEvents2.postValue(DeepLinkAction.ResumeSubscription(promoCode))
                    navController.popBackStack(homeFragmentId, false)
                }
            }

            // Sends updateFirmware to every device of the Mini 2 type, marks each one's stored
            // upgrade record as just updated and not latest, saves the list, returns to home, and
            // queues OnboardingSkip at the head of popupQueue.
            ACTION_ELVORO_MINI_2_UPDATE_FIRMWARE -> {
                //notify device firmware upgrade
                //return to homepage

                val upgradeInfoList: ArrayList<FwUpgradeInfo> =
                    preferences.getFwUpgradeInfoList()

                deviceManager.deviceList.forEachIndexed { index, device ->
                    if ((device.elvoroType == ElvoroType.ELVORO_MINI_2)) {
                        deviceManager.getElvoroP2P(index).cmd.updateFirmware()
                        //更新Preferences
                        val upgradeInfo = upgradeInfoList.firstOrNull {
                            it.deviceId == device.deviceId
                        }
                        // Devices with no stored record are still told to update, but no record is
                        // added for them.
                        upgradeInfo?.run {
                            lastUpdateTime = System.currentTimeMillis()
                            isLatestVersion = false
                        }
                    }
                }

                preferences.setFwUpgradeInfoList(upgradeInfoList)

                // The pop runs after the preferences are saved, so the stored upgrade state is
                // already written when home comes back.
                if (navController.currentDestination?.id != homeFragmentId) {
                    navController.popBackStack(homeFragmentId, false)
                }

                val currentPopup = PopupEvent.OnboardingSkip
                // contains compares with equals, and OnboardingSkip is a single object, so it is
                // added at most once. When logged in, showQueuedPopup removes it again at once.
                // Otherwise it waits at the head.
                if (!popupQueue.contains(currentPopup)) {
                    popupQueue.addFirst(currentPopup)
                    if (accountManager.isLoggedIn()) {
                        showQueuedPopup()
                    }
                }
            }

            // Same steps as the Mini 2 branch, but it selects devices where isElvoro3() is true.
            ACTION_ELVORO_3_UPDATE_FIRMWARE -> {
                //notify device firmware upgrade
                //return to homepage

                val upgradeInfoList: ArrayList<FwUpgradeInfo> =
                    preferences.getFwUpgradeInfoList()

                deviceManager.deviceList.forEachIndexed { index, device ->
                    if (device.isElvoro3()) {
                        deviceManager.getElvoroP2P(index).cmd.updateFirmware()
                        //更新Preferences
                        val upgradeInfo = upgradeInfoList.firstOrNull {
                            it.deviceId == device.deviceId
                        }
                        upgradeInfo?.run {
                            lastUpdateTime = System.currentTimeMillis()
                            isLatestVersion = false
                        }
                    }
                }

                preferences.setFwUpgradeInfoList(upgradeInfoList)

                if (navController.currentDestination?.id != homeFragmentId) {
                    navController.popBackStack(homeFragmentId, false)
                }

                val currentPopup = PopupEvent.OnboardingSkip
                if (!popupQueue.contains(currentPopup)) {
                    popupQueue.addFirst(currentPopup)
                    if (accountManager.isLoggedIn()) {
                        showQueuedPopup()
                    }
                }
            }

            ACTION_ENABLE_DEVICE -> {
                // Kept as a mutable copy, so adding the product id and saving writes the whole
                // list back.
                val remoteEnableList = preferences.getEnableSetupDeviceTypes().toMutableList()
                // The new device's slot is the current count. For example, with 2 devices setup
                // opens for index 2. With 4 devices the checks below fail and nothing opens.
                currentIndex = deviceManager.deviceCount
                // This local flag is separate from the class's flag property. It only records
                // whether the product id was recognised.
                var flag = false
                // The productId is uppercased with Locale.ROOT, so its letter case in the link
                // does not matter. A missing productId gives null and matches no type.
                val remoteEnableTarget = uri.getQueryParameter("productId")?.run {
                    this.uppercase(Locale.ROOT)
                }
                when (remoteEnableTarget) {
                    ElvoroType.ELVORO_1.productId,
                    ElvoroType.ELVORO_2.productId,
                    ElvoroType.ELVORO_25.productId,
                    ElvoroType.ELVORO_MINI.productId,
                    ElvoroType.ELVORO_MINI_2.productId,
                    ElvoroType.ELVORO_3.productId,
                    ElvoroType.ELVORO_35.productId,
                    ElvoroType.ELVORO_3_CAT.productId,
                    ElvoroType.ELVORO_35_CAT.productId -> {
                        // The list never holds the same product id twice.
                        if (remoteEnableList.contains(remoteEnableTarget).not()) {
                            remoteEnableList.add(remoteEnableTarget)
                        }
                        flag = true
                    }

                    else -> {

                    }
                }

                // Saved even when the product id was not recognised, in which case the list is
                // written back unchanged.
                preferences.setEnableSetupDeviceType(remoteEnableList)

                if (navController.currentDestination?.id == homeFragmentId) {
                    // The new-setup chooser is used when either the minicam or the Elvoro 3
                    // feature is enabled. Otherwise the older device setup opens. Both get
                    // currentIndex.
                    if (currentIndex < 4 && flag) {
                        navController.navigate(
                            if ((accountManager.isMinicamEnabled || accountManager.isElvoro3Enabled)) {
                                HomeFragmentDirections2.actionToSetupChoose(currentIndex)
                            } else {
                                HomeFragmentDirections.toDeviceSetup(currentIndex)
                            }
                        )
                    }
                } else {
                    // Away from home, PageEventSetup is stored and currentIndex keeps the slot,
                    // which redirectDeviceIndex also reads.
                    if (currentIndex < 4 && flag) {
                        deepLinkState = DeepLinkAction.PageEventSetup
                        navController.popBackStack(homeFragmentId, false)
                    }
                }
            }

            ACTION_REACTIVATE_CAMPAIGN -> {
                val parameters = rawUri.getQueryParameters()
                if (navController.currentDestination?.id == homeFragmentId) {
                    navigationEvents2.postValue(
                        DeepLinkAction.ReactivationLicense(
                            parameters[KEY_PROMO_CODE],  //nullable
                            parameters["utm_source"],
                            parameters["utm_medium"],
                            parameters["utm_campaign"]
                        )
                    )
                } else {
                    // Away from home, the link and campaign data are stored and BackToHomePage is
                    // posted only when logged in. Unlike the other actions, this branch does not
                    // pop the stack itself.
                    lastSource = uri.toString()
                    deepLinkState =
                        DeepLinkAction.PageReactivationCampaign(
                            parameters[KEY_PROMO_CODE],
                            parameters["utm_source"],
                            parameters["utm_medium"],
                            parameters["utm_campaign"]
                        )
                    if (accountManager.isLoggedIn()) {
                        navigationEvents.postValue(DeepLinkEvent.BackToHomePage)
                    }
                }
            }

            ACTION_CLICK_ANNOUNCEMENT_ITEM -> {
                // Expects the clicked announcement as JSON in "content". Empty or unparsable
                // content is logged or skipped, and the seen list is left untouched.
                val content = uri.getQueryParameter("content") ?: ""
                // A missing stored list starts empty.
                var announcementList = preferences.announcementSeenLastList ?: arrayListOf()
                val announcementItem =
                    if (content.isNotEmpty()) {
                        try {
                            Gson().fromJson(content, AnnouncementsItem::class.java)
                        } catch (e: Exception) {
                            Logger.error(e)
                            null
                        }
                    } else {
                        null
                    }

                Logger.verbose(
                    "clickAnnouncementList before= $announcementList,  content=$content, " +
                            "announcementItem=$announcementItem "
                )
                announcementItem?.run {
                    // An entry with the same id is removed, and the clicked one is added at the
                    // end, so the most recently clicked announcement is always last. For example,
                    // seen [1, 2, 3] with 2 clicked becomes [1, 3, 2].
                    val old = announcementList.firstOrNull {
                        it.id == announcementItem.id
                    }
                    old?.run { announcementList.remove(this) }
                    announcementList.add(announcementItem)
                    preferences.announcementSeenLastList = announcementList
                    Logger.verbose("clickAnnouncementList after= $announcementList")
                }
            }
        }
    }

    /**
     * busy only adds a log line. The action is posted either way.
     */
    private fun postNavigation2(action: DeepLinkAction) {
        if (busy) {
            Logger.info("DeepLinkManager postNavigation2() busy=$busy")
        }
        navigationEvents2.postValue(action)
    }

    private fun postDialog(action: DialogEvent2) {
        if (busy) {
            Logger.info("DeepLinkManager postDialog() busy=$busy")
        }
        dialogEvents.postValue(action)
    }

    /**
     * While a popup is shown, the dialog request is dropped, not queued, so it will not appear
     * later.
     */
    private fun handleDialogAction(action: DialogEvent2) {
        if (isPopupShown) {
            Logger.info("DeepLinkManager handleSoldeNorAction() we have showing Popup, isPopupShown=$isPopupShown")
        } else {
            postDialog(action)
        }
    }

    private fun openExternalBrowser(
        url: String,
        autoLogin: Boolean
    ) {
        Logger.info("DeepLinkManager doOpenExternalBrowserAction(), url: $url, autoLogin=$autoLogin")
        // Logged-in users and the sign-in pages open the browser at once. Anywhere else the URL
        // waits in lastSource under ActionExternalBrowser until something reads it or resetState
        // clears it.
        if (accountManager.isLoggedIn()) {
            navigationEvents.postValue(
                DeepLinkEvent.OpenExternalBrowser(
                    url,
                    autoLogin
                )
            )
        } else {
            // the login screens can open the browser right away
            when (navController.currentDestination?.id) {
                R.id.loginFragment,
                R.id.loginBeforeFragment,
                R.id.loginSignupFragment,
                R.id.faasFragment -> {
                    navigationEvents.postValue(
                        DeepLinkEvent.OpenExternalBrowser(
                            url,
                            autoLogin
                        )
                    )
                }

                else -> {
                    // anywhere else the url is kept to be opened later
                    deepLinkState = DeepLinkAction.ActionExternalBrowser
                    lastSource = url
                }
            }
        }
    }

    /**
     * Sets handled to true. No method in this class resets it.
     */
    private fun markHandled(){
        handled = true
    }

    fun openWebPage(
        url: String
    ) {
        Logger.debug("DeepLinkManager openWebPage, $url")
        // The web page receives its address under the "url" argument.
        val bundle = Bundle().apply {
            putString("url", url)
        }
        navController.navigateOrPopWithBundle(
            R.id.webPageFragment,
            R.id.action_global_to_web,
            bundle
        )
    }

    private fun removePendingPopup(
        popup: PopupEvent
    ): Boolean {
        // Matches by class only, so every queued popup of that type is removed whatever its data.
        // Returns true if at least one was removed.
        return popupQueue.removeAll {
            it::class == popup::class
        }
    }

    /**
     * Popups ordered by a fixed priority per subclass: OnboardingSkip and FnActivateOnboarding
     * share 7, and several share 0. The base equals makes any two FnActivateOnboarding values
     * equal whatever their type, and hashCode uses the class, so equal popups hash alike.
     */
    @StabilityInferred(parameters = 1)
    sealed class PopupEvent(val priority: Int) {

        // An onboarding popup only equals another onboarding popup
        override fun equals(other: Any?): Boolean =
            if ((other as PopupEvent) is FnActivateOnboarding) {
                this is FnActivateOnboarding
            } else {
                super.equals(other)
            }

        /**
         * Hashing by class alone gives every instance of one subclass the same hash code, which
         * matches the class-level equality used for onboarding popups.
         */
        override fun hashCode(): Int = javaClass.hashCode()

        data class FirmwareForceUpgrade(val deviceIndex: Int) : PopupEvent(1)
        data class FirmwareUpgrade(val deviceIndex: Int) : PopupEvent(2)
        /**
         * hashCode here is also per class, so two web popups the debug equality treats as equal
         * hash alike.
         */
        data class WebPopup(val url: String) : PopupEvent(3) {
            // In debug builds any two non-empty web popups count as the same popup
            override fun equals(other: Any?): Boolean =
                if (ElvoroApp.isDebugBuild && other is WebPopup) {
                    url.isNotEmpty() && other.url.isNotEmpty()
                } else {
                    super.equals(other)
                }

            override fun hashCode(): Int = this::class.java.hashCode()
        }

        data class AppUpdate(
            val updateVersion: Int
        ) : PopupEvent(4)

        data class CrTrackingIntroPopup(
            val crTrackingIntro: OnboardingPage
        ) : PopupEvent(5)

        data class RatingView(val url: String, val audience: TargetAudience) :
            PopupEvent(6)

        /**
         * A single object, so equality is identity. This is what lets the firmware actions check
         * popupQueue.contains before adding it.
         */
        object OnboardingSkip : PopupEvent(7)

        data class FnActivateOnboarding(val onBoardingType: AFnActivateOnboarding.ActivateOnBoardingUiType) : PopupEvent(7)

        data class ComposablePopup(val popupItem: PageEvent) : PopupEvent(0)

        /**
         * The only popup type that enqueuePopup puts in popupQueue. It carries the verification
         * code, time, location and device from a TwoStepCode push.
         */
        data class NewMobilePopup(val loginInfo: MobileLoginInfo) : PopupEvent(0)

        /**
         * Sent on actionFlow by the licence-activation and back-to-home actions, with nothing
         * taken from the queue.
         */
        object NoPopup : PopupEvent(0)

        object DismissPopup : PopupEvent(0)

        data object TooManyAlert : PopupEvent(0)
        data object NannyMode : PopupEvent(0)
        data object NannyPage : PopupEvent(0)
        data object Sync : PopupEvent(0)
        data object SyncOff : PopupEvent(0)
        data object SaUpdateAlertStep1 : PopupEvent(0)
        data object AppRating : PopupEvent(6)
    }

    /**
     * Has no subclasses here.
     */
    @StabilityInferred(parameters = 1)
    sealed class Popup2 {
    }

    /**
     * Requests for the hosting activity, sent on navigationEvents. Among those posted here are
     * browser opening (OpenExternalBrowser), title changes, live chat, the app store, licence
     * updates, back-to-home and hiding popups.
     */
    sealed class DeepLinkEvent {
        data object ShowHomePage : DeepLinkEvent()
        data object ShowPspPage : DeepLinkEvent()
        data object ShowElvoroStore : DeepLinkEvent()
        data object OpenSoldeNor : DeepLinkEvent()
        data object OpenMobileLoginFAQ : DeepLinkEvent()
        /**
         * Sent by postUtmData. A null queryUtmData is allowed.
         */
        data class OpenSubscribePspPageOnBrowser(val queryUtmData: QueryUtmData? = null) : DeepLinkEvent()
        data object OpenManageSubscriptionPage : DeepLinkEvent()
        data object OpenMultiNannyPage : DeepLinkEvent()
        data object OpenBackForGround : DeepLinkEvent()
        data object ShowPspProfilePage : DeepLinkEvent()
        data class OpenMenuRewardsFragment(val path: String, val key: String) : DeepLinkEvent()
        data class OpenTwoStepVerification(val path: String, val key: String) : DeepLinkEvent()
        data class Error(val shouldShowErrorDialog: Boolean) : DeepLinkEvent()
        data object BackToHomePage : DeepLinkEvent()
        /**
         * queryParams is null unless a UTM command supplies them. autoLogin defaults to true, as
         * in most links here.
         */
        data class OpenExternalBrowser(val url: String, val autoLogin: Boolean = true, val queryParams: Map<String, String>? = null) : DeepLinkEvent()
        data object StartLiveChat : DeepLinkEvent()
        data object JoinElvoroVip : DeepLinkEvent()
        data object ShowActivatePspDialog : DeepLinkEvent()
        data class SetToolBarTitle(val title: String) : DeepLinkEvent()
        data object RefreshMenuRedDot : DeepLinkEvent()
        data class InvalidateJoyIconText(val isSnapshotUser: Boolean) : DeepLinkEvent()
        data object GoAppStore : DeepLinkEvent()
        data class UpdateAppDebugInfo(val enable: Boolean) : DeepLinkEvent()
        /**
         * true when the licence update arrived while home was current.
         */
        data class UpdateLicenseToHome(val isUpdateLicenseInHomepage: Boolean) : DeepLinkEvent()
        data class SetToolbarVisibility(val isVisible: Boolean) : DeepLinkEvent()
        data object ShowDebugToolSpinnerUI : DeepLinkEvent()
        data object HideDebugToolSpinnerUI : DeepLinkEvent()

        data object ShowPreferenceControlUI : DeepLinkEvent()
        data object HidePreferenceControlUI : DeepLinkEvent()
        
        data object ShowHidePopupUI : DeepLinkEvent()
        
        data object ShowHideOnboardingUI : DeepLinkEvent()

        data class SetBottomNavigation(val isVisible: Boolean) :  DeepLinkEvent()
        data class Toast2(val msg: String) :  DeepLinkEvent()
        /**
         * clearPopups sends false here before emptying the queue.
         */
        data class ShowPopup(val isShow: Boolean) : DeepLinkEvent()
    }

    /**
     * Used in two ways. Values posted on navigationEvents2 ask home to act at once. Values stored
     * in deepLinkState keep a target while the app returns to home; the Page… and Action… types
     * are the ones stored that way.
     */
    sealed class DeepLinkAction {
        // To home page
        data object HomeNavClick : DeepLinkAction()

        // Activate a license, with optional UTM parameters
        data class ActivateLicense(
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null
        ) : DeepLinkAction()

        // Referral is not supported
        data object NoSupportReferral : DeepLinkAction()

        // Show the referral page
        data class GoToReferralPage(val referralType: ReferralFragment.ReferralType) : DeepLinkAction()

        // Show the nanny page
        data class GoToNannyPage(val petType: ElvoroNannyViewModel.NannyValuePage) : DeepLinkAction()

        // Reactivate a license with an optional promo code and UTM parameters
        data class ReactivationLicense(
            val promoCode: String?,
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null,
        ) : DeepLinkAction()

        // Refresh the UI
        data object RefreshUI : DeepLinkAction()

        // Popup finished
        data object PopupFinish : DeepLinkAction()

        // Cancel the subscription
        data object CancelSubscription : DeepLinkAction()

        // Resume the subscription with an optional promote code
        data class ResumeSubscription(val promoteCode: String?) : DeepLinkAction()

        // Play a smart alert event
        data class PlayCrEvent(val event: SoldeNorEvent) : DeepLinkAction()

        // Show the pet profile
        data object ShowPetProfile : DeepLinkAction()

        // Show the event list, optionally for an event type or a sub tab
        data class ShowEventList(
            val eventType: TabEventType? = null,
            val isSubTab: Boolean = false
        ) : DeepLinkAction()

        // Show the event list and auto play video
        data object ShowEventListAutoPlayVideo : DeepLinkAction()

        /**
         * The "no pending target" value that resetState puts back.
         */
        object DefaultAction : DeepLinkAction()
        data class OpenAutoLogin(val index: Int) : DeepLinkAction()
        data class NoPet(val index: Int) : DeepLinkAction()
        data class Pet(val value: String?) : DeepLinkAction()
        data class Source(val value: String?) : DeepLinkAction()
        data class ManageAddOnScreen(val index: Int, val planName: String, val price: String, val currency: String) : DeepLinkAction()
        data class FreeAddOnWarning(val index: Int, val planName: String, val petName: String, val price: String, val currency: String) : DeepLinkAction()
        data class PetProfileAddOn(val index: Int, val planName: String, val isNanny: Boolean) : DeepLinkAction()
        data object ShowRewardPage : DeepLinkAction()

        /**
         * Stored by openExternalBrowser when the URL cannot be opened from the current page. The
         * URL itself is kept in lastSource.
         */
        data object ActionExternalBrowser : DeepLinkAction()

        /**
         * Stored by the licence-activation actions away from home, with the same UTM values that
         * ActivateLicense carries from home.
         */
        data class ActionActivateFn(
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null,
        ) : DeepLinkAction()

        data object ActionTrialActivation : DeepLinkAction()

        // Pages
        data class PageReactivationCampaign(
            val promoCode: String? = null,
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null,
        ) : DeepLinkAction()

        // Page FAQ New Mobile Login
        data object PageFaqNewMobileLogin : DeepLinkAction()
        data object PageMaaSComingSoon : DeepLinkAction()
        data object PageHelp : DeepLinkAction()
        data object PageMenu : DeepLinkAction()
        data object PageEventList : DeepLinkAction()
        data object PageEventListAutoPlayVideo : DeepLinkAction()
        data object PageLive : DeepLinkAction()
        data object PageLiveResolution : DeepLinkAction()
        data object PageDoggyDiary : DeepLinkAction()
        data object PageAutoCalming : DeepLinkAction()
        data object PagePetProfile : DeepLinkAction()

        data object PageDeviceSetting : DeepLinkAction()

        data object PageNightVision : DeepLinkAction()

        data object PageDeviceVolume : DeepLinkAction()
        data object PageAccount : DeepLinkAction()
        data object PageNannyReport : DeepLinkAction()
        data object PageElvoroStore : DeepLinkAction()
        data object PageFnLanding : DeepLinkAction()

        /**
         * From here on, toString returns the name without the "Event" part, so string output of
         * these states reads, for example, "PageTwoStep".
         */
        data object PageEventTwoStep : DeepLinkAction() {
            override fun toString() = "PageTwoStep"
        }

        data object PageEventSetup : DeepLinkAction() {
            override fun toString() = "PageSetup"
        }

        data object PageEventResetWifi : DeepLinkAction() {
            override fun toString() = "PageResetWifi"
        }

        data object PageEventTreatRecommendation : DeepLinkAction() {
            override fun toString() = "PageTreatRecommendation"
        }

        data object PageEventTossTreatSound : DeepLinkAction() {
            override fun toString() = "PageTossTreatSound"
        }

        data object PageEventSoundAlert : DeepLinkAction() {
            override fun toString() = "PageSoundAlert"
        }

        data object PageEventVoiceControl : DeepLinkAction() {
            override fun toString() = "PageVoiceControl"
        }

        data object PageEventSupportChat : DeepLinkAction() {
            override fun toString() = "PageSupportChat"
        }

        data object PageEventReferralInvite : DeepLinkAction() {
            override fun toString() = "PageReferralInvite"
        }

        data object PageEventReferralReward : DeepLinkAction() {
            override fun toString() = "PageReferralReward"
        }

        data object PageEventUpgradeFirmware : DeepLinkAction() {
            override fun toString() = "PageUpgradeFirmware"
        }

        data object PageEventSoldeNorSetting : DeepLinkAction() {
            override fun toString() = "PageSoldeNorSetting"
        }

        data object PageEventScheduleOnOff : DeepLinkAction() {
            override fun toString() = "PageScheduleOnOff"
        }

        data object PageEventFaqNewMobileLogin : DeepLinkAction() {
            override fun toString() = "PageFaqNewMobileLogin"
        }

        data object PageEventSubscription : DeepLinkAction() {
            override fun toString() = "PageSubscription"
        }

        data object PageEventSubscriptionRedeemCode : DeepLinkAction() {
            override fun toString() = "PageSubscriptionRedeemCode"
        }
    }

    /**
     * Events for the video history page. PlayVideoByClickPush is sent on videoHistoryEvents by the
     * auto-play branch of navigateTo.
     */
    sealed class DialogEvent {
        data class PlayVideoByEvent(val event: SoldeNorEvent? = null) : DialogEvent()
        data object PlayVideoByClickPush : DialogEvent()
    }

    /**
     * Dialog requests sent on dialogEvents. TitleChanged comes from checkIntentUri2. The rest can
     * go through postDialog, and through handleDialogAction only while no popup is shown.
     */
    sealed class DialogEvent2 {
        data class ShowTooManyAlertDialog(val source: TooManyAlertStep, val settings: Map<String, Any?>, val isTutorialFlow: Boolean) : DialogEvent2()
        data class OpenAutoLoginOnBrowser(val elvoroDeviceUuid: String) : DialogEvent2()
        data object CancelSubscription : DialogEvent2()
        data object InitWebPopupFinish : DialogEvent2()
        data class ResumeSubscription(val promoteCode: String?) : DialogEvent2()
        data class TitleChanged(val title: String) : DialogEvent2()
    }

    /**
     * Requests to the screen that shows the deep-linked page: the loading view, the toolbar, the
     * bottom navigation and the titles.
     */
    sealed class UiEvent {
        data object HideLoading : UiEvent()
        data class SetToolbar(val isVisible: Boolean) : UiEvent()
        data class SetBottomNavigation(val isVisible: Boolean) : UiEvent()
        data class ChangeTitle(val title: String) : UiEvent()
        data class InvalidateJoyIconText(val isSnapshotUser: Boolean) : UiEvent()
        data object HideJoyBubble : UiEvent()
        data class Announcement(val hasAnnouncement: Boolean) : UiEvent()
    }

    /**
     * Link, push and action names. Many share a value under two names, for example HELP and
     * ACTION_HELP, or REWARDS and REFERRAL_REWARD, so either name matches the same branch in
     * navigateTo or doAction2.
     */
    companion object {
        const val TAG = "DeepLinkManager"
        const val PATH = "path"
        const val KEY = "key"
        const val ATTRIBUTE_NAME = "AttributeName"
        const val EVENT_NAME = "EventName"
        const val INDEX = "index"
        const val TITLE = "title"
        const val EVENT = "event"
        const val SALE_TYPE = "saleType"
        const val KEY_PROMO_CODE = "promoCode"
        const val ACTION_JOIN_ELVORO_VIP = "joinElvoroVip"
        const val PROPERTIES_KEY = "Properties"
        const val BRAZE_EVENT_KEY = "brazeEvent"
        const val BRAZE_ATTRIBUTE = "brazeAttribute"
        const val KEY_PAGE = "page"
        /**
         * Same value as ACTION_TRIAL_ACTIVATE_AUTO_ON, so it leads to the licence-activation
         * branch of doAction2.
         */
        const val ACTION_JOIN_ELVORO_VIP_AUTO_ON = "trialActivateAutoOn"
        const val ACTION_UPDATE_CARD = "updateCard"
        const val ACTION_OPEN_EXTERNAL_BROWSER = "openExternalBrowser"

        const val APP_STORE = "appStore"
        const val URL = "url"
        const val ACTION = "action"
        const val REWARDS = "rewards"
        const val NEW_MOBILE_LOGIN_FAQ = "newMobileLoginFaq"
        const val OPEN_LIVE_CHAT = "openLiveChat"
        const val CLICK_BACK_TO_HOME = "clickBackToHome"
        const val CLICK_CANCEL_SUBSCRIPTION = "clickCancelSubscription"
        const val CLICK_RESUME_SUBSCRIPTION = "clickResumeSubscription"
        const val CLICK_ANNOUNCEMENT_ITEM = "clickAnnouncementItem"
        const val CLICKED_GOT_IT = "clickedGotIt"
        const val ENABLE_DEVICE = "enableDevice"
        const val UPDATE_LICENSE_TO_HOME = "updateLicenseToHome"
        const val TWO_STEP_VERIFICATION = "TwoStepVerification"
        const val UPLOAD_LOG = "uploadLog"
        const val OPEN_ELVORO_STORE = "openElvoroStore"
        const val ELVORO3_UPDATE_FIRMWARE = "furbo3UpdateFirmware"
        const val ELVORO_MINI2_UPDATE_FIRMWARE = "furboMini2UpdateFirmware"
        const val MENU = "menu"
        const val VIDEO_QUALITY = "videoQuality"
        const val SMART_ALERT_SETTING = "soldeNorSetting"
        const val INVITE = "invite"
        const val ACTIVATE_FDN = "activateFDN"
        const val HOME_PAGE = "homePage"
        const val AUTO_CALMING = "AutoCalming"
        const val TODAY_HIGHLIGHT = "TodayHighlight"
        const val REACTIVATE_CAMPAIGN = "reactivateCampaign"
        const val SEND_TRACKING_EVENT = "sendTrackingEvent"
        const val ACTION_UPGRADE_FIRMWARE = "upgradeFirmware"
        const val ACCOUNT = "account"
        const val ACTION_HELP = "help"
        const val NIGHT_VISION = "NightVision"
        const val BARKING_ALERT = "BarkingAlert"
        const val THEME_TYPE = "themeType"
        const val LIVE_VIEW = "liveView"
        const val ELVORO_VOLUME = "ElvoroVolume"
        const val ELVORO_SETTING = "elvoroSetting"
        const val VOICE_CONTROL = "VoiceControl"
        const val NANNY_REPORT = "NannyReport"
        const val PLAY_TRAINING_VIDEO = "playTrainingVideo"
        const val ELVORO_DOG_NANNY = "elvoroDogNanny"
        const val PET_PROFILE = "petProfile"
        const val TREAT_RECOMMENDATION = "treatRecommendation"
        const val RESET_WIFI = "ResetWiFi"

        const val TREAT_TOSS_SOUND = "treatTossSound"

        const val ACTION_SEND_BRAZE_ATTRIBUTE = "sendBrazeAttribute"
        const val ACTION_SEND_BRAZE_EVENT = "sendBrazeEvent"
        const val DOGGIE_DIARY = "doggieDiary"
        const val SCHEDULE_ON_OFF = "ScheduleOnOff"
        const val AUTO_LOGIN = "autoLogin"
        const val EVENT_LIST = "eventList"
        /**
         * navigateTo matches this value as a string literal. checkNotifyAction2 reaches it through
         * PAGE_EVENT_LIST_AUTO_PLAY, which has the same value.
         */
        const val EVENT_LIST_AUTO_PLAY_PAGE = "eventListCheckIfAutoPlayVideo"

        const val HELP = "help"
        const val DEVICE_SETTING_PAGE = "elvoroSetting"
        const val EVENT_SCHEDULE_ON_OFF = "ScheduleOnOff"
        const val PAGE_RESOLUTION = "videoQuality"
        const val LIVE_FRAGMENT = "liveView"
        /**
         * Same value as TODAY_HIGHLIGHT and PAGE_TODAY_HIGHLIGHT. navigateTo matches it next to
         * NANNY_REPORT, so both names share one branch.
         */
        const val TODAY_HONLIGHT = "TodayHighlight"
        const val EVENT_AI_ALERT_SETTING = "soldeNorSetting"              // smart alert setting
        const val PAGE_SNACK_CALL_SOUND = "treatTossSound"
        const val ELVORO_APP_STORE = "appStore"
        const val UPGRADE_FIRMWARE = "upgradeFirmware"
        const val REFERRAL_INVITE = "invite"
        /**
         * "rewards" is also the page name the reward push uses, so both the link and the push
         * reach the referral-reward routing.
         */
        const val REFERRAL_REWARD = "rewards"
        const val PAGE_ACCOUNT = "account"
        const val PAGE_NEW_MOBILE_LOGIN_FAQ = "newMobileLoginFaq"
        const val PAGE_CALL_REWARDS_VISIT_COUNT = "treatRecommendation"
        const val UPDATE_CARD = "updateCard"
        const val KEY_INDEX = "index"
        const val KEY_EVENT = "event"
        const val KEY_PATH = "path"
        const val KEY_TITLE = "title"
        const val PAGE_MENU = "menu"
        const val PAGE_PET_PROFILE = "petProfile"
        /**
         * The page name checkNotifyAction2 passes when a tapped push should play its event in the
         * event list.
         */
        const val PAGE_EVENT_LIST_AUTO_PLAY = "eventListCheckIfAutoPlayVideo"
        const val PAGE_SMART_ALERT_SETTING = "soldeNorSetting"
        const val PAGE_DOGGIE_DIARY = "doggieDiary"
        const val PAGE_TODAY_HIGHLIGHT = "TodayHighlight"
        const val PAGE_NANNY_REPORT = "NannyReport"
        const val ACTION_APP_STORE = "appStore"
        const val PAGE_NIGHT_VISION = "NightVision"
        const val PAGE_BARKING_ALERT = "BarkingAlert"
        const val PAGE_ELVORO_VOLUME = "ElvoroVolume"
        const val KEY_PROPERTIES = "Properties"
        const val ACTION_ENABLE_DEVICE = "enableDevice"
        const val ACTION_TRIAL_ACTIVATE_AUTO_ON = "trialActivateAutoOn"
        const val ACTION_CLICK_ANNOUNCEMENT_ITEM = "clickAnnouncementItem"
        const val ACTION_CLICK_ANNOUNCEMENT_LIST = "clickAnnouncementList"
        const val ACTION_CLICL_GOT_IT = "clickedGotIt"
        const val ACTION_CLICK_BACK_TO_HOME = "clickBackToHome"
        const val ACTION_CLICK_CANCEL_SUBSCRIPTION = "clickCancelSubscription"
        const val ACTION_CLICK_RESUME_SUBSCRIPTION = "clickResumeSubscription"
        const val ACTION_OPEN_LIVECHAT = "openLiveChat"
        const val ACTION_ACTIVATE_FDN = "activateFDN"
        const val ACTION_REACTIVATE_CAMPAIGN = "reactivateCampaign"
        const val ACTION_UPDATE_LICENSE_TO_HOME = "updateLicenseToHome"
        const val ACTION_ELVORO_MINI_2_UPDATE_FIRMWARE = "furboMini2UpdateFirmware"
        const val ACTION_ELVORO_3_UPDATE_FIRMWARE = "furbo3UpdateFirmware"
        const val ACTION_SEND_TRACKING_EVENT = "sendTrackingEvent"
        const val ACTION_PLAY_TRAINING_VIDEO = "playTrainingVideo"
        const val ACTION_UPGRADE_FIRMWARE_ELVORO_MINI_2 = "furboMini2UpdateFirmware"
        const val ACTION_UPGRADE_FIRMWARE_ELVORO_3 = "furbo3UpdateFirmware"
        const val KEY_PLAY_TRAINING_VIDEO_ON_BOARDING_POPUP = "on_boarding_popup"
        const val KEY_PLAY_TRAINING_VIDEO_RUBBER_BASE = "rubber_base"
        const val KEY_PLAY_TRAINING_VIDEO_MAT = "mat"
        const val KEY_BRAZE_EVENT = "brazeEvent"
        const val KEY_BRAZE_ATTRIBUTE = "brazeAttribute"
        const val KEY_AUTO_LOGIN = "autoLogin"
        const val KEY_OPEN_EXTERNAL_BROWSER = "openExternalBrowser"
        const val ACTION_OPEN_ELVORO_STORE = "openElvoroStore"
        const val ACTION_UPLOAD_LOG = "uploadLog"
        /**
         * A format string with one %s placeholder, filled with String.format to build a key.
         */
        const val LEGAL_URL_FORMAT = "legalUrl_%s"
        const val MAX_BACK_STACK = 2
        const val AUTHORITY_ELVORO = "furboapp"
        const val AUTHORITY_ELVORO_IDEAL = "ihp13"
        const val PATH_ACTIVATE_SUCC = "activate"
        const val PATH_ACTIVATE_FAIL = "activateFailed"
        const val PATH_ACTIVATE_FAIL_ALREADY_ACTIVATED = "alreadyActivated"
        const val PATH_FAQ_NEW_MOBILE_LOGIN = "faqNewMobileLogin"
        const val PATH_REACTIVATION = "Reactivation"
        const val PATH_TRIAL_ACTIVATION_FAILED = "Trialactivationfailed"
        const val PATH_IDEAL_PROTEIN = "ihp13SKU"
        const val PATH_FN_LANDING = "fnlanding"
        const val PATH_AUTO_PLAY_VIDEO = "autoPlayVideo"
        const val PATH_DOGGY_DIARY = "doggyDiary"
        const val PATH_TTS_PAGE = "tts"
        const val PATH_PET_PROFILE = "petprofile"
        const val PATH_AUTO_CALMING = "autoCalming"
        const val PATH_DEVICE_SETTING = "deviceSetting"
        const val PATH_DEVICE_NIGHT_VISION = "nightVision"
        const val PATH_DEVICE_VOLUME = "deviceVolume"
        const val PATH_NANNY_REPORT = "nannyReport"
        const val PATH_LIVE_RESOLUTION = "liveResolution"
        const val PATH_HELP = "help"
        const val PATH_ACCOUNT = "account"
        const val PATH_MENU = "menu"
        const val PATH_EVENT_LIST = "eventList"
        const val PATH_EVENT_LIST_AUTO_PLAY_VIDEO = "eventListAutoPlayVideo"
        const val PATH_LIVE = "live"
        const val PATH_ELVORO_STORE = "elvoroStore"
        const val PATH_PROMO_CODE = "promo_code"
        const val PATH_MAAS_COMING_SOON = "maas_coming_soon"
        const val KEY_MESSAGE = "message"
        const val KEY_NOTIFY_ID = "notifyId"
        const val KEY_TYPE = "type"
        const val KEY_MIN_VERSION = "minVersion"
        const val ACTION_ROUTE = "route"
        const val ACTION_BLUETOOTH_CONNECT_FORM = "bluetoothConnectForm"
        const val ACTION_INITIAL = "initial"
        const val ACTION_CANCEL_SUBSCRIPTION = "cancelSubscription"
        const val ROUTE_EVENT_DETAIL = "EVENT_DETAIL"
        const val KEY_SN = "sn"
        const val ROUTE_SMART_ALERT_LIST = "SMART_ALERT_LIST"
        const val ROUTE_BARK_SOUND_RECOGNIZE = "BARK_SOUND_RECOGNIZE"
        const val KEY_LOCATION = "location"
        const val LOCATION_SMART_ALERT_SETTING = "soldeNorSetting"
        const val LOCATION_SUPPORT_CHAT = "supportChat"
        const val LOCATION_RESET_WIFI = "resetWifi"
        const val LOCATION_REFERRAL_INVITE = "referralInvite"
        const val LOCATION_REFERRAL_REWARD = "referralReward"
        const val LOCATION_TOSS_TREAT_SOUND = "tossTreatSound"
        const val LOCATION_TREAT_RECOMMENDATION = "treatRecommendation"
        const val LOCATION_SETUP = "setup"
        const val LOCATION_FAQ_NEW_MOBILE_LOGIN = "faqNewMobileLogin"
        const val LOCATION_TWO_STEP_SETUP = "twoStepSetup"
        const val LOCATION_SCHEDULE_ON_OFF = "scheduleOnOff"
        const val LOCATION_VOICE_CONTROL = "voiceControl"
        const val LOCATION_UPGRADE_FIRMWARE = "upgradeFirmware"
        const val LOCATION_SOUND_ALERT = "soundAlert"
        const val LOCATION_LIST_AUTO_PLAY_VIDEO = "listAutoPlayVideo"
        const val FIRMWARE_VERSION_KEY = "firmwareVersion"
        const val MODEL_NUMBER_KEY = "modelNumber"
        const val NOTIFY_ID_KEY = "notifyId"
        const val NOTIFY_ID_SHARED_DEVICE_FRIEND = "4010"
        const val NOTIFY_ID_SHARED_INVITATION_AGREE = "4023"
        const val KEY_SMART_ALERT_SET_SN = "setSn"
        const val KEY_SMART_ALERT_SET_ID = "setId"
        const val ROUTE_BRAZE_INAPP_MESSAGE = "BRAZE_INAPP_MESSAGE"
        const val KEY_ID = "id"
        const val KEY_DESCRIPTION = "description"
        const val KEY_BUTTONS = "buttons"
        const val KEY_URL = "url"
    }
}
