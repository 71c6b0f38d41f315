/*
 * A debug view model that follows one device, chosen by index from deviceManager, and turns that
 * device's P2P status changes and command callbacks into LiveData for the screen. switchDevice
 * picks the device, registers this object as a status listener and attaches cmdListener to that
 * device's cmd. From then on onP2PStatusChanged and updateStatus publish status and connection
 * changes. startCountDownTimer shows the loading state and arms a 10 second timeout. Whichever
 * comes first, a command callback or the timeout, goes through finishWithResponse, which cancels
 * the timer, hides the loading state and posts a text response if the callback's device is still
 * the current one.
 */
package app.debugtool

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.media.FileManager
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2PCmdBase
import com.ixvonor.elvoro.device.p2p.cmd.P2PCmdImplListener
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TossProfile
import com.ixvonor.elvoro.ui.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger

import java.util.Timer
import java.util.TimerTask

/**
 * Overrides tag and onP2PStatusChanged from BaseViewModel and uses its loadingStatus; the getters
 * below hand the injected helpers and the LiveData holders straight to the screen.
 */
class P2pUtilityViewModel(
    private val preferences: PreferenceHelper,
    private val fileManager: FileManager,
    private val accountManager: ElvoroAccountManager,
    private val deviceManager: DeviceManager,
    private val repo: ElvoroApiService
) : BaseViewModel() {

    /**
     * logTag is used as the tag getter, as the prefix of log lines and as the key passed to
     * registerListener in switchDevice, so set it before switchDevice if registration should use
     * the new value.
     */
    fun setLogTag(value: String) {
        logTag = value
    }

    /**
     * Read on every access, so a later setLogTag call is reflected here too.
     */
    override val tag get() = logTag

    fun getCurrentDeviceIndex() = currentDeviceIndex

    /**
     * Looks the device up again on every call, so the result follows currentDeviceIndex after a
     * switchDevice; no bounds check is done here.
     */
    fun getCurrentDevice() = deviceManager.getDevice(currentDeviceIndex)

    /**
     * Throws ClassCastException if the current device's cmd is not a ElvoroP2PCmdBase.
     */
    fun getCurrentCmd() = getCurrentDevice().cmd as ElvoroP2PCmdBase

    fun getDeviceManager() = deviceManager

    fun getFileManager() = fileManager

    /**
     * Called for status changes of any device the manager reports on; only the current index gets
     * through, others are logged and dropped.
     */
    override suspend fun onP2PStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus) {
        Logger.info("$logTag onStatusChange, deviceIndex: $deviceIndex, status: $status ,$currentDeviceIndex")
        if (currentDeviceIndex != deviceIndex) return
        updateStatus(status)
    }

    fun getPendingVolume() = pendingVolume

    fun getPendingMode() = pendingMode

    fun getPendingFlag() = pendingFlag

    fun getFlagEvent() = flagEvent

    fun getStatusLiveData() = statusLiveData

    fun getResponseLiveData() = responseLiveData

    fun getPreferences() = preferences

    fun getStatusText() = statusText

    fun getConnectedState() = connectedState

    /**
     * Does nothing when the manager has no devices, which leaves currentDeviceIndex and the
     * listeners unchanged; otherwise value is used as an index without a range check.
     */
    fun switchDevice(value: Int) {
        Logger.debug("$logTag toDeivce = $value")
        if (deviceManager.getDeviceCount() > 0) {
            // Publishes the chosen device's present status at once, so the screen does not wait
            // for the next change event to show it.
            updateStatus(deviceManager.getDevice(value).status)
            deviceManager.registerListener(this, logTag)
            // The listener is attached to the device at value directly, because currentDeviceIndex
            // still holds the previous index at this point.
            deviceManager.getDevice(value).cmd.setP2PCmdListener(cmdListener, "P2P Utility ViewModel")
            // Updated last, so until this line the filters in onP2PStatusChanged and
            // finishWithResponse still compare against the old index.
            currentDeviceIndex = value
        }
    }

    fun setPendingVolume(value: Int) {
        pendingVolume = value
    }

    fun setPendingMode(value: Int) {
        pendingMode = value
    }

    fun setPendingFlag(value: Int) {
        pendingFlag = value
    }

    fun setStatusText(value: String) {
        statusText = value
    }

    /**
     * Cancels any pending timeout so its Timer thread stops with the view model.
     */
    override fun onCleared() {
        super.onCleared()
        timeoutTimer?.cancel()
        Logger.info("onCleared()")
    }

    /**
     * Null until the first startCountDownTimer; after cancel() it stays referenced, and a
     * cancelled java.util.Timer cannot schedule again, hence the new Timer per call.
     */
    private var timeoutTimer: Timer? = null
    /**
     * Filter key for status events and responses; starts at 0 until switchDevice succeeds.
     */
    private var currentDeviceIndex: Int = 0
    /**
     * The pending values and statusText are only stored and returned by this class; nothing here
     * reads them.
     */
    private var pendingVolume = 0
    private var pendingMode = 0
    private var pendingFlag = 0
    private var logTag = "P2pUtilityViewModel"
    private var statusText = ""

    /**
     * connectedState starts false and changes only when updateStatus sees a change against
     * lastConnected.
     */
    private val connectedState = MutableLiveData(false)
    private var lastConnected = false
    /**
     * Status events are posted through statusEvent but exposed as the read-only statusLiveData;
     * responses follow the same pattern.
     */
    private val statusEvent = SingleLiveEvent<P2PStatus>()

    private val statusLiveData: LiveData<P2PStatus> = statusEvent
    private val responseEvent = SingleLiveEvent<String>()
    private val responseLiveData: LiveData<String> = responseEvent
    /**
     * Handed out as is by getFlagEvent; nothing in this class posts to it.
     */
    private val flagEvent = SingleLiveEvent<Boolean>()

    /**
     * Meant to be called when a command is sent, so the loading state shows until a callback or
     * the timeout hides it.
     */
    fun startCountDownTimer() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)
        // A new Timer is created on every call; the previous one is cancelled before being
        // replaced in timeoutTimer.
        timeoutTimer?.cancel()
        timeoutTimer = Timer()
        // Reports a timeout if no command callback arrives within 10 seconds
        val timerTask: TimerTask = object : TimerTask() {
            // run() executes on the Timer's own thread; launching in viewModelScope on Main moves
            // the work to the main thread and skips it if the scope is already cancelled.
            override fun run() {
                viewModelScope.launch(Dispatchers.Main) {
                    // Passes the current index, so the device check in finishWithResponse always
                    // passes and the timeout text reaches the screen even after a device switch.
                    finishWithResponse(getCurrentDeviceIndex(), "cmd no response in 10s")
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }
            }
        }
        // Single shot after 10000 ms, that is 10 seconds; it is not repeated.
        timeoutTimer?.schedule(timerTask, 10000)
    }

    /**
     * Shared end point for the timeout and every callback, so whichever arrives first cancels the
     * timer. The timer is cancelled and loading hidden even for another device's index, and only
     * the text is filtered. Example: with currentDeviceIndex 0, a callback for index 1 stops the
     * timeout and hides the spinner, but no response is posted.
     */
    fun finishWithResponse(deviceIndex: Int, response: String) {
        timeoutTimer?.cancel()
        loadingStatus.postValue(LoadingProgressStatus.DISMISS)
        if (deviceIndex == currentDeviceIndex) {
            responseEvent.postValue(response)
        }
    }

    /**
     * Each callback is turned into one response string; failure messages carry the error code, and
     * success messages carry some or none of the payload.
     */
    private val cmdListener = object : P2PCmdImplListener() {
        override fun onGetAVInfoFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetAVInfoFail, error=$error")
        }

        override fun onGetAVInfoSuccess(deviceIndex: Int, props: HashMap<String, Any>) {
            finishWithResponse(deviceIndex, "onGetAVInfoSuccess")
        }

        override fun onGetAutoCalmOnOffFail(deviceIndex: Int, error: Int, receiveData: String) {
            finishWithResponse(deviceIndex, "onGetAutoCalmOnOffFail, error=$error, receiveData=$receiveData")
        }

        override fun onGetAutoCalmOnOffSuccess(deviceIndex: Int, autoCalm: AutoCalm) {
            finishWithResponse(deviceIndex, "onGetAutoCalmOnOffSuccess, autoCalm=$autoCalm")
        }

        override fun onGetAutoTrackingFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetAutoTrackingFail, error=$error")
        }

        override fun onGetAutoTrackingSuccess(
            deviceIndex: Int,
            liveTrack: Int,
            crTrack: Int,
            patrolMode: Int
        ) {
            finishWithResponse(deviceIndex, "onGetAutoTrackingSuccess, liveTrack=$liveTrack, crTrack=$crTrack, patrolMode=$patrolMode")
        }

        override fun onGetAutoZoomFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetAutoZoomFail, error=$error")
        }

        override fun onGetAutoZoomSuccess(deviceIndex: Int, liveAutoZoom: Int, crAutoZoom: Int) {
            finishWithResponse(deviceIndex, "onGetAutoZoomSuccess, liveAutoZoom=$liveAutoZoom, crAutoZoom=$crAutoZoom")
        }

        override fun onGetCameraOnFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetCameraOnFail, error=$error")
        }

        override fun onGetCameraOnSuccess(deviceIndex: Int, isOn: Boolean) {
            finishWithResponse(deviceIndex, "onGetCameraOnSuccess(), isOn=$isOn")
        }

        override fun onGetDeviceInfoFail(
            deviceIndex: Int,
            deviceInfo: DeviceInfo,
            error: Int,
            response: String
        ) {
            // deviceInfo is also passed on failure but is left out of the message; only error and
            // response are shown.
            finishWithResponse(deviceIndex, "onGetDeviceInfoFail, error=$error, response=$response")
        }

        override fun onGetDeviceInfoSuccess(deviceIndex: Int, deviceInfo: DeviceInfo) {
            finishWithResponse(deviceIndex, "onGetDeviceInfoSuccess, deviceInfo=$deviceInfo")
        }

        override fun onGetFwVersionFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetFwVersionFail, error=$error")
        }

        override fun onGetFwVersionSuccess(deviceIndex: Int, version: FWVersion) {
            finishWithResponse(deviceIndex, "onGetFwVersionSuccess, version=$version")
        }

        override fun onGetNightModeFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetNightModeFail, error=$error")
        }

        override fun onGetNightModeSuccess(deviceIndex: Int, nightMode: NightMode) {
            // Shows nightMode.value rather than the whole object, unlike the schedule and auto
            // calm messages, which print the object itself.
            finishWithResponse(deviceIndex, "onGetNightModeSuccess(), nightMode=${nightMode.value}")
        }

        override fun onGetScheduleOnOffFail(deviceIndex: Int, error: Int, receiveData: String) {
            finishWithResponse(deviceIndex, "onGetScheduleOnOffFail, error=$error, receiveData=$receiveData")
        }

        override fun onGetScheduleOnOffSuccess(deviceIndex: Int, schedule: Schedule) {
            finishWithResponse(deviceIndex, "onGetScheduleOnOffSuccess, schedule=$schedule")
        }

        override fun onGetSnackCallFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetSnackCallFail, error=$error")
        }

        override fun onGetSnackCallSuccess(deviceIndex: Int, snackCall: Int) {
            finishWithResponse(deviceIndex, "onGetSnackCallSuccess(), snackCall=$snackCall")
        }

        override fun onGetSoundAlertConfigFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetSoundAlertConfigFail, error=$error")
        }

        override fun onGetSoundAlertConfigSuccess(deviceIndex: Int, soundSensitivity: SoundSensitivity) {
            // The sensitivity value is printed under the label barking.
            finishWithResponse(deviceIndex, "onGetSoundAlertConfigSuccess(), barking=${soundSensitivity.value}")
        }

        override fun onGetTimeZoneFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetTimeZoneFail, error=$error")
        }

        override fun onGetTimeZoneSuccess(deviceIndex: Int, timeZone: String) {
            finishWithResponse(deviceIndex, "onGetTimeZoneSuccess, timeZone=$timeZone")
        }

        override fun onGetTossProfileFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetTossProfileFail, error=$error")
        }

        override fun onGetTossProfileSuccess(deviceIndex: Int, tossProfile: TossProfile) {
            finishWithResponse(deviceIndex, "onGetTossProfileSuccess, tossProfile=${tossProfile.value}")
        }

        override fun onGetVideoQualityFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetVideoQualityFail, error=$error")
        }

        override fun onGetVideoQualitySuccess(deviceIndex: Int, qualityType: QualityType) {
            // qualityType is not included in the text, so the screen only learns that the call
            // succeeded.
            finishWithResponse(deviceIndex, "onGetVideoQualitySuccess()")
        }

        override fun onGetVolumeFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onGetVolumeFail, error=$error")
        }

        override fun onGetVolumeSuccess(deviceIndex: Int, volume: Int, isMute: Boolean) {
            // Only volume is printed; isMute is left out.
            finishWithResponse(deviceIndex, "onGetVolumeSuccess(), volume=$volume")
        }

        override fun onNotifyLicenseStateFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onNotifyLicenseStateFail, error=$error")
        }

        override fun onNotifyLicenseStateSuccess(deviceIndex: Int, on: Int) {
            // The on value is not printed.
            finishWithResponse(deviceIndex, "onNotifyLicenseStateSuccess()")
        }

        override fun onNotifyUploadLogFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onNotifyUploadLogFail, error=$error")
        }

        override fun onNotifyUploadLogSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onNotifyUploadLogSuccess()")
        }

        // Returns without calling finishWithResponse, so this callback neither cancels a running
        // timeout nor hides the loading state.
        override fun onReceiveClearBuffer(deviceIndex: Int, error: Int) {
            return
        }

        override fun onReceiveNotifyData(deviceIndex: Int, data: String) {
            // Notify data is posted as received, with no prefix naming the callback.
            finishWithResponse(deviceIndex, data)
        }

        override fun onSendCmdFail(deviceIndex: Int, p2pCmd: P2PCmd, error: Int) {
            // Covers a command that failed to send; the message starts with the string form of the
            // P2PCmd.
            finishWithResponse(deviceIndex, "$p2pCmd cmd sent fail, error=$error")
        }

        override fun onSetAutoCalmOnOffFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetAutoCalmOnOffFail, error=$error")
        }

        override fun onSetAutoCalmOnOffSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetAutoCalmOnOffSuccess")
        }

        override fun onSetAutoTrackingFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetAutoTrackingFail, error=$error")
        }

        override fun onSetAutoTrackingSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetAutoTrackingSuccess")
        }

        override fun onSetAutoZoomFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetAutoZoomFail, error=$error")
        }

        override fun onSetAutoZoomSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetAutoZoomSuccess")
        }

        override fun onSetCameraOnFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetCameraOnFail, error=$error")
        }

        override fun onSetCameraOnSuccess(deviceIndex: Int, isOn: Boolean) {
            finishWithResponse(deviceIndex, "onSetCameraOnSuccess(), isOn=$isOn")
        }

        override fun onSetDeviceTokenFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetDeviceTokenFail, error=$error")
        }

        override fun onSetDeviceTokenSuccess(deviceIndex: Int, deviceToken: String) {
            // The device token value is put into the response text shown on screen.
            finishWithResponse(deviceIndex, "onSetDeviceTokenSuccess(), deviceToken=$deviceToken")
        }

        override fun onSetNightModeFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetNightModeFail, error=$error")
        }

        override fun onSetNightModeSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetNightModeSuccess()")
        }

        override fun onSetPanFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetPanFail, error=$error")
        }

        override fun onSetPanSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetPanSuccess() ")
        }

        override fun onSetRebootFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetRebootFail, error=$error")
        }

        override fun onSetRebootSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetRebootSuccess")
        }

        override fun onSetScheduleOnOffFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetScheduleOnOffFail, error=$error")
        }

        override fun onSetScheduleOnOffSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetScheduleOnOffSuccess")
        }

        override fun onSetSnackCallFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetSnackCallFail, error=$error")
        }

        override fun onSetSnackCallSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetSnackCallSuccess()")
        }

        override fun onSetSoundAlertConfigFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetSoundAlertConfigFail, error=$error")
        }

        override fun onSetSoundAlertConfigSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetSoundAlertConfigSuccess()")
        }

        override fun onSetTimeZoneFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetTimeZoneFail, error=$error")
        }

        override fun onSetTimeZoneSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetTimeZoneSuccess")
        }

        override fun onSetTossProfileFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetTossProfileFail, error=$error")
        }

        override fun onSetTossProfileSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetTossProfileSuccess")
        }

        override fun onSetVideoQualityFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetVideoQualityFail(), error=$error")
        }

        override fun onSetVideoQualitySuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetVideoQualitySuccess()")
        }

        override fun onSetVolumeFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onSetVolumeFail, error=$error")
        }

        override fun onSetVolumeSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onSetVolumeSuccess()")
        }

        override fun onStartTalkFail(deviceIndex: Int, error: Int) {
            // The trailing space is part of the posted text, like the one in the stop talk
            // failure.
            finishWithResponse(deviceIndex, "onStartTalkFail, error=$error ")
        }

        override fun onStartTalkSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "Start talk success")
        }

        override fun onStopTalkFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onStopTalkFail, error=$error ")
        }

        override fun onStopTalkSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "Stop talk success")
        }

        override fun onTossTreatFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onTossTreatFail(), error=$error")
        }

        override fun onTossTreatSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onTossTreatSuccess()")
        }

        override fun onUpdateFirmwareFail(deviceIndex: Int, error: Int) {
            finishWithResponse(deviceIndex, "onUpdateFirmwareFail, error=$error")
        }

        override fun onUpdateFirmwareSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "onUpdateFirmwareSuccess")
        }

        override fun onUserIpcamStartFail(deviceIndex: Int, error: Int) {
            // The error code is dropped here, unlike in the other failure messages.
            finishWithResponse(deviceIndex, "IPCam start fail")
        }

        override fun onUserIpcamStartSuccess(deviceIndex: Int) {
            finishWithResponse(deviceIndex, "IPCam start success")
        }
    }

    /**
     * Every status is posted to statusEvent. connectedState only changes when the status moves to
     * or away from Connected. Example: Connected, Connected, then any other status posts true once
     * and false once. On each Connected the cmdListener is attached again to the device at
     * currentDeviceIndex.
     */
    fun updateStatus(status: P2PStatus) {
        statusEvent.postValue(status)
        if (status == P2PStatus.Connected) {
            deviceManager.getDevice(currentDeviceIndex).cmd.setP2PCmdListener(cmdListener, "P2P Utility ViewModel")
            // lastConnected holds the last value posted, so a value still pending from postValue
            // is counted here.
            if (!lastConnected) {
                lastConnected = true
                connectedState.postValue(true)
            }
        } else {
            // Any status other than Connected counts as disconnected here.
            if (lastConnected) {
                lastConnected = false
                connectedState.postValue(false)
            }
        }
    }
}
