/*
 * Backs the device settings pages. It picks a camera by its position in the device manager's list,
 * reads that camera's settings into one DeviceInfo snapshot and spreads the snapshot over LiveData
 * that the pages bind to. Most setting changes go through send, which shows the loading view, arms
 * the shared ten-second countDownTimer and calls the command. The listener's success handler
 * cancels the timer, folds the page's pending value into the snapshot and republishes it; a fail
 * handler, or a command that throws, goes to onCmdFailed. Renaming, unbinding and the treat-toss
 * sound go through the API service first, and the sound reaches the camera only after its upload
 * or download succeeds. Extension functions after the class finish the rename, handle its timeout
 * and answer a few per-camera questions.
 */
package app.devicesetting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.FileManager
import app.media.SingleLiveEvent
import app.p2p.P2PSetting
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_enum.FeatureState
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.IElvoroP2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.P2PCmdImplListener
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.ElvoroNetworkInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.RssiLevel
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TossProfile
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.PetTypeHelper.SingleNannyState
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger
import java.io.File

/**
 * The device settings hub's view model, shared by the hub and the setting pages it opens. It reads
 * the camera's settings over the P2P command path (one listener on the device's command channel),
 * keeps the shown value and the page's pending choice apart, and sends a change when a page is
 * left. Each reply arrives as a one-time event: the page's "set" event on success, errorLive2 on a
 * refusal and onboardingLive when the camera doesn't answer in time.
 */
class DeviceSettingViewModel(
    val deviceManager: DeviceManager,
    val accountManager: ElvoroAccountManager,
    val preferences: PreferenceHelper,
    val fileManager: FileManager,
    val repo: ElvoroApiService,
    val urlLoader: DeepLinkManager,
    val onboardingManager: OnboardingManager,
) : BaseViewModel() {

    /**
     * The tag is also the key under which the command listener and the unbind listener are
     * registered and removed, so it must stay the same for the object's whole life.
     */
    override val tag = "DeviceSettingViewModel"
    val logTag get() = tag

    // ---- which device
    var deviceIndex = 0
        /**
         * Only setDeviceIndex writes the index, and it also refreshes the shown name; going
         * through settingStateFlag additionally rereads the camera's settings.
         */
        private set
    var active = false
    var isDeviceInfoPending = false
    /**
     * Set once loadSettings finds the camera connected and sends its reads. restorePrevDeviceInfo
     * rereads only while this is false, and resetData2 clears it.
     */
    var isP2PInfoInitialized = false
    var deviceInfoLoaded = false
    val isDeviceInfoLoaded get() = deviceInfoLoaded
    private var openedByDeepLink = false
    private var firmwarePending = false

    /** Set by the hub from its argument: the device the pages show; its settings are read anew. */
    var settingStateFlag: Int
        get() = deviceIndex
        set(value) {
            setDeviceIndex(value)
            loadSettings()
        }

    val elvoroAccountManager get() = accountManager
    val firmwareRepository get() = preferences
    val deviceArgs get() = deviceIndex
    /**
     * Looked up on every read, so an index past the end of the device list yields null. Every
     * value derived below then falls back: an empty id and name, and the default camera type.
     */
    val currentDeviceValue: Device? get() = deviceManager.deviceList.getOrNull(deviceIndex)
    val currentDevice get() = currentDeviceValue
    val device get() = currentDeviceValue
    val deviceId get() = currentDeviceValue?.deviceId ?: ""
    val deviceName get() = currentDeviceValue?.getDisplayName() ?: ""
    val liveTrainingDeviceId get() = currentDeviceValue?.productId
    val elvoroType get() = currentDeviceValue?.elvoroType ?: Device.ElvoroType.ELVORO_2
    /** What the hub's Wi-Fi reset sets up again: this kind of camera. */
    val setupType
        get() = when {
            // isNotMini() == false holds only for a present mini camera; a null device fails both
            // checks and gets the plain reset.
            currentDeviceValue?.isNotMini() == false -> SetupType.RESET_WIFI_MINI
            currentDeviceValue?.isElvoro3() == true -> SetupType.RESET_WIFI_ELVORO_3
            else -> SetupType.RESET_WIFI_ELVORO
        }
    val nannyState
        get() = when (elvoroType) {
            // Only the two cat camera types get the cat state. Any other type, including the
            // fallback used when no camera is selected, gets the dog state.
            Device.ElvoroType.ELVORO_3_CAT, Device.ElvoroType.ELVORO_35_CAT -> SingleNannyState.CAT_NANNY
            else -> SingleNannyState.DOG_NANNY
        }
    /**
     * The onboarding that a newly set-up camera shows once it is named: the cat's pages for a cat
     * camera, the dog's for the others; none when there is no camera at this index.
     */
    fun nextOnboardingUiType(): OnboardingManager.OnboardingUiType? = currentDeviceValue?.let {
        when (it.elvoroType) {
            Device.ElvoroType.ELVORO_3_CAT, Device.ElvoroType.ELVORO_35_CAT -> OnboardingManager.OnboardingUiType.CAT_LIKE
            else -> OnboardingManager.OnboardingUiType.DOG_LIKE
        }
    }
    /**
     * Fetched from the device manager on each use instead of being kept, so it always follows the
     * current index. Callers wrap it in runCatching, so a lookup that throws becomes a no-op, or a
     * -1 failure when it happens inside send.
     */
    val p2PCmd: IElvoroP2PCmd get() = deviceManager.getElvoroP2P(deviceIndex).cmd
    /**
     * Null when the command lookup throws, so upgradeFirmware records a null version instead of
     * failing.
     */
    val p2pSetting2: P2PSetting? get() = runCatching { p2PCmd.p2PSetting }.getOrNull()

    fun setDeviceIndex(index: Int) {
        deviceIndex = index
        // deviceName is read after the index changes, so the title shows the newly selected
        // camera, or an empty string when no camera sits at that index.
        deviceNameState.value = deviceName
    }

    @JvmName("getDeviceIndexOf")
    fun getDeviceIndex() = deviceIndex
    fun getScopeDeviceIndex() = deviceIndex
    @JvmName("getDeviceIdOf")
    fun getDeviceId() = deviceId
    @JvmName("getDeviceManagerOf")
    fun getDeviceManager() = deviceManager
    @JvmName("getCurrentDeviceValueOf")
    fun getCurrentDeviceValue() = currentDeviceValue
    @JvmName("getElvoroTypeOf")
    fun getElvoroType() = elvoroType
    @JvmName("getNannyStateOf")
    fun getNannyState() = nannyState
    fun getSingleNannyState() = nannyState
    @JvmName("setDeviceInfoLoadedOf")
    fun setDeviceInfoLoaded(loaded: Boolean) {
        deviceInfoLoaded = loaded
    }
    fun setOpenedByDeepLink(value: Boolean) {
        openedByDeepLink = value
    }
    fun setSnackCallPending(value: Boolean) {
        firmwarePending = value
    }
    fun isSnackCallPendingValue() = firmwarePending

    // ---- what the account and the device offer
    val schedulingFeatureState get() = featureOf(accountManager.isScheduleOnOffEnabled, accountManager.isCloudRecordingEnabled)
    val cloudRecordingFeatureState get() = featureOf(true, accountManager.isCloudRecordingEnabled)
    val liveTrackingFeatureState get() = featureOf(accountManager.isLiveViewTrackingEnabled, true)
    /**
     * Zoom settings are offered only on the second mini. Live zoom is active whenever it is
     * offered; the cr variant also needs cloud recording.
     */
    val liveAutoZoomFeatureState get() = featureOf(isAutoZoomSupported(), true)
    val crAutoZoomFeatureState get() = featureOf(isAutoZoomSupported(), accountManager.isCloudRecordingEnabled)
    val audioFeatureState get() = FeatureState.ACTIVE
    val talkFeatureState get() = FeatureState.ACTIVE
    val licenseStatus get() = featureOf(true, accountManager.isCloudRecordingEnabled)
    val featureState get() = featureOf(isAutoCalmSupported(), true)
    /**
     * Sound sensitivity counts as active only while cloud recording is off.
     */
    val isSoundSensitivityActive get() = !accountManager.isCloudRecordingEnabled
    val hasDeviceFeature get() = !accountManager.isCloudRecordingEnabled && accountManager.isCloudRecordingTrackingEnabled

    /**
     * The offer is checked first: featureOf(false, true) is NOT_AVAILABLE, featureOf(true, false)
     * is AVAILABLE and featureOf(true, true) is ACTIVE.
     */
    private fun featureOf(offered: Boolean, active: Boolean) = when {
        !offered -> FeatureState.NOT_AVAILABLE
        active -> FeatureState.ACTIVE
        else -> FeatureState.AVAILABLE
    }

    fun hasDeviceFeature() = hasDeviceFeature
    /**
     * Tracking and zoom exclude each other: a camera that passes isElvoro3 but supports auto zoom
     * reports no auto tracking.
     */
    fun isAutoTrackingSupported() = currentDeviceValue?.isElvoro3() == true && !isAutoZoomSupported()
    fun isAutoZoomSupported() = elvoroType == Device.ElvoroType.ELVORO_MINI_2
    fun isAutoCalmSupported() = currentDeviceValue?.isElvoro3() == true
    fun isVoiceControlSupported() = currentDeviceValue?.isElvoro35() == true
    fun isGuestMode() = currentDeviceValue?.bindingStatus == "Guest"
    /**
     * True only when a stored upgrade record for this camera's id is marked forced;
     * upgradeFirmware writes those records.
     */
    fun isUpgradeRequired() = currentDeviceValue != null && preferences.getFwUpgradeInfoList()
        .any { it.deviceId == deviceId && it.isForceUpgrade }
    /**
     * The schedule stays pending until the camera's first schedule reply fills scheduleData.
     */
    fun isSchedulePending() = scheduleData.value == null
    fun isSetupPending() = deviceManager.isSetup
    fun isFeatureActive() = active
    /**
     * An empty input is refused even when the stored password is also empty.
     */
    fun isPasswordCorrect(input: String) = input.isNotEmpty() && input == preferences.getUserPassword()
    /**
     * True when no camera sits at the current index.
     */
    fun isSoldeNorHidden() = currentDeviceValue == null

    // ---- the camera's settings as last read, the pages' choices and the one-time replies
    private var info = DeviceInfo()
    /** Whether [info] was read from the camera (the defaults aren't a firmware version to show). */
    private var infoRead = false
    /**
     * Holds the resolved patrol flag that setAutoTracking sent, so the success reply stores
     * exactly what was sent, even when soundAlertLive2 was null.
     */
    private var patrolMode = false
    /**
     * Null until loadSettings first runs. After that it says whether the session was connected,
     * and a device info reply sets it to true.
     */
    val settingStateLive = MutableLiveData<Boolean?>()
    val deviceInfoLive = MutableLiveData<DeviceInfo?>()
    val deviceInfo get() = deviceInfoLive
    val deviceNameState = MutableLiveData<String>()
    val editedNameLive = MutableLiveData<String>()
    val autoCalmEnabledLive = MutableLiveData<Boolean>()
    val nameLive = SingleLiveEvent<String>()
    val cameraTypeLive = MutableLiveData<CameraType>()
    val videoQualityLive2 = MutableLiveData<QualityType>()
    val videoQualitySettingLive = MutableLiveData<QualityType?>()
    val nightModeLive = MutableLiveData<NightMode>()
    val nightModeTempLive = MutableLiveData<NightMode?>()
    val treatSizeLive = MutableLiveData<TreatSizeType>()
    val treatSizeSettingLive = MutableLiveData<TreatSizeType?>()
    val volumeLive = MutableLiveData<Int?>()
    val errorLive = MutableLiveData<Int>()
    val originalVolumeLive = MutableLiveData<Int?>()
    val loadingLive = MutableLiveData<Boolean>()
    val zoomLive = MutableLiveData<Int>()
    val soundSensitivity = MutableLiveData<SoundSensitivity>()
    val soundSensitivitySettingLive = MutableLiveData<SoundSensitivity?>()
    val soundSensitivityEnabled = SingleLiveEvent<Boolean>()
    val liveTrackingLive = MutableLiveData<Boolean>()
    val autoTrackingLive = MutableLiveData<Boolean>()
    val soundAlertLive = MutableLiveData<Boolean>()
    val tempLiveTrackingLive = MutableLiveData<Boolean?>()
    val tempCrTrackingLive = MutableLiveData<Boolean?>()
    val soundAlertLive2 = MutableLiveData<Boolean?>()
    val autoZoomLive2 = MutableLiveData<Boolean>()
    val autoZoomLive = MutableLiveData<Boolean>()
    val tempLiveAutoZoomLive = MutableLiveData<Boolean?>()
    val tempCrAutoZoomLive = MutableLiveData<Boolean?>()
    val autoCalmData = MutableLiveData<AutoCalm?>()
    val autoCalmDataLive get() = autoCalmData
    val tempAutoCalmData = MutableLiveData<AutoCalm?>()
    val voiceControlLive = MutableLiveData<Boolean?>()
    val tempVoiceControlEnable = MutableLiveData<Boolean?>()
    val scheduleData = MutableLiveData<Schedule?>()
    val tempScheduleData = MutableLiveData<Schedule?>()
    // snack call: the chosen sound, the recorder's and the player's state
    val snackCallTypeLive = MutableLiveData<SnackCallType>()
    val snackCallSettingLiveValue = MutableLiveData<SnackCallType?>()
    val deviceNameLive = MutableLiveData<Boolean?>()
    val snackCallLiveData = MutableLiveData<Boolean>()
    val snackCallReadyLive = MutableLiveData<Boolean>()
    val snackCallDoneLive = MutableLiveData<Boolean>()
    val redDotLive = MutableLiveData<Int>()
    val autoCalmBusyLive = MutableLiveData<Boolean>()
    val autoCalmLoadingLive = MutableLiveData<Boolean>()
    val snackCallDownloadLive = MutableLiveData<Boolean>()
    /**
     * Named after the device id, so each camera has its own recording file.
     */
    val snackCallFileName get() = "snack_call_$deviceId.wav"
    var snackCallLocalPath = ""
    var snackCallTempPath = ""
    /** The sound last sent to the camera, kept once the camera takes it. */
    private var sentSnackCallType = SnackCallType.Default
    // replies
    val snackCallSetLive = SingleLiveEvent<SnackCallType?>()
    val onStopLive = SingleLiveEvent<Boolean>()
    val nightModeSetLive = SingleLiveEvent<Boolean>()
    val videoQualityLive = SingleLiveEvent<Boolean>()
    val videoSetLive = SingleLiveEvent<Boolean>()
    val volumeSetLive = SingleLiveEvent<Boolean>()
    val soundSetLive = SingleLiveEvent<Boolean>()
    val trackingSetLive = SingleLiveEvent<Boolean>()
    val zoomSetLive = SingleLiveEvent<Boolean>()
    val onSetAutoCalmOnOffCmdCallback = SingleLiveEvent<Boolean>()
    val onPlayAutoCalmAudioCmdCallback = SingleLiveEvent<Boolean>()
    val onSetVoiceControlOnOffCmdCallback = SingleLiveEvent<Boolean>()
    val setSchedulePlanSuccessEvent = SingleLiveEvent<Boolean>()
    val getSchedulePlanEvent = SingleLiveEvent<Boolean>()
    val showBackDialogEvent = SingleLiveEvent<Boolean>()
    val deviceInfoFailLive = SingleLiveEvent<Boolean>()
    val uploadFailedLiveData = SingleLiveEvent<Boolean>()
    val countDownFinishedLiveData = SingleLiveEvent<Boolean>()
    val errorLive2 = SingleLiveEvent<Int>()
    val onboardingLive = SingleLiveEvent<Boolean>()
    val onRequestFailCallback get() = errorLive2
    val onTimeOutCallback get() = onboardingLive
    /**
     * The one timeout shared by send and the rename. Starting a new one cancels the previous one,
     * so only the latest request can time out, and the set handlers cancel it when the camera
     * answers.
     */
    var countDownTimer: Job? = null

    fun voiceControlEnable() = voiceControlLive
    fun tempVoiceControlEnable() = tempVoiceControlEnable
    fun onSetVoiceControlOnOffCmdCallback() = onSetVoiceControlOnOffCmdCallback
    fun onRequestFailCallback() = errorLive2
    fun onTimeOutCallback() = onboardingLive
    fun setErrorShown(shown: Boolean) = setDeviceInfoLoaded(shown)
    fun setCoroutinesStatus(done: Boolean) = setDeviceInfoLoaded(done)
    fun setPopBackStackParams(done: Boolean) = setDeviceInfoLoaded(done)

    /** Shows every value of the camera's settings as last read. */
    private fun publish() {
        // Besides the confirmed values, this overwrites the pages' pending choices held in the
        // same LiveData (nightModeLive, errorLive, soundSensitivity and the others), which is how
        // onStopSetting discards an unsent choice.
        deviceInfoLive.value = info.takeIf { infoRead }
        cameraTypeLive.value = CameraType.from(info.CAM)
        nightModeLive.value = NightMode.from(info.NV)
        treatSizeLive.value = TreatSizeType.from(info.treatTossProfile)
        volumeLive.value = info.VOL
        errorLive.value = info.VOL
        soundSensitivity.value = SoundSensitivity.from(info.BA)
        snackCallTypeLive.value = SnackCallType.from(info.SC)
        liveTrackingLive.value = info.liveTracking == 1
        autoTrackingLive.value = info.crTracking == 1
        soundAlertLive.value = info.patrolMode == 1
        autoZoomLive2.value = info.liveAutoZoom == 1
        autoZoomLive.value = info.crAutoZoom == 1
        voiceControlLive.value = info.voiceControl == 1
        // Video quality comes from local preferences, not from the snapshot;
        // onSetVideoQualitySuccess stores it there per device id.
        videoQualityLive2.value = preferences.getVideoQuality(deviceId)
    }

    /** Registers for the device's command replies and reads its settings when it is connected. */
    fun loadSettings() {
        // A lookup that throws is treated like having no session: the page shows disconnected,
        // gets the snapshot's values and the method stops at the early return below.
        val session = runCatching { deviceManager.getElvoroP2P(deviceIndex) }.getOrNull()
        deviceNameState.value = deviceName
        settingStateLive.value = session?.status == P2PStatus.Connected
        publish()
        session ?: return
        // The listener is set before any read is sent, so the replies to these reads find it in
        // place.
        session.cmd.setP2PCmdListener(cmdListener, tag)
        if (session.status == P2PStatus.Connected) {
            isP2PInfoInitialized = true
            session.cmd.getDeviceInfo()
            session.cmd.getAutoCalmOnOff()
            session.cmd.getScheduleOnOff()
            // The network read is added only while the Wi-Fi signal page keeps the connection
            // open.
            if (longConnecting) session.cmd.getNetworkInfo()
        } else {
            session.connect(6)
            // The settings are read once the camera has connected.
            viewModelScope.launch {
                // Polls every 200 ms for up to ten seconds. If the camera still isn't connected,
                // the coroutine simply ends; otherwise loadSettings runs again and takes the
                // connected branch.
                withTimeoutOrNull(COMMAND_TIMEOUT_MS) { while (session.status != P2PStatus.Connected) delay(200) } ?: return@launch
                loadSettings()
            }
        }
    }

    fun restorePrevDeviceInfo() {
        // Rereads only when no read has been sent since the last resetData2, so coming back to the
        // hub doesn't resend the requests.
        if (!isP2PInfoInitialized) loadSettings()
    }

    fun restorePrevDeviceInfo2() = restorePrevDeviceInfo()
    fun connectP2p() = loadSettings()
    fun setP2pLoading() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        loadSettings()
    }
    fun refreshTrackingStates() = publish()
    fun refreshZoomStates() = publish()
    fun resetVolumeLive() {
        // Puts the last confirmed volume back, discarding a slider value that was never sent.
        volumeLive.value = info.VOL
    }
    fun loadVolume() {
        // Shows the confirmed volume at once, then asks the camera; onGetVolumeSuccess overwrites
        // both volumeLive and errorLive with its answer. A throwing lookup is ignored.
        errorLive.value = info.VOL
        runCatching { p2PCmd.getVolume() }
    }

    /** Selects the device by id, as the pages opened with a device id do. */
    fun setDeviceDtoId(id: String) {
        // A negative index and the already selected index are both ignored, so passing the same id
        // twice doesn't trigger a reread.
        val index = deviceManager.indexOfDevice(id)
        if (index >= 0 && index != deviceIndex) settingStateFlag = index
    }

    fun setCurrentDeviceId(id: String) = setDeviceDtoId(id)

    /** Leaving a page drops its unsaved choices, so the hub shows the camera's values again. */
    fun onStopSetting() {
        // Cancelling the timer here means leaving a page mid-request raises no timeout event
        // afterwards; deviceNameLive, which carries the unbind result, is cleared as well.
        countDownTimer?.cancel()
        deviceNameLive.value = null
        publish()
    }

    fun onStopLive() {
        countDownTimer?.cancel()
    }

    fun resetData2() {
        // Clears both read flags and drops the command listener, so the next restorePrevDeviceInfo
        // registers the listener again and rereads.
        isP2PInfoInitialized = false
        deviceInfoLoaded = false
        runCatching { p2PCmd.removeP2PCmdListener(tag) }
    }

    fun cancelCountDownTimer() {
        countDownTimer?.cancel()
    }

    fun cancelGetSchedulePlanFirmwareUpgradeTimer() = cancelCountDownTimer()

    // ---- treat-jam assist: the camera's value, the page's pending choice, and the set's answer
    val treatJamAssistEnabled = MutableLiveData<Boolean?>()
    val tempTreatJamAssistEnable = MutableLiveData<Boolean?>()
    val onSetTreatJamAssistOnOffCmdCallback = SingleLiveEvent<Boolean>()
    val p2pManager get() = deviceManager
    val deviceType get() = currentDeviceValue?.productId ?: ""

    fun setDevice(index: Int) = setDeviceIndex(index)
    fun setRequestFailed(failed: Boolean) = setErrorShown(failed)
    fun sendLearnMoreEvent(from: String) = logLearnMoreClick(from)

    fun requestTreatJamAssistSetting() {
        // The answer arrives in onGetTreatJamAssistSuccess, which also dismisses the loading view.
        runCatching { p2PCmd.getTreatJamAssist() }
    }

    fun setTreatJamAssistOnOff(isOn: Boolean) {
        // The choice is stored before sending because the success handler copies
        // tempTreatJamAssistEnable into treatJamAssistEnabled.
        tempTreatJamAssistEnable.value = isOn
        send { setTreatJamAssist(isOn) }
    }

    // ---- the Wi-Fi signal page: the camera's signal level, read while the page keeps it connected
    val rssiLevel = MutableLiveData<RssiLevel?>()
    val isLoading = MutableStateFlow(false)
    val showUpdateFirmwareFailDialog = SingleLiveEvent<Boolean>()
    val IsUpdateFirmwareError = SingleLiveEvent<Boolean>()
    val pref get() = preferences
    val isPremium get() = accountManager.isSubscribed()
    var repoId: String
        get() = deviceId
        set(value) = setDeviceDtoId(value)
    private var currentPage = ""
    private var longConnecting = false
    private var rssiTimer: Job? = null

    fun setCurrentPage(page: String) {
        currentPage = page
    }

    /** While on, the camera stays connected and its signal is read with its settings. */
    fun setOnLongConnectingEnable(enable: Boolean) {
        // Turning this on also reconnects and rereads the settings. Turning it off only stops
        // later loadSettings calls from asking for the network info.
        longConnecting = enable
        if (enable) connectP2p()
    }

    fun onStopWifiSignalPage() {
        setOnLongConnectingEnable(false)
        rssiTimer?.cancel()
        isLoading.value = false
    }

    /** Reads the signal again; no answer in time is the failed-connection popup's signal. */
    fun refreshRssi() {
        isLoading.value = true
        rssiTimer?.cancel()
        // The ten-second wait is armed before the read is sent. onGetNetworkInfoSuccess cancels
        // it; otherwise it ends loading and raises IsUpdateFirmwareError.
        rssiTimer = viewModelScope.launch {
            delay(COMMAND_TIMEOUT_MS)
            isLoading.value = false
            IsUpdateFirmwareError.value = true
        }
        // A command that throws at once cancels the wait and raises showUpdateFirmwareFailDialog
        // instead, so only one of the two events fires.
        runCatching { p2PCmd.getNetworkInfo() }.onFailure {
            rssiTimer?.cancel()
            isLoading.value = false
            showUpdateFirmwareFailDialog.value = true
        }
    }

    fun dismissUpdateFirmwareDialog() {
        rssiTimer?.cancel()
        isLoading.value = false
        loadingStatus.value = LoadingProgressStatus.DISMISS
    }

    fun trackWifiSignalButtonClicked(selectedButton: String, rssiLevel: RssiLevel, isPremium: Boolean) = log(
        "Camera Wi-Fi Signal Button Clicked",
        "Page" to currentPage, "Selected Button" to selectedButton, "Wi-Fi Signal" to rssiLevel.name, "Premium" to isPremium,
    )

    // ---- home mode (a geofence around the camera's home), on or off by camera
    val homeModeOn = MutableLiveData<Boolean>()

    fun setHomeModeOn(isOn: Boolean) {
        homeModeOn.value = isOn
    }

    /**
     * Both the fine and the background location permission must be granted; if either is missing,
     * the result is false.
     */
    fun hasLocationPermission(context: Context) = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun updateHomeModeSetting(context: Context, isOn: Boolean) {
        // Adding the pair to the map replaces only this camera's entry and keeps the other
        // cameras' entries.
        preferences.homeModeStatusMap = preferences.homeModeStatusMap + (deviceId to isOn)
    }

    /** Sends one command; the camera's answer or a timeout ends the wait. */
    private fun send(command: IElvoroP2PCmd.() -> Unit) {
        loadingStatus.value = LoadingProgressStatus.SHOW
        countDownTimer?.cancel()
        // Any earlier timer was cancelled just above, so overlapping sends leave only the newest
        // timeout running; it is armed before the command so the reply handler always has a timer
        // to cancel.
        countDownTimer = viewModelScope.launch {
            delay(COMMAND_TIMEOUT_MS)
            onCmdTimeoutHandler()
        }
        // If building or sending the command throws, onCmdFailed cancels the timer and reports -1
        // through errorLive2.
        runCatching { p2PCmd.command() }.onFailure { onCmdFailed(-1) }
    }

    /**
     * Ends the wait without touching the snapshot or the pending choice; the page learns of the
     * timeout through onboardingLive.
     */
    fun onCmdTimeoutHandler() {
        Logger.warn("$tag command timeout")
        loadingStatus.value = LoadingProgressStatus.DISMISS
        onboardingLive.value = true
    }

    /**
     * The code is the camera's own error, or -1 when a command threw or a sound upload or download
     * failed.
     */
    private fun onCmdFailed(error: Int) {
        countDownTimer?.cancel()
        loadingStatus.value = LoadingProgressStatus.DISMISS
        errorLive2.value = error
    }

    private fun onCmdDone(update: DeviceInfo.() -> Unit, event: MutableLiveData<Boolean>) {
        countDownTimer?.cancel()
        // The update block is applied to info.copy() and the result becomes the snapshot. For
        // example, if setVolume3 sent 7 from errorLive, onSetVolumeSuccess sets VOL to 7, publish
        // shows 7 again and volumeSetLive fires.
        info = info.copy().apply(update)
        publish()
        loadingStatus.value = LoadingProgressStatus.DISMISS
        event.value = true
    }

    fun setNightMode() {
        // Sends the page's choice; when nothing is chosen (null), nothing is sent and no loading
        // view appears. The setters below follow the same rule.
        val mode = nightModeLive.value ?: return
        send { setNightMode(mode) }
    }

    fun setVideoQuality2() {
        val quality = videoQualityLive2.value ?: return
        send { setVideoQuality(quality) }
    }

    fun setTreatSize() {
        val size = treatSizeSettingLive.value ?: return
        send { setTossTreatProfile(size) }
    }

    fun setVolume3() {
        val volume = errorLive.value ?: return
        send { setVolume(volume) }
    }

    fun setSoundSensitivity() {
        val sensitivity = soundSensitivity.value ?: return
        send { setSoundAlertConfig(sensitivity) }
    }

    fun setAutoTracking() {
        // A flag with no pending choice falls back to the camera's value, so all three flags are
        // always sent together. For example, turning on only live tracking while info.crTracking
        // is 0 and info.patrolMode is 1 sends (1, 0, 1).
        val live = tempLiveTrackingLive.value ?: (info.liveTracking == 1)
        val cr = tempCrTrackingLive.value ?: (info.crTracking == 1)
        patrolMode = soundAlertLive2.value ?: (info.patrolMode == 1)
        send { setAutoTracking(live.toInt(), cr.toInt(), patrolMode.toInt()) }
    }

    fun setAutoZoom() {
        val live = tempLiveAutoZoomLive.value ?: (info.liveAutoZoom == 1)
        val cr = tempCrAutoZoomLive.value ?: (info.crAutoZoom == 1)
        send { setAutoZoom(live.toInt(), cr.toInt()) }
    }

    fun setVoiceControlOnOff(isOn: Boolean) {
        tempVoiceControlEnable.value = isOn
        send { setVoiceControl(isOn) }
    }

    fun setAutoCalm(autoCalm: AutoCalm, url: String) {
        // The pending value goes to tempAutoCalmData, which the success handler copies into
        // autoCalmData.
        tempAutoCalmData.value = autoCalm
        send { setAutoCalmOnOff(autoCalm, url) }
    }

    /** Saves the edited schedule on the camera. */
    fun showSaveAlertDialog() {
        // Only the edited schedule is sent; scheduleData keeps the camera's schedule until
        // onSetScheduleOnOffSuccess replaces it.
        val schedule = tempScheduleData.value ?: return
        send { setScheduleOnOff(schedule) }
    }

    fun restoreSnackCallSettings() {
        val type = snackCallTypeLive.value ?: SnackCallType.Default
        // sentSnackCallType is set first because the reply carries no value; the success handler
        // reads it to update SC and to answer through snackCallSetLive. The address sent is empty.
        sentSnackCallType = type
        send { setSnackCall(type, "") }
    }

    /** Hands the recording over to be saved: the page copies it and uploads it. */
    fun discardSnackCallChanges() {
        onStopLive.value = true
    }

    /** Uploads the recorded treat-toss sound, then has the camera play it from its address. */
    fun performSnackCallRequest2(file: File, isCustom: Boolean) {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            // The upload runs before any camera command. On success the camera gets the returned
            // address, or an empty one when the result has none; on error the shared -1 failure is
            // raised.
            when (val result = repo.uploadSnackCall(deviceId, file.path)) {
                is Result.Success -> {
                    sentSnackCallType = if (isCustom) SnackCallType.Custom else SnackCallType.Default
                    send { setSnackCall(sentSnackCallType, result.value?.url ?: "") }
                }
                is Result.Error -> onCmdFailed(-1)
            }
        }
    }

    /** With no new recording, the sound kept on the backend is fetched and chosen again. */
    fun downloadSnackCall2() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            // The request carries the locally stored last update time, and a successful answer
            // always marks the sound as Custom.
            when (val result = repo.getSnackCallDownloadUrl(deviceId, preferences.getSnackLastUpdateTime())) {
                is Result.Success -> {
                    sentSnackCallType = SnackCallType.Custom
                    send { setSnackCall(sentSnackCallType, result.value?.url ?: "") }
                }
                is Result.Error -> onCmdFailed(-1)
            }
        }
    }

    fun deleteSnackCall2() {
        // File.delete returns false instead of throwing when nothing exists at snackCallTempPath,
        // so the recorder state is reset either way.
        File(snackCallTempPath).delete()
        snackCallLiveData.value = false
        snackCallReadyLive.value = true
    }

    // ---- name
    fun submitDeviceName() {
        // Surrounding spaces are trimmed. A blank or missing name returns here without showing
        // anything.
        val name = editedNameLive.value?.trim().orEmpty()
        if (name.isEmpty()) return
        loadingStatus.value = LoadingProgressStatus.SHOW
        countDownTimer?.cancel()
        // The rename shares countDownTimer with the camera commands. If the service doesn't answer
        // within ten seconds, timerTaskCoroutine runs, while the request itself keeps going.
        countDownTimer = viewModelScope.launch {
            delay(COMMAND_TIMEOUT_MS)
            timerTaskCoroutine()
        }
        viewModelScope.launch {
            val result = repo.renameDevice(deviceId, name)
            countDownTimer?.cancel()
            loadingStatus.value = LoadingProgressStatus.DISMISS
            // On success the new name is applied to the local device list through
            // setNameCoroutine; on error the service's code goes to errorLive2, just like a camera
            // refusal.
            when (result) {
                is Result.Success -> {
                    setNameCoroutine(name)
                    deviceInfoFailLive.value = true
                }
                is Result.Error -> errorLive2.value = result.code
            }
        }
    }

    // ---- unbinding
    fun removeDevice() {
        // The id is captured before the request, so a later index change can't point the unbind at
        // another camera.
        val id = deviceId
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            when (repo.unregisterDevice(id)) {
                is Result.Success -> {
                    // The listener is registered only after the service accepts. The manager is
                    // then given up to 30 seconds to unbind, and its result arrives in
                    // onUnbindSucceeded or onUnbindFailed.
                    deviceManager.registerListener(this@DeviceSettingViewModel, tag)
                    deviceManager.startUnbind(id, UNBIND_TIMEOUT_MS)
                }
                is Result.Error -> onUnbindFailed()
            }
        }
    }

    override fun onUnbindSucceeded() {
        // Set inside a viewModelScope coroutine, which runs on the main thread, where
        // LiveData.value may be set.
        viewModelScope.launch { deviceNameLive.value = true }
    }

    override fun onUnbindFailed() {
        viewModelScope.launch { deviceNameLive.value = false }
    }

    fun onRemoveDeviceResult() {
        // Ends the loading view that removeDevice showed and unregisters the listener it
        // registered, by the same tag.
        loadingStatus.value = LoadingProgressStatus.DISMISS
        deviceManager.unregisterListener(tag)
    }

    // ---- firmware
    fun prepareFirmwareUpgrade() {
        runCatching { p2PCmd.getFwVersion(true) }
    }

    /** Starts the camera's update and remembers it, so the pages know an update is under way. */
    fun upgradeFirmware(context: Context?, shouldBackToHome: Boolean = false, isForce: Boolean = false) {
        val list = preferences.getFwUpgradeInfoList()
        // The list is updated before the update command: a record equal to one built from the id
        // alone is removed, and a new one with the forced flag, the time and the firmware version
        // (null if unreadable) is added and saved. A throwing command is ignored, so the saved
        // record stays.
        list.remove(FwUpgradeInfo(deviceId = deviceId, deviceVersion = null))
        list.add(FwUpgradeInfo(isForceUpgrade = isForce, isLatestVersion = false, lastUpdateTime = System.currentTimeMillis(),
            deviceId = deviceId, deviceVersion = p2pSetting2?.firmwareVersion))
        preferences.setFwUpgradeInfoList(list)
        runCatching { p2PCmd.updateFirmware() }
    }

    fun upgradeFirmware(isForce: Boolean) = upgradeFirmware(null, false, isForce)
    fun upgradeFirmware2(context: Context?, shouldBackToHome: Boolean, isForce: Boolean = false) =
        upgradeFirmware(context, shouldBackToHome, isForce)
    fun showUpgrade(context: Context?, shouldBackToHome: Boolean) = upgradeFirmware(context, shouldBackToHome)

    // ---- texts the hub shows
    fun getAutoCalmText(context: Context, autoCalm: AutoCalm): String = context.getString(
        if (autoCalm.isEnable() == 1) R.string.device_setting_on else R.string.device_setting_off
    )

    fun getVoiceControlText(context: Context, isEnabled: Boolean): String =
        context.getString(if (isEnabled) R.string.device_setting_on else R.string.device_setting_off)

    fun openFaqPage(from: String) = logLearnMoreClick(from)

    // ---- events for analytics
    private fun log(event: String, vararg props: Pair<String, Any?>) {
        // Events are logged only while the index is inside the device list, so a page whose camera
        // is gone logs nothing.
        if (deviceIndex < deviceManager.deviceCount) {
            EventLogManager.logDeviceEventByManager(event, hashMapOf(*props), deviceManager, deviceIndex)
        }
    }

    fun logSettingClick(name: String, isEnabled: Boolean) =
        log("Camera Setting Clicked", "Setting" to name, "Enabled" to isEnabled)
    fun logLearnMoreClick(from: String = "Device Setting") = log("Camera Learn More Clicked", "Page" to from)
    fun logAutoTrackingSettingClick(name: String) = log("Camera Auto Tracking Setting Clicked", "Setting" to name)
    fun logTooltipEvent(name: String) = log("Camera Setting Tooltip Clicked", "Setting" to name)
    /**
     * Off is reported only for an explicit Off; any other sensitivity, or none, is reported as On.
     */
    fun logBarkingAlertSet() = log(
        "Camera Barking Alert Set",
        "Barking Alert" to if (soundSensitivity.value == SoundSensitivity.Off) "Off" else "On",
        "Sensitivity" to soundSensitivity.value?.name,
    )
    fun logAutoTrackingSet() = log(
        "Camera Auto Tracking Set",
        "Live View Tracking" to liveTrackingLive.value, "Video History Tracking" to autoTrackingLive.value,
    )
    fun logAutoZoomSet() = log(
        "Camera Auto Zoom Set",
        "Live View Zoom" to autoZoomLive2.value, "Video History Zoom" to autoZoomLive.value,
    )

    // ---- the camera's replies
    private val cmdListener = object : P2PCmdImplListener() {
        // Moves every reply onto the main thread, where LiveData.value may be set and where the
        // view model's fields are otherwise read and written.
        private fun onMain(block: () -> Unit) {
            viewModelScope.launch(Dispatchers.Main) { block() }
        }

        override fun onGetDeviceInfoSuccess(deviceIndex: Int, deviceInfo: DeviceInfo) = onMain {
            countDownTimer?.cancel()
            // The whole snapshot is replaced, and publish below overwrites any unsent choice on
            // the pages with the camera's values.
            info = deviceInfo
            // The voice-control page opened before the camera's first answer started from a default and waits for it.
            if (!infoRead) tempVoiceControlEnable.value = deviceInfo.voiceControl == 1
            infoRead = true
            isDeviceInfoPending = false
            publish()
            snackCallSetLive.value = SnackCallType.from(deviceInfo.SC)
            settingStateLive.value = true
        }

        override fun onGetVolumeSuccess(deviceIndex: Int, volume: Int, isMute: Boolean) = onMain {
            // Only VOL is replaced, so the other snapshot fields stay as last read.
            info = info.copy(VOL = volume)
            volumeLive.value = volume
            errorLive.value = volume
        }

        override fun onGetAutoCalmOnOffSuccess(deviceIndex: Int, autoCalm: AutoCalm) = onMain {
            // The auto-calm page opened before the camera's first answer started from a default and waits for it,
            // under its loading view, which the answer ends.
            if (autoCalmData.value == null) {
                tempAutoCalmData.value = autoCalm
                loadingStatus.value = LoadingProgressStatus.DISMISS
            }
            autoCalmData.value = autoCalm
        }

        override fun onGetVoiceControlOnOffSuccess(deviceIndex: Int, isOn: Boolean) = onMain {
            info = info.copy(voiceControl = if (isOn) 1 else 0)
            voiceControlLive.value = isOn
        }

        override fun onGetScheduleOnOffSuccess(deviceIndex: Int, schedule: Schedule) = onMain {
            // The scheduling page opened before the camera's first answer started from a default and waits for it,
            // under its loading view, which the answer ends.
            if (scheduleData.value == null) {
                tempScheduleData.value = schedule.copy()
                loadingStatus.value = LoadingProgressStatus.DISMISS
            }
            scheduleData.value = schedule
        }

        override fun onSetNightModeSuccess(deviceIndex: Int) = onMain {
            // Keeps the old NV when nightModeLive was cleared before the reply, so a null choice
            // never changes the stored mode.
            onCmdDone({ NV = nightModeLive.value?.value ?: NV }, nightModeSetLive)
        }

        override fun onSetVideoQualitySuccess(deviceIndex: Int) = onMain {
            // The confirmed quality is saved per device in preferences, where publish reads it
            // back; the snapshot itself is left unchanged.
            videoQualityLive2.value?.let { preferences.setVideoQuality(deviceId, it) }
            onCmdDone({}, videoQualityLive)
        }

        override fun onSetTossProfileSuccess(deviceIndex: Int) = onMain {
            onCmdDone({ treatTossProfile = treatSizeSettingLive.value?.value ?: treatTossProfile }, videoSetLive)
        }

        override fun onSetVolumeSuccess(deviceIndex: Int) = onMain {
            onCmdDone({ VOL = errorLive.value ?: VOL }, volumeSetLive)
        }

        override fun onSetSoundAlertConfigSuccess(deviceIndex: Int) = onMain {
            onCmdDone({ BA = soundSensitivity.value?.value ?: BA }, soundSetLive)
        }

        override fun onSetAutoTrackingSuccess(deviceIndex: Int) = onMain {
            onCmdDone({
                liveTracking = tempLiveTrackingLive.value?.toInt() ?: liveTracking
                crTracking = tempCrTrackingLive.value?.toInt() ?: crTracking
                // The left side is the snapshot's field; the right side is the view model's flag
                // that setAutoTracking cached.
                this.patrolMode = this@DeviceSettingViewModel.patrolMode.toInt()
            }, trackingSetLive)
        }

        override fun onSetAutoZoomSuccess(deviceIndex: Int) = onMain {
            onCmdDone({
                liveAutoZoom = tempLiveAutoZoomLive.value?.toInt() ?: liveAutoZoom
                crAutoZoom = tempCrAutoZoomLive.value?.toInt() ?: crAutoZoom
            }, zoomSetLive)
        }

        override fun onSetVoiceControlOnOffSuccess(deviceIndex: Int) = onMain {
            // Stores the pending choice as 1 or 0, or keeps the old value when no choice is
            // pending.
            onCmdDone({ voiceControl = tempVoiceControlEnable.value?.toInt() ?: voiceControl }, onSetVoiceControlOnOffCmdCallback)
        }

        override fun onSetAutoCalmOnOffSuccess(deviceIndex: Int) = onMain {
            // The confirmed auto-calm settings are taken from the pending value before onCmdDone
            // republishes the snapshot.
            autoCalmData.value = tempAutoCalmData.value
            onCmdDone({}, onSetAutoCalmOnOffCmdCallback)
        }

        override fun onPlayAutoCalmAudioSuccess(deviceIndex: Int) = onMain {
            onPlayAutoCalmAudioCmdCallback.value = true
        }

        override fun onSetScheduleOnOffSuccess(deviceIndex: Int) = onMain {
            scheduleData.value = tempScheduleData.value?.copy()
            onCmdDone({}, setSchedulePlanSuccessEvent)
        }

        override fun onGetTreatJamAssistSuccess(deviceIndex: Int, isOn: Boolean) = onMain {
            // The page opened before the camera's first answer started from a default and waits for it.
            if (treatJamAssistEnabled.value == null) tempTreatJamAssistEnable.value = isOn
            treatJamAssistEnabled.value = isOn
            // This handler always dismisses the loading view, unlike the auto-calm and schedule
            // reads, which dismiss it only for the first answer.
            loadingStatus.value = LoadingProgressStatus.DISMISS
        }

        override fun onSetTreatJamAssistSuccess(deviceIndex: Int) = onMain {
            treatJamAssistEnabled.value = tempTreatJamAssistEnable.value
            onCmdDone({}, onSetTreatJamAssistOnOffCmdCallback)
        }

        override fun onSetTreatJamAssistFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }

        override fun onGetNetworkInfoSuccess(deviceIndex: Int, networkInfo: ElvoroNetworkInfo) = onMain {
            // Cancels refreshRssi's wait, so IsUpdateFirmwareError doesn't fire after a good
            // answer.
            rssiTimer?.cancel()
            rssiLevel.value = networkInfo.rssiLevel
            isLoading.value = false
        }

        override fun onSetSnackCallSuccess(deviceIndex: Int) = onMain {
            // The type comes from sentSnackCallType because this reply carries no value; it
            // becomes the snapshot's SC and the value sent to the page.
            val type = sentSnackCallType
            countDownTimer?.cancel()
            info = info.copy(SC = type.value)
            loadingStatus.value = LoadingProgressStatus.DISMISS
            snackCallSetLive.value = type
        }

        // Every set failure takes the same path: the timeout is cancelled, loading ends and the
        // camera's error code goes to errorLive2.
        override fun onSetNightModeFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetVideoQualityFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetTossProfileFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetVolumeFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetSoundAlertConfigFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetAutoTrackingFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetAutoZoomFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetVoiceControlOnOffFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetAutoCalmOnOffFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetScheduleOnOffFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
        override fun onSetSnackCallFail(deviceIndex: Int, error: Int) = onMain { onCmdFailed(error) }
    }

    override fun onCleared() {
        // viewModelScope's coroutines are cancelled when the view model is cleared; the timer is
        // also cancelled explicitly here.
        countDownTimer?.cancel()
        super.onCleared()
    }

    /**
     * Encodes flags the way the snapshot and the commands store them: true as 1, false as 0.
     */
    private fun Boolean.toInt() = if (this) 1 else 0

    companion object {
        /**
         * Ten seconds bounds every command, the wait for a first connection, the Wi-Fi signal read
         * and the rename.
         */
        const val COMMAND_TIMEOUT_MS = 10_000L
        const val UNBIND_TIMEOUT_MS = 30_000L
    }
}

internal suspend fun DeviceSettingViewModel.setNameCoroutine(name: String): ElvoroAccountManager? {
    // With no device at the index, only the title changes; refreshDeviceMaps still runs.
    deviceNameState.value = name
    val mDeviceDetail  = deviceManager.deviceList.getOrNull(deviceIndex)
    mDeviceDetail?.updateDeviceName(name)
    deviceManager.refreshDeviceMaps()
    return accountManager
}
suspend fun DeviceSettingViewModel.timerTaskCoroutine () {
    // Runs when the rename hasn't answered within ten seconds: it puts the current name back in
    // the title and reports a timeout the same way a camera command does.
    deviceNameState.value = deviceName
    onCmdTimeoutHandler()
    autoCalmBusyLive.setValue(true)
    // The dismissal is posted rather than set, so it reaches observers through the main thread's
    // queue.
    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
}

/** Mini cameras have no treat tosser, so the treat settings don't apply to them. */
fun Device.isTreatTossDisabled() = !isNotMini()

/** The second mini zooms instead of turning to follow the pet. */
fun Device.supportsAutoZoom() = elvoroType == Device.ElvoroType.ELVORO_MINI_2

fun Device.isElvoro3Series() = isElvoro3()

/**
 * True for any camera for which isElvoro1 reports false.
 */
fun Device.isFirmwareUpdateSupported() = !isElvoro1()

/** A camera whose plan isn't activated yet shows the activation dialog before its locked settings. */
fun Device.needsPspActivation() = deviceStatus == "INACTIVATE"
