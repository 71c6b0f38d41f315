/*
 * Declares the callbacks through which outcomes of commands sent to a device are reported, each
 * keyed by an Int device index. Most commands come as a pair: a Success method carrying any parsed
 * result, either a data object such as DeviceInfo or Schedule or plain Ints and Booleans, and a
 * Fail method carrying an Int error code. onSendCmdFail instead names the failed command through a
 * P2PCmd argument, and the onReceive methods carry data without a Success/Fail pairing. Only four
 * methods have default empty bodies, so an implementer must override all the rest.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.ElvoroNetworkInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TossProfile

import java.util.HashMap

interface P2PCmdListener {
    fun onUpdateFirmwareSuccess(deviceIndex: Int)
    fun onUpdateFirmwareFail(deviceIndex: Int, error: Int)
    fun onGetDeviceInfoSuccess(deviceIndex: Int, deviceInfo: DeviceInfo)
    /**
     * Unlike most Fail callbacks, this one also hands back a DeviceInfo and the response String
     * along with the error code, so the implementer can inspect both when the read fails.
     */
    fun onGetDeviceInfoFail(
        deviceIndex: Int,
        deviceInfo: DeviceInfo,
        error: Int,
        response: String
    )
    fun onSetDeviceTokenSuccess(deviceIndex: Int, deviceToken: String)
    fun onSetDeviceTokenFail(deviceIndex: Int, error: Int)
    fun onGetTimeZoneSuccess(deviceIndex: Int, timeZone: String)
    fun onGetTimeZoneFail(deviceIndex: Int, error: Int)
    fun onSetTimeZoneSuccess(deviceIndex: Int)
    fun onSetTimeZoneFail(deviceIndex: Int, error: Int)
    fun onStartTalkSuccess(deviceIndex: Int)
    fun onStartTalkFail(deviceIndex: Int, error: Int)
    fun onStopTalkSuccess(deviceIndex: Int)
    fun onStopTalkFail(deviceIndex: Int, error: Int)
    fun onNotifyLicenseStateSuccess(deviceIndex: Int, on: Int)
    fun onNotifyLicenseStateFail(deviceIndex: Int, error: Int)
    fun onSetCameraOnSuccess(deviceIndex: Int, isOn: Boolean)
    fun onSetCameraOnFail(deviceIndex: Int, error: Int)
    fun onGetCameraOnSuccess(deviceIndex: Int, isOn: Boolean)
    fun onGetCameraOnFail(deviceIndex: Int, error: Int)
    fun onGetVideoQualitySuccess(deviceIndex: Int, qualityType: QualityType)
    fun onGetVideoQualityFail(deviceIndex: Int, error: Int)
    fun onSetVideoQualitySuccess(deviceIndex: Int)
    fun onSetVideoQualityFail(deviceIndex: Int, error: Int)
    fun onSetNightModeSuccess(deviceIndex: Int)
    fun onSetNightModeFail(deviceIndex: Int, error: Int)
    fun onGetNightModeSuccess(deviceIndex: Int, nightMode: NightMode)
    fun onGetNightModeFail(deviceIndex: Int, error: Int)
    fun onTossTreatSuccess(deviceIndex: Int)
    fun onTossTreatFail(deviceIndex: Int, error: Int)
    fun onSetVolumeSuccess(deviceIndex: Int)
    fun onSetVolumeFail(deviceIndex: Int, error: Int)
    /**
     * The level and the mute flag arrive as separate values, so the reported volume is independent
     * of isMute.
     */
    fun onGetVolumeSuccess(deviceIndex: Int, volume: Int, isMute: Boolean)
    fun onGetVolumeFail(deviceIndex: Int, error: Int)
    fun onGetTossProfileSuccess(deviceIndex: Int, tossProfile: TossProfile)
    fun onGetTossProfileFail(deviceIndex: Int, error: Int)
    fun onSetTossProfileSuccess(deviceIndex: Int)
    fun onSetTossProfileFail(deviceIndex: Int, error: Int)
    fun onSetRebootSuccess(deviceIndex: Int)
    fun onSetRebootFail(deviceIndex: Int, error: Int)
    fun onGetSnackCallSuccess(deviceIndex: Int, snackCall: Int)
    fun onGetSnackCallFail(deviceIndex: Int, error: Int)
    fun onSetSnackCallSuccess(deviceIndex: Int)
    fun onSetSnackCallFail(deviceIndex: Int, error: Int)
    fun onSetPanSuccess(deviceIndex: Int)
    fun onSetPanFail(deviceIndex: Int, error: Int)
    fun onGetFwVersionSuccess(deviceIndex: Int, version: FWVersion)
    fun onGetFwVersionFail(deviceIndex: Int, error: Int)
    fun onSetAutoTrackingSuccess(deviceIndex: Int)
    fun onSetAutoTrackingFail(deviceIndex: Int, error: Int)
    /**
     * The three tracking settings arrive as plain Ints rather than a data object, so each
     * implementer interprets their values itself.
     */
    fun onGetAutoTrackingSuccess(
        deviceIndex: Int,
        liveTrack: Int,
        crTrack: Int,
        patrolMode: Int
    )

    fun onGetAutoTrackingFail(deviceIndex: Int, error: Int)
    /**
     * Generic failure path that carries the P2PCmd itself, so one handler can react to a failed
     * send of any command by inspecting p2pCmd rather than through that command's own Fail method.
     */
    fun onSendCmdFail(deviceIndex: Int, p2pCmd: P2PCmd, error: Int)
    fun onUserIpcamStartSuccess(deviceIndex: Int)
    fun onUserIpcamStartFail(deviceIndex: Int, error: Int)
    /**
     * Properties come as a java.util.HashMap of String to Any, so an implementer must cast each
     * value to the type it expects.
     */
    fun onGetAVInfoSuccess(deviceIndex: Int, props: HashMap<String, Any>)
    fun onGetAVInfoFail(deviceIndex: Int, error: Int)
    fun onGetAutoZoomSuccess(
        deviceIndex: Int,
        liveAutoZoom: Int,
        crAutoZoom: Int,
    )

    fun onGetAutoZoomFail(deviceIndex: Int, error: Int)
    fun onSetAutoZoomSuccess(deviceIndex: Int)
    fun onSetAutoZoomFail(deviceIndex: Int, error: Int)
    fun onSetScheduleOnOffSuccess(deviceIndex: Int)
    fun onSetScheduleOnOffFail(deviceIndex: Int, error: Int)
    fun onGetScheduleOnOffSuccess(deviceIndex: Int, schedule: Schedule)
    /**
     * This Fail callback, like those for voice control and auto calm below, passes receiveData as
     * a String alongside the error code.
     */
    fun onGetScheduleOnOffFail(deviceIndex: Int, error: Int, receiveData: String)
    fun onSetVoiceControlOnOffSuccess(deviceIndex: Int)
    fun onSetVoiceControlOnOffFail(deviceIndex: Int, error: Int)
    fun onGetVoiceControlOnOffSuccess(deviceIndex: Int, isOn: Boolean)
    fun onGetVoiceControlOnOffFail(deviceIndex: Int, error: Int, receiveData: String)
    /**
     * This and the next three methods have empty default bodies, so implementers may leave them
     * out; the treat jam assist and network info reads declare no Fail callback at all.
     */
    fun onSetTreatJamAssistSuccess(deviceIndex: Int) {}
    fun onSetTreatJamAssistFail(deviceIndex: Int, error: Int) {}
    fun onGetTreatJamAssistSuccess(deviceIndex: Int, isOn: Boolean) {}
    fun onGetNetworkInfoSuccess(deviceIndex: Int, networkInfo: ElvoroNetworkInfo) {}
    fun onSetAutoCalmOnOffSuccess(deviceIndex: Int)
    fun onSetAutoCalmOnOffFail(deviceIndex: Int, error: Int)
    fun onGetAutoCalmOnOffSuccess(deviceIndex: Int, autoCalm: AutoCalm)
    fun onGetAutoCalmOnOffFail(deviceIndex: Int, error: Int, receiveData: String)
    fun onPlayAutoCalmAudioSuccess(deviceIndex: Int)
    fun onPlayAutoCalmAudioFail(deviceIndex: Int, error: Int)
    fun onNotifyUploadLogSuccess(deviceIndex: Int)
    fun onNotifyUploadLogFail(deviceIndex: Int, error: Int)
    fun onSetSoundAlertConfigSuccess(deviceIndex: Int)
    fun onSetSoundAlertConfigFail(deviceIndex: Int, error: Int)
    fun onGetSoundAlertConfigSuccess(deviceIndex: Int, soundSensitivity: SoundSensitivity)
    fun onGetSoundAlertConfigFail(deviceIndex: Int, error: Int)
    /**
     * The onReceive callbacks follow no Success/Fail pairing; onReceiveClearBuffer carries an
     * error Int but has no separate failure method.
     */
    fun onReceiveClearBuffer(deviceIndex: Int, error: Int)
    fun onReceiveNotifyData(deviceIndex: Int, data: String)
    fun onReceiveNotifyPanStop(deviceIndex: Int, step: Int)
    fun onReceiveNotifyCameraOnOff(deviceIndex: Int, isOn: Boolean)
}
