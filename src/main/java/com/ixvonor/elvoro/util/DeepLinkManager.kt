package com.ixvonor.elvoro.util

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.eventlog.BrazeManager
import com.ixvonor.elvoro.ui.dialog.cr_tutorial.AbstractCrTutorialOnBoarding
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import java.util.ArrayDeque
import app.media.SingleLiveEvent
import logging.Logger
import app.util.navigateOrPop
import app.prefs.PreferenceHelper

/**
 * Handles deep links and the navigation, popup and dialog events they lead to.
 */
class DeepLinkManager(
    internal val deviceManager: DeviceManager,
    internal val accountManager: ElvoroAccountManager,
    internal val preferences: PreferenceHelper,
) {
    private fun validateUri(input: Uri): Uri {
        val uriString = input.toString()
        return input
    }

    val navigationEvents: SingleLiveEvent<DeepLinkEvent> = SingleLiveEvent()

    val accountEvents: SingleLiveEvent<IElvoroAccount.ApiResponse> = SingleLiveEvent()

    /**
     * Evaluated on every read, so a change in isNewHomeEnabled() applies to the next lookup
     * without rebuilding this manager.
     */
    private val homeFragmentId: Int
        get() = if (accountManager.isNewHomeEnabled()) R.id.newHomeFragment else R.id.homeFragment

    val popupQueue: ArrayDeque<Popup> = ArrayDeque()

    val actionFlow: SingleLiveEvent<Popup> = SingleLiveEvent()

    private val navigationEvents2 = SingleLiveEvent<DeepLinkAction>()

    val deepLinkFlow = SingleLiveEvent<DialogEvent>()

    val dialogEvents: SingleLiveEvent<DialogEvent2> = SingleLiveEvent()

    private val crTutorialStep = MutableLiveData<AbstractCrTutorialOnBoarding.CrTutorialStep?>(null)

    private val ready = SingleLiveEvent<Boolean>()

    private var lastEventId: Long = 0

    var autoPlayVideo: Boolean = false

    var isTutorialDone = false

    var tooManyAlertStep: TooManyAlertStep? = null

    var loading: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private var isInitialized = false

    private var lastActionTime = 0L

    private var deviceIndexes: IntArray? = null

    private var soldeNorEvent: SoldeNorEvent? = null

    var flag: Boolean = false

    private var pendingSoldeNor: SoldeNorEvent? = null

    /**
     * Must be assigned before navigateToMenu runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    var currentPopup: Popup? = null

    /**
     * Volatile, so a write made on one thread is visible to the comparison in
     * setBrazeSessionActive on another.
     */
    @Volatile
    private var busy: Boolean = false

    private var autoLogin: Boolean = false

    var pendingPopup: Popup? = null

    private var pendingUrl: String? = null

    var lastDeepLink: String? = null

    private var handled = false

    var isPopupShown = false

    private var backToHomePending = false

    private var foreground: Boolean = false

    private var active: Boolean = false

    var deepLinkState: DeepLinkAction2 = DeepLinkAction2.DefaultAction

    var currentIndex: Int = -1

    var lastDestination: String? = null

    var lastSource: String? = null

    /**
     * Asks the observer of [actionFlow] to show the next queued popup, if any.
     */
    private fun showQueuedPopup() {
        Logger.debug("DeepLinkManager MainActivityEvent showPopup queueSize=${popupQueue.size}")
        if (popupQueue.isNotEmpty()) {
            // Posts DismissPopup rather than the head of the queue, and leaves popupQueue as it
            // is. With an empty queue nothing is posted at all.
            actionFlow.postValue(Popup.DismissPopup)
        }
    }

    private fun navigateToMenu() {
        navigateOrPop(navController, R.id.menuFragment, R.id.action_global_to_menuFragment)
    }

    fun postUtmData(queryUtmData: QueryUtmData? = null) {
        // queryUtmData defaults to null, and the event is still emitted with that null rather than
        // skipped.
        navigationEvents.setValue(
            DeepLinkEvent.OpenSubscribePspPageOnBrowser(
                queryUtmData
            )
        )
    }

    fun mapMultiNannyState(petType: PetTypeHelper.MultiNannyState): ElvoroNannyViewModel.NannyValuePage {
        return when (petType) {
            // Only CAT_NANNY yields FCN_SERIES. Every other MultiNannyState, including any added
            // later, falls through to FDN_SERIES.
            PetTypeHelper.MultiNannyState.CAT_NANNY -> ElvoroNannyViewModel.NannyValuePage.FCN_SERIES
            else -> ElvoroNannyViewModel.NannyValuePage.FDN_SERIES
        }
    }

    fun mapSingleNannyState(petType: PetTypeHelper.SingleNannyState): ElvoroNannyViewModel.NannyValuePage {
        return when (petType) {
            // There is no else branch, so this when expression must cover every SingleNannyState.
            // Adding a state stops this from compiling until it is mapped here.
            PetTypeHelper.SingleNannyState.DOG_NANNY -> ElvoroNannyViewModel.NannyValuePage.FDN_SERIES
            PetTypeHelper.SingleNannyState.CAT_NANNY -> ElvoroNannyViewModel.NannyValuePage.FCN_SERIES
        }
    }

    /**
     * Forwards the value to [BrazeManager] only when it actually changes.
     */
    fun setBrazeSessionActive(value: Boolean) {
        // busy holds the value last passed in and starts false, so a first call with false
        // forwards nothing. Only true, or a later switch back to false, reaches BrazeManager.
        if (busy != value) {
            BrazeManager.sessionActive.setValue(value)
        }
        // Stored even when unchanged, so the next call compares against what the caller last asked
        // for.
        busy = value
    }

    sealed class Popup {
        data object TooManyAlert : Popup()
        data object NannyMode : Popup()
        data object NannyPage : Popup()
        data object Sync : Popup()
        data object SyncOff : Popup()
        data object DismissPopup : Popup()
    }

    sealed class DeepLinkEvent {
        data object ShowHomePage : DeepLinkEvent()
        data object ShowPspPage : DeepLinkEvent()
        data object ShowElvoroStore : DeepLinkEvent()
        data object OpenSoldeNor : DeepLinkEvent()
        data object OpenMobileLoginFAQ : DeepLinkEvent()
        data class OpenSubscribePspPageOnBrowser(val queryUtmData: QueryUtmData? = null) : DeepLinkEvent()
        data object OpenManageSubscriptionPage : DeepLinkEvent()
        data object OpenMultiNannyPage : DeepLinkEvent()
        data object OpenBackForGround : DeepLinkEvent()
        data object ShowPspProfilePage : DeepLinkEvent()
        data class OpenMenuRewardsFragment(val path: String, val key: String) : DeepLinkEvent()
        data class OpenTwoStepVerification(val path: String, val key: String) : DeepLinkEvent()
        data class Error(val shouldShowErrorDialog: Boolean) : DeepLinkEvent()
    }

    sealed class DeepLinkAction

    sealed class DialogEvent

    sealed class DialogEvent2 {
        data class ShowTooManyAlertDialog(val source: TooManyAlertStep, val settings: Map<String, Any?>, val isTutorialFlow: Boolean) : DialogEvent2()
        data class OpenAutoLoginOnBrowser(val elvoroDeviceUuid: String) : DialogEvent2()
    }

    sealed class DeepLinkAction2 {
        object DefaultAction : DeepLinkAction2()
        data class OpenAutoLogin(val index: Int) : DeepLinkAction2()
        data class NoPet(val index: Int) : DeepLinkAction2()
        data class Pet(val value: String?) : DeepLinkAction2()
        data class Source(val value: String?) : DeepLinkAction2()
        data class ManageAddOnScreen(val index: Int, val planName: String, val price: String, val currency: String) : DeepLinkAction2()
        data class FreeAddOnWarning(val index: Int, val planName: String, val petName: String, val price: String, val currency: String) : DeepLinkAction2()
        data class PetProfileAddOn(val index: Int, val planName: String, val isNanny: Boolean) : DeepLinkAction2()
        data object ShowRewardPage : DeepLinkAction2()
    }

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
        const val EVENT_LIST_AUTO_PLAY_PAGE = "eventListCheckIfAutoPlayVideo"
    }
}
