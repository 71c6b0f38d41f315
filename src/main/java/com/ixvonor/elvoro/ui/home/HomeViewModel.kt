/*
 * Keeps the home page's state for the bound cameras in four-slot arrays indexed by position in
 * deviceManager.deviceList: P2P status with a file, camera on/off state and the Device itself.
 * initViewData fills the slots. The P2P status listener and the per-camera command listeners then
 * update them. When a camera is Connected, it is asked for device info or its firmware version;
 * the reply runs through handleDeviceInfo, which stores upgrade flags and lets
 * notifyFwUpgradeEvent queue a firmware popup. Every popup (app rating, web, onboarding, firmware)
 * goes onto deepLinkManager.popupQueue and is shown through updateNotifyPopupStatus. The class
 * also picks the home bubble and banner from the licence and turns their clicks into analytics
 * events and external-browser navigation events.
 */
package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.Device.ElvoroType
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.P2PCmdImplListener
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import com.ixvonor.elvoro.util.DeepLinkManager.PopupEvent
import com.ixvonor.elvoro.util.DeepLinkManager.UiEvent
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.WebUrls
import com.ixvonor.elvoro.ElvoroRedDotManager
import com.ixvonor.elvoro.device.DefaultDeviceEventListener
import eventlog.EventLogManager as Analytics
import app.prefs.PreferenceHelper as AppPreferences2
import app.media.Utility
import app.media.FileManager
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result as DownloadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * onViewReady must run before the slot LiveData hold camera data. onFragmentStart and
 * onFragmentStop then register and unregister the status listener under tag.
 */
class HomeViewModel(
    val deepLinkManager: DeepLinkManager,
    val deviceManager: DeviceManager,
    val accountManager: ElvoroAccountManager,
    val fileManager: FileManager,
    val preferences: AppPreferences2,
    val redDotManager: ElvoroRedDotManager,
    val onboardingManager: OnboardingManager,
    private val repository: ElvoroApiService
) : BaseViewModel() {

    companion object {
        /**
         * Minimum time after an entry's lastRemindTime before an optional firmware popup is queued
         * again for it.
         */
        private const val twoDaysMillis = 2 * 24 * 60 * 60 * 1000L
        /**
         * 7,200,000 ms. An fwUpgradeList entry whose lastUpdateTime is newer than this is skipped
         * by notifyFwUpgradeEvent, whatever its flags.
         */
        const val twoHoursMillis: Long = 2L * 60L * 60L * 1000L
        const val debounceMillis: Long = 100L

        /**
         * A format string for one integer: formatting it with 3 gives "Trial Countdown 3D".
         */
        const val trialCountdownFormat = "Trial Countdown %dD"
        const val maxDeviceCount = 20
    }

    override var tag: String = "HomeViewModel"
    /**
     * Each slot starts as (None, null). Slots are changed in place, and observers hear of it only
     * when the array is set or posted again.
     */
    private val statusAndFilesLiveData = MutableLiveData<Array<Pair<P2PStatus, File?>?>>(Array(4) { Pair(P2PStatus.None, null) })
    val statusAndFiles: LiveData<Array<Pair<P2PStatus, File?>?>> = statusAndFilesLiveData

    /**
     * The on/off state last requested per slot: 1 on, 0 off, -1 never requested. setCameraOn2
     * writes it before sending the command, and the command callbacks and analytics read it back.
     */
    private val cameraOnStates = IntArray(4) { -1 }
    /**
     * The state the page shows per slot: -1 unknown, 0 off, 1 on, or the CAM value a device-info
     * reply carries.
     */
    private val cameraStatesLiveData = MutableLiveData(IntArray(4) { -1 })
    val cameraStates: LiveData<IntArray> = cameraStatesLiveData

    private val devicesLiveData = MutableLiveData<Array<Device?>>(Array(4) { null })
    val devices: LiveData<Array<Device?>> = devicesLiveData

    /**
     * Starts from the manager's count and is read again in onViewReady and refreshHomeState.
     */
    private val deviceCountLiveData = MutableLiveData<Int>(deviceManager.deviceCount)
    val deviceCount: LiveData<Int> = deviceCountLiveData

    /**
     * A cached copy of the stored pet profiles, replaced only by refreshPetProfiles.
     */
    var petProfiles: List<PetProfilesItem> = preferences.getPetProfiles()
    /**
     * Posted true just before queued popups are handed to deepLinkManager for showing.
     */
    val popupVisible = SingleLiveEvent<Boolean>()

    /**
     * A cached copy of the stored firmware list. handleDeviceInfo and notifyFwUpgradeEvent each
     * read it again from preferences before using it.
     */
    private var fwUpgradeList: ArrayList<FwUpgradeInfo> = preferences.getFwUpgradeInfoList()
    /**
     * The timeLeftDays values on which the trial joy bubble may appear. They match the days of
     * TimeLeftDayForBubble.
     */
    private val joyBubbleDays = intArrayOf(1, 3, 4, 5)
    /**
     * Stays 0 until setCurrentView first receives HOME or EVENT.
     */
    private var lastHomeViewTime = 0L

    private var currentView = HomeView.HOME
    private val homeViewStateFlow = MutableStateFlow(currentView)

    /**
     * The page's view (home or the event list, or on the way to one), as setCurrentView sets it.
     */
    val homeViewState: StateFlow<HomeView> = homeViewStateFlow

    /**
     * Changed only by loadRemoteConfig (ByName) and dismissPopUp (Hidden) in this class.
     */
    private val popUpStateFlow = MutableStateFlow<PopUpState>(PopUpState.Hidden)
    val popUpState: StateFlow<PopUpState> = popUpStateFlow

    /**
     * Set together with homeBubbleFlow by refreshHomeContent.
     */
    private val homePageBannerFlow = MutableStateFlow(HomePageBanner.NOTHING_TO_SHOW)
    val homePageBanner: StateFlow<HomePageBanner> = homePageBannerFlow

    private val homeBubbleFlow = MutableStateFlow(HomePageBubble.NOTHING_TO_SHOW)
    val homeBubbleEvent: StateFlow<HomePageBubble> = homeBubbleFlow
    /**
     * Set by the page through setBubbleShowing and read back through isBubbleShowing. Nothing else
     * here reads it.
     */
    private var bubbleShowing = false

    /**
     * The result of the last licence reactivation that a campaign link asked for.
     */
    val licenseState = MutableLiveData<IElvoroAccount.LicenseState?>()

    /**
     * Order matters: slots are filled (and info requests launched for connected cameras) before
     * the listeners register. A queued app-rating popup skips the web popup for this call, and in
     * that case updateNotifyPopupStatus is not called here; only initWebPopup calls it.
     */
    fun onViewReady() {
        initViewData()
        observeP2pStatus()
        deviceCountLiveData.value = deviceManager.deviceCount

        if (!tryShowLaunchPopup()) {
            initWebPopup()
        }
    }

    /**
     * Returns true whenever the app-rating popup is wanted, even if it was already queued.
     * Example: a standard-plan user whose last popup was 30 minutes ago gets false. A user without
     * the standard plan skips the one-hour check. Both also need an active licence, no licence
     * update in progress and needsCrPage(true).
     */
    private fun tryShowLaunchPopup(): Boolean {
        val lastPopupTime = preferences.getLastPopupTime()
        // 3,600,000 ms is one hour. A stored time of 0 counts as no popup ever shown.
        val showCr = lastPopupTime == 0L || System.currentTimeMillis() - lastPopupTime > 60 * 60 * 1000
        if ((accountManager.hasStandardPlan() && showCr ||
            !accountManager.hasStandardPlan()) && !deepLinkManager.isLicenseUpdating && accountManager.isActiveLicense()
        ) {
            if (deepLinkManager.needsCrPage(true)) {
                val popup = PopupEvent.AppRating
                if (!deepLinkManager.popupQueue.contains(popup)) {
                    deepLinkManager.popupQueue.addFirst(popup)
                }
                return true
            }
        }
        return false
    }

    /**
     * Trigger event whether popup events are added to the global queue
     */
     fun updateNotifyPopupStatus() {
        Logger.info("$tag updateNotifyPopupStatus()")
        // An empty queue does nothing, so popupVisible is not posted.
        if (deepLinkManager.popupQueue.isNotEmpty()) {
            popupVisible.postValue(true)
            deepLinkManager.showQueuedPopup()
        }
    }

    /**
     * Loops over deviceList.size, not the count LiveData. It writes slots in place without setting
     * new values, so observers see the change on the next set or post.
     */
    private fun initViewData() {
        Logger.info("$tag initViewData deviceSize=${deviceCountLiveData.value}")
        val deviceCount = deviceManager.deviceList.size
        for (index in 0 until deviceCount) {
            val status = deviceManager.getElvoroP2P(index).status
            statusAndFilesLiveData.value?.set(
                index, Pair(status, fileManager.getFile(deviceManager.deviceList[index].deviceId))
            )

            // Does nothing unless the status is Connected.
            fetchDeviceInfoOnConnect(index, status)

            val device = deviceManager.deviceList[index]
            Logger.info("$tag deviceName=${device.deviceName}, deviceId=  ${device.deviceId}")
            devicesLiveData.value?.set(index, device)
        }
    }

    /**
     * The page started: the cameras' P2P states are followed again (onFragmentStop let them go).
     */
    fun onFragmentStart() {
        observeP2pStatus()
    }

    /**
     * The page stopped: its P2P status listener goes.
     */
    fun onFragmentStop() {
        deviceManager.unregisterListener(tag)
    }

    @JvmName("petProfilesValue")
    fun getPetProfiles(): List<PetProfilesItem> = petProfiles

    /**
     * True when a bound camera was set up with the nanny service (its id is in the setup PSP list).
     */
    fun hasPspDevice(): Boolean {
        val pspDevices = preferences.getSetupPspDeviceList()
        return deviceManager.deviceList.any { it.deviceId in pspDevices }
    }

    /**
     * The cameras and their states read again, as the page shows them.
     */
    fun refreshHomeState() {
        initViewData()
        deviceCountLiveData.value = deviceManager.deviceCount
    }

    /**
     * The event list was updated: popups that waited are shown unless a dialog is on screen.
     */
    fun onHomePageUpdated(isDialogShowing: Boolean) {
        Logger.info("$tag onHomePageUpdated(), isDialogShowing: $isDialogShowing")
        if (!isDialogShowing) {
            updateNotifyPopupStatus()
        }
    }

    /**
     * Fetches the account's pets changed since the stored update time, keeps them (sorted by name,
     * as the pet profile page stores them) and ends the page's loading.
     */
    fun fetchPetList(userId: String?) {
        Logger.info("$tag fetchPetList(), userId: $userId")
        // userId is only logged. Profiles are refreshed only on Success, but loading is dismissed
        // for any result.
        viewModelScope.launch {
            val result = repository.getPetProfile(preferences.getPetLastUpdateTime())
            if (result is DownloadResult.Success) {
                result.data?.let { data ->
                    preferences.setPetLastUpdateTime(data.lastUpdatedTime)
                    data.petProfiles?.let {
                        // The returned list is sorted in place before it is stored, so the stored
                        // order is by name.
                        it.sortWith(compareBy { pet -> pet.name })
                        preferences.setPetProfiles(it)
                    }
                }
                refreshPetProfiles()
            }
            loadingStatus.value = BaseViewModel.LoadingProgressStatus.DISMISS
        }
    }

    /**
     * A reactivation campaign link: its promo code is redeemed for the account with the link's UTM
     * values, and the result goes to licenseState (error 12019: the account doesn't fit the
     * campaign; 12020: already claimed).
     */
    fun setReactivationCampaign(promo: String, source: String?, medium: String?, campaign: String?) {
        Logger.info("$tag setReactivationCampaign(), promo: $promo")
        viewModelScope.launch {
            val result = repository.redeemPromoCode(promo, utmCampaign = campaign, utmMedium = medium, utmSource = source)
            // Checks run in order: a network error first, then the two parsed codes, and anything
            // else is Failure.
            licenseState.value = when (result) {
                is DownloadResult.Success -> IElvoroAccount.LicenseState.Success
                is DownloadResult.Error -> when {
                    result.message == DownloadResult.NETWORK_ERROR_MESSAGE -> IElvoroAccount.LicenseState.NoNetwork
                    errorCode(result.message) == DownloadResult.ERROR_CODE_12019 -> IElvoroAccount.LicenseState.InvalidAccount
                    errorCode(result.message) == DownloadResult.ERROR_CODE_12020 -> IElvoroAccount.LicenseState.AlreadyActivated
                    else -> IElvoroAccount.LicenseState.Failure
                }
            }
        }
    }

    /**
     * Parses the message as a JSON object and reads the integer at CODE_KEY. A message that is not
     * such JSON, or lacks an int at that key, throws JSONException. That gives null, and the
     * caller falls through to Failure.
     */
    private fun errorCode(message: String?): Int? = try {
        JSONObject(message ?: "").getInt(DownloadResult.CODE_KEY)
    } catch (e: JSONException) {
        null
    }

    /**
     * notifyFwUpgradeEvent treats -1 from this lookup as no such device.
     */
    fun getDeviceIndex(deviceId: String): Int {
        return deviceManager.indexOfDevice(deviceId)
    }

    /**
     * Runs on Main. A camera allowed full info gets getDeviceInfo; others get only getFwVersion.
     * The replies come back through the listeners from registerP2pCmdListeners, and both paths end
     * in handleDeviceInfo.
     */
    private fun fetchDeviceInfoOnConnect(deviceIndex: Int, status: P2PStatus) {
        if (status == P2PStatus.Connected) {
            viewModelScope.launch(Dispatchers.Main) {
                if (isFirmwareAllowed(deviceIndex)) {
                    deviceManager.getElvoroP2P(deviceIndex).cmd.getDeviceInfo()
                } else {
                    deviceManager.getElvoroP2P(deviceIndex).cmd.getFwVersion(false)
                }
            }
        }
    }

    /**
     * Wraps a FWVersion as a DeviceInfo with only the four version fields set, so both replies
     * share handleDeviceInfo. Example: currentFW 100 becomes VER "100".
     */
    private fun updateFwVersion(i: Int, version: FWVersion) {
        handleDeviceInfo(i, DeviceInfo().apply {
            VER = version.currentFW.toString()
            LIB = version.currentLib.toString()
            NEW_VER = version.newFW.toString()
            NEW_LIB = version.newLib.toString()
        })
    }

    /**
     * If VER is not an integer or LIB is not a float, it returns before anything is stored or any
     * popup is queued. Missing config values become 0, and then a version is never below that
     * threshold.
     */
    private fun handleDeviceInfo(i: Int, data: DeviceInfo) {
        fwUpgradeList = preferences.getFwUpgradeInfoList()
        Logger.info("$tag Before checkFirmwareUpgradeStatus, list: $fwUpgradeList")

        val dataFW = data.VER.toIntOrNull() ?: return
        val dataLIB = data.LIB.toFloatOrNull() ?: return

        val fwState = preferences.getFwStateConfig()
        val forceUpFWMiniVer = fwState?.fwForceUpgradeVersMini?.toIntOrNull() ?: 0
        val forceUpLIBMiniVer = fwState?.libForceUpgradeVersMini?.toFloatOrNull() ?: 0f
        val forceUpLIBMiniDays = fwState?.fwForceUpgradeDelayTimeMini?.toFloatOrNull() ?: 0f
        val forceUpFWF2Ver = fwState?.fwForceUpgradeVersF2?.toIntOrNull() ?: 0
        val forceUpLIBF2Ver = fwState?.libForceUpgradeVersionV2?.toFloatOrNull() ?: 0f
        val forceUpLIBF2Days = fwState?.fwForceUpgradeDelayTimeF2?.toFloatOrNull() ?: 0f
        val forceUpFWF25Ver = fwState?.fwForceUpgradeVersF25?.toIntOrNull() ?: 0
        val forceUpLIBF25Ver = fwState?.libForceUpgradeVersF25?.toFloatOrNull() ?: 0f
        val forceUpLIBF25Days = fwState?.fwForceUpgradeDelayTimeF25?.toFloatOrNull() ?: 0f

        val device = deviceManager.deviceList[i]
        val deviceId = device.deviceId
        // With no stored entry for this device, no flags are written, but the list is still saved
        // and notifyFwUpgradeEvent still runs.
        val item = fwUpgradeList.find { it.deviceId == deviceId }

        val fwVersion = item?.deviceVersion
        // The new-version flag comes from the stored entry's deviceVersion, not from the NEW_VER
        // or NEW_LIB fields of data.
        val haveNewVersion = fwVersion?.haveNewVersion() == true
        // The delay values are passed as hours. For example, ELVORO_2 with dataFW 100 and a
        // threshold of 120 is forced only once binding is older than forceUpLIBF2Days hours.
        val isNeedForceUpgrade = when (deviceManager.getElvoroTypeAt(i)) {
            ElvoroType.ELVORO_2 -> (dataFW < forceUpFWF2Ver || dataLIB < forceUpLIBF2Ver) &&
                                 Utility.isOlderThan(device.bindingCreatedTime, forceUpLIBF2Days, TimeUnit.HOURS)
            ElvoroType.ELVORO_25 -> (dataFW < forceUpFWF25Ver || dataLIB < forceUpLIBF25Ver) &&
                                  Utility.isOlderThan(device.bindingCreatedTime, forceUpLIBF25Days, TimeUnit.HOURS)
            ElvoroType.ELVORO_MINI -> (dataFW < forceUpFWMiniVer || dataLIB < forceUpLIBMiniVer) &&
                                    Utility.isOlderThan(device.bindingCreatedTime, forceUpLIBMiniDays, TimeUnit.HOURS)
            else -> false
        }
        Logger.info("$tag checkFirmwareUpgradeStatus id=${deviceId}, deviceType=${device.productId} isNeedForceUpgrade=$isNeedForceUpgrade, isHaveNewVersion=$haveNewVersion")

        item?.let {
            it.isForceUpgrade = isNeedForceUpgrade
            it.isLatestVersion = !haveNewVersion
            it.deviceVersion = fwVersion
        }
        Logger.info("$tag After checkFirmwareUpgradeStatus, list: $fwUpgradeList")
        // Saved before notifyFwUpgradeEvent, because that method reads the list from preferences,
        // not from this field.
        preferences.setFwUpgradeInfoList(fwUpgradeList)
        // The joy bubble is hidden when either a forced or an optional upgrade is pending.
        if (item?.isForceUpgrade == true || item?.isLatestVersion == false) {
            deepLinkManager.uiEvents.value = UiEvent.HideJoyBubble
        }

        notifyFwUpgradeEvent(i)
    }

    /**
     * Example: an ELVORO_2 with libraryVersion "216.05" parses to 216.05, which is below 216.057.
     * It gets false, so only its firmware version is asked for.
     */
    private fun isFirmwareAllowed(deviceIndex: Int): Boolean {
        val libVer = if (deviceIndex in 0 until deviceManager.deviceCount) {
            deviceManager.deviceList[deviceIndex].libraryVersion?.toFloat()
        } else null

        // False only for a ELVORO_2 whose library version is known and below 216.057. An index out
        // of range gives a null version, which counts as allowed.
        return !(libVer != null && deviceManager.getElvoroTypeAt(deviceIndex) == ElvoroType.ELVORO_2 && libVer < 216.057)
    }

    /**
     * Sets a new listener, named "home view model", on every device index. This runs on each
     * observeP2pStatus call and on each change to Connected. The callbacks use their own index
     * argument, not i.
     */
    private fun registerP2pCmdListeners() {
        repeat(deviceManager.deviceCount) { i ->
            deviceManager.getElvoroP2P(i).cmd.setP2PCmdListener(object : P2PCmdImplListener() {
                override fun onGetDeviceInfoSuccess(index: Int, deviceInfo: DeviceInfo) {
                    Logger.info("$tag onGetDeviceInfoSuccess($index), deviceInfo= $deviceInfo")
                    cameraStatesLiveData.value?.set(index, deviceInfo.CAM)
                    // set alone changes the array without notifying anyone. Assigning the same
                    // array again is what tells observers.
                    cameraStatesLiveData.value = cameraStatesLiveData.value
                    handleDeviceInfo(index, deviceInfo)
                }

                override fun onGetDeviceInfoFail(index: Int, deviceInfo: DeviceInfo, errorCode: Int, response: String) {
                    Logger.verbose("$tag onGetDeviceInfoFail($index)")
                }

                override fun onReceiveNotifyCameraOnOff(index: Int, isCameraOn: Boolean) {
                    Logger.info("$tag onReceiveNotifyCameraOnOff($index)")
                    cameraStatesLiveData.value?.set(index, if (isCameraOn) 1 else 0)
                    cameraStatesLiveData.value = cameraStatesLiveData.value
                }

                override fun onSetCameraOnSuccess(index: Int, isCameraOn: Boolean) {
                    Logger.info("$tag onSetCameraOnSuccess($index)")

                    // Logged as success with the requested state. That requested state is then
                    // copied into the shown state.
                    trackCameraOnOffSwitch(index, true)
                    cameraStatesLiveData.value?.set(index, cameraOnStates[index])
                    cameraStatesLiveData.value = cameraStatesLiveData.value
                    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
                }

                override fun onSetCameraOnFail(index: Int, errorCode: Int) {
                    Logger.info("$tag onSetCameraOnFail($index)")

                    trackCameraOnOffSwitch(index, false)
                    // On failure the shown states are re-emitted unchanged, so the switch is drawn
                    // from its last known value again.
                    cameraStatesLiveData.value = cameraStatesLiveData.value
                    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                }

                override fun onGetFwVersionSuccess(index: Int, version: FWVersion) {
                    Logger.info("$tag onGetFwVersionSuccess ($index)")
                    updateFwVersion(index, version)
                }

                override fun onGetFwVersionFail(index: Int, errorCode: Int) {
                    Logger.info("$tag onGetFwVersionFail ($index)")
                }
            }, "home view model")
        }
    }

    /**
     * Any repeat of Connected still triggers fetchDeviceInfoOnConnect. The slot and the command
     * listeners change only when the status differs from the stored one. The slot array is posted,
     * so this works off the main thread.
     */
    private fun observeP2pStatus() {
        deviceManager.registerListener(object : DefaultDeviceEventListener() {
            override suspend fun onP2PStatusChanged(index: Int, id: String, status: P2PStatus) {
                Logger.info("$tag id=$id($index), status=$status")
                fetchDeviceInfoOnConnect(index, status)

                val currentStatus = statusAndFilesLiveData.value?.get(index)?.first
                if (currentStatus != status) {
                    if (status == P2PStatus.Connected) {
                        registerP2pCmdListeners()
                    }
                    statusAndFilesLiveData.value?.set(
                        index, Pair(status, fileManager.getFile(id))
                    )
                    statusAndFilesLiveData.postValue(statusAndFilesLiveData.value)
                }
            }
        }, tag)

        //Register listener for the first loading
        registerP2pCmdListeners()
    }

    /**
     * Analytics tracking for Camera On/Off Switch tapped events
     */
    private fun trackCameraOnOffSwitch(cameraNum: Int, success: Boolean) {
        // "Switch to" reads the requested state: 0 gives Off, and 1 or a never-set -1 gives On.
        val event = hashMapOf(
            "Camera Num" to cameraNum,
            "Switch to" to if (cameraOnStates[cameraNum] == 0) "Off" else "On",
            "Result" to if (success) "Success" else "Fail"
        )
        Analytics.logEvent("Homepage Camera On Off Switched", event)
    }

    /**
     * The requested state is stored before the command goes out, because onSetCameraOnSuccess and
     * the analytics read it back. index must be 0 to 3 for cameraOnStates.
     */
    fun setCameraOn2(index: Int, isCameraOn: Boolean) {
        loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
        cameraOnStates[index] = if (isCameraOn) 1 else 0
        deviceManager.getElvoroP2P(index).cmd.setCameraOn(isCameraOn)
    }

    fun getCurrentView() = currentView
    /**
     * The transitional TO_HOME and TO_EVENT views change the flow but not lastHomeViewTime.
     */
    fun setCurrentView(view: HomeView) {
        currentView = view
        homeViewStateFlow.value = view

        if (view == HomeView.HOME || view == HomeView.EVENT) {
            lastHomeViewTime = System.currentTimeMillis()
        }
    }

    fun getLastHomeViewTime() = lastHomeViewTime
    fun setLastHomeViewTime(time: Long) {
        lastHomeViewTime = time
    }

    /**
     * A high-priority popup goes to the back of the queue with addLast and a normal one to the
     * front with addFirst. The same URL is not checked for duplicates here.
     */
    fun addWebPopup(url: String, highPriority: Boolean = false) {
        Logger.info("$tag addWebPopup(), url: $url, isHighPriority: $highPriority")
        val event = PopupEvent.WebPopup(url)
        if (highPriority) {
            deepLinkManager.popupQueue.addLast(event)
        } else {
            deepLinkManager.popupQueue.addFirst(event)
        }
    }

    /**
     * Show SA onboarding popup if applicable
     */
    fun showSaOnboardingPopup(isHighPriority: Boolean = false): Boolean {
        Logger.info("$tag showSaOnboardingPopup(), isHighPriority: $isHighPriority")
        // Proceeds only when the stored value is exactly 10000. The old-MaaS branch below writes
        // 10001, so that user fails this check on every later call.
        if (preferences.saOnboardingPart1Showed != 10000) {
            Logger.info("$tag showSaOnboardingPopup(), invalid state")
            return false
        }

        if (accountManager.isSnapshotOnly() || !accountManager.isActiveLicense()) {
            Logger.info("$tag showSaOnboardingPopup(), invalid license")
            return false
        }

        // An account with no licence activation time stored and no mini-camera plan is skipped.
        if (preferences.getActivateLicenseTime() == 0L && !accountManager.hasMinicamPlan()) {
            Logger.info("$tag showSaOnboardingPopup(), not MaaS user and never activate license in the app before")
            return false
        }

        val lastPopupTime = preferences.getLastPopupTime()
        val hasStandardPlan = accountManager.hasStandardPlan()
        if (hasStandardPlan) {
            if (accountManager.isMinicamEnabled) {
                Logger.info("$tag showSaOnboardingPopup(), MaaS user")
                try {
                    val expireDate = accountManager.license?.expireDate
                    if (expireDate != null) {
                        // Dates are parsed with the device's default locale. A parse error is
                        // caught and logged, and the method then goes on to queue the popup.
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                        val expireDateTime = sdf.parse(expireDate)?.time ?: 0L
                        val checkExpireDate = sdf.parse("2021-11-09T00:00:00")?.time ?: 0L
                        // A mini-camera plan expiring before the fixed cutoff is marked and
                        // returns false.
                        if (accountManager.hasMinicamPlan() && expireDateTime < checkExpireDate) {
                            Logger.info("$tag showSaOnboardingPopup(), old maas user")
                            preferences.saOnboardingPart1Showed = 10001
                            return false
                        }
                    }
                } catch (ex: Exception) {
                    Logger.error("$tag $ex")
                }
            } else {
                // Standard plan without the mini camera: no popup if none was ever recorded, or if
                // the last one was within one hour (3,600,000 ms). Example: a popup 30 minutes ago
                // gives false.
                if (lastPopupTime == 0L || System.currentTimeMillis() - lastPopupTime < 60 * 60 * 1000) {
                    Logger.info("$tag showSaOnboardingPopup(), FaaS user < 2hr")
                    return false
                }
            }
        }

        var result = false
        val popup = PopupEvent.NoPopup
        if (!deepLinkManager.popupQueue.contains(popup)) {
            result = true
            if (isHighPriority) {
                deepLinkManager.popupQueue.addLast(popup)
            } else {
                deepLinkManager.popupQueue.addFirst(popup)
            }
            removePopup()
        }
        return result
    }

    fun refreshPetProfiles() {
        petProfiles = preferences.getPetProfiles()
    }

    /**
     * checkDeviceId forceUpgrade device and show popup
     */
    @Synchronized
    fun notifyFwUpgradeEvent(i: Int) {
        fwUpgradeList = preferences.getFwUpgradeInfoList()

        Logger.info("$tag notifyFwUpgradeEvent(), list: $fwUpgradeList")
        if (deepLinkManager.isPopupShown) {
            // a popup is already showing
            Logger.info("$tag Popup is showing, do nothing and return")
            return
        }

        fwUpgradeList.forEach { item ->
            if (System.currentTimeMillis() - item.lastUpdateTime < twoHoursMillis) {
                return@forEach
            }
            val deviceId = item.deviceId
            val deviceIndex = deviceManager.indexOfDevice(deviceId)
            if (deviceIndex != -1 && item.deviceVersion != null) {
                if (deviceIndex == i) {
                    // A forced upgrade has no reminder interval. The popup goes to the front and
                    // is shown at once. lastRemindTime is not changed in this method.
                    if (item.isForceUpgrade) {
                        // Force Upgrade.
                        val popup = PopupEvent.FirmwareForceUpgrade(deviceIndex)
                        if (!deepLinkManager.popupQueue.contains(popup)) {
                            deepLinkManager.popupQueue.addFirst(popup)
                        }
                        updateNotifyPopupStatus()
                    } else if (!item.isLatestVersion) {
                        // no forceUpgrade condition && have new version
                        val type = deviceManager.getElvoroType(deviceId)
                        // ELVORO_3 never gets the optional prompt. Other types get it only if the
                        // last notice was more than two days (172,800,000 ms) ago.
                        if (type != ElvoroType.ELVORO_3 && System.currentTimeMillis() - item.lastRemindTime > twoDaysMillis) {
                            val popup = PopupEvent.FirmwareUpgrade(deviceIndex)
                            if (!deepLinkManager.popupQueue.contains(popup)) {
                                deepLinkManager.popupQueue.addFirst(popup)
                            }
                            updateNotifyPopupStatus()
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        Logger.error("$tag onCleared")
        super.onCleared()
    }

    fun removePopup() {
        Logger.info("$tag removePopup()")
        // Sets actionFlow from a Main coroutine, so the call returns before the dismissal is sent.
        viewModelScope.launch(Dispatchers.Main) {
            deepLinkManager.actionFlow.value = PopupEvent.DismissPopup
        }
    }

    fun setAnnouncementVisible(hasAnnouncement: Boolean) {
        // Posts the event, so callers need not be on the main thread.
        deepLinkManager.uiEvents.postValue(UiEvent.Announcement(hasAnnouncement))
    }

    fun checkAnnounceRedDot() {
        // Skipped until the account's feature set is loaded. The check then runs on the IO
        // dispatcher.
        if (accountManager.featureSet == null) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            redDotManager.checkAllRedDots()
        }
    }

    /**
     * Example: an active trial with timeLeftDays 3 and close day 4 gives true. With close day 3 it
     * gives false, and timeLeftDays 2 gives false because 2 is not a bubble day.
     */
    fun isNeedShowJoyBubble(): Boolean {
        val ddSpeechBoxCloseDay = preferences.getDdSpeechBoxCloseDay()
        Logger.debug("$tag isNeedShowJoyBubble(), ddSpeechBoxCloseDay: $ddSpeechBoxCloseDay")

        val timeLeftDays = accountManager.timeLeftDays
        Logger.debug("$tag isNeedShowJoyBubble(), timeLeftDays: $timeLeftDays")

        val status = accountManager.licenseStatus
        val isTrial = status == ElvoroAccountManager.UserLicenseStatus.TRIAL_ACTIVE
                || status == ElvoroAccountManager.UserLicenseStatus.TRIAL_REFERRAL_REWARD
        return timeLeftDays in joyBubbleDays && timeLeftDays != ddSpeechBoxCloseDay && isTrial
    }

    /**
     * Stores today's day count, so the bubble stays away until timeLeftDays reaches the next value
     * in joyBubbleDays.
     */
    fun closeJoyBubble() {
        Logger.debug("$tag closeJoyBubble(), timeLeftDays: ${accountManager.timeLeftDays}")
        preferences.setDdSpeechBoxCloseDay(accountManager.timeLeftDays)
    }

    /**
     * Queues at most one unseen URL per call and marks it seen before it is shown.
     * updateNotifyPopupStatus runs even when nothing was added, so other queued popups can still
     * appear.
     */
    fun initWebPopup() {
        Logger.info("$tag initWebPopup()")
        val popupList = accountManager.featureSet?.popupList
        if (popupList != null) {
            val shown = preferences.getWebPopupSeenList()
            for (url in popupList) {
                // In mode "A" a blocked URL is skipped. Later URLs are still checked.
                if (AppConfig.mode == "A" && AppConfig.blockUrls?.any { url.contains(it) } == true) {
                    continue
                }

                if (!shown.contains(url)) {
                    addWebPopup(url = url, highPriority = false)
                    shown.add(url)
                    preferences.setWebPopupSeenList(shown)
                    break
                }
            }
        }
        updateNotifyPopupStatus()
    }

    /**
     * Analytic events
     */
    fun trackJoyBubbleShown(content: String) {
        // The arguments after the event name are alternating keys and values.
        Analytics.logEvent("Joy Bubble Showed", "Screen", "Homepage", "Content", content)
    }

    fun trackJoyBubbleClicked(content: String, item: String) {
        Analytics.logEvent("Joy Bubble Clicked", "Screen", "Homepage", "Content", content, "Event Action", item)
    }

    fun trackJoyBubbleRemoved(content: String) {
        Analytics.logEvent("Joy Bubble Removed", "Screen", "Homepage", "Content", content)
    }

    fun trackBannerClicked(content: String, item: String) {
        Analytics.logEvent("Homepage Banner Clicked", "Content", content, "Event Action", item)
    }

    fun trackBannerShown(content: String) {
        Analytics.logEvent("Homepage Banner Showed", "Content", content)
    }

    fun doNothing() {

    }

    /**
     * Shows the self-service popup of the given config name.
     */
    fun loadRemoteConfig(configName: String) {
        Logger.info("$tag loadRemoteConfig(), configName: $configName")
        popUpStateFlow.value = PopUpState.ByName(configName)
    }

    /**
     * Returns the popup state to Hidden, which loadRemoteConfig replaces with a config name.
     */
    fun dismissPopUp() {
        popUpStateFlow.value = PopUpState.Hidden
    }

    /**
     * Picks the bubble and the banner of the home page from the licence: a failed payment (grace
     * period) first, unless its bubble was closed today; then the trial's joy bubble; then the
     * mini-camera offer for a standard plan without it, as a bubble until it is closed and as a
     * banner after that.
     */
    fun refreshHomeContent() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        val maasOffer = accountManager.hasStandardPlanWithoutMinicam()
        // Any stored close record counts, whatever its date. Once closed, the mini-camera offer
        // stays a banner.
        val maasBubbleClosed = preferences.getMaasBubbleCloseDateRecord() != null
        // Example: in the grace period with the payment bubble already closed today, the choice
        // falls to the joy bubble check, then the mini-camera bubble.
        homeBubbleFlow.value = when {
            accountManager.licenseStatus == ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD &&
                preferences.getPaymentFailBubbleCloseDay() != today -> HomePageBubble.PAYMENT_FAIL_BUBBLE
            isNeedShowJoyBubble() -> HomePageBubble.JOY_6542_BUBBLE
            maasOffer && !maasBubbleClosed -> HomePageBubble.MAAS_BUBBLE
            else -> HomePageBubble.NOTHING_TO_SHOW
        }
        // The banner is chosen apart from the bubble, so MAAS_BANNER can appear next to the
        // payment or joy bubble.
        homePageBannerFlow.value = if (maasOffer && maasBubbleClosed) HomePageBanner.MAAS_BANNER else HomePageBanner.NOTHING_TO_SHOW
        Logger.info("$tag refreshHomeContent(), bubble: ${homeBubbleFlow.value}, banner: ${homePageBannerFlow.value}")
    }

    /**
     * The mini-camera bubble was closed: the day is recorded and the offer moves to the banner.
     */
    fun hideMaasBubble() {
        preferences.setMaasBubbleCloseDateRecord(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis()))
        refreshHomeContent()
    }

    /**
     * The joy bubble's day and journey: the MaaS journey when the account has MaaS, else the common
     * one.
     */
    fun joyBubbleState(): JoyBubbleUiState {
        // A day count with no matching entry, such as 2, falls back to SECOND (day 1).
        val timeLeftDay = TimeLeftDayForBubble.entries.firstOrNull { it.day == accountManager.timeLeftDays }
            ?: TimeLeftDayForBubble.SECOND
        val flowType = if (accountManager.isMaasEnabled) TrialExpiringJourneyFlow.MAAS else TrialExpiringJourneyFlow.COMMON
        return JoyBubbleUiState(timeLeftDay, flowType)
    }

    /**
     * Draws the trial bubble of joyBubbleState's day and journey.
     */
    fun joyBubbleRenderer() = TrialExpiringFlowHelper(deviceManager, accountManager, preferences)

    /**
     * The trial bubble's close: logged, and the bubble stays away for the day (closeJoyBubble).
     */
    fun handleEventClick(eventContent: String, timeLeftDay: TimeLeftDayForBubble, cohortGroup: String? = null) {
        Logger.info("$tag handleEventClick(), $eventContent, ${timeLeftDay.eventContent}, cohortGroup: $cohortGroup")
        trackJoyBubbleRemoved(timeLeftDay.eventContent)
        closeJoyBubble()
        refreshHomeContent()
    }

    /**
     * The trial bubble's button: logged, and the page it names opens, else the plans' page.
     */
    fun openEventUrl(url: String, eventContent: String, timeLeftDay: TimeLeftDayForBubble, cohortGroup: String? = null) {
        Logger.info("$tag openEventUrl(), url: $url, cohortGroup: $cohortGroup")
        trackJoyBubbleClicked(timeLeftDay.eventContent, eventContent)
        // Example: a url such as "plans" does not start with "http", so the subscription page
        // opens instead.
        openUrl(if (url.startsWith("http")) url else WebUrls.subscriptionUrl())
    }

    /**
     * A bubble's button that is logged only (its content and the button, or the trial day).
     */
    fun trackPopupEvent(productKey: String, source: String, cohortGroup: String? = null) {
        Logger.info("$tag trackPopupEvent(), $productKey, $source, cohortGroup: $cohortGroup")
        trackJoyBubbleClicked(productKey, source)
    }

    /**
     * A plan bubble's buy button: the click is logged and the plan page opens in the browser.
     */
    fun openPlanPurchase(product: String, url: String, cohortGroup: String? = null) {
        trackPopupEvent(product, "Buy", cohortGroup)
        openUrl(url)
    }

    /**
     * A plan bubble's details: the membership page.
     */
    fun openPlanDetails(product: String, cohortGroup: String? = null) {
        trackPopupEvent(product, "Details", cohortGroup)
        openUrl(AppConfig.maasPageUrl)
    }

    /**
     * The same as openPlanPurchase, with no cohort group.
     */
    fun openBundlePurchase(productKey: String, purchaseUrl: String) = openPlanPurchase(productKey, purchaseUrl)

    /**
     * The bundle bubble's details: the learn-more page (the trial's while a trial runs).
     */
    fun openBundleDetails(productKey: String) {
        trackPopupEvent(productKey, "Details")
        openUrl(WebUrls.learnMoreUrl(accountManager))
    }

    /**
     * The payment-failed bubble's buttons: update the card, or the billing page.
     */
    fun handlePastDuePrimaryAction() {
        trackPopupEvent("Subscription Past Due", "Update Payment")
        openUrl(WebUrls.updateCardUrl())
    }

    fun handlePastDueSecondaryAction() {
        trackPopupEvent("Subscription Past Due", "Manage")
        openUrl(WebUrls.billingUrl())
    }

    /**
     * A banner's question and info buttons log the click; only buy also opens the product's plan
     * page.
     */
    fun onMaasBannerClicked(product: String, source: String) = trackBannerClicked(product, source)

    fun onFaasBannerClicked(product: String, source: String) = trackBannerClicked(product, source)

    /**
     * The source is logged as "Buy " plus source. A product equal to Analytics.Elvoro_360 opens
     * the nanny bundle page; any other product opens the plan page.
     */
    fun onBannerBuyClicked(product: String, source: String) {
        trackBannerClicked(product, "Buy $source")
        openUrl(if (product == Analytics.Elvoro_360) ElvoroConfigManager.nannyBundleUrl else ElvoroConfigManager.planUrl)
    }

    /**
     * Every browser opening in this class goes through this one navigation event.
     */
    private fun openUrl(url: String) {
        deepLinkManager.navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(url)
    }

    fun setBubbleShowing(showing: Boolean) {
        bubbleShowing = showing
    }

    fun isBubbleShowing() = bubbleShowing

    /**
     * isHomeState is true only for HOME, not for the transitional TO_HOME.
     */
    enum class HomeView {
        HOME, EVENT, TO_HOME, TO_EVENT;

        fun isHomeState() = this == HOME
    }

    /**
     * The popup that the page shows: a self-service popup by its config name, a message, an
     * action, or none.
     */
    sealed class PopUpState {
        data class ByName(val value: String) : PopUpState()
        data class Message(val value: String) : PopUpState()
        data class Action(val value: String) : PopUpState()
        data object Hidden : PopUpState()
    }

    /**
     * refreshHomeContent sets only NOTHING_TO_SHOW or MAAS_BANNER.
     */
    enum class HomePageBanner {
        NOTHING_TO_SHOW, MAAS_BANNER, MAAS_BANNER_GENERAL, FAAS_BANNER
    }

    /**
     * refreshHomeContent picks only NOTHING_TO_SHOW, PAYMENT_FAIL_BUBBLE, JOY_6542_BUBBLE or
     * MAAS_BUBBLE.
     */
    enum class HomePageBubble {
        NOTHING_TO_SHOW, PAYMENT_FAIL_BUBBLE, MAAS_BUBBLE, MAAS_BUBBLE_GENERAL, FAAS_BUBBLE, FAAS_PSP_BUBBLE,
        JOY_6542_BUBBLE, PET_CALENDAR_BUBBLE
    }

    /**
     * The trial-expiring bubble's day: [day] is the account's timeLeftDays on which it shows (the
     * joy bubble's days, 5, 4, 3 and 1; the bubble reads day + 1, today counted, which names it),
     * [eventContent] the trial day that the analytics events name.
     */
    enum class TimeLeftDayForBubble(val day: Int, val eventContent: String) {
        SIXTH(5, Analytics.Trial_D25),
        FIFTH(4, Analytics.Trial_D26),
        FORTH(3, Analytics.Trial_D27),
        SECOND(1, Analytics.Trial_D29)
    }

    /**
     * Which trial-expiring journey the bubbles follow: the common one, or the FaaS or MaaS plan's.
     */
    enum class TrialExpiringJourneyFlow {
        COMMON, FAAS, MAAS
    }

    /**
     * The trial-expiring popup shown: FaaS or MaaS trial, 7, 3 or 1 days before the end, and the
     * level (L1 first; dismissing one moves to the next level).
     */
    enum class TrialExpiredUI {
        FAAS_D7_L1, FAAS_D7_L2, FAAS_D7_L3,
        FAAS_D3_L1, FAAS_D3_L2, FAAS_D3_L3,
        FAAS_D1_L1, FAAS_D1_L2, FAAS_D1_L3,
        MAAS_D7_L1, MAAS_D7_L2, MAAS_D7_L3,
        MAAS_D3_L1, MAAS_D3_L2, MAAS_D3_L3,
        MAAS_D1_L1, MAAS_D1_L2, MAAS_D1_L3
    }
}
