/*
 * Implements every callback of P2PCmdListener with a default body that either writes one debug
 * line through Logger or, for the auto-tracking and auto-zoom results, does nothing at all. The
 * class is open and keeps no state, so a subclass can override only the callbacks it needs and
 * inherit plain logging for the rest. Most commands have a pair of callbacks: a Success variant
 * that carries the decoded result and a Fail variant that carries an integer error, plus a few
 * notify callbacks. Every callback takes the device index first, and none returns a value, so
 * nothing here depends on the order of calls.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TossProfile
import java.util.HashMap
import logging.Logger

/**
 * Base listener that only logs each P2P command callback; subclasses override what they need.
 */
open class P2PCmdImplListener : P2PCmdListener {
    /**
     * Logs the raw notify payload but not deviceIndex, unlike the other callbacks, so a subclass
     * that needs to know which device sent the data must record the index itself.
     */
    override fun onReceiveNotifyData(deviceIndex: Int, data: String) {
        Logger.debug("P2PCmdImplListener onReceiveNotifyData($data)")
    }

    /**
     * Logs both the index and the on/off flag, so camera state pushed by the device can be
     * followed in the debug output without overriding this method.
     */
    override fun onReceiveNotifyCameraOnOff(deviceIndex: Int, isOn: Boolean) {
        Logger.debug("P2PCmdImplListener onReceiveNotifyCameraOnOff($deviceIndex), isOn=$isOn")
    }

    /**
     * A subclass that overrides any of these callbacks without calling super also loses the
     * matching debug line, because the log call lives only in these base bodies.
     */
    override fun onPlayAutoCalmAudioSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onPlayAutoCalmAudioSuccess($deviceIndex)")
    }

    /**
     * The error code is received but not written to the log; only the device index appears, so an
     * override is needed to see why audio playback failed.
     */
    override fun onPlayAutoCalmAudioFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onPlayAutoCalmAudioFail($deviceIndex)")
    }

    /**
     * Logs tossProfile.value rather than the object itself, so the line shows whatever the value
     * property holds and does not rely on TossProfile having a readable toString.
     */
    override fun onGetTossProfileSuccess(deviceIndex: Int, tossProfile: TossProfile) {
        Logger.debug("P2PCmdImplListener onGetTossProfileSuccess($deviceIndex), tossProfile=${tossProfile.value}")
    }

    override fun onGetTossProfileFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetTossProfileFail($deviceIndex), $error")
    }

    override fun onSetTossProfileSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetTossProfileSuccess($deviceIndex)")
    }

    override fun onSetTossProfileFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetTossProfileFail($deviceIndex), $error")
    }

    override fun onTossTreatSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onTossTreatSuccess($deviceIndex)")
    }

    override fun onTossTreatFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onTossTreatFail($deviceIndex), $error")
    }

    /**
     * The snackCall value is dropped, and only the index is recorded, so the log shows that the
     * read succeeded but not what it returned.
     */
    override fun onGetSnackCallSuccess(deviceIndex: Int, snackCall: Int) {
        Logger.debug("P2PCmdImplListener onGetSnackCallSuccess($deviceIndex)")
    }

    override fun onGetSnackCallFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetSnackCallFail($deviceIndex), $error")
    }

    override fun onSetSnackCallSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetSnackCallSuccess($deviceIndex)")
    }

    override fun onSetSnackCallFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetSnackCallFail($deviceIndex), $error")
    }

    /**
     * Volume and the mute flag are received, but neither is logged; a subclass that wants them in
     * the trace must write them itself.
     */
    override fun onGetVolumeSuccess(deviceIndex: Int, volume: Int, isMute: Boolean) {
        Logger.debug("P2PCmdImplListener onGetVolumeSuccess($deviceIndex)")
    }

    override fun onGetVolumeFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetVolumeFail($deviceIndex), $error")
    }

    override fun onSetVolumeSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetVolumeSuccess($deviceIndex)")
    }

    override fun onSetVolumeFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetVolumeFail($deviceIndex), $error")
    }

    /**
     * Here the on argument is an Int rather than a Boolean as in the camera callbacks, and it is
     * not logged; this default attaches no meaning to its value.
     */
    override fun onNotifyLicenseStateSuccess(deviceIndex: Int, on: Int) {
        Logger.debug("P2PCmdImplListener onNotifyLicenseStateSuccess($deviceIndex)")
    }

    override fun onNotifyLicenseStateFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onNotifyLicenseStateFail($deviceIndex), $error")
    }

    override fun onNotifyUploadLogSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onNotifyUploadLogSuccess($deviceIndex)")
    }

    override fun onNotifyUploadLogFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onNotifyUploadLogFail($deviceIndex), $error")
    }

    /**
     * props is a java.util.HashMap from String to Any, so an override that reads it has to cast
     * each value to its expected type; this default leaves the map untouched and logs only the
     * index.
     */
    override fun onGetAVInfoSuccess(deviceIndex: Int, props: HashMap<String, Any>) {
        Logger.debug("P2PCmdImplListener onGetAVInfoSuccess($deviceIndex)")
    }

    override fun onGetAVInfoFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetAVInfoFail($deviceIndex)")
    }

    override fun onGetNightModeSuccess(deviceIndex: Int, nightMode: NightMode) {
        Logger.debug("P2PCmdImplListener onGetNightModeSuccess($deviceIndex)")
    }

    override fun onGetNightModeFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetNightModeFail($deviceIndex), $error")
    }

    override fun onGetSoundAlertConfigSuccess(
        deviceIndex: Int,
        soundSensitivity: SoundSensitivity
    ) {
        Logger.debug("P2PCmdImplListener onGetSoundAlertConfigSuccess($deviceIndex)")
    }

    override fun onGetSoundAlertConfigFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetSoundAlertConfigFail($deviceIndex), $error")
    }

    override fun onGetTimeZoneSuccess(deviceIndex: Int, timeZone: String) {
        Logger.debug("P2PCmdImplListener onGetTimeZoneSuccess($deviceIndex)")
    }

    override fun onGetTimeZoneFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetTimeZoneFail($deviceIndex)")
    }

    override fun onSetTimeZoneSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetTimeZoneSuccess($deviceIndex)")
    }

    override fun onSetTimeZoneFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetTimeZoneFail($deviceIndex)")
    }

    /**
     * The isOn result is not logged here, while onSetCameraOnSuccess below does log it, so reads
     * and writes of camera state leave different traces in the debug output.
     */
    override fun onGetCameraOnSuccess(deviceIndex: Int, isOn: Boolean) {
        Logger.debug("P2PCmdImplListener onGetCameraOnSuccess($deviceIndex)")
    }

    override fun onGetCameraOnFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetCameraOnFail($deviceIndex), $error")
    }

    override fun onSetCameraOnSuccess(deviceIndex: Int, isOn: Boolean) {
        Logger.debug("P2PCmdImplListener onSetCameraOnSuccess($deviceIndex), isOn=$isOn")
    }

    override fun onSetCameraOnFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetCameraOnFail($deviceIndex), $error")
    }

    /**
     * The FWVersion result is ignored and the log carries only the device index, so version checks
     * must be done in an override.
     */
    override fun onGetFwVersionSuccess(deviceIndex: Int, version: FWVersion) {
        Logger.debug("P2PCmdImplListener onGetFwVersionSuccess($deviceIndex)")
    }

    override fun onGetFwVersionFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetFwVersionFail($deviceIndex)")
    }

    override fun onStartTalkSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onStartTalkSuccess($deviceIndex)")
    }

    override fun onStartTalkFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onStartTalkFail($deviceIndex)")
    }

    override fun onStopTalkSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onStopTalkSuccess($deviceIndex)")
    }

    override fun onStopTalkFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onStopTalkFail($deviceIndex)")
    }

    override fun onSetAutoCalmOnOffSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetAutoCalmOnOffSuccess($deviceIndex)")
    }

    override fun onSetAutoCalmOnOffFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetAutoCalmOnOffFail($deviceIndex)")
    }

    override fun onGetAutoCalmOnOffSuccess(deviceIndex: Int, autoCalm: AutoCalm) {
        Logger.debug("P2PCmdImplListener onGetAutoCalmOnOffSuccess($deviceIndex)")
    }

    /**
     * Like the schedule and voice-control read failures, this callback also receives receiveData
     * as a String alongside the error; the default ignores both and logs only the index.
     */
    override fun onGetAutoCalmOnOffFail(deviceIndex: Int, error: Int, receiveData: String) {
        Logger.debug("P2PCmdImplListener onGetAutoCalmOnOffFail($deviceIndex)")
    }

    override fun onSetScheduleOnOffSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetScheduleOnOffSuccess($deviceIndex)")
    }

    override fun onSetScheduleOnOffFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetScheduleOnOffFail($deviceIndex)")
    }

    override fun onGetScheduleOnOffSuccess(deviceIndex: Int, schedule: Schedule) {
        Logger.debug("P2PCmdImplListener onGetScheduleOnOffSuccess($deviceIndex)")
    }

    override fun onGetScheduleOnOffFail(deviceIndex: Int, error: Int, receiveData: String) {
        Logger.debug("P2PCmdImplListener onGetScheduleOnOffFail($deviceIndex)")
    }

    /**
     * From here through onSetAutoZoomFail the bodies are empty and write no log line, so results
     * for the tracking and zoom commands leave no trace at all unless a subclass overrides them.
     */
    override fun onGetAutoTrackingSuccess(
        deviceIndex: Int,
        liveTrack: Int,
        crTrack: Int,
        patrolMode: Int
    ) {
    }

    override fun onGetAutoTrackingFail(deviceIndex: Int, error: Int) {}
    override fun onGetAutoZoomSuccess(deviceIndex: Int, liveAutoZoom: Int, crAutoZoom: Int) {}
    override fun onGetAutoZoomFail(deviceIndex: Int, error: Int) {}
    override fun onSetAutoTrackingSuccess(deviceIndex: Int) {}
    override fun onSetAutoTrackingFail(deviceIndex: Int, error: Int) {}

    override fun onSetAutoZoomSuccess(deviceIndex: Int) {}

    override fun onSetAutoZoomFail(deviceIndex: Int, error: Int) {}

    override fun onGetVoiceControlOnOffSuccess(deviceIndex: Int, isOn: Boolean) {
        Logger.debug("P2PCmdImplListener onGetVoiceControlOnOffSuccess($deviceIndex)")
    }

    /**
     * Both the error and receiveData are dropped; only the index reaches the log.
     */
    override fun onGetVoiceControlOnOffFail(deviceIndex: Int, error: Int, receiveData: String) {
        Logger.debug("P2PCmdImplListener onGetVoiceControlOnOffFail($deviceIndex)")
    }

    override fun onSetVoiceControlOnOffSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetVoiceControlOnOffSuccess($deviceIndex)")
    }

    override fun onSetVoiceControlOnOffFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetVoiceControlOnOffFail($deviceIndex)")
    }

    override fun onSetNightModeSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetNightModeSuccess($deviceIndex)")
    }

    override fun onSetNightModeFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetNightModeFail($deviceIndex), $error")
    }

    override fun onSetSoundAlertConfigSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetSoundAlertConfigSuccess($deviceIndex)")
    }

    override fun onSetSoundAlertConfigFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetSoundAlertConfigFail($deviceIndex), $error")
    }

    override fun onSetVideoQualitySuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetVideoQualitySuccess($deviceIndex)")
    }

    override fun onSetVideoQualityFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetVideoQualityFail($deviceIndex), $error")
    }

    override fun onGetVideoQualitySuccess(deviceIndex: Int, qualityType: QualityType) {
        Logger.debug("P2PCmdImplListener onGetVideoQualitySuccess($deviceIndex)")
    }

    override fun onGetVideoQualityFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onGetVideoQualityFail($deviceIndex), $error")
    }

    /**
     * The reboot callbacks log only the index, and the fail variant omits the error code that many
     * other fail callbacks here append.
     */
    override fun onSetRebootSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetRebootSuccess($deviceIndex)")
    }

    override fun onSetRebootFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetRebootFail($deviceIndex)")
    }

    /**
     * The step value that comes with the pan-stop notice is not logged, so the reported position
     * can only be seen by overriding this method.
     */
    override fun onReceiveNotifyPanStop(deviceIndex: Int, step: Int) {
        Logger.debug("P2PCmdImplListener onReceiveNotifyPanStop($deviceIndex)")
    }

    override fun onSetPanSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onSetPanSuccess($deviceIndex)")
    }

    override fun onSetPanFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetPanFail($deviceIndex)")
    }

    override fun onUserIpcamStartSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onUserIpcamStartSuccess($deviceIndex)")
    }

    override fun onUserIpcamStartFail(deviceIndex: Int, error: Int) {
        // Logs the error with an "error:" label, a slightly different format from most other fail
        // callbacks, which append the code after a comma.
        Logger.debug("P2PCmdImplListener onUserIpcamStartFail($deviceIndex), error: $error")
    }

    /**
     * The deviceToken string is received but not written to the log; only the device index is.
     */
    override fun onSetDeviceTokenSuccess(deviceIndex: Int, deviceToken: String) {
        Logger.debug("P2PCmdImplListener onSetDeviceTokenSuccess($deviceIndex)")
    }

    override fun onSetDeviceTokenFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onSetDeviceTokenFail($deviceIndex), $error")
    }

    override fun onUpdateFirmwareSuccess(deviceIndex: Int) {
        Logger.debug("P2PCmdImplListener onUpdateFirmwareSuccess($deviceIndex)")
    }

    override fun onUpdateFirmwareFail(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onUpdateFirmwareFail($deviceIndex), $error")
    }

    /**
     * Although the method is onReceiveClearBuffer, its log text reads onNotifyClearBuffer, so a
     * search of the debug output must use that text; the error argument is not logged.
     */
    override fun onReceiveClearBuffer(deviceIndex: Int, error: Int) {
        Logger.debug("P2PCmdImplListener onNotifyClearBuffer($deviceIndex)")
    }

    override fun onGetDeviceInfoSuccess(deviceIndex: Int, deviceInfo: DeviceInfo) {
        Logger.debug("P2PCmdImplListener onGetDeviceInfoSuccess($deviceIndex)")
    }

    /**
     * Receives a DeviceInfo and the raw response string along with the error, yet logs only the
     * index; an override can inspect deviceInfo and response to see what the device returned.
     */
    override fun onGetDeviceInfoFail(deviceIndex: Int, deviceInfo: DeviceInfo, error: Int, response: String) {
        Logger.debug("P2PCmdImplListener onGetDeviceInfoFail($deviceIndex)")
    }

    /**
     * The generic send failure logs the index, the command's ioType and the error code, so the
     * failing command is identified in the log by ioType rather than by the callback name.
     */
    override fun onSendCmdFail(deviceIndex: Int, p2pCmd: P2PCmd, error: Int) {
        Logger.debug("P2PCmdImplListener onSendCmdFail($deviceIndex) ${p2pCmd.ioType} $error")
    }
}
