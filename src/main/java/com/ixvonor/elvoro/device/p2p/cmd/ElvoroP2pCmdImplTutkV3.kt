/*
 * Translates the app's device commands into binary P2P requests and decodes the device's binary
 * replies and notifications back into listener callbacks. Each send method builds a small payload
 * and hands it to the inherited enqueueCmd with a request type from the companion object. The
 * device's answer comes back through handleReceiveData, which switches on the matching response
 * type. Setters that change a stored setting first stage the new value in p2PSetting. The matching
 * response then applies that staged value on success or clears it on failure, so each staging call
 * must come before its response. Unsolicited notifications go through the same switch and update
 * p2PSetting or log events directly.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import com.google.gson.Gson
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.AudioRecorder
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalmOutput
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.ElvoroNetworkInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmdErrorListener
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.ScheduleV2
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TossProfile
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.tutk.IOTC.Packet
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import java.nio.ByteBuffer
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.launch
import logging.Logger
import app.prefs.PreferenceHelper
import app.util.keepSlugChars
import app.util.toText
import app.util.keepVersionChars
import app.util.toHexString
import app.util.truncate

/**
 * Every constructor argument goes straight to the base class. preference is also kept as a
 * property because the firmware-upgrade response edits the stored upgrade list through it, and the
 * audio recorder is built with it.
 */
class ElvoroP2pCmdImplTutkV3(
    deviceIndex: Int,
    device: Device,
    val preference: PreferenceHelper,
    cmdErrorListener: P2PCmdErrorListener
) : ElvoroP2PCmdImplTUTKBase(
    deviceIndex, device, preference, cmdErrorListener
) {

    /**
     * Built with this command object and the preference helper. Recording is started only from the
     * 811 branch of handleReceiveData, with the int read from that reply.
     */
    override var audioRecorder: AudioRecorder = AudioRecorder(deviceIndex, this, preference)

    /**
     * Epoch milliseconds of the last tossTreat call, or 0 before any. The treat-tossing status
     * notification subtracts it from the current time to log a duration, so a notification with no
     * earlier toss measures from the epoch.
     */
    private var lastTossTreatTime = 0L

    /**
     * Device Feature
     * Elvoro 3.5 HW driver pan limit range
     * */
    private val elvoro35HwPanLimitRange = 1040..1060

    /**
     * Device Feature
     * Elvoro 3 HW driver pan limit range
     * */
    private val elvoro3HwPanLimitRange = 1900..2000

    /******************** Receive p2p notify msg ********************/

    override fun handleReceiveData(ioType: IntArray, result: Int, data: ByteArray) {
        // The caller returns at once and the payload is decoded later, in a coroutine on the Main
        // dispatcher. Because of this, every p2PSetting write and listener callback below runs on
        // the main thread. An exception inside a branch, such as an index past the end of a short
        // payload, ends that coroutine and no callback fires for that message.
        p2pCmdScope.launch(Dispatchers.Main) {
            // In every response, data[0].toInt() is a status byte where 0 means success and any other
            // value is passed to the listener as the failure code. Set responses commit the value
            // that the matching set call stored in p2PSetting before sending, and roll it back on
            // failure.
            when (ioType[0]) {
                // On success this commits the quality staged by setTempQuality, passing deviceId.
                // setVideoQuality itself already stages, applies and reports success locally
                // without sending any request.
                801 -> {
                    if (data[0].toInt() == 0) {
                        p2PSetting.applyTempQuality(deviceId)
                        p2pCmdListener?.onSetVideoQualitySuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempQuality()
                        p2pCmdListener?.onSetVideoQualityFail(deviceIndex, data[0].toInt())
                    }
                }

                // The status byte is not checked here. Bytes 4..7 are read as a little-endian int
                // and passed to startRecord. For example, bytes 80 3E 00 00 give 0x3E80 = 16000.
                811 -> {
                    val sr = Packet.byteArrayToInt_Little(data, 4)
                    audioRecorder.startRecord(sr)
                }

                // The payload layout is as follows. Bytes 1..8 are single-byte fields, 9..20 are
                // the model text, 21..32 are the lib text, 33..44 are the version text, 45..56 are
                // a further text field, and 57..60 are four more single-byte fields. DeviceInfo is
                // built before the status check, so even a failure reply must be at least 61 bytes
                // long or sliceArray throws. Byte 5 is passed to the constructor before byte 4.
                CPC_GET_DEVICE_INFO_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_DEVICE_INFO_RES ")
                    val model = data.sliceArray(9..20).toText().keepVersionChars()
                    val ver = data.sliceArray(33..44).toText().keepVersionChars()
                    val lib = data.sliceArray(21..32).toText().keepVersionChars()
                    val deviceInfo = DeviceInfo(
                        data[1].toInt(), data[2].toInt(), data[3].toInt(),
                        lib, data.sliceArray(45..56).toText().keepVersionChars(),
                        model.ifEmpty { "0" },
                        ver.ifEmpty { "0.0" },
                        data[5].toInt(), data[4].toInt(), data[6].toInt(), data[7].toInt(), data[8].toInt(),
                        data[57].toInt(), data[58].toInt(), data[59].toInt(), data[60].toInt()
                    )
                    Logger.verbose("$logTag handleReceiveData() CPC_GET_DEVICE_INFO_RES $deviceInfo")
                    // An empty model text becomes "0" and an empty version becomes "0.0" before
                    // the check below runs.
                    if (data[0].toInt() == 0) {
                        // A success reply whose VER or LIB field is empty is still reported as a
                        // failure. It carries -10, a code not taken from the payload, so listeners
                        // can tell it apart from device status bytes. The hex dump of the whole
                        // payload is passed through truncate(112) and goes along with it.
                        if (deviceInfo.VER.isEmpty() || deviceInfo.LIB.isEmpty()) {
                            p2pCmdListener?.onGetDeviceInfoFail(
                                deviceIndex, deviceInfo, -10, data.toHexString().truncate(112)
                            )
                            return@launch
                        }
                        // Device info is stored only after the VER/LIB check has passed, so
                        // p2PSetting never holds a reply that was reported as failed.
                        p2PSetting.applyDeviceInfo(deviceId, deviceInfo)
                        p2pCmdListener?.onGetDeviceInfoSuccess(deviceIndex, deviceInfo)
                    } else {
                        Logger.info("$logTag handleReceiveData() CPC_GET_DEVICE_INFO_RES Fail: ${data.toHexString().truncate(112)}")
                        // The device's own status byte becomes the failure code. The hex dump
                        // follows, the same as in the empty-field case.
                        p2pCmdListener?.onGetDeviceInfoFail(
                            deviceIndex, deviceInfo, data[0].toInt(), data.toHexString().truncate(112).toString()
                        )
                    }
                }

                // A successful token reply reports an empty string as the token. A failed one
                // always reports 0 rather than the status byte.
                CPC_SET_DEVICE_TOKEN_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_DEVICE_TOKEN_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onSetDeviceTokenSuccess(deviceIndex, "")
                    } else {
                        p2pCmdListener?.onSetDeviceTokenFail(deviceIndex, 0)
                    }
                }

                // The zone name is everything after the status byte, converted with toText. A
                // one-byte reply gives an empty slice, while an empty reply throws at data[0].
                CPC_GET_TIMEZONE_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_TIMEZONE_RES ${data[0].toInt()}")
                    val result = data[0].toInt() == 0
                    val timeZone = data.sliceArray(1..data.size - 1).toText()
                    if (result) {
                        p2pCmdListener?.onGetTimeZoneSuccess(deviceIndex, timeZone)
                    } else {
                        p2pCmdListener?.onGetTimeZoneFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_TIMEZONE_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_TIMEZONE_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onSetTimeZoneSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onSetTimeZoneFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_GET_CAMERA_ON_OFF_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_CAMERA_ON_OFF_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // data[1].toInt() is both the camera type and the on flag, where 1 means on.
                        p2PSetting.cameraType = CameraType.from(data[1].toInt())
                        p2pCmdListener?.onGetCameraOnSuccess(deviceIndex, data[1].toInt() == 1)
                    } else {
                        p2pCmdListener?.onGetCameraOnFail(deviceIndex, data[0].toInt())
                    }
                }

                // A successful set reply carries the new on state in byte 1, which is reported
                // alongside committing the camera type that setCameraOn staged.
                CPC_SET_CAMERA_ON_OFF_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_CAMERA_ON_OFF_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2PSetting.applyTempCameraType()
                        p2pCmdListener?.onSetCameraOnSuccess(deviceIndex, data[1].toInt() == 1)
                    } else {
                        p2PSetting.clearTempCameraType()
                        p2pCmdListener?.onSetCameraOnFail(deviceIndex, data[0].toInt())
                    }
                }

                // The schedule arrives as JSON text that follows the status byte.
                CPC_GET_CAMERA_ON_OFF_SCHEDULE_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_CAMERA_ON_OFF_SCHEDULE_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // The whole array is decoded, including the leading zero status byte, and
                        // every NUL character is then removed. This drops both that byte and any
                        // zero padding, leaving only the JSON text.
                        val scheduleJson = String(data).replace("\u0000", "")
                        Logger.info("$logTag $scheduleJson")
                        try {
                            // The JSON is parsed as the V2 schedule shape and converted to the V1
                            // Schedule that listeners receive. If parsing or conversion throws,
                            // the failure is reported with code 0 and the raw JSON instead of a
                            // device status.
                            val schedule = Gson().fromJson(scheduleJson, ScheduleV2::class.java).transferToScheduleV1()
                            p2pCmdListener?.onGetScheduleOnOffSuccess(deviceIndex, schedule)
                        } catch (e: Exception) {
                            p2pCmdListener?.onGetScheduleOnOffFail(deviceIndex, 0, scheduleJson)
                        }
                    } else {
                        p2pCmdListener?.onGetScheduleOnOffFail(deviceIndex, data[0].toInt(), "cmd fail")
                    }
                }

                CPC_SET_CAMERA_ON_OFF_SCHEDULE_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_CAMERA_ON_OFF_SCHEDULE_RES ${data[0].toInt()}")
                    // Result handling is left to the inherited setScheduleOnOffResult.
                    // setScheduleOnOff stored the requested schedule in scheduleSetData before
                    // sending.
                    setScheduleOnOffResult(data[0].toInt())
                }

                // The reply holds four 12-byte text fields at 2..13, 14..25, 26..37 and 38..49,
                // and byte 1 is not read. Each field is passed to FWVersion in a different order
                // from its position. Any field that fails to parse as a number after filtering
                // becomes 0L or 0F rather than failing the reply.
                CPC_GET_UPGRADE_INFO_RES -> {
                    if (data[0].toInt() == 0) {
                        val fwVersion = FWVersion(
                            data.sliceArray(14..25).toText().keepVersionChars().toLongOrNull() ?: 0L,
                            data.sliceArray(2..13).toText().keepVersionChars().toLongOrNull() ?: 0L,
                            data.sliceArray(38..49).toText().keepVersionChars().toFloatOrNull() ?: 0F,
                            data.sliceArray(26..37).toText().keepVersionChars().toFloatOrNull() ?: 0F,
                        )
                        Logger.info("$logTag handleReceiveData: CPC_GET_UPGRADE_INFO_RES $fwVersion")
                        // The parsed version is stored for this deviceId before the listener hears
                        // of it.
                        p2PSetting.setVersion(deviceId, fwVersion)
                        p2pCmdListener?.onGetFwVersionSuccess(deviceIndex, fwVersion)
                    } else {
                        p2pCmdListener?.onGetFwVersionFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_GET_NIGHT_VISION_MODE_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_NIGHT_VISION_MODE_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2PSetting.nightMode = NightMode.from(data[1].toInt())
                        // data[1].toInt() is used directly as an index into NightMode.values(), so it must
                        // be a valid ordinal.
                        p2pCmdListener?.onGetNightModeSuccess(deviceIndex, NightMode.values()[data[1].toInt()])
                    } else {
                        p2pCmdListener?.onGetNightModeFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_NIGHT_VISION_MODE_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_NIGHT_VISION_MODE_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2PSetting.applyTempNightMode()
                        p2pCmdListener?.onSetNightModeSuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempNightMode()
                        p2pCmdListener?.onSetNightModeFail(deviceIndex, data[0].toInt())
                    }
                }

                // Byte 1 is used directly as an ordinal into SoundSensitivity.values(). An
                // out-of-range value throws inside the coroutine, so neither the stored setting
                // nor the callback changes. setSoundAlertConfig sends soundSensitivity.value
                // rather than the ordinal.
                CPC_GET_AUDIO_DETECTION_SENSITIVITY_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_AUDIO_DETECTION_SENSITIVITY_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2PSetting.soundSensitivity = SoundSensitivity.values()[data[1].toInt()]
                        p2pCmdListener?.onGetSoundAlertConfigSuccess(
                            deviceIndex, SoundSensitivity.values()[data[1].toInt()]
                        )
                    } else {
                        p2pCmdListener?.onGetSoundAlertConfigFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_AUDIO_DETECTION_SENSITIVITY_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_AUDIO_DETECTION_SENSITIVITY_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // Commits the sensitivity staged by setSoundAlertConfig. On failure the
                        // staged value is discarded, leaving the previous stored value in place.
                        p2PSetting.applyTempSoundSensitivity()
                        p2pCmdListener?.onSetSoundAlertConfigSuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempSoundSensitivity()
                        p2pCmdListener?.onSetSoundAlertConfigFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_GET_SPEAKER_VOLUME_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_SPEAKER_VOLUME_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // data[1].toInt() is the volume, and data[2].toInt() equal to 1 is passed as the boolean
                        // flag.
                        p2pCmdListener?.onGetVolumeSuccess(deviceIndex, data[1].toInt(), data[2].toInt() == 1)
                    } else {
                        p2pCmdListener?.onGetVolumeFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_SPEAKER_VOLUME_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_SPEAKER_VOLUME_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // Commits the volume that setVolume staged before sending. The failure
                        // branch clears that staged value instead.
                        p2PSetting.applyTempVolume()
                        p2pCmdListener?.onSetVolumeSuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempVolume()
                        p2pCmdListener?.onSetVolumeFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_GET_TREAT_TOSSING_SOUND_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_TREAT_TOSSING_SOUND_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // The stored setting goes through SnackCallType.from, but the listener
                        // receives the raw byte 1 value.
                        p2PSetting.snackCallType = SnackCallType.from(data[1].toInt())
                        p2pCmdListener?.onGetSnackCallSuccess(deviceIndex, data[1].toInt())
                    } else {
                        p2pCmdListener?.onGetSnackCallFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_TREAT_TOSSING_SOUND_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_TREAT_TOSSING_SOUND_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // Success commits through applySnackCall, and failure clears the text that
                        // setSnackCall staged with setTempSnackCallText.
                        p2PSetting.applySnackCall()
                        p2pCmdListener?.onSetSnackCallSuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempSnackCall()
                        p2pCmdListener?.onSetSnackCallFail(deviceIndex, data[0].toInt())
                    }
                }

                // Neither toss-profile reply touches p2PSetting, because setTossTreatProfile
                // stages nothing.
                CPC_GET_TREAT_TOSSING_PROFILE_RES -> {
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onGetTossProfileSuccess(deviceIndex, TossProfile.from(data[1].toInt()))
                    } else {
                        p2pCmdListener?.onGetTossProfileFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_TREAT_TOSSING_PROFILE_RES -> {
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onSetTossProfileSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onSetTossProfileFail(deviceIndex, data[0].toInt())
                    }
                }

                // Bytes 1..3 hold the live, recording and patrol flags, in the order
                // setAutoTracking writes them. The log line reads bytes 1..3 before the status
                // check, so even a failure reply must be at least four bytes long.
                CPC_GET_AUTO_TRACKING_RES -> {
                    val result = data[0].toInt() == 0
                    Logger.info("$logTag handleReceiveData() CPC_GET_AUTO_TRACKING_RES: ${data[0].toInt()} ${data[1].toInt()}, ${data[2].toInt()}, ${data[3].toInt()}")
                    if (result) {
                        p2pCmdListener?.onGetAutoTrackingSuccess(deviceIndex, data[1].toInt(), data[2].toInt(), data[3].toInt())
                    } else {
                        p2pCmdListener?.onGetAutoTrackingFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_AUTO_TRACKING_RES -> {
                    val result = data[0].toInt() == 0
                    Logger.info("$logTag handleReceiveData() CPC_SET_AUTO_TRACKING_RES: ${data[0].toInt()}")
                    if (result) {
                        // Commits the three tracking flags that setAutoTracking staged. Because
                        // that setter drops any still-queued tracking request, only the latest
                        // staged values are waiting for this reply.
                        p2PSetting.applyTempTracking()
                        p2pCmdListener?.onSetAutoTrackingSuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempTracking()
                        p2pCmdListener?.onSetAutoTrackingFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_GET_AUTO_ZOOM_RES -> {
                    val result = data[0].toInt() == 0
                    // The live and recording flags are in bytes 1 and 2, in the order that
                    // setAutoZoom writes them.
                    Logger.info("$logTag handleReceiveData() CPC_GET_AUTO_ZOOM_RES: ${data[0].toInt()} ${data[1].toInt()}, ${data[2].toInt()}")
                    if (result) {
                        p2pCmdListener?.onGetAutoZoomSuccess(deviceIndex, data[1].toInt(), data[2].toInt())
                    } else {
                        p2pCmdListener?.onGetAutoZoomFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_SET_AUTO_ZOOM_RES -> {
                    val result = data[0].toInt() == 0
                    // As in the tracking reply, the log line reads byte 2 only for the get branch
                    // above; here only the status byte is needed.
                    Logger.info("$logTag handleReceiveData() CPC_SET_AUTO_ZOOM_RES: ${data[0].toInt()}")
                    if (result) {
                        // Commits the live and recording zoom flags staged by setAutoZoom, or
                        // discards them on failure.
                        p2PSetting.applyTempAutoZoom()
                        p2pCmdListener?.onSetAutoZoomSuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempAutoZoom()
                        p2pCmdListener?.onSetAutoZoomFail(deviceIndex, data[0].toInt())
                    }
                }

                // The auto-calm JSON follows the status byte and is cleaned the same way as the
                // schedule reply. A parse failure is reported with code 0 and the raw text, while
                // a non-zero status is reported with "cmd fail".
                CPC_GET_AUTO_CALM_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_AUTO_CALM_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        val scheduleJson = String(data).replace("\u0000", "")
                        Logger.info("$logTag json= $scheduleJson")
                        try {
                            val autoCalm = Gson().fromJson(scheduleJson, AutoCalm::class.java)
                            p2pCmdListener?.onGetAutoCalmOnOffSuccess(deviceIndex, autoCalm)
                        } catch (e: Exception) {
                            p2pCmdListener?.onGetAutoCalmOnOffFail(deviceIndex, 0, scheduleJson)
                        }
                    } else {
                        p2pCmdListener?.onGetAutoCalmOnOffFail(deviceIndex, data[0].toInt(), "cmd fail")
                    }
                }

                // setAutoCalmOnOff stages nothing, so this reply only reports the outcome.
                CPC_SET_AUTO_CALM_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_AUTO_CALM_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onSetAutoCalmOnOffSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onSetAutoCalmOnOffFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_PLAY_AUTO_CALM_AUDIO_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_PLAY_AUTO_CALM_AUDIO_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onPlayAutoCalmAudioSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onPlayAutoCalmAudioFail(deviceIndex, data[0].toInt())
                    }
                }

                // Byte 1 equal to 1 means on, and any other value means off. The value is written
                // straight into p2PSetting rather than through a staged value.
                CPC_GET_VOICE_CONTROL_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_VOICE_CONTROL_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        val isOn = data[1].toInt() == 1
                        p2PSetting.voiceControl = isOn
                        p2pCmdListener?.onGetVoiceControlOnOffSuccess(deviceIndex, isOn)
                    } else {
                        p2pCmdListener?.onGetVoiceControlOnOffFail(deviceIndex, data[0].toInt(), "cmd fail")
                    }
                }

                CPC_SET_VOICE_CONTROL_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_VOICE_CONTROL_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // Commits the on/off value that setVoiceControl staged. The failure branch
                        // clears it.
                        p2PSetting.applyTempVoiceControl()
                        p2pCmdListener?.onSetVoiceControlOnOffSuccess(deviceIndex)
                    } else {
                        p2PSetting.clearTempVoiceControl()
                        p2pCmdListener?.onSetVoiceControlOnOffFail(deviceIndex, data[0].toInt())
                    }
                }

                // Only a zero status produces a callback. A non-zero status is just logged, and no
                // failure callback fires.
                CPC_GET_TREAT_JAM_ASSIST_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_TREAT_JAM_ASSIST_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onGetTreatJamAssistSuccess(deviceIndex, data[1].toInt() == 1)
                    }
                }

                CPC_SET_TREAT_JAM_ASSIST_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_SET_TREAT_JAM_ASSIST_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onSetTreatJamAssistSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onSetTreatJamAssistFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_GET_NETWORK_INFO_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_GET_NETWORK_INFO_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // As with the auto-calm answer, the JSON follows the zero status byte.
                        val json = String(data).replace("\u0000", "")
                        // A parse failure is only logged, and a non-zero status produces nothing,
                        // so in either case the listener receives no network-info callback.
                        runCatching { Gson().fromJson(json, ElvoroNetworkInfo::class.java) }
                            .onSuccess { p2pCmdListener?.onGetNetworkInfoSuccess(deviceIndex, it) }
                            .onFailure { Logger.warn("$logTag network info unreadable: $json") }
                    }
                }

                CPC_UPGRADE_FIRMWARE_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_UPGRADE_FIRMWARE_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        // On success the first stored upgrade entry for this deviceId is removed.
                        // The list is written back only when such an entry existed, and the
                        // listener is told of success either way.
                        val fwUpgradeInfoTemp = preference.getFwUpgradeInfoList()
                        fwUpgradeInfoTemp.find { it.deviceId == deviceId }?.let {
                            fwUpgradeInfoTemp.remove(it)
                            preference.setFwUpgradeInfoList(fwUpgradeInfoTemp)
                        }
                        p2pCmdListener?.onUpdateFirmwareSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onUpdateFirmwareFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_REBOOT_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_REBOOT_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onSetRebootSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onSetRebootFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_UPLOAD_LOGS_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_UPLOAD_LOGS_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onNotifyUploadLogSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onNotifyUploadLogFail(deviceIndex, data[0].toInt())
                    }
                }

                // This reply only confirms the toss request. The toss outcome arrives separately
                // as CPC_NOTIFY_TREAT_TOSSING_STATUS_REQ.
                CPC_TOSS_TREATS_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_TOSS_TREATS_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onTossTreatSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onTossTreatFail(deviceIndex, data[0].toInt())
                    }
                }

                CPC_PAN_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_PAN_RES ${data[0].toInt()}")
                    if (data[0].toInt() == 0) {
                        p2pCmdListener?.onSetPanSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onSetPanFail(deviceIndex, data[0].toInt())
                    }
                }

                // The result of the play-sound request is logged only, and no callback fires.
                CPC_PLAY_TREAT_TOSSING_SOUND_RES -> {
                    Logger.info("$logTag handleReceiveData: CPC_PLAY_TREAT_TOSSING_SOUND_RES ${data[0].toInt()}")
                }

                CPC_NOTIFY_AV_STATUS_REQ -> {
                    // The payload is converted to text and filtered with keepSlugChars. A
                    // case-insensitive match of "VideoEncoderError" also triggers the error
                    // listener, and every such notification is forwarded as text.
                    val str = data.toText().keepSlugChars()
                    Logger.info("$logTag handleReceiveData: CPC_NOTIFY_AV_STATUS_REQ, $str")
                    if (str.contains("VideoEncoderError", ignoreCase = true)) {
                        p2pCmdErrorListener.onReceiveAvError()
                    }
                    p2pCmdListener?.onReceiveNotifyData(deviceIndex, "CPC_NOTIFY_AV_STATUS_REQ, $str")
                }

                CPC_NOTIFY_CAMERA_ON_OFF_STATUS_REQ -> {
                    // Notifications carry no status byte, so data[0].toInt() is the camera state itself,
                    // unlike in the responses above.
                    val isOn = data[0].toInt() == 1
                    Logger.info("$logTag handleReceiveData: CPC_NOTIFY_CAMERA_ON_OFF_STATUS_REQ, $isOn")
                    // The raw state byte sets the stored camera type here, the same as byte 1 does
                    // in the get reply.
                    p2PSetting.cameraType = CameraType.from(data[0].toInt())
                    p2pCmdListener?.onReceiveNotifyCameraOnOff(deviceIndex, isOn)
                    p2pCmdListener?.onReceiveNotifyData(deviceIndex, "CPC_NOTIFY_CAMERA_ON_OFF_STATUS_REQ, $isOn")
                }

                // Bytes 0 and 1 are the toss state and the treat number, so the payload needs at
                // least two bytes. Only states 3 and 4 are logged as an event, with 3 labelled
                // "Success" and 4 "Failure". Duration is in seconds since tossTreat ran. For
                // example, a notification 2500 ms after tossTreat logs 2.5.
                CPC_NOTIFY_TREAT_TOSSING_STATUS_REQ -> {
                    Logger.info("$logTag handleReceiveData: CPC_NOTIFY_TREAT_TOSSING_STATUS_REQ, ${data[0].toInt()} ${data[1].toInt()}")
                    if (data[0].toInt() in 3..4) {
                        val event = hashMapOf<String, Any?>(
                            "Toss Status" to if (data[0].toInt() == 3) "Success" else "Failure",
                            "Treat Number" to data[1].toInt(),
                            "Duration" to (System.currentTimeMillis() - lastTossTreatTime) / 1000f
                        )
                        EventLogManager.logDeviceEventWithProps("RD_Debug Live Treat Tossed", event, device, deviceIndex)
                    }
                    // Every toss notification is forwarded as text, whether or not it was logged
                    // as an event.
                    p2pCmdListener?.onReceiveNotifyData(
                        deviceIndex, "CPC_NOTIFY_TREAT_TOSSING_STATUS_REQ, ${data[0].toInt()} ${data[1].toInt()}"
                    )
                }

                CPC_NOTIFY_PAN_STATUS_REQ -> {
                    // The payload must have at least five bytes, because copyOfRange(1, 5) throws
                    // on anything shorter.
                    val direction = data[0].toInt()
                    // Bytes 1..4 carry a little-endian int
                    val panWalk = ByteBuffer.wrap(data.copyOfRange(1, 5).reversedArray()).int
                    Logger.info("$logTag handleReceiveData: CPC_NOTIFY_PAN_STATUS_REQ, $direction $panWalk")
                    // A stop is reported only for direction 2 when the absolute walk lands in the
                    // model's limit range. For example, bytes 1..4 of 18 04 00 00 give 0x418 =
                    // 1048, which is inside 1040..1060 for a Elvoro 3.5 but not inside 1900..2000
                    // for a Elvoro 3.
                    if (direction == 2) {
                        // && binds tighter than ||, so each model is tested only against its own
                        // range. A device that is neither model never reports a stop.
                        if (device.isElvoro35() && abs(panWalk) in elvoro35HwPanLimitRange ||
                            device.isElvoro3() && abs(panWalk) in elvoro3HwPanLimitRange
                        ) {
                            Logger.info("$logTag onReceiveNotifyPanStop: CPC_NOTIFY_PAN_STATUS_REQ")
                            p2pCmdListener?.onReceiveNotifyPanStop(deviceIndex, panWalk)
                        }
                    }
                    // Every pan notification is forwarded as text, whether or not a stop was
                    // reported.
                    p2pCmdListener?.onReceiveNotifyData(
                        deviceIndex, "CPC_NOTIFY_PAN_STATUS_REQ, $direction $panWalk"
                    )
                }

                else -> {
                    // Unknown types are logged and otherwise ignored.
                    Logger.info("$logTag handleReceiveData: else v3cmd=${ioType[0]}")
                }
            }
        }
    }

    /******************** Send p2p cmd msg ********************/

    override fun getDeviceInfo() {
        // Requests with no arguments send four zero bytes. enqueueCmd is inherited and takes the
        // request type, the payload and a text label.
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_DEVICE_INFO_REQ, data, "CPC_GET_DEVICE_INFO_REQ")
    }

    override fun setDeviceToken(token: String) {}

    /**
     * The zone ID is encoded with toByteArray and followed by one zero byte, which the allocation
     * leaves in place. For example, "UTC" gives three bytes plus the zero, four in all.
     */
    override fun setTimeZone() {
        val timeZoneID = TimeZone.getDefault().id
        val msg = timeZoneID.toByteArray()
        val data = ByteArray(msg.size + 1)
        msg.copyInto(data, 0, 0)
        enqueueCmd(CPC_SET_TIMEZONE_REQ, data, "CPC_SET_TIMEZONE_REQ")
    }

    override fun getTimeZone() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_TIMEZONE_REQ, data, "CPC_GET_TIMEZONE_REQ")
    }

    override fun setCameraOn(isOn: Boolean) {
        val data = ByteArray(4)
        data[0] = if (isOn) 1 else 0
        // The staged camera type is committed or cleared by CPC_SET_CAMERA_ON_OFF_RES, so it must
        // be staged before the request is queued.
        p2PSetting.setTempCameraType(isOn)
        enqueueCmd(CPC_SET_CAMERA_ON_OFF_REQ, data, "CPC_SET_CAMERA_ON_OFF_REQ")
    }

    override fun getCameraOn() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_CAMERA_ON_OFF_REQ, data, "CPC_GET_CAMERA_ON_OFF_REQ")
    }

    /**
     * The payload is six bytes. Byte 0 is the direction, byte 1 the speed and byte 5 the step,
     * with bytes 2..4 left zero. toByte keeps only the low eight bits, so a step of 300 is sent as
     * 44.
     */
    override fun setRotate(direction: Int, speed: Int, step: Int) {
        val data = ByteArray(6)
        data[0] = direction.toByte()
        data[1] = speed.toByte()
        data[5] = step.toByte()
        enqueueCmd(CPC_PAN_REQ, data, "CPC_PAN_REQ")
    }

    override fun tossTreat() {
        val data = ByteArray(4)
        enqueueCmd(CPC_TOSS_TREATS_REQ, data, "CPC_TOSS_TREATS_REQ")
        // The time is taken when the request is queued, not when it is sent. The toss-status
        // notification measures its Duration from this moment.
        lastTossTreatTime = System.currentTimeMillis()
    }

    override fun reboot() {
        val data = ByteArray(4)
        enqueueCmd(CPC_REBOOT_REQ, data, "CPC_REBOOT_REQ")
    }

    override fun getScheduleOnOff() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_CAMERA_ON_OFF_SCHEDULE_REQ, data, "CPC_GET_CAMERA_ON_OFF_SCHEDULE_REQ")
    }

    override fun setScheduleOnOff(schedule: Schedule) {
        Logger.debug("$logTag setScheduleOnOff")
        // Kept for the inherited setScheduleOnOffResult, which handles the device's reply to this
        // request.
        scheduleSetData = schedule
        // If conversion or serialization throws, a Schedule built with true is sent instead, so
        // the request is always queued. The JSON is followed by one zero byte.
        val scheduleJson = try {
            Gson().toJson(schedule.transferToScheduleV2())
        } catch (e: Exception) {
            Gson().toJson(Schedule(true).transferToScheduleV2())
        }
        Logger.debug("$logTag setScheduleOnOff: $scheduleJson")
        val msg = scheduleJson.toByteArray()
        val data = ByteArray(msg.size + 1)
        msg.copyInto(data, 0, 0)
        data[msg.size] = 0
        enqueueCmd(CPC_SET_CAMERA_ON_OFF_SCHEDULE_REQ, data, "CPC_SET_CAMERA_ON_OFF_SCHEDULE_REQ")
    }

    /**
     * isForceCheck does not change the request, so every call sends the same four zero bytes.
     */
    override fun getFwVersion(isForceCheck: Boolean) {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_UPGRADE_INFO_REQ, data, "CPC_GET_UPGRADE_INFO_REQ")
    }

    override fun updateFirmware() {
        val data = ByteArray(4)
        enqueueCmd(CPC_UPGRADE_FIRMWARE_REQ, data, "CPC_UPGRADE_FIRMWARE_REQ")
    }

    override fun getAVInfo() {
        // Nothing
    }

    /**
     * The when has no else branch and covers every QualityType. Adding a constant to QualityType
     * therefore stops compiling until it is mapped here.
     */
    override fun getVideoResolutionNum(resolution: QualityType): Int {
        return when (resolution) {
            QualityType.High1080 -> 0
            QualityType.Middle720 -> 1
            QualityType.Low360 -> 2
        }
    }

    override fun getNightMode() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_NIGHT_VISION_MODE_REQ, data, "CPC_GET_NIGHT_VISION_MODE_REQ")
    }

    /**
     * The request sends nightMode.value, while the get reply decodes byte 1 both through
     * NightMode.from and as an index into values(). The staged mode is settled by
     * CPC_SET_NIGHT_VISION_MODE_RES.
     */
    override fun setNightMode(nightMode: NightMode) {
        val data = ByteArray(4)
        data[0] = nightMode.value.toByte()
        p2PSetting.setTempNightMode(nightMode)
        enqueueCmd(CPC_SET_NIGHT_VISION_MODE_REQ, data, "CPC_SET_NIGHT_VISION_MODE_REQ")
    }

    override fun getSoundAlertConfig() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_AUDIO_DETECTION_SENSITIVITY_REQ, data, "CPC_GET_AUDIO_DETECTION_SENSITIVITY_REQ")
    }

    /**
     * The request sends the sensitivity's value, which is staged until the set reply applies or
     * clears it.
     */
    override fun setSoundAlertConfig(soundSensitivity: SoundSensitivity) {
        val data = ByteArray(4)
        data[0] = soundSensitivity.value.toByte()
        p2PSetting.setTempSoundSensitivity(soundSensitivity)
        enqueueCmd(CPC_SET_AUDIO_DETECTION_SENSITIVITY_REQ, data, "CPC_SET_AUDIO_DETECTION_SENSITIVITY_REQ")
    }

    /**
     * toByte keeps only the low eight bits of vol. For example, 200 is sent as the signed byte
     * -56, whose bit pattern is 0xC8.
     */
    override fun setVolume(vol: Int) {
        val data = ByteArray(4)
        data[0] = vol.toByte()
        p2PSetting.setTempVolume(vol)
        enqueueCmd(CPC_SET_SPEAKER_VOLUME_REQ, data, "CPC_SET_SPEAKER_VOLUME_REQ")
    }

    override fun getVolume() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_SPEAKER_VOLUME_REQ, data, "CPC_GET_SPEAKER_VOLUME_REQ")
    }

    override fun muteDevice(isMute: Boolean) {
        // Not used
    }

    override fun getSnackCall() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_TREAT_TOSSING_SOUND_REQ, data, "CPC_GET_TREAT_TOSSING_SOUND_REQ")
    }

    /**
     * Byte 0 is 1 when url is non-empty and 0 when it is empty: (0 xor 1) = 1 and (1 xor 1) = 0.
     * The URL bytes follow from byte 1, then a zero byte. For example, "ab" gives [1, 'a', 'b',
     * 0]. snackCallType is not written into the payload.
     */
    override fun setSnackCall(snackCallType: SnackCallType, url: String) {
        val snackAudioUrl = url.toByteArray()
        val data = ByteArray(snackAudioUrl.size + 2)
        data[0] = ((if (url.isEmpty()) 1 else 0) xor 1).toByte()
        snackAudioUrl.forEachIndexed { index, byte ->
            data[index + 1] = byte
        }
        data[snackAudioUrl.size + 1] = 0
        // The URL text is what gets staged. The set reply commits it with applySnackCall or clears
        // it.
        p2PSetting.setTempSnackCallText(url)
        enqueueCmd(CPC_SET_TREAT_TOSSING_SOUND_REQ, data, "CPC_SET_TREAT_TOSSING_SOUND_REQ")
    }

    override fun getTossTreatProfile() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_TREAT_TOSSING_PROFILE_REQ, data, "CPC_GET_TREAT_TOSSING_PROFILE_REQ")
    }

    /**
     * Byte 0 carries treatSize.value. Nothing is staged, so the profile replies only report to the
     * listener.
     */
    override fun setTossTreatProfile(treatSize: TreatSizeType) {
        val data = ByteArray(4)
        data[0] = treatSize.value.toByte()
        enqueueCmd(CPC_SET_TREAT_TOSSING_PROFILE_REQ, data, "CPC_SET_TREAT_TOSSING_PROFILE_REQ")
    }

    override fun getAutoTracking() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_AUTO_TRACKING_REQ, data, "CPC_GET_AUTO_TRACKING_REQ")
    }

    override fun setAutoTracking(liveTracking: Int, crTracking: Int, patrolMode: Int) {
        // Any tracking request still waiting in the inherited cmdList is dropped under a lock on
        // this object. Only the newest values get sent, and the one reply commits the values
        // staged below.
        synchronized(this) { cmdList.removeIf { it.ioType == CPC_SET_AUTO_TRACKING_REQ } }
        // Only an argument equal to 1 is staged as true. The raw ints are sent unchanged in bytes
        // 0..2.
        p2PSetting.setTempAutoTracking(liveTracking == 1, crTracking == 1, patrolMode == 1)
        val data = ByteArray(4)
        data[0] = liveTracking.toByte()
        data[1] = crTracking.toByte()
        data[2] = patrolMode.toByte()
        enqueueCmd(CPC_SET_AUTO_TRACKING_REQ, data, "CPC_SET_AUTO_TRACKING_REQ")
    }

    override fun getAutoZoom() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_AUTO_ZOOM_REQ, data, "CPC_GET_AUTO_ZOOM_REQ")
    }

    override fun setAutoZoom(liveAutoZoom: Int, crAutoZoom: Int) {
        // Removes any queued zoom request the same way setAutoTracking does. Bytes 0 and 1 carry
        // the live and recording values, and each is staged as true only when it equals 1.
        synchronized(this) { cmdList.removeIf { it.ioType == CPC_SET_AUTO_ZOOM_REQ } }
        p2PSetting.setTempAutoZoom(liveAutoZoom == 1, crAutoZoom == 1)
        val data = ByteArray(4)
        data[0] = liveAutoZoom.toByte()
        data[1] = crAutoZoom.toByte()
        enqueueCmd(CPC_SET_AUTO_ZOOM_REQ, data, "CPC_SET_AUTO_ZOOM_REQ")
    }

    /**
     * isTalking and isListening make each start or stop run at most once, so repeated calls do not
     * restart a session. START_TALK leaves listening untouched. START_LISTEN_CLOSE_TALK stops
     * talking before it starts listening. CLOSE_LISTEN_CLOSE_TALK stops listening first and then
     * talking.
     */
    override fun setAudio(audioType: ElvoroP2PCmdBase.P2pAudioType) {
        Logger.verbose("$logTag setAudio: audioType=$audioType isTalking=$isTalking isListening=$isListening")
        when (audioType) {
            ElvoroP2PCmdBase.P2pAudioType.START_TALK -> {
                if (!isTalking) {
                    isTalking = true
                    startTalk()
                }
            }

            ElvoroP2PCmdBase.P2pAudioType.START_LISTEN_CLOSE_TALK -> {
                if (isTalking) {
                    isTalking = false
                    stopTalk()
                }
                if (!isListening) {
                    isListening = true
                    startAudioSession()
                }
            }

            ElvoroP2PCmdBase.P2pAudioType.CLOSE_LISTEN_CLOSE_TALK -> {
                if (isListening) {
                    isListening = false
                    stopAudioSession()
                }
                if (isTalking) {
                    isTalking = false
                    stopTalk()
                }
            }
        }
    }

    override fun getAutoCalmOnOff() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_AUTO_CALM_REQ, data, "CPC_GET_AUTO_CALM_REQ")
    }

    /**
     * The payload is a fixed 1024-byte buffer with the JSON at offset 0. If serialization throws,
     * a default AutoCalmOutput is sent instead. copyInto throws if the JSON is longer than 1024
     * bytes, or if the URL is longer than 768 bytes. When a URL is written, JSON longer than 256
     * bytes is overwritten from offset 256.
     */
    override fun setAutoCalmOnOff(autoCalm: AutoCalm, url: String) {
        Logger.debug("$logTag setAutoCalmOnOff")
        val data = ByteArray(1024)
        val autoCalmJson = try {
            Gson().toJson(autoCalm.transferToOutput())
        } catch (e: Exception) {
            Gson().toJson(AutoCalmOutput())
        }
        val jsonByte = autoCalmJson.toByteArray()
        jsonByte.copyInto(data, 0, 0)

        // A custom sound's URL goes after the JSON, at offset 256
        if (url.isNotEmpty() && AutoCalm.SoundType.from(autoCalm.startAudio)?.isCustomSound() == true) {
            val customUrl = url.toByteArray()
            customUrl.copyInto(data, 256, 0)
        }
        enqueueCmd(CPC_SET_AUTO_CALM_REQ, data, "CPC_SET_AUTO_CALM_REQ")
    }

    /**
     * Byte 0 carries audioIndex. toByte keeps only its low eight bits.
     */
    override fun playAutoCalmAudio(audioIndex: Int) {
        val data = ByteArray(4)
        data[0] = audioIndex.toByte()
        enqueueCmd(CPC_PLAY_AUTO_CALM_AUDIO_REQ, data, "CPC_PLAY_AUTO_CALM_AUDIO_REQ")
    }

    override fun playTossTreatSound() {
        val data = ByteArray(4)
        enqueueCmd(CPC_PLAY_TREAT_TOSSING_SOUND_REQ, data, "CPC_PLAY_TREAT_TOSSING_SOUND_REQ")
    }

    override fun refreshP2PToken() {
        // Nothing
    }

    /**
     * No request is sent. The quality is staged and applied at once, and success is reported on
     * the caller's thread rather than on Main.
     */
    override fun setVideoQuality(quality: QualityType) {
        Logger.verbose("$logTag setVideoQuality() quality=$quality")
        p2PSetting.setTempQuality(quality)
        p2PSetting.applyTempQuality(deviceId)
        p2pCmdListener?.onSetVideoQualitySuccess(deviceIndex)
    }

    override fun takePhoto() {
        // Not used
    }

    override fun getVoiceControl() {
        val data = ByteArray(4)
        enqueueCmd(CPC_GET_VOICE_CONTROL_REQ, data, "CPC_GET_VOICE_CONTROL_REQ")
    }

    override fun setVoiceControl(isOn: Boolean) {
        Logger.debug("$logTag setVoiceControl")
        val data = ByteArray(4)
        data[0] = if (isOn) 1 else 0
        // Staged before the request is queued, so CPC_SET_VOICE_CONTROL_RES can commit or clear
        // it.
        p2PSetting.setTempVoiceControl(isOn)
        enqueueCmd(CPC_SET_VOICE_CONTROL_REQ, data, "CPC_SET_VOICE_CONTROL_REQ")
    }

    override fun getTreatJamAssist() {
        enqueueCmd(CPC_GET_TREAT_JAM_ASSIST_REQ, ByteArray(4), "CPC_GET_TREAT_JAM_ASSIST_REQ")
    }

    /**
     * Byte 0 is 1 for on and 0 for off. Nothing is staged, so the set reply only reports the
     * outcome.
     */
    override fun setTreatJamAssist(isOn: Boolean) {
        val data = ByteArray(4)
        data[0] = if (isOn) 1 else 0
        enqueueCmd(CPC_SET_TREAT_JAM_ASSIST_REQ, data, "CPC_SET_TREAT_JAM_ASSIST_REQ")
    }

    override fun getNetworkInfo() {
        enqueueCmd(CPC_GET_NETWORK_INFO_REQ, ByteArray(4), "CPC_GET_NETWORK_INFO_REQ")
    }

    override fun notifyUploadLog() {
        val data = ByteArray(4)
        enqueueCmd(CPC_UPLOAD_LOGS_REQ, data, "CPC_UPLOAD_LOGS_REQ")
    }

    override fun notifyLicenseState() {
        // Nothing
    }

    /**
     * Each response type is its request type plus one, which is how handleReceiveData pairs
     * replies with the requests above. The high word groups the values into setting commands
     * (0x1), action commands (0x2) and device notifications (0x3).
     */
    companion object {

        private const val CPC_GET_DEVICE_INFO_REQ = 65537 // 0x10001
        private const val CPC_GET_DEVICE_INFO_RES = 65538 // 0x10002
        private const val CPC_SET_DEVICE_TOKEN_REQ = 65539 // 0x10003
        private const val CPC_SET_DEVICE_TOKEN_RES = 65540 // 0x10004
        private const val CPC_GET_TIMEZONE_REQ = 65541 // 0x10005
        private const val CPC_GET_TIMEZONE_RES = 65542 // 0x10006
        private const val CPC_SET_TIMEZONE_REQ = 65543 // 0x10007
        private const val CPC_SET_TIMEZONE_RES = 65544 // 0x10008
        private const val CPC_GET_CAMERA_ON_OFF_REQ = 65545 // 0x10009
        private const val CPC_GET_CAMERA_ON_OFF_RES = 65546 // 0x1000A
        private const val CPC_SET_CAMERA_ON_OFF_REQ = 65547 // 0x1000B
        private const val CPC_SET_CAMERA_ON_OFF_RES = 65548 // 0x1000C
        private const val CPC_GET_CAMERA_ON_OFF_SCHEDULE_REQ = 65549 // 0x1000D
        private const val CPC_GET_CAMERA_ON_OFF_SCHEDULE_RES = 65550 // 0x1000E
        private const val CPC_SET_CAMERA_ON_OFF_SCHEDULE_REQ = 65551 // 0x1000F
        private const val CPC_SET_CAMERA_ON_OFF_SCHEDULE_RES = 65552 // 0x10010
        private const val CPC_GET_UPGRADE_INFO_REQ = 65553 // 0x10011
        private const val CPC_GET_UPGRADE_INFO_RES = 65554 // 0x10012
        private const val CPC_GET_NIGHT_VISION_MODE_REQ = 65555 // 0x10013
        private const val CPC_GET_NIGHT_VISION_MODE_RES = 65556 // 0x10014
        private const val CPC_SET_NIGHT_VISION_MODE_REQ = 65557 // 0x10015
        private const val CPC_SET_NIGHT_VISION_MODE_RES = 65558 // 0x10016
        private const val CPC_GET_AUDIO_DETECTION_SENSITIVITY_REQ = 65559 // 0x10017
        private const val CPC_GET_AUDIO_DETECTION_SENSITIVITY_RES = 65560 // 0x10018
        private const val CPC_SET_AUDIO_DETECTION_SENSITIVITY_REQ = 65561 // 0x10019
        private const val CPC_SET_AUDIO_DETECTION_SENSITIVITY_RES = 65562 // 0x1001A
        private const val CPC_GET_SPEAKER_VOLUME_REQ = 65563 // 0x1001B
        private const val CPC_GET_SPEAKER_VOLUME_RES = 65564 // 0x1001C
        private const val CPC_SET_SPEAKER_VOLUME_REQ = 65565 // 0x1001D
        private const val CPC_SET_SPEAKER_VOLUME_RES = 65566 // 0x1001E
        private const val CPC_GET_TREAT_TOSSING_SOUND_REQ = 65567 // 0x1001F
        private const val CPC_GET_TREAT_TOSSING_SOUND_RES = 65568 // 0x10020
        private const val CPC_SET_TREAT_TOSSING_SOUND_REQ = 65569 // 0x10021
        private const val CPC_SET_TREAT_TOSSING_SOUND_RES = 65570 // 0x10022
        private const val CPC_GET_TREAT_TOSSING_PROFILE_REQ = 65571 // 0x10023
        private const val CPC_GET_TREAT_TOSSING_PROFILE_RES = 65572 // 0x10024
        private const val CPC_SET_TREAT_TOSSING_PROFILE_REQ = 65573 // 0x10025
        private const val CPC_SET_TREAT_TOSSING_PROFILE_RES = 65574 // 0x10026
        private const val CPC_GET_AUTO_TRACKING_REQ = 65575 // 0x10027
        private const val CPC_GET_AUTO_TRACKING_RES = 65576 // 0x10028
        private const val CPC_SET_AUTO_TRACKING_REQ = 65577 // 0x10029
        private const val CPC_SET_AUTO_TRACKING_RES = 65578 // 0x1002A
        private const val CPC_GET_AUTO_ZOOM_REQ = 65579 // 0x1002B
        private const val CPC_GET_AUTO_ZOOM_RES = 65580 // 0x1002C
        private const val CPC_SET_AUTO_ZOOM_REQ = 65581 // 0x1002D
        private const val CPC_SET_AUTO_ZOOM_RES = 65582 // 0x1002E
        private const val CPC_GET_AUTO_CALM_REQ = 65584 // 0x10030
        private const val CPC_GET_AUTO_CALM_RES = 65585 // 0x10031
        private const val CPC_SET_AUTO_CALM_REQ = 65586 // 0x10032
        private const val CPC_SET_AUTO_CALM_RES = 65587 // 0x10033
        private const val CPC_PLAY_AUTO_CALM_AUDIO_REQ = 65588 // 0x10034
        private const val CPC_PLAY_AUTO_CALM_AUDIO_RES = 65589 // 0x10035
        private const val CPC_GET_VOICE_CONTROL_REQ = 65590 // 0x10036
        private const val CPC_GET_VOICE_CONTROL_RES = 65591 // 0x10037
        private const val CPC_SET_VOICE_CONTROL_REQ = 65592 // 0x10038
        private const val CPC_SET_VOICE_CONTROL_RES = 65593 // 0x10039
        private const val CPC_GET_TREAT_JAM_ASSIST_REQ = 65594 // 0x1003A
        private const val CPC_GET_TREAT_JAM_ASSIST_RES = 65595 // 0x1003B
        private const val CPC_SET_TREAT_JAM_ASSIST_REQ = 65596 // 0x1003C
        private const val CPC_SET_TREAT_JAM_ASSIST_RES = 65597 // 0x1003D
        private const val CPC_GET_NETWORK_INFO_REQ = 65598 // 0x1003E
        private const val CPC_GET_NETWORK_INFO_RES = 65599 // 0x1003F

        private const val CPC_UPGRADE_FIRMWARE_REQ = 131073 // 0x20001
        private const val CPC_UPGRADE_FIRMWARE_RES = 131074 // 0x20002
        private const val CPC_REBOOT_REQ = 131075 // 0x20003
        private const val CPC_REBOOT_RES = 131076 // 0x20004
        private const val CPC_UPLOAD_LOGS_REQ = 131077 // 0x20005
        private const val CPC_UPLOAD_LOGS_RES = 131078 // 0x20006
        private const val CPC_TOSS_TREATS_REQ = 131079 // 0x20007
        private const val CPC_TOSS_TREATS_RES = 131080 // 0x20008
        private const val CPC_PAN_REQ = 131081 // 0x20009
        private const val CPC_PAN_RES = 131082 // 0x2000A
        private const val CPC_RESET_DEVICE_REQ = 131083 // 0x2000B
        private const val CPC_RESET_DEVICE_RES = 131084 // 0x2000C
        private const val CPC_PLAY_TREAT_TOSSING_SOUND_REQ = 131085 // 0x2000D
        private const val CPC_PLAY_TREAT_TOSSING_SOUND_RES = 131086 // 0x2000E

        /**
         * These notification types arrive unsolicited through handleReceiveData. No request is
         * sent for them, and they have no paired response.
         */
        private const val CPC_NOTIFY_AV_STATUS_REQ = 196609 // 0x30001
        private const val CPC_NOTIFY_CAMERA_ON_OFF_STATUS_REQ = 196611 // 0x30003
        private const val CPC_NOTIFY_TREAT_TOSSING_STATUS_REQ = 196613 // 0x30005
        private const val CPC_NOTIFY_PAN_STATUS_REQ = 196615 // 0x30007

    }

}
