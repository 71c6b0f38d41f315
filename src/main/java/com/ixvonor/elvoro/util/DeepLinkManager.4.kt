package com.ixvonor.elvoro.util

import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import app.prefs.PreferenceHelper
import app.util.navigateOrPopWithDirections
import com.braze.ui.support.UriUtils
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.MainActivityViewModel
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.AnnouncementsItem
import com.ixvonor.elvoro.data.data_object.Device.ElvoroType
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.eventlog.BrazeManager
import eventlog.EventLogManager
import com.ixvonor.elvoro.ui.dialog.cr_tutorial.AbstractCrTutorialOnBoarding
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.home.HomeFragmentDirections
import com.ixvonor.elvoro.ui.home.HomeFragmentDirections2
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import common.ServiceRegionProvider
import app.media.SingleLiveEvent
import logging.Logger
import java.util.ArrayDeque
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class DeepLinkManager(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
    private val preferences: PreferenceHelper,
) {

    private val navigationEvents = SingleLiveEvent<DeepLinkEvent>()
    private val navigationEvents2 = SingleLiveEvent<DeepLinkAction>() //Navigation, controller level
    private val actionFlow = SingleLiveEvent<Popup>()     //Action, controller level
    private val popupQueue = ArrayDeque<Popup>()      //waiting list, controller level
    private val dialogEvents = SingleLiveEvent<DialogEvent2>()

    private val crTutorialStep = MutableLiveData<AbstractCrTutorialOnBoarding.CrTutorialStep>()
    private var soldeNorEvent: SoldeNorEvent? = null
    private var tooManyAlertStep: TooManyAlertStep? = null

    fun doAction2(rawUri: Uri, action: String?) {
        Logger.info("DeepLinkManager doAction(), rawUri=$rawUri, action=$action")
        val uri = validateUri(rawUri)

        when (action) {
            ACTION_OPEN_ELVORO_STORE -> {
                val path = uri.getQueryParameter("path")

                if (navController.currentDestination?.id == getHomeFragmentId()) {
                    ElvoroConfigManager.buildStoreUrl(ServiceRegionProvider.serviceRegion, path)?.run {
                        if (accountManager.getStoreStatus().isActive) {
                            openWebPage(this)
                        }
                    }
                } else if (navController.currentDestination?.id == R.id.menuFragment) {
                    ElvoroConfigManager.buildStoreUrl(ServiceRegionProvider.serviceRegion, path)?.run {
                        if (accountManager.getStoreStatus().isActive) {
                            openWebPage(this)
                        }
                    }
                } else {
                    lastSource = uri.toString()
                    deepLinkState = DeepLinkAction2.PageElvoroStore
                    navController.popBackStack(getHomeFragmentId(), false)
                }
            }

            ACTION_SEND_BRAZE_EVENT -> {
                if (accountManager.isLoggedIn().not()) {
                    return
                }
                uri.getQueryParameter(KEY_BRAZE_EVENT)?.run {
                    try {
                        val jsonObject = JSONObject(this)
                        val paramSet = hashMapOf<String, Any?>()
                        var event: String? = null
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
                    val jsonObject = JSONObject(this)
                    val paramSet = hashMapOf<String, Any?>()
                    var event: String? = null
                    var parameter: String? = null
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

            ACTION_JOIN_ELVORO_VIP -> {
                if (accountManager.getVipStatus().isActive) {
                    navigationEvents.postValue(DeepLinkEvent.JoinElvoroVip)
                }
            }

            ACTION_PLAY_TRAINING_VIDEO -> {
                if (navController.currentDestination?.id != R.layout.live_training_fragment) {
                    navigateOrPopWithDirections(
                        navController,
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
                val parameters = UriUtils.getQueryParameters(rawUri)
                if (navController.currentDestination?.id == getHomeFragmentId()) {
                    navigationEvents2.postValue(
                        DeepLinkAction.ActivateLicense(
                            parameters["utm_source"],
                            parameters["utm_medium"],
                            parameters["utm_campaign"]
                        )
                    )
                    actionFlow.value = Popup.NoPopup
                } else {
                    deepLinkState = DeepLinkAction2.ActionActivateFn(
                        parameters["utm_source"],
                        parameters["utm_medium"],
                        parameters["utm_campaign"]
                    )
                    navController.popBackStack(getHomeFragmentId(), false)
                }
            }

            ACTION_UPDATE_LICENSE_TO_HOME -> {
                if (accountManager.isLoggedIn().not()) {
                    return
                }
                Logger.debug("DeepLinkManager doAction() ACTION_UPDATE_LICENSE_TO_HOME wentPspPage=$isPopupShown")

                if (navController.currentDestination?.id == getHomeFragmentId()) {
                    navigationEvents.postValue(DeepLinkEvent.UpdateLicenseToHome(true))
                } else {
                    navigationEvents.postValue(DeepLinkEvent.UpdateLicenseToHome(false))
                }
            }

            ACTION_SEND_TRACKING_EVENT -> {
                uri.getQueryParameter(KEY_EVENT)?.run {
                    try {
                        val jsonObject = JSONObject(this)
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
                preferences.setShowGotIt(false)
            }

            ACTION_UPLOAD_LOG -> {
                for (i in 0 until deviceManager.getDeviceCount()) {
                    deviceManager.getDeviceItem(i).getController().notifyUploadLog()
                }
            }

            ACTION_UPDATE_CARD -> {
                openExternalBrowser(
                    MainActivityViewModel.getUpdateCardUrl(),
                    uri.getBooleanQueryParameter(KEY_AUTO_LOGIN, true)
                )
            }

            KEY_OPEN_EXTERNAL_BROWSER -> {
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
                if (busy) {
                    actionFlow.postValue(Popup.NoPopup)
                    navigationEvents2.postValue(DeepLinkAction.RefreshUI)
                } else {
                    backToHomePending = true
                    navController.popBackStack(getHomeFragmentId(), false)
                }
            }

            ACTION_OPEN_LIVECHAT -> {
                if (accountManager.isLoggedIn()) {
                    navigationEvents.postValue(DeepLinkEvent.StartLiveChat)
                } else {
                    deepLinkState = DeepLinkAction2.PageEventSupportChat
                }
            }

            //subscription
            ACTION_CLICK_CANCEL_SUBSCRIPTION -> {
                if (navController.currentDestination?.id == getHomeFragmentId()) {
                    navigationEvents2.postValue(DeepLinkAction.CancelSubscription)
                } else {
                    navigationEvents2.postValue(DeepLinkAction.CancelSubscription)
                    navController.popBackStack(getHomeFragmentId(), false)
                }
            }

            ACTION_CLICK_RESUME_SUBSCRIPTION -> {
                val promoCode = uri.getQueryParameter(KEY_PROMO_CODE)
                if (navController.currentDestination?.id == getHomeFragmentId()) {
                    navigationEvents2.postValue(DeepLinkAction.ResumeSubscription(promoCode))
                } else {
                    navigationEvents2.postValue(DeepLinkAction.ResumeSubscription(promoCode))
                    navController.popBackStack(getHomeFragmentId(), false)
                }
            }

            ACTION_ELVORO_MINI_2_UPDATE_FIRMWARE -> {
                //notify device firmware upgrade
                //return to homepage

                val upgradeInfoList: ArrayList<FwUpgradeInfo> =
                    preferences.getFwUpgradeInfoList()

                deviceManager.getDeviceList().forEachIndexed { index, device ->
                    if (device.isElvoroMini2()) {
                        deviceManager.getDeviceItem(index).getController().updateFirmware()
                        //更新Preferences
                        val upgradeInfo = upgradeInfoList.firstOrNull {
                            it.getDeviceId() == device.getDeviceId()
                        }
                        upgradeInfo?.run {
                            setUpgradeTime(System.currentTimeMillis())
                            setCompleteTime(0)
                        }
                    }
                }

                preferences.setFwUpgradeInfoList(upgradeInfoList)

                if (navController.currentDestination?.id != getHomeFragmentId()) {
                    navController.popBackStack(getHomeFragmentId(), false)
                }

                val currentPopup = Popup.OnboardingSkip
                if (!popupQueue.contains(currentPopup)) {
                    popupQueue.addFirst(currentPopup)
                    if (accountManager.isLoggedIn()) {
                        showQueuedPopup()
                    }
                }
            }

            ACTION_ELVORO_3_UPDATE_FIRMWARE -> {
                //notify device firmware upgrade
                //return to homepage

                val upgradeInfoList: ArrayList<FwUpgradeInfo> =
                    preferences.getFwUpgradeInfoList()

                deviceManager.getDeviceList().forEachIndexed { index, device ->
                    if (device.isElvoro3()) {
                        deviceManager.getDeviceItem(index).getController().updateFirmware()
                        //更新Preferences
                        val upgradeInfo = upgradeInfoList.firstOrNull {
                            it.getDeviceId() == device.getDeviceId()
                        }
                        upgradeInfo?.run {
                            setUpgradeTime(System.currentTimeMillis())
                            setCompleteTime(0)
                        }
                    }
                }

                preferences.setFwUpgradeInfoList(upgradeInfoList)

                if (navController.currentDestination?.id != getHomeFragmentId()) {
                    navController.popBackStack(getHomeFragmentId(), false)
                }

                val currentPopup = Popup.OnboardingSkip
                if (!popupQueue.contains(currentPopup)) {
                    popupQueue.addFirst(currentPopup)
                    if (accountManager.isLoggedIn()) {
                        showQueuedPopup()
                    }
                }
            }

            ACTION_ENABLE_DEVICE -> {
                val remoteEnableList = preferences.getEnableSetupDeviceTypes().toMutableList()
                currentIndex = deviceManager.getDeviceCount()
                var flag = false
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
                        if (remoteEnableList.contains(remoteEnableTarget).not()) {
                            remoteEnableList.add(remoteEnableTarget)
                        }
                        flag = true
                    }

                    else -> {

                    }
                }

                preferences.setEnableSetupDeviceType(remoteEnableList)

                if (navController.currentDestination?.id == getHomeFragmentId()) {
                    if (currentIndex < 4 && flag) {
                        navController.navigate(
                            if (accountManager.isSetupChooseEnabled()) {
                                HomeFragmentDirections2.actionToSetupChoose(currentIndex)
                            } else {
                                HomeFragmentDirections.toDeviceSetup(currentIndex)
                            }
                        )
                    }
                } else {
                    if (currentIndex < 4 && flag) {
                        deepLinkState = DeepLinkAction2.PageEventSetup
                        navController.popBackStack(getHomeFragmentId(), false)
                    }
                }
            }

            ACTION_REACTIVATE_CAMPAIGN -> {
                val parameters = UriUtils.getQueryParameters(rawUri)
                if (navController.currentDestination?.id == getHomeFragmentId()) {
                    navigationEvents2.postValue(
                        DeepLinkAction.ReactivationLicense(
                            parameters[KEY_PROMO_CODE],  //nullable
                            parameters["utm_source"],
                            parameters["utm_medium"],
                            parameters["utm_campaign"]
                        )
                    )
                } else {
                    lastSource = uri.toString()
                    deepLinkState =
                        DeepLinkAction2.PageReactivationCampaign(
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
                val content = uri.getQueryParameter("content") ?: ""
                var announcementList = preferences.getClickedAnnouncements() ?: arrayListOf()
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
                    val old = announcementList.firstOrNull {
                        it.getId() == announcementItem.getId()
                    }
                    old?.run { announcementList.remove(this) }
                    announcementList.add(announcementItem)
                    preferences.setClickedAnnouncements(announcementList)
                    Logger.verbose("clickAnnouncementList after= $announcementList")
                }
            }
        }
    }

    companion object {
        const val TAG = "DeepLinkManager"
        const val KEY_PROMO_CODE = "promoCode"
        const val EVENT_NAME = "EventName"
        private const val KEY_PROPERTIES = "Properties"
        private const val ATTRIBUTE_NAME = "AttributeName"
        const val KEY_EVENT = "event"

        const val ACTION_ENABLE_DEVICE = "enableDevice"
        const val ACTION_TRIAL_ACTIVATE_AUTO_ON = "trialActivateAutoOn"
        const val ACTION_CLICK_ANNOUNCEMENT_ITEM = "clickAnnouncementItem"
        const val ACTION_CLICK_ANNOUNCEMENT_LIST = "clickAnnouncementList"

        const val ACTION_CLICL_GOT_IT = "clickedGotIt"
        const val ACTION_CLICK_BACK_TO_HOME = "clickBackToHome"

        const val ACTION_CLICK_CANCEL_SUBSCRIPTION = "clickCancelSubscription"
        const val ACTION_CLICK_RESUME_SUBSCRIPTION = "clickResumeSubscription"

        const val ACTION_OPEN_LIVECHAT = "openLiveChat"
        const val ACTION_JOIN_ELVORO_VIP = "joinElvoroVip"

        const val ACTION_ACTIVATE_FDN = "activateFDN"

        const val ACTION_REACTIVATE_CAMPAIGN = "reactivateCampaign"
        const val ACTION_UPDATE_LICENSE_TO_HOME = "updateLicenseToHome"
        const val ACTION_ELVORO_MINI_2_UPDATE_FIRMWARE = "furboMini2UpdateFirmware"
        const val ACTION_ELVORO_3_UPDATE_FIRMWARE = "furbo3UpdateFirmware"


        const val ACTION_SEND_TRACKING_EVENT = "sendTrackingEvent"
        const val ACTION_SEND_BRAZE_EVENT = "sendBrazeEvent"
        const val ACTION_SEND_BRAZE_ATTRIBUTE = "sendBrazeAttribute"

        const val ACTION_PLAY_TRAINING_VIDEO = "playTrainingVideo"

        const val ACTION_UPDATE_CARD = "updateCard"
        const val ACTION_HELP = "help"
        const val ACTION_UPGRADE_FIRMWARE = "upgradeFirmware"
        const val ACTION_UPGRADE_FIRMWARE_ELVORO_MINI_2 = "furboMini2UpdateFirmware"
        const val ACTION_UPGRADE_FIRMWARE_ELVORO_3 = "furbo3UpdateFirmware"

        const val KEY_PLAY_TRAINING_VIDEO_ON_BOARDING_POPUP = "on_boarding_popup"
        const val KEY_PLAY_TRAINING_VIDEO_RUBBER_BASE = "rubber_base"
        const val KEY_PLAY_TRAINING_VIDEO_MAT = "mat"

        const val KEY_BRAZE_EVENT = "brazeEvent"
        const val KEY_BRAZE_ATTRIBUTE = "brazeAttribute"

        const val KEY_PAGE = "page"
        const val KEY_AUTO_LOGIN = "autoLogin"
        const val KEY_OPEN_EXTERNAL_BROWSER = "openExternalBrowser"

        const val ACTION_OPEN_ELVORO_STORE = "openElvoroStore"
        const val ACTION_UPLOAD_LOG = "uploadLog"

        private const val LEGAL_URL_FORMAT = "legalUrl_%s"

        const val INDEX = "index"

        private const val MAX_BACK_STACK = 2
    }

    private var autoLogin = false
    private var lastActionTime: Long = 0L

    private var active = false
    @Volatile
    private var busy = false
    private var foreground = false

    private lateinit var deepLinkState: DeepLinkAction2

    private var isPopupShown = false

    private var backToHomePending = false

    private fun postNavigation2(action: DeepLinkAction) {
        if (busy) {
            Logger.info("DeepLinkManager postNavigation2() busy=$busy")
        }
        navigationEvents2.postValue(action)
    }

    private var currentIndex = -1

    private fun postDialog(action: DialogEvent2) {
        if (busy) {
            Logger.info("DeepLinkManager postDialog() busy=$busy")
        }
        dialogEvents.postValue(action)
    }

    private fun handleDialogAction(action: DialogEvent2) {
        if (isPopupShown) {
            Logger.info("DeepLinkManager handleSoldeNorAction() we have showing Popup, isPopupShown=$isPopupShown")
        } else {
            postDialog(action)
        }
    }

    private var currentDeviceId = ""

    private var lastEventId: Long = 0

    private var isInitialized = false
    private var handled = false
    private var lastDeepLink: String? = null
    private var lastSource: String? = null
}
