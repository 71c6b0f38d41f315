package com.ixvonor.elvoro.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.MainActivityViewModel
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.MobileLoginInfo
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.dialog.cr_tutorial.AbstractCrTutorialOnBoarding
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import eventlog.EventLogManager
import java.io.Serializable
import java.util.ArrayDeque
import app.media.SingleLiveEvent
import logging.Logger
import okhttp3.internal.toLongOrDefault
import app.petcount.NotificationData

class DeepLinkManager(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager
) {

    /**
     * NavigateTo Page Event.
     */
    private val navigationEvents: SingleLiveEvent<DeepLinkEvent> = SingleLiveEvent()

    /**
     * Popup queue for sequential display of popups.
     */
    private val popupQueue: ArrayDeque<Popup> = ArrayDeque()

    /**
     * Action Flow. (from Popups)
     */
    private val actionFlow: SingleLiveEvent<Popup> = SingleLiveEvent()

    private val deepLinkFlow: SingleLiveEvent<DialogEvent> = SingleLiveEvent()

    private val dialogEvents: SingleLiveEvent<DialogEvent2> = SingleLiveEvent()

    private var deepLinkState: DeepLinkAction2 = DeepLinkAction2.Default

    private var active: Boolean = false

    private var currentIndex: Int = -1

    private var lastDestination: String? = null

    private var lastSource: String? = null

    private var flag: Boolean = false

    @Volatile
    private var busy: Boolean = false

    val isPopupCheckPending: Boolean
        get() = busy

    /**
     * Uses setValue, so this must be called on the main thread, unlike the postValue calls used
     * when handling links.
     */
    fun showHomeCommand() {
        navigationEvents.value = DeepLinkEvent.OpenBrowser(MainActivityViewModel.homeUrl(), true)
    }

    private var autoLogin = false

    private var pendingUrl: String? = null

    private var soldeNorState: TooManyAlertStep? = null
    private val crTutorialStep: MutableLiveData<AbstractCrTutorialOnBoarding.CrTutorialStep> = MutableLiveData()

    /**
     * True from the moment any tutorial step is set until it is set back to null.
     */
    val isInOnboardingProcess: Boolean
        get() {
            return crTutorialStep.value != null
        }

    private var currentPopup: Popup? = null

    val isAutoLogin: Boolean
        get() {
            return autoLogin
        }

    /**
     * Checks run in a fixed order and the first match wins: onboarding, title, page, action, then
     * a plain URL from a notification. Returns true when the link was consumed and false when
     * nothing matched.
     */
    fun checkIntentUri2(uri: Uri, isFromNotification: Boolean = false): Boolean {
        Logger.info("DeepLinkManager checkIntentUri(), uri: $uri")

        // Deep links are ignored while onboarding is in progress.
        if (isInOnboardingProcess) {
            // Returning true marks the link as handled, so it is dropped rather than retried after
            // onboarding.
            return true
        }

        val title: String? = uri.getQueryParameter(KEY_TITLE)
        // A title parameter takes precedence, so page and action parameters in the same URI are
        // ignored.
        if (title != null) {
            pendingUrl = title
            navigationEvents.postValue(DeepLinkEvent.ChangeToolbarTitle(title))
            dialogEvents.postValue(DialogEvent2.TitleChanged(title))
            return true
        }

        val pageParam: String? = uri.getQueryParameter(KEY_PAGE)
        val indexParam: String? = uri.getQueryParameter(KEY_INDEX)
        // A non-numeric index such as "abc" becomes null instead of throwing; "3" becomes 3.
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

        // Arbitrary URLs open in the browser only when they came from a notification. Auto login
        // defaults to true when the parameter is absent.
        if (isFromNotification && URLUtil.isValidUrl(uri.toString())) {
            navigationEvents.postValue(
                DeepLinkEvent.OpenBrowser(
                    uri.toString(),
                    uri.getBooleanQueryParameter("autoLogin", true)
                )
            )
            return true
        }

        return false
    }

    fun checkWebUrl3(url: String, isFromNotification: Boolean = false): Boolean {
        Logger.info("DeepLinkManager checkWebUrl(), url: $url")
        return checkIntentUri2(url.toUri(), isFromNotification)
    }

    /**
     * Set only on the auto-play path, and left unchanged by every other notification.
     */
    var lastEventId = 0L

    fun checkNotifyAction2(intentData: Intent?) {
        Logger.debug("DeepLinkManager checkNotifyAction(), isInOnboardingProcess=$isInOnboardingProcess ${intentData?.data}")

        if (isInOnboardingProcess) {
            return
        }

        // A chat message extra takes priority over any event type in the same intent. The empty
        // Uri means the action carries no parameters.
        if (!intentData?.getStringExtra("ZendeskMessage").isNullOrEmpty()) {
            doAction2(Uri.parse(""), "openLiveChat")
            return
        }

        val eventType: String? = intentData?.getStringExtra("EventType")

        if (eventType != null) {
            val notifyData: String? = intentData.getStringExtra("NotifyData")
            val notificationData = try {
                Gson().fromJson(notifyData, NotificationData::class.java)
            } catch (e: Exception) {
                Logger.e(e)
                // On a parse failure the notification is left uncancelled and nothing is logged.
                return
            }

            // Falls back to an empty map when the extra is missing or is not a HashMap, because
            // the null or failed cast lands in the catch.
            val props: HashMap<String, Any?> = try {
                val x: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intentData.getSerializableExtra("EventLogData", HashMap::class.java)
                } else {
                    @Suppress("DEPRECATION") intentData.getSerializableExtra("EventLogData")
                }
                @Suppress("UNCHECKED_CAST")
                x as HashMap<String, Any?>
            } catch (e: Exception) {
                HashMap()
            }

            Logger.debug("DeepLinkManager checkNotifyAction() \nnotificationData=$notificationData, \nprops=$props")

            val deviceId: String? = notificationData.deviceId
            val eventId: String = notificationData.eventId
            val path: String? = notificationData.path
            val action: String? = intentData.getStringExtra("Event Action")
            val actionType: String? = intentData.getStringExtra("Action Type")
            val notifyId = intentData.getIntExtra("Notification Id", -1)
            val pushTime = intentData.getLongExtra("Client Receive Time", -1L)
            // -1 means no notification id was supplied, so there is nothing to cancel.
            if (notifyId != -1) {
                Logger.d("DeepLinkManager notifyId= ${notifyId}")
                NotifyManager.cancelNotification(notifyId)
            }
            // Written even when null, so the key is always present in the logged properties.
            props["Action Type"] = actionType
            if (!action.isNullOrEmpty()) {
                props["Event Action"] = action
            }
            // These keys are stripped before the properties are logged.
            props.remove("App Environment")
            props.remove("Latency Timestamp Trace")

            Logger.debug(
                "DeepLinkManager checkNotifyAction eventType: $eventType, " + "deviceId=$deviceId, deviceSize=${deviceManager.deviceCount()} " + "action=$action ,actionType=$actionType, eventId=$eventId, pushTime=$pushTime, currentT=${System.currentTimeMillis()}"
            )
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
                    // Opens the auto-playing event list for an explicit CR video click, or for an
                    // automatic action whose push is stale. Either way the event id must be
                    // non-empty. Any other case falls through to live view.
                    if ((action == NotifyManager.ClickPushAction.CR_VIDEO.action ||
                                (actionType == NotifyManager.ActionType.AUTO.actionType && isStale)) &&
                        eventId.length > 0
                    ) {
                        // A non-numeric event id is stored as 0.
                        lastEventId = eventId.toLongOrDefault(0L)
                        // The open event is only stored as pending here. The early return skips
                        // the sendEvent call at the end.
                        EventLogManager.setPendingEvent("Push Notification Opened", props)
                        navigateTo(PAGE_EVENT_LIST_AUTO_PLAY)
                        return
                    }

                    // Overwrites any click action taken from the extras, so the log records the
                    // live view the user is actually sent to.
                    props["Event Action"] = NotifyManager.ClickPushAction.LIVE_VIEW.action
                    navigateTo("liveView", deviceId = deviceId)
                }

                "ElvoroOnline" -> {
                    navigateTo("liveView", deviceId = deviceId)
                }

                "DoggieDiary" -> {
                    // The calendar feature flag routes to the highlight page instead of the diary.
                    if (notificationData.features.contains("NannyReport:Calendar")) {
                        navigateTo(PAGE_TODAY_HIGHLIGHT)
                    } else {
                        navigateTo(PAGE_DOGGIE_DIARY)
                    }
                }

                "FirmwareUpgrading", "FirmwareUpgradeSuccess", "FirmwareUpgradeFail", "ElvoroOffline" -> {
                }

                "NewRedeemableRewardFDN" -> {
                    navigateTo("rewards")
                }

                "CardWillExpire", "AutoChargeFailed" -> {
                    doAction2(Uri.parse(""), ACTION_UPDATE_CARD)
                }

                "Custom", "Mixpanel" -> {
                    // An empty path navigates nowhere, but the open event is still logged.
                    if (!path.isNullOrEmpty()) {
                        navigateTo(path)
                    }
                }

                "NewMobileLogin" -> {
                    navigateTo("newMobileLoginFaq")
                }

                "TwoStepCode" -> {
                    enqueuePopup(
                        Popup.NewMobilePopup(
                            MobileLoginInfo(
                                notificationData.verifyCode,
                                notificationData.mobileLoginTimeValue,
                                notificationData.loginLocation,
                                notificationData.loginDevice
                            )
                        )
                    )

                    // The popup is queued in every case. It is shown immediately only for a
                    // logged-in account; otherwise it waits in the queue.
                    if (accountManager.isLoggedIn()) {
                        showQueuedPopup()
                    }
                }
            }

            // Sent for every event type that reaches this point, including types with empty
            // branches. The auto-play path and a failed NotifyData parse never get here.
            EventLogManager.sendEvent("Push Notification Opened", props)
        }
    }

    fun showDeviceCommand() {
        navigationEvents.value = DeepLinkEvent.OpenBrowser(
            MainActivityViewModel.deviceUrl(), true
        )
    }

    fun showUtmHomeCommand(qUtm: QueryUtmData? = null) {
        navigationEvents.value = DeepLinkEvent.OpenBrowser(
            MainActivityViewModel.utmHomeUrl(), true, qUtm?.toQueryMap()
        )
    }

    fun showUtmPetProfileCommand(qUtm: QueryUtmData? = null) {
        navigationEvents.value = DeepLinkEvent.OpenBrowser(
            MainActivityViewModel.petProfileUrl(), true, qUtm?.toQueryMap()
        )
    }

    /**
     * Popup queue and flag are left untouched; use clearPopups for the queue.
     */
    fun resetState() {
        deepLinkState = DeepLinkAction2.Default
        currentIndex = -1
        lastDestination = null
        lastSource = null
    }

    fun clearPopups() {
        // Hiding is posted asynchronously, while the queue is emptied right away.
        navigationEvents.postValue(DeepLinkEvent.ShowPopup(false))
        popupQueue.clear()
    }

    @Synchronized
    fun enqueuePopup(popup: Popup) {
        // Only the new mobile login popup is queued here.
        when (popup) {
            is Popup.FirmwareForceUpgrade, is Popup.FirmwareUpgrade, is Popup.RatingView -> {
            }
            is Popup.NewMobilePopup -> {
                hasPendingPopup(popup)
                popupQueue.add(popup)
            }
            is Popup.WebPopup, is Popup.FnActivateOnboarding -> {
            }
            is Popup.SaUpdateAlertStep1 -> {
            }
        }
    }

    val hasFlag: Boolean
        get() = flag

    companion object {
        const val ACTION_UPDATE_CARD = "updateCard"
        const val KEY_INDEX = "index"
        const val KEY_EVENT = "event"
        const val KEY_PATH = "path"
        const val KEY_TITLE = "title"
        const val KEY_PAGE = "page"
        const val PAGE_MENU = "menu"
        const val PAGE_PET_PROFILE = "petProfile"
        const val PAGE_EVENT_LIST_AUTO_PLAY = "eventListCheckIfAutoPlayVideo"
        const val ACTION_SEND_BRAZE_ATTRIBUTE = "sendBrazeAttribute"
        const val PAGE_SMART_ALERT_SETTING = "soldeNorSetting"
        const val PAGE_DOGGIE_DIARY = "doggieDiary"
        const val PAGE_TODAY_HIGHLIGHT = "TodayHighlight"
        const val PAGE_NANNY_REPORT = "NannyReport"
        const val ACTION_APP_STORE = "appStore"
        const val PAGE_NIGHT_VISION = "NightVision"
        const val PAGE_BARKING_ALERT = "BarkingAlert"
        const val PAGE_ELVORO_VOLUME = "ElvoroVolume"
    }
}
