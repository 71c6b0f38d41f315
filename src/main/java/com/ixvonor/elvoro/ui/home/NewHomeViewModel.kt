package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import app.home.state.HomeLiveData
import app.media.FileManager
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount.ReactivationState
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.eventlog.BrazeManager
import com.ixvonor.elvoro.ui.braze_views.ContentCardRes
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.custom.CameraOnOff
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The new home page: the account's cameras as a row, the one selected and its P2P state, and the
 * page's start, resume and stop.
 */
class NewHomeViewModel(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
    private val fileManager: FileManager,
    private val onboardingManager: OnboardingManager,
) : BaseViewModel(), KoinComponent {

    override val tag: String = "NewHomeViewModel"

    private val _cameraList = MutableStateFlow<List<HomeLiveData>>(emptyList())
    val cameraList: StateFlow<List<HomeLiveData>> = _cameraList

    val selectedCameraIndex = MutableStateFlow(0)
    val viewPagerCurrentItem: StateFlow<Int> = selectedCameraIndex

    private val _homeLiveData = MutableStateFlow<HomeLiveData?>(null)
    val homeLiveData: StateFlow<HomeLiveData?> = _homeLiveData

    /** Null until the cameras are loaded. */
    val cameraCount = MutableLiveData<Int?>()

    private val deviceCount = MutableLiveData(deviceManager.getDeviceCount())

    private var launchSource = ""

    private val deepLinkManager: DeepLinkManager by inject()

    private val preferences: PreferenceHelper by inject()

    private val repo: ElvoroApiService by inject()

    /** The bubble over the page: the trial's time-left bubble, the mini-camera offer, or none. */
    enum class HomePageBubble { NOTHING_TO_SHOW, MAAS_BUBBLE, FAAS_BUBBLE, JOY_6542_BUBBLE }

    /** The trial's day for the time-left bubble and the journey it follows. */
    data class TimeLeftBubbleInfo(
        val timeLeft: HomeViewModel.TimeLeftDayForBubble,
        val flow: HomeViewModel.TrialExpiringJourneyFlow,
    )

    /** A self-service popup to show by its config name, or none. */
    sealed class PopUpState {
        data class Config(val configKey: String) : PopUpState()
        data object Idle : PopUpState()
    }

    /**
     * The pay-wall card over a camera, from a content card: its badge (image, text, colour), the
     * promo code it offers and its button (text and colours).
     */
    data class CtaContent(
        val imageUrl: String?,
        val content: AnnotatedString,
        val color: Color?,
        val couponCode: String,
        val ctaText: String,
        val textColor: Color?,
        val buttonColor: Color?,
    )

    /** The pay-wall card that a content card offers; none until one does. */
    val ctaContent = MutableStateFlow<CtaContent?>(null)

    val homePageBubble = MutableStateFlow(HomePageBubble.NOTHING_TO_SHOW)

    var timeLeftBubbleInfo = TimeLeftBubbleInfo(HomeViewModel.TimeLeftDayForBubble.SIXTH, HomeViewModel.TrialExpiringJourneyFlow.COMMON)
        private set

    private val popUpState = MutableStateFlow<PopUpState>(PopUpState.Idle)

    private val popupShown = MutableLiveData<Boolean?>()

    private val reactivation = MutableLiveData<ReactivationState?>()

    private val setupIndex = MutableLiveData<Int?>()

    private val contentCards: StateFlow<List<ContentCardRes>> = BrazeManager.contentCardsFlow()
        .map { cards -> cards.map { ContentCardRes.BrazeRes(it, ContentCardRes.BrazeRes.CardRes.CONTENT_CARD) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val petList = MutableStateFlow(preferences.getPetProfiles())

    companion object {
        /** The row holds at most this many cameras; a full row shows no add button. */
        const val MAX_CAMERAS = 4

        fun isCameraListFull(list: List<HomeLiveData>): Boolean = list.size >= MAX_CAMERAS
    }

    fun getAccountManager() = accountManager

    fun getDeviceManager() = deviceManager

    fun getFileManager() = fileManager

    fun getOnboardingManager() = onboardingManager

    fun getDeviceCount(): LiveData<Int> = deviceCount

    fun getDeviceIndex(deviceId: String): Int = deviceManager.indexOfDevice(deviceId)

    fun deepLinkManager() = deepLinkManager

    fun getPetProfilesFlow(): StateFlow<List<com.ixvonor.elvoro.data.data_object.PetProfilesItem>> = petList

    fun getContentCardsFlow(): StateFlow<List<ContentCardRes>> = contentCards

    fun popUpStateFlow(): StateFlow<PopUpState> = popUpState

    fun showPopupEvent(): LiveData<Boolean?> = popupShown

    fun reactivationState(): LiveData<ReactivationState?> = reactivation

    /** The camera type that a setup link asks for (1 to 3), null when none. */
    fun setupIndex(): LiveData<Int?> = setupIndex

    /**
     * Picks the bubble as the classic home does: the trial's time-left bubble on its days unless it
     * was closed that day, then the mini-camera offer for a standard plan without it until it is
     * closed.
     */
    fun refreshBubbles() {
        val days = accountManager.timeLeftDays
        val timeLeft = HomeViewModel.TimeLeftDayForBubble.entries.firstOrNull { it.day == days }
        val isTrial = accountManager.isTrialActivated(accountManager.licenseStatus) || accountManager.isTrialExtended(accountManager.licenseStatus)
        homePageBubble.value = when {
            isTrial && timeLeft != null && preferences.getDdSpeechBoxCloseDay() != days -> {
                val flow = if (accountManager.isMaasEnabled) HomeViewModel.TrialExpiringJourneyFlow.MAAS else HomeViewModel.TrialExpiringJourneyFlow.COMMON
                timeLeftBubbleInfo = TimeLeftBubbleInfo(timeLeft, flow)
                HomePageBubble.JOY_6542_BUBBLE
            }
            accountManager.hasStandardPlanWithoutMinicam() && preferences.getMaasBubbleCloseDateRecord() == null -> HomePageBubble.MAAS_BUBBLE
            else -> HomePageBubble.NOTHING_TO_SHOW
        }
    }

    /** The bubble's button opens the plan page with the bubble's query. */
    fun onBubbleButtonClick(query: QueryUtmData, eventContent: String, timeLeftDay: HomeViewModel.TimeLeftDayForBubble? = null) {
        EventLogManager.logEvent("Joy Bubble Clicked", "Screen", "Homepage", "Content", timeLeftDay?.eventContent ?: eventContent, "Event Action", eventContent)
        deepLinkManager.postUtmData(query)
    }

    /** Closing the trial bubble keeps it away for the day; closing the offer keeps it away. */
    fun onBubbleCloseClick(eventContent: String, timeLeftDay: HomeViewModel.TimeLeftDayForBubble? = null) {
        EventLogManager.logEvent("Joy Bubble Removed", "Screen", "Homepage", "Content", timeLeftDay?.eventContent ?: eventContent)
        if (timeLeftDay != null) preferences.setDdSpeechBoxCloseDay(accountManager.timeLeftDays) else hideMaasBubble()
        refreshBubbles()
    }

    fun logBubbleEvent(eventContent: String, dayContent: String) {
        EventLogManager.logEvent("Joy Bubble Showed", "Screen", "Homepage", "Content", dayContent, "Event Action", eventContent)
    }

    fun hideMaasBubble() {
        preferences.setMaasBubbleCloseDateRecord(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis()))
        refreshBubbles()
    }

    fun showConfigPopup(configKey: String) {
        popUpState.value = PopUpState.Config(configKey)
        popupShown.value = true
    }

    fun clearPopUp() {
        popUpState.value = PopUpState.Idle
    }

    private var reactivationPromoCode: String? = null

    /** A promo code from a reactivation link, redeemed as the redeem page does. */
    fun reactivateLicense(promoCode: String?) {
        reactivationPromoCode = promoCode
        viewModelScope.launch {
            reactivation.value = when (val result = repo.redeemPromoCode(promoCode.orEmpty())) {
                is Result.Success -> ReactivationState.ReactivationSuccess
                is Result.Error -> when {
                    result.message?.contains("Network Error") == true -> ReactivationState.NoNetwork
                    else -> when (runCatching { JSONObject(result.message ?: "").getInt("Code") }.getOrNull()) {
                        12019 -> ReactivationState.InvalidAccount
                        12020 -> ReactivationState.AlreadyActivated
                        else -> ReactivationState.UnknownError
                    }
                }
            }
        }
    }

    fun retryReactivation() = reactivateLicense(reactivationPromoCode)

    fun handleReactivationCampaign(promoCode: String?, utmSource: String?, utmMedium: String?, utmCampaign: String?) {
        sendUtmParameters(accountManager.user?.AccountId, utmSource, utmMedium, utmCampaign)
        reactivateLicense(promoCode)
    }

    fun sendUtmParameters(accountId: String?, utmSource: String?, utmMedium: String?, utmCampaign: String?) {
        BrazeManager.setCustomAttributes("utm", mapOf("account_id" to accountId, "utm_source" to utmSource, "utm_medium" to utmMedium, "utm_campaign" to utmCampaign))
    }

    /** The pay wall's button opens the plan page with the card's promo code. */
    fun refreshBannerCard(hasCard: Boolean, hasShown: Boolean, couponCode: String?) {
        EventLogManager.logEvent("Homepage Banner Clicked", "Content", if (hasCard) "Content Card" else "Default", "Event Action", "CTA")
        deepLinkManager.postUtmData(QueryUtmData(promoCode = couponCode))
    }

    fun updateBannerCard(hasCard: Boolean, hasShown: Boolean, couponCode: String?) {
        EventLogManager.logEvent("Homepage Banner Showed", "Content", if (hasCard) "Content Card" else "Default")
    }

    fun onNannyChatStateChanged() = refreshBubbles()

    fun onNannyChatPopupShown() {
        EventLogManager.logEvent("Nanny Chat Popup Showed", "Screen", "Homepage")
    }

    /** The popup's activate button opens the plan page. */
    fun acceptNannyPopup() {
        EventLogManager.logEvent("Nanny Chat Popup Clicked", "Event Action", "Activate Now")
        deepLinkManager.postUtmData(QueryUtmData())
    }

    fun declineNannyPopup() {
        EventLogManager.logEvent("Nanny Chat Popup Clicked", "Event Action", "Later")
    }

    fun dismissNannyPopup() {
        EventLogManager.logEvent("Nanny Chat Popup Clicked", "Event Action", "Close")
    }

    fun onContentCardClicked(card: ContentCardRes) {
        EventLogManager.logEvent("Homepage Banner Clicked", "Content", (card as? ContentCardRes.BrazeRes)?.card?.id)
    }

    fun onContentCardShown(card: ContentCardRes) {
        (card as? ContentCardRes.BrazeRes)?.card?.let { BrazeManager.logImpression(it) }
    }

    fun startHomePage(source: String) {
        Logger.info("$tag startHomePage($source)")
        launchSource = source
        EventLogManager.logEvent("Homepage Started", "Source", source)
    }

    /** Builds the row from the cameras that the account's device list holds. */
    fun loadHomeData() {
        val devices = deviceManager.deviceList
        Logger.info("$tag loadHomeData() cameras=${devices.size}")
        _cameraList.value = devices.mapIndexed { index, device ->
            HomeLiveData(
                deviceListSize = devices.size,
                device = device,
                p2pStatus = runCatching { deviceManager.getElvoroP2P(index).status }.getOrDefault(P2PStatus.None),
                snapshotFile = fileManager.getFile(device.deviceId),
            )
        }
        deviceCount.value = devices.size
        cameraCount.value = devices.size
        selectCamera(selectedCameraIndex.value.coerceIn(0, (devices.size - 1).coerceAtLeast(0)))
    }

    fun loadHomePage() {
        loadHomeData()
        petList.value = preferences.getPetProfiles()
        refreshBubbles()
    }

    /** Asks the backend for each camera again, then rebuilds the row. */
    fun refreshHome() {
        viewModelScope.launch {
            deviceManager.deviceList.map { it.deviceId }.forEach { deviceManager.refreshDevice(it) }
            loadHomeData()
        }
    }

    fun selectCamera(index: Int) {
        selectedCameraIndex.value = index
        _homeLiveData.value = _cameraList.value.getOrNull(index)
    }

    fun setCameraPower(index: Int, isPowerOn: Boolean) {
        // Only a camera with a session (one the device list had at sign-in) can be switched.
        val session = runCatching { deviceManager.getElvoroP2P(index) }.getOrNull() ?: return
        session.cmd.setCameraOn(isPowerOn)
        updateCamera(index) { it.copy(cameraOnOff = if (isPowerOn) CameraOnOff.ON else CameraOnOff.OFF) }
    }

    fun onStarted() {
        deviceManager.registerListener(this, tag)
    }

    fun onResumed() {
        loadHomeData()
    }

    fun onStopped() {
        deviceManager.unregisterListener(tag)
    }

    override suspend fun onP2PStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus) {
        viewModelScope.launch { updateCamera(deviceIndex) { it.copy(p2pStatus = status) } }
    }

    private fun updateCamera(index: Int, change: (HomeLiveData) -> HomeLiveData) {
        val list = _cameraList.value.toMutableList()
        if (index !in list.indices) return
        list[index] = change(list[index])
        _cameraList.value = list
        if (index == selectedCameraIndex.value) _homeLiveData.value = list[index]
    }
}
