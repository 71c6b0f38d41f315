/*
 * Runs one camera's control channel over the TUTK AV APIs. Setter and getter methods pack small
 * byte payloads or JSON and hand them to enqueueCmd, which puts them in cmdList only while the
 * status is Connected. On connect, setP2PStatus starts two IO coroutines: a sender that takes one
 * command from cmdList every 500 ms, and a receiver that reads device replies; any other status
 * stops both through terminate. handleReceiveData dispatches replies on the main thread, confirms
 * or reverts the pending values held in p2PSetting, and notifies p2pCmdListener. A failed send is
 * answered locally with a synthetic reply of type iotType + 1 built from fakeResult and fakeData,
 * so a handler for that reply type takes its failure branch.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import app.core.common.Preference
import app.core.common.analytics.AnalyticsTracker
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.device.p2p.AudioRecorder
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.data.Barking
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.utils.Utils
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.Packet
import com.tutk.IOTC.St_AVServStartInConfig
import com.tutk.IOTC.St_AVServStartOutConfig
import com.tutk.IOTC.St_AvIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.nio.charset.Charset
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Besides the command channel, this class implements the AVAPIs authentication callbacks so that
 * startTalkSession can hand the instance itself to avServStartEx as every callback in the talk
 * server config.
 */
class ElvoroP2PCmdImplTUTK(
    deviceIndex: Int,
    device: Device,
    private val preference: Preference
) : ElvoroP2PCmdBase(deviceIndex, device, preference), AVAPIs.avPasswordAuthFn, AVAPIs.avTokenAuthFn,
    AVAPIs.avTokenRequestFn, AVAPIs.avTokenDeleteFn, AVAPIs.avIdentityArrayRequestFn, AVAPIs.avAbilityRequestFn,
    AVAPIs.avChangePasswordRequestFn {
    /**
     * Receive loop started by startCmdLoop; cancelled and cleared in terminate.
     */
    private var cmdReceiveJob: Job? = null
    /**
     * Send loop started by startSendCmdLoop, which cancels any earlier one before relaunching.
     */
    private var cmdSendJob: Job? = null
    /**
     * Watchdog for the send that is in progress; only one is tracked, because the send loop sends
     * one command at a time.
     */
    private var cmdSendTimeoutJob: Job? = null
    /**
     * Guards both loops: startCmdLoop returns early when it is already true, and both while-loops
     * exit once terminate sets it to false.
     */
    private var startCmdLoop = false
    /**
     * Shared between the threads that call the public methods and the send coroutine on
     * Dispatchers.IO; ConcurrentLinkedQueue lets offer and poll run from different threads without
     * extra locking.
     */
    private var cmdList: Queue<P2PCmd> = ConcurrentLinkedQueue()
    /**
     * Receives sample-rate updates from the 811 reply and is stopped in stopTalk.
     */
    private var audioRecorder: AudioRecorder =
        AudioRecorder(deviceIndex, this)

    /**
     * Channel and AV server index for outgoing talk audio; -1 means no talk session, and
     * stopTalkSession resets both to -1.
     */
    private var chIndexForSendAudio = -1
    private var avIndexForSendAudio = -1

    companion object {

        /**
         * Every RESP code here is its REQ code plus one (for example 0x0909 becomes 0x090a).
         * startSendCmdLoop relies on this to turn a failed request into a fake reply of the right
         * type.
         */
        private const val CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_REQ = 0x0935
        private const val CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_RESP = 0x0936
        private const val CUSTOM_P2P_COMMAND_GET_SERVICE_STATE_REQ = 0x0937
        private const val CUSTOM_P2P_COMMAND_GET_SERVICE_STATE_RESP = 0x0938
        private const val CUSTOM_P2P_COMMAND_USER_IPCAM_START_RESP = 0x0933
        private const val CUSTOM_P2P_COMMAND_GET_AVINFO_REQ = 0x0931
        private const val CUSTOM_P2P_COMMAND_GET_AVINFO_RESP = 0x0932
        private const val CUSTOM_P2P_COMMAND_GET_VMODE_REQ = 0x092f
        private const val CUSTOM_P2P_COMMAND_GET_VMODE_RESP = 0x0930
        private const val CUSTOM_P2P_COMMAND_SET_VMODE_REQ = 0x092d
        private const val CUSTOM_P2P_COMMAND_SET_VMODE_RESP = 0x092e

        private const val CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_REQ = 0x092b
        private const val CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_RESP = 0x092c
        private const val CUSTOM_P2P_COMMAND_GET_DEVICEINFO_REQ = 0x0929
        private const val CUSTOM_P2P_COMMAND_GET_DEVICEINFO_RESP = 0x092a
        private const val CUSTOM_P2P_COMMAND_SET_ELVORO_TIMEZONE_REQ = 0x091f
        private const val CUSTOM_P2P_COMMAND_SET_ELVORO_TIMEZONE_RESP = 0x0920
        private const val CUSTOM_P2P_COMMAND_GET_ELVORO_TIMEZONE_REQ = 0x0921
        private const val CUSTOM_P2P_COMMAND_GET_ELVORO_TIMEZONE_RESP = 0x0922
        private const val CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_REQ = 0x091b
        private const val CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_RESP = 0x091c
        private const val CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_REQ = 0x091d
        private const val CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_RESP = 0x091e

        private const val CUSTOM_P2P_COMMAND_REBOOT_REQ = 0x0927
        private const val CUSTOM_P2P_COMMAND_REBOOT_RESP = 0x0928

        private const val CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_REQ = 0x0923
        private const val CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_RESP = 0x0924
        private const val CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_REQ = 0x0925
        private const val CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_RESP = 0x0926
        private const val CUSTOM_P2P_COMMAND_BASE = 0x900
        private const val CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_REQ = 0x0905
        private const val CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_RESP = 0x0906
        private const val CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_REQ = 0x0907
        private const val CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_RESP = 0x0908
        private const val CUSTOM_P2P_COMMAND_SET_BARKING_REQ = 0x0909
        private const val CUSTOM_P2P_COMMAND_SET_BARKING_RESP = 0x090a
        private const val CUSTOM_P2P_COMMAND_GET_BARKING_REQ = 0x090b
        private const val CUSTOM_P2P_COMMAND_GET_BARKING_RESP = 0x090c
        private const val CUSTOM_P2P_COMMAND_SET_VOLUME_REQ = 0x090d
        private const val CUSTOM_P2P_COMMAND_SET_VOLUME_RESP = 0x090e
        private const val CUSTOM_P2P_COMMAND_GET_VOLUME_REQ = 0x090f
        private const val CUSTOM_P2P_COMMAND_GET_VOLUME_RESP = 0x0910
        private const val CUSTOM_P2P_COMMAND_SET_VIDEO_QUALITY_REQ = 0x0903
        private const val CUSTOM_P2P_COMMAND_SET_VIDEO_QUALITY_RESP = 0x0904
        private const val CUSTOM_P2P_COMMAND_TOSS_REQ = 0x0911
        private const val CUSTOM_P2P_COMMAND_TOSS_RESP = 0x0912
        private const val CUSTOM_P2P_COMMAND_UNBINE_REQ = 0x0913
        private const val CUSTOM_P2P_COMMAND_UNBINE_RESP = 0x0914
        private const val CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_REQ = 0x0915
        private const val CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_RESP = 0x0916
        private const val CUSTOM_P2P_COMMAND_WAIT_FIRMWARE_DOWNLOAD_REQ = 0x0917
        private const val CUSTOM_P2P_COMMAND_WAIT_FIRMWARE_DOWNLOAD_RESP = 0x0918
        private const val CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_REQ = 0x0919
        private const val CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_RESP = 0x091a
        private const val CUSTOM_P2P_COMMAND_FW_UPDATE_REQ = 0x0901
        private const val CUSTOM_P2P_COMMAND_FW_UPDATE_RESP = 0x0902

        private const val CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_REQ = 0x093d
        private const val CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_RESP = 0x093e
        private const val CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_REQ = 0x093f
        private const val CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_RESP = 0x0940
        private const val CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_REQ = 0x0941
        private const val CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_RESP = 0x0942
        /**
         * Only a REQ code exists for this one; it arrives from the device and is handled directly
         * in handleReceiveData.
         */
        private const val CUSTOM_P2P_COMMAND_NOTIFY_CLEAR_BUFF_REQ = 0x0943

        /**
         * 1000 * 60 * 60 * 24 = 86,400,000 ms, the minimum gap between two forced checks in
         * getDeviceInfo.
         */
        private const val FORCE_CHECK_FIRMWARE_INTERVAL = 1000L * 60 * 60 * 24
    }

    /**
     * Drops the command with a warning unless the status is Connected, so calls made before
     * connecting or after a drop are lost rather than buffered. Accepted commands wait in cmdList
     * until the send loop polls them, so callers return before anything reaches the device.
     */
    private fun enqueueCmd(cmd: Int, data: ByteArray, cmdType: String) {
        if (p2pStatus == P2PStatus.Connected) {
            Timber.i("$logTag enqueueCmd $cmd $cmdType")
            val cmdData = P2PCmd(cmd, data)
            cmdList.offer(cmdData)
        } else {
            Timber.w("$logTag p2p not connected($p2pStatus), skip Cmd $cmd $cmdType")
        }
    }

    private val deviceId: String
        get() = device.deviceId

    /**
     * The plain getters send a zeroed 4-byte payload; the reply arrives later through
     * handleReceiveData.
     */
    override fun getAVInfo() {
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_AVINFO_REQ, ByteArray(0x4), "getAVInfo")
    }

    override fun getBarkingConfig() {
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_BARKING_REQ, ByteArray(0x4), "getBarkingConfig")
    }

    override fun getCameraOn() {
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_REQ, ByteArray(0x4), "getCameraOn")
    }

    /**
     * Sets byte 0 to 1 at most once per FORCE_CHECK_FIRMWARE_INTERVAL for each device. For
     * example, if the stored time is 25 hours old, then 90,000,000 ms is not below 86,400,000, so
     * the flag becomes 1 and the current time is saved. A second call one minute later then sends
     * 0.
     */
    override fun getDeviceInfo() {
        val currentTime = System.currentTimeMillis()
        val needForceCheck: Byte = if (currentTime - preference.getDeviceInfoTime(deviceId) < FORCE_CHECK_FIRMWARE_INTERVAL) {
            0
        } else {
            // The timestamp is saved when the request is queued, not when a reply arrives, so a
            // forced request that is dropped or fails still postpones the next forced check by a
            // day.
            preference.saveDeviceInfoTime(deviceId, currentTime)
            1
        }
        val data = ByteArray(0x4)
        data[0] = needForceCheck
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_DEVICEINFO_REQ, data, "getDeviceInfo ${if (needForceCheck == 1.toByte()) "force" else ""}")
    }

    /**
     * Byte 0 carries the force flag; the reply is parsed in the GET_NEW_IMAGE_RESP branch.
     */
    override fun getFwVersion(isForceCheck: Boolean) {
        val data = ByteArray(0x4)
        data[0] = if (isForceCheck) 1 else 0
        data[1] = 0
        data[2] = 0
        data[3] = 0
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_REQ, data, "getFwVersion")
    }


    override fun getNightMode() {
        val data = ByteArray(0x4)
        data[0] = 0
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_REQ, data, "getNightMode")
    }

    /**
     * Unlike getNightMode, byte 0 is 1 here; the JSON reply is decoded as Schedule.
     */
    override fun getScheduleOnOff() {
        val data = ByteArray(0x4)
        data[0] = 1

        enqueueCmd(CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_REQ, data, "getScheduleOnOff")
    }

    override fun getSnackCall() {
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_REQ, ByteArray(0x4), "getSnackCall")
    }

    /**
     * Byte 0 is 1 in the request; the reply carries the volume in byte 1 and a flag in byte 2.
     */
    override fun getVolume() {
        val data = ByteArray(0x4)
        data[0] = 1
        enqueueCmd(CUSTOM_P2P_COMMAND_GET_VOLUME_REQ, data, "getVolume")
    }

    override fun muteDevice(isMute: Boolean) {
        TODO("not implemented")
    }

    /**
     * Sends byte 0 = 0; the reply reports a state byte at index 1 through
     * onNotifyLicenseStateSuccess.
     */
    override fun notifyLicenseState() {
        val data = ByteArray(0x4)
        data[0] = 0

        enqueueCmd(CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_REQ, data, "notifyLicenseState")
    }

    override fun notifyUploadLog() {
        val data = ByteArray(0x4)
        data[0] = 1
        enqueueCmd(CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_REQ, data, "notifyUploadLog")
    }

    override fun refreshP2PToken() {
        TODO("not implemented")
    }

    /**
     * Writes through the talk server index from startTalkSession, so it depends on
     * avIndexForSendAudio being valid. The frameInfo length is taken from the array itself, and
     * the size argument is not passed on. A nonzero return is logged; on the code -20006, the
     * resend buffer is set to the size of outBuffer.
     */
    override fun sendAudioData(outBuffer: ByteArray, readSize: Int, frameInfo: ByteArray?, size: Int) {
        val length = frameInfo?.size ?: 0
        val ret = AVAPIs.avSendAudioData(avIndexForSendAudio, outBuffer, readSize, frameInfo, length)
        if (ret != 0) {
            Timber.d("$logTag send audio:$ret")
            if (ret == -20006) {
                AVAPIs.avServSetResendSize(avIndexForSendAudio, outBuffer.size)
            }
        }
    }

    /**
     * Keeps isListening and isTalking in step with the requested mode and issues a start or stop
     * call only when a flag actually changes, so repeating a mode sends nothing. Listening and
     * talking are never started together here: each mode closes one side before opening the other,
     * and other enum values are ignored.
     */
    override fun setAudio(audioType: P2pAudioType) {
        Timber.w("$logTag setAudio: $audioType")
        when (audioType) {
            P2pAudioType.CLOSE_LISTEN_CLOSE_TALK -> {
                if (isListening) {
                    isListening = false
                    stopAudioSession()
                }
                if (isTalking) {
                    isTalking = false
                    stopTalk()
                }
            }
            P2pAudioType.CLOSE_LISTEN_START_TALK -> {
                if (isListening) {
                    isListening = false
                    stopAudioSession()
                }
                if (!isTalking) {
                    isTalking = true
                    startTalk()
                }
            }
            P2pAudioType.START_LISTEN_CLOSE_TALK -> {
                if (isTalking) {
                    isTalking = false
                    stopTalk()
                }
                if (!isListening) {
                    isListening = true
                    startAudioSession()
                }
            }
            else -> {
            }
        }
    }

    /**
     * The setters store the new value in p2PSetting before queueing, so the SET reply can confirm
     * it or revert it. A dropped or failed send still leaves the saved value in place until a
     * reply, real or fake, arrives.
     */
    override fun setBarkingConfig(barking: Barking) {
        val data = ByteArray(0x4)
        data[0] = barking.value.toByte()
        p2PSetting.saveBarking(barking)
        enqueueCmd(CUSTOM_P2P_COMMAND_SET_BARKING_REQ, data, "setBarkingConfig")
    }

    override fun setCameraOn(isOn: Boolean) {
        val data = ByteArray(0x4)
        data[0] = (if (isOn) 1 else 0).toByte()
        p2PSetting.saveCameraOn(isOn)
        enqueueCmd(CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_REQ, data, "setCameraOn")
    }

    /**
     * Copies the token bytes and appends a NUL terminator. The JSON reply is handled in the
     * SET_DEVICE_TOKEN_RESP branch.
     */
    override fun setDeviceToken(token: String) {
        val byteToken = token.toByteArray()
        val data = ByteArray(token.length + 1)
        for (i in byteToken.indices) {
            data[i] = byteToken[i]
        }
        data[token.length] = 0
        enqueueCmd(CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_REQ, data, "setDeviceToken")
    }

    override fun setNightMode(nightMode: NightMode) {
        val data = ByteArray(0x4)
        data[0] = nightMode.value.toByte()
        p2PSetting.saveNightMode(nightMode)
        enqueueCmd(CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_REQ, data, "setNightMode")
    }

    /**
     * The base class is updated first, so enqueueCmd and the loops see the new status. Only the
     * transition into Connected starts the loops; any other status tears them down through
     * terminate, which also removes the listener.
     */
    override fun setP2PStatus(p2pStatus: P2PStatus) {
        Timber.i("$logTag setP2PStatus: ${this.p2pStatus} -> $p2pStatus")
        super.setP2PStatus(p2pStatus)
        when (p2pStatus) {
            P2PStatus.Connected ->
                if (!startCmdLoop) {
                    startCmdLoop()
                }
            else ->
                if (startCmdLoop) {
                    terminate()
                }
        }
    }

    /**
     * Starts the sender before the receiver. Each receiver pass blocks in avRecvIOCtrl for up to
     * 10 s and then waits 500 ms. While not connected or while avIndex is negative, it just idles
     * every 500 ms.
     */
    private fun startCmdLoop() {
        if (startCmdLoop) return
        startCmdLoop = true
        startSendCmdLoop()
        cmdReceiveJob = GlobalScope.launch(Dispatchers.IO) {
            while (startCmdLoop && isActive) {
                if (p2pStatus == P2PStatus.Connected && avIndex >= 0) {
                    val ioCtrlType = IntArray(1)
                    val ioCtrlData = ByteArray(512)
                    // The reply type comes back in ioCtrlType[0] and the payload in the 512-byte
                    // buffer. A non-negative return is passed on as receiveResult, and negative
                    // returns, including timeouts, are skipped.
                    val ret = AVAPIs.avRecvIOCtrl(avIndex, ioCtrlType, ioCtrlData, 512, 10000)
                    if (ret >= 0) {
                        val type = ioCtrlType.contentToString()
                        Timber.i("$logTag ReceiveCmd: result=$ret, type=$type")
                        handleReceiveData(ioCtrlType, ret, ioCtrlData)
                    }
                }
                delay(500)
            }
        }
    }

    /**
     * Switches to the main thread, so listener callbacks and p2PSetting updates run there even
     * though replies are read on IO. In most replies, byte 0 is the status and 0 means success.
     * Fake replies from the send loop carry 0xFF in byte 0 and so fall into the failure branches.
     */
    private fun handleReceiveData(ioCtrlType: IntArray, receiveResult: Int, ioCtrlData: ByteArray) {
        GlobalScope.launch(Dispatchers.Main) {
            when (ioCtrlType[0]) {
                // Reply to the command 800 queued by setVideoQuality; 800 + 1 also matches the
                // fake reply built for a failed send.
                801 -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.confirmVideoQuality(this@ElvoroP2PCmdImplTUTK.deviceId)
                        p2pCmdListener?.onSetVideoQualitySuccess(deviceIndex)
                    } else {
                        p2PSetting.revertVideoQuality()
                        p2pCmdListener?.onSetVideoQualityFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.confirmNightMode()
                        p2pCmdListener?.onSetNightModeSuccess(deviceIndex)
                    } else {
                        p2PSetting.revertNightMode()
                        p2pCmdListener?.onSetNightModeFail(deviceIndex, ioCtrlData[0])
                    }
                }
                // Byte 1 is used both through NightMode.from and as an index into
                // NightMode.values(), so it must be a valid ordinal.
                CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.setNightModeValue(NightMode.from(ioCtrlData[1]))
                        p2pCmdListener?.onGetNightModeSuccess(deviceIndex, NightMode.values()[ioCtrlData[1].toInt()])
                    } else {
                        p2pCmdListener?.onGetNightModeFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_SET_BARKING_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.confirmBarking()
                        p2pCmdListener?.onSetBarkingConfigSuccess(deviceIndex)
                    } else {
                        p2PSetting.revertBarking()
                        p2pCmdListener?.onSetBarkingConfigFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_GET_BARKING_RESP -> {
                    // Here the layout is reversed: byte 1 is the status and byte 0 the Barking
                    // ordinal. receiveResult is also checked, so the fake result -1001 fails even
                    // though fakeData[1] is 0.
                    if (receiveResult >= 0 && ioCtrlData[1].toInt() == 0) {
                        p2PSetting.saveBarking(Barking.values()[ioCtrlData[0].toInt()])
                        p2PSetting.confirmBarking()
                        p2pCmdListener?.onGetBarkingConfigSuccess(deviceIndex, Barking.values()[ioCtrlData[0].toInt()])
                    } else {
                        p2pCmdListener?.onGetBarkingConfigFail(deviceIndex, ioCtrlData[1])
                    }
                }
                CUSTOM_P2P_COMMAND_SET_VOLUME_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.confirmVolume()
                        p2pCmdListener?.onSetVolumeSuccess(deviceIndex)
                    } else {
                        p2PSetting.revertVolume()
                        p2pCmdListener?.onSetVolumeFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_GET_VOLUME_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2pCmdListener?.onGetVolumeSuccess(deviceIndex, ioCtrlData[1], ioCtrlData[2].toInt() == 1)
                    } else {
                        p2pCmdListener?.onGetVolumeFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_TOSS_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2pCmdListener?.onTossTreatSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onTossTreatFail(deviceIndex, ioCtrlData[0])
                    }
                }
                // Looks up this device in the stored upgrade list and writes the list back only
                // when an entry for the device exists; success is reported to the listener either
                // way.
                CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        val deviceIds = preference.getFwUpgradeInfos()
                        var deviceItem: FwUpgradeInfo? = null

                        for (item in deviceIds) {
                            if (item.deviceId == deviceId) {
                                deviceItem = item
                                break
                            }
                        }
                        deviceItem?.let {
                            preference.saveFwUpgradeInfos(deviceIds)
                        }
                        p2pCmdListener?.onUpdateFirmwareSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onUpdateFirmwareFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.confirmCameraOn()
                        // Success reports byte 1 == 1 as the on state the device returned, not the
                        // value that was requested.
                        p2pCmdListener?.onSetCameraOnSuccess(deviceIndex, ioCtrlData[1].toInt() == 1)
                    } else {
                        p2PSetting.revertCameraOn()
                        p2pCmdListener?.onSetCameraOnFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        // Byte 1 feeds both CameraType.from and the on/off flag passed to the
                        // listener.
                        p2PSetting.setCameraType(CameraType.from(ioCtrlData[1]))
                        p2pCmdListener?.onGetCameraOnSuccess(deviceIndex, ioCtrlData[1].toInt() == 1)
                    } else {
                        p2pCmdListener?.onGetCameraOnFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.confirmSnackCall()
                        p2pCmdListener?.onSetSnackCallSuccess(deviceIndex)
                    } else {
                        p2PSetting.revertSnackCall()
                        p2pCmdListener?.onSetSnackCallFail(deviceIndex, ioCtrlData[0])
                    }
                }
                CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2PSetting.setSnackCallSetting(SnackCallType.from(ioCtrlData[1]))
                        p2pCmdListener?.onGetSnackCallSuccess(deviceIndex, ioCtrlData[1])
                    } else {
                        p2pCmdListener?.onGetSnackCallFail(deviceIndex, ioCtrlData[0])
                    }
                }
                // Layout: byte 0 is the status and byte 1 is skipped. Four 8-byte text fields
                // follow at offsets 2, 10, 18 and 26: new UI version, current UI version, new lib,
                // current lib. The status byte is only logged; the decision depends on all four
                // strings being non-empty after cleanup.
                CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_RESP -> {
                    try {
                        val success = ioCtrlData[0]
                        val byteArray1 = ByteArray(8)
                        val byteArray2 = ByteArray(8)
                        val byteArray3 = ByteArray(8)
                        val byteArray4 = ByteArray(8)
                        for (i in byteArray1.indices) {  // byteArray1 length = 8
                            byteArray1[i] = ioCtrlData[i + 1 + 1] // start at index 2
                        }
                        for (i in byteArray2.indices) {  // byteArray2 length = 8
                            byteArray2[i] = ioCtrlData[i + 9 + 1]  // start at index 10
                        }
                        for (i in byteArray3.indices) {  // byteArray3 length = 8
                            byteArray3[i] = ioCtrlData[i + 17 + 1]  // start at index 18
                        }
                        for (i in byteArray4.indices) {  // byteArray4 length = 8
                            byteArray4[i] = ioCtrlData[i + 25 + 1]  // start at index 26
                        }
                        // Removes everything except digits and dots, including NUL padding, so a
                        // field "237.078\0" becomes "237.078", which parses to 237.078f below.
                        val newUILib =
                            byteArray1.toString(Charset.defaultCharset()).replace("[^0-9.]".toRegex(), "")
                        val currentUILib =
                            byteArray2.toString(Charset.defaultCharset()).replace("[^0-9.]".toRegex(), "")
                        val newLib =
                            byteArray3.toString(Charset.defaultCharset()).replace("[^0-9.]".toRegex(), "")
                        val currentLib =
                            byteArray4.toString(Charset.defaultCharset()).replace("[^0-9.]".toRegex(), "")
                        // An empty lib string becomes 0F instead of failing toFloat. The UI
                        // versions go through Utils.formatedVersion and toLong, and any parse
                        // failure lands in the catch, which reports onGetFwVersionFail.
                        val currentLibFloat: Float = if (currentLib.isNotEmpty()) {
                            currentLib.toFloat()
                        } else {
                            0F
                        }
                        val currentUILibLong = Utils.formatedVersion(currentUILib).toLong()
                        val newLibFloat: Float = if (newLib.isNotEmpty()) {
                            newLib.toFloat()
                        } else {
                            0F
                        }
                        val newUILibLong = Utils.formatedVersion(newUILib).toLong()
                        Timber.i("$logTag image resp: $success new fw: $newUILib fw:$currentUILib new lib: $newLib lib: $currentLib")
                        if (newUILib.isNotEmpty() &&
                            currentUILib.isNotEmpty() &&
                            newLib.isNotEmpty() &&
                            currentLib.isNotEmpty()
                        ) {
                            // Debug builds with debugValue set replace the device's numbers: true
                            // makes current equal to new (no upgrade offered); false makes current
                            // one less than new, as in 100 vs 101 and 2.5f vs 3.5f.
                            if (ElvoroApp.isDebugBuild && ElvoroApp.debugValue != null) {
                                val updateFwCase = ElvoroApp.debugValue!!
                                val jobData = if (updateFwCase) {
                                    FWVersion(newUILibLong, newUILibLong, newLibFloat, newLibFloat)
                                } else {
                                    FWVersion(newUILibLong - 1, newUILibLong, newLibFloat - 1, newLibFloat)
                                }
                                p2PSetting.saveFwVersion(deviceId, jobData)
                                p2pCmdListener?.onGetFwVersionSuccess(deviceIndex, jobData)
                            } else {
                                // FWVersion takes current UI, new UI, current lib, new lib, in
                                // that order. The same object is stored in p2PSetting and given to
                                // the listener.
                                val jobData =
                                    FWVersion(currentUILibLong, newUILibLong, currentLibFloat, newLibFloat)
                                p2PSetting.saveFwVersion(deviceId, jobData)
                                p2pCmdListener?.onGetFwVersionSuccess(deviceIndex, jobData)
                            }
                        } else {
                            p2pCmdListener?.onGetFwVersionFail(deviceIndex)
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                        p2pCmdListener?.onGetFwVersionFail(deviceIndex)
                    }
                }
                // The payload is JSON text padded with NULs; the padding is stripped before Gson
                // maps it onto DeviceInfo. Malformed text goes to onGetDeviceInfoFail.
                CUSTOM_P2P_COMMAND_GET_DEVICEINFO_RESP -> {
                    val jsonStr = String(ioCtrlData).replace(0.toChar().toString(), "")
                    Timber.w("$logTag device info $jsonStr")

                    try {
                        val deviceInfo = Gson().fromJson(jsonStr, DeviceInfo::class.java)

                        //Test Case
                        if (ElvoroApp.isDebugBuild && ElvoroApp.debugValue != null) {
                            // The debug override mirrors the firmware branch: true copies NEW_VER
                            // and NEW_LIB into the current fields; false moves the current values
                            // to NEW_* and sets fixed low current values. Either way,
                            // forceCheckFlags for this device index is cleared.
                            val updateFwCase = ElvoroApp.debugValue!!
                            if (updateFwCase) {
                                deviceInfo.VER = deviceInfo.NEW_VER
                                deviceInfo.LIB = deviceInfo.NEW_LIB
                            } else {
                                deviceInfo.NEW_VER = deviceInfo.VER
                                deviceInfo.NEW_LIB = deviceInfo.LIB
                                deviceInfo.VER = "1"
                                deviceInfo.LIB = "001.001"
                            }
                            ElvoroApp.forceCheckFlags[deviceIndex] = false
                        }

                        p2PSetting.saveDeviceInfo(deviceId, deviceInfo)
                        p2pCmdListener?.onGetDeviceInfoSuccess(deviceIndex, deviceInfo)
                    } catch (e: Exception) {
                        Timber.e("$logTag device info $e")
                        p2pCmdListener?.onGetDeviceInfoFail(deviceIndex)
                    }
                }

                CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2pCmdListener?.onNotifyUploadLogSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onNotifyUploadLogFail(deviceIndex, ioCtrlData[0])
                    }
                }

                // The reply is JSON with an integer "result"; 0 means success. If parsing fails,
                // byte 0 of the raw buffer is reported as the code, which is -1 for fake replies.
                CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_RESP -> {
                    val jsonStr = String(ioCtrlData).replace(0.toChar().toString(), "")
                    Timber.d("$logTag $jsonStr")

                    try {
                        val resultCode =
                            JsonParser.parseString(jsonStr).asJsonObject.get("result")

                        if (resultCode.asInt == 0) {
                            p2pCmdListener?.onSetDeviceTokenSuccess(deviceIndex, jsonStr)
                        } else {
                            p2pCmdListener?.onSetDeviceTokenFail(
                                deviceIndex,
                                JsonParser.parseString(jsonStr).asJsonObject.get("result").asInt
                            )
                        }
                    } catch (e: Exception) {
                        p2pCmdListener?.onSetDeviceTokenFail(deviceIndex, ioCtrlData[0].toInt())
                    }

                }

                // Byte 0 is the status. Bytes 1 to 6 are single values, bytes 7–8 and 10–11 are
                // big-endian 16-bit counters, byte 9 is skipped, and bytes 12–13 are single
                // values. They are gathered into a map for onGetAVInfoSuccess.
                CUSTOM_P2P_COMMAND_GET_AVINFO_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        val firstIFrameSend = ioCtrlData[1].toInt() == 1
                        val rtspFps1080p = ioCtrlData[2].toInt()
                        val rtspFps720p = ioCtrlData[3].toInt()
                        val rtspFps360p = ioCtrlData[4].toInt()
                        val resendUsage = ioCtrlData[5].toInt()
                        val sendFps = ioCtrlData[6].toInt()
                        // Each byte is masked with 0xff before shifting so that negative bytes do
                        // not sign-extend; bytes 0x01 and 0x2C give (1 shl 8) or 44 = 300.
                        val lostcnt =
                            (ioCtrlData[7].toInt().and(0xff).shl(8)).or((ioCtrlData[8].toInt()).and(0xff))
                        val sendBps = (ioCtrlData[10].toInt().and(0xff).shl(8))
                            .or((ioCtrlData[11].toInt()).and(0xff))
                        val maxCpu = ioCtrlData[12].toInt()
                        val maxMemory = ioCtrlData[13].toInt()

                        val avInfo = HashMap<String, Any>()
                        avInfo["first I frame send"] = firstIFrameSend
                        avInfo["rtsp 1080p fps"] = rtspFps1080p
                        avInfo["rtsp 720p fps"] = rtspFps720p
                        avInfo["rtsp 360p fps"] = rtspFps360p
                        avInfo["resend buffer usage rate"] = resendUsage
                        avInfo["send fps"] = sendFps
                        avInfo["lost count"] = lostcnt
                        avInfo["send bps"] = sendBps
                        avInfo["max cpu loading"] = maxCpu
                        avInfo["max free memory"] = maxMemory

                        p2pCmdListener?.onGetAVInfoSuccess(deviceIndex, avInfo)
                    } else {
                        p2pCmdListener?.onGetAVInfoFail(deviceIndex)
                    }
                }

                // Reply to the start-video request (511) from startVideoSession; success is also
                // logged to analytics.
                CUSTOM_P2P_COMMAND_USER_IPCAM_START_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        AnalyticsTracker.instance.logEvent(
                            "RD_Debug P2P Send start live cmd success", "Camera Num", deviceIndex
                        )
                        p2pCmdListener?.onUserIpcamStartSuccess(deviceIndex)
                    } else {
                        p2pCmdListener?.onUserIpcamStartFail(deviceIndex, ioCtrlData[0])
                    }
                }

                CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_RESP -> {
                    if (ioCtrlData[0].toInt() == 0) {
                        p2pCmdListener?.onNotifyLicenseStateSuccess(deviceIndex, ioCtrlData[1])
                    } else {
                        p2pCmdListener?.onNotifyLicenseStateFail(deviceIndex, ioCtrlData[0])
                    }
                }

                // Only stores the outcome in scheduleOnOffResult; no listener callback is made. A
                // parse error counts as false.
                CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_RESP -> {
                    val jsonStr = String(ioCtrlData).replace(0.toChar().toString(), "")
                    Timber.d("$logTag $jsonStr")

                    try {
                        val resultCode = JsonParser.parseString(jsonStr).asJsonObject.get("result")
                        scheduleOnOffResult = resultCode.asInt == 0
                    } catch (e: Exception) {
                        scheduleOnOffResult = false
                    }
                }

                CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_RESP -> {
                    val jsonStr = String(ioCtrlData).replace(0.toChar().toString(), "")
                    Timber.d("$logTag $jsonStr")

                    try {
                        val getScheduleData = Gson().fromJson(jsonStr, Schedule::class.java)
                        p2pCmdListener?.onGetScheduleOnOffSuccess(deviceIndex, getScheduleData)
                    } catch (e: Exception) {
                        p2pCmdListener?.onGetScheduleOnOffFail(deviceIndex)
                    }
                }


                // Sent by the device on its own initiative and simply forwarded to the listener.
                CUSTOM_P2P_COMMAND_NOTIFY_CLEAR_BUFF_REQ -> {
                    p2pCmdListener?.onNotifyClearBuffer(deviceIndex)
                }

                // Reply to the 810 request from startTalk. The sample rate is read as a
                // little-endian int at offset 4 and passed to audioRecorder.
                811 -> {
                    val sampleRate = Packet.byteArrayToInt_Little(ioCtrlData, 4)
                    val _isPCM = Packet.byteArrayToInt_Little(ioCtrlData, 0)
                    val isPCM = ioCtrlData[8]

                    // update AudioRecord sampleRate
                    audioRecorder.updateSampleRate(sampleRate)
                }

                else -> {
                    Timber.d("$logTag handleReceiveData: else ${ioCtrlType[0]}")
                }
            }
        }
    }

    /**
     * Decides whether video quality travels inside the start-video payload (true) or as a separate
     * command 800 (false). It compares the stored current lib against a per-type minimum. For
     * example, an ELVORO_2 at 237.1 gives true, and at 237.0 gives false. With no stored firmware
     * version it is always false.
     */
    private fun isSendIpcamStartWithQuality(): Boolean {
        val firmwareVersion = p2PSetting.getFwVersion()?.currentLib
        val deviceElvoroType = device.elvoroType
        if (firmwareVersion == null) return false
        return when (deviceElvoroType) {
            Device.ElvoroType.ELVORO_1 -> false
            Device.ElvoroType.ELVORO_2 -> firmwareVersion >= 237.078f
            Device.ElvoroType.ELVORO_25 -> firmwareVersion >= 302.006f
            Device.ElvoroType.ELVORO_MINI -> true
        }
    }

    /**
     * Polls at most one command per 500 ms, so a burst of N commands takes about N/2 seconds to
     * drain. A polled command is never put back: it is either sent or failed at once.
     */
    private fun startSendCmdLoop() {
        cmdSendJob?.cancel()
        cmdSendJob = GlobalScope.launch(Dispatchers.IO) {
            while (startCmdLoop && isActive) {
                val data = cmdList.poll()
                if (p2pStatus == P2PStatus.Connected && avIndex >= 0) {
                    data?.let {
                        // The watchdog is armed before the blocking avSendIOCtrl call and
                        // cancelled right after it returns, so it only fires when a send hangs for
                        // 10 s.
                        startSendCmdTimeoutJob(it)
                        Timber.i("$logTag SendCmd ${data.iotType}")
                        val ret = AVAPIs.avSendIOCtrl(avIndex, data.iotType, data.data, data.data.size)
                        stopSendCmdTimeoutJob()
                        Timber.d("$logTag SendCmd result=$ret, data=$data")
                        if (ret < 0) {
                            p2pCmdListener?.onSendCmdFail(deviceIndex, data)
                            // A negative return produces a fake reply of type iotType + 1 carrying
                            // fakeResult and fakeData, so the matching RESP handler reverts
                            // pending settings and reports failure.
                            handleReceiveData(intArrayOf(data.iotType + 1), fakeResult, fakeData)
                        }
                    }
                } else {
                    data?.let {
                        p2pCmdListener?.onSendCmdFail(deviceIndex, data)
                        handleReceiveData(intArrayOf(data.iotType + 1), fakeResult, fakeData)
                    }
                }
                delay(500)
            }
        }
    }

    /**
     * After 10 s, calls avSendIOCtrlExit on the current avIndex to abort the pending avSendIOCtrl,
     * which then returns and lets the send loop move on.
     */
    private fun startSendCmdTimeoutJob(data: P2PCmd) {
        cmdSendTimeoutJob = GlobalScope.launch(Dispatchers.IO) {
            delay(10000L)
            val ret = AVAPIs.avSendIOCtrlExit(avIndex)
            Timber.e("SendCmdTimeout ${data.iotType}  $ret")
        }
    }

    private fun stopSendCmdTimeoutJob() {
        cmdSendTimeoutJob?.cancel()
        cmdSendTimeoutJob = null
    }

    /**
     * Keeps the requested schedule in scheduleSetData and sends it as JSON bytes without a NUL
     * terminator. The reply only sets scheduleOnOffResult.
     */
    override fun setScheduleOnOff(schedule: Schedule) {
        Timber.i("$logTag setScheduleOnOff: ${Gson().toJson(schedule)}")
        scheduleSetData = schedule
        val data = Gson().toJson(schedule).toString().toByteArray()
        enqueueCmd(CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_REQ, data, "setScheduleOnOff")
    }

    /**
     * Sends the URL's bytes plus a NUL terminator, so "ab" becomes [0x61, 0x62, 0]. The URL is
     * saved first so the SET reply can confirm or revert it.
     */
    override fun setSnackCall(url: String) {
        val byteToken = url.toByteArray()
        val data = ByteArray(byteToken.size + 1)
        for (i in byteToken.indices) {
            data[i] = byteToken[i]
        }
        data[byteToken.size] = 0
        p2PSetting.saveSnackCall(url)
        enqueueCmd(CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_REQ, data, "setSnackCall")
    }

    /**
     * With the newer firmware path, no command is sent: the quality is saved and confirmed at once
     * and success is reported, and startVideoSession later reads the quality from preference.
     * Otherwise the quality is mapped to 1, 3 or 5 for the 800 stream-control request, with 3 as
     * the starting value.
     */
    override fun setVideoQuality(quality: QualityType) {
        if (isSendIpcamStartWithQuality()) {
            p2PSetting.saveVideoQuality(quality)
            p2PSetting.confirmVideoQuality(deviceId)
            p2pCmdListener?.onSetVideoQualitySuccess(deviceIndex)
        } else {
            var selectedQuality: Byte = 3
            when (quality) {
                QualityType.High1080 -> selectedQuality = 1
                QualityType.Low360 -> selectedQuality = 5
                QualityType.Middle720 -> selectedQuality = 3
            }
            val data = AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(avIndex, selectedQuality)
            p2PSetting.saveVideoQuality(quality)
            enqueueCmd(800, data, "setVideoQuality")
        }
    }

    /**
     * Only the low 8 bits are sent: 50 sends 50, and 300 % 256 sends 44. The full value is still
     * saved in p2PSetting.
     */
    override fun setVolume(vol: Int) {
        val data = ByteArray(0x4)
        data[0] = (vol % 0x100).toByte()
        data[1] = 0
        p2PSetting.saveVolume(vol)
        enqueueCmd(CUSTOM_P2P_COMMAND_SET_VOLUME_REQ, data, "setVolume")
    }

    /**
     * The payload is the int 0 in little-endian order, four zero bytes; stopAudioSession uses the
     * same payload with 769.
     */
    override fun startAudioSession() {
        val data = Packet.intToByteArray_Little(0)
        enqueueCmd(768, data, "startAudio")
    }

    /**
     * Only asks the device for its audio format with request 810; the 811 reply then updates the
     * recorder's sample rate.
     */
    override fun startTalk() {

        val data = ByteArray(0x4)
        data[0] = 0
        enqueueCmd(810, data, "Get Audio format")
    }

    /**
     * Takes a free IOTC channel, tells the device about it with 848, and starts an AV server on
     * that channel with a 30 s timeout, using this instance for all auth callbacks. Both indices
     * are stored for sendAudioData. If no channel is free, it fails before sending anything.
     */
    override fun startTalkSession(): Boolean {
        chIndexForSendAudio = IOTCAPIs.IOTC_Session_Get_Free_Channel(sessionId)
        if (chIndexForSendAudio < 0) {
            p2pCmdListener?.onStartTalkFail(deviceIndex)
            return false
        }
        val ch = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(chIndexForSendAudio)
        enqueueCmd(848, ch, "startTalk")
        val inConfig = St_AVServStartInConfig()
        inConfig.iotc_session_id = sessionId
        inConfig.iotc_channel_id = chIndexForSendAudio
        inConfig.timeout_sec = 30
        inConfig.server_type = 0
        inConfig.resend = 0
        inConfig.security_mode = 3
        inConfig.password_auth = this@ElvoroP2PCmdImplTUTK
        inConfig.token_auth = this@ElvoroP2PCmdImplTUTK
        inConfig.token_request = this@ElvoroP2PCmdImplTUTK
        inConfig.token_delete = this@ElvoroP2PCmdImplTUTK
        inConfig.identity_array_request = this@ElvoroP2PCmdImplTUTK
        inConfig.ability_request = this@ElvoroP2PCmdImplTUTK
        inConfig.change_password_request = this@ElvoroP2PCmdImplTUTK
        val outConfig = St_AVServStartOutConfig()
        avIndexForSendAudio = AVAPIs.avServStartEx(inConfig, outConfig)
        Timber.d("$logTag startTalk chId=$chIndexForSendAudio, avId=$avIndexForSendAudio")
        // When the server fails to start, the device is sent 849 for the same channel, the channel
        // is switched off and its index reset, so no half-open talk session remains.
        if (avIndexForSendAudio < 0) {
            enqueueCmd(849, ch, "stopTalk")
            IOTCAPIs.IOTC_Session_Channel_OFF(sessionId, chIndexForSendAudio)
            chIndexForSendAudio = -1
            p2pCmdListener?.onStartTalkFail(deviceIndex)
            return false
        } else {
            p2pCmdListener?.onStartTalkSuccess(deviceIndex)
        }
        return true
    }

    /**
     * The payload is a little-endian int. With the newer firmware path it is 1, 2 or 3 from the
     * stored quality (High1080, Middle720, Low360), and 3 whenever isDegradeBefore is set.
     * Otherwise it is 0, since quality then goes through command 800.
     */
    override fun startVideoSession(isDegradeBefore: Boolean) {
        var streamCtrl = 3
        if (isSendIpcamStartWithQuality()) {
            Timber.d("$logTag isSendIpcamStartWithQuality() = true")
            if (isDegradeBefore) {
                streamCtrl = 3
            } else {
                when (preference.getVideoQuality(deviceId)) {
                    QualityType.High1080 -> streamCtrl = 1
                    QualityType.Low360 -> streamCtrl = 3
                    QualityType.Middle720 -> streamCtrl = 2
                }
            }
        } else {
            Timber.d("$logTag isSendIpcamStartWithQuality() = false")
            streamCtrl = 0
        }
        val data = Packet.intToByteArray_Little(streamCtrl)

        AnalyticsTracker.instance.logEvent("RD_Debug P2P Send start live cmd", "Camera Num", deviceIndex)
        enqueueCmd(511, data, "startVideo")
    }

    override fun stopAudioSession() {
        val data = Packet.intToByteArray_Little(0)
        enqueueCmd(769, data, "stopAudio")
    }

    /**
     * Stops the recorder before tearing down the channel, so no more audio is passed on after the
     * server index is cleared.
     */
    override fun stopTalk() {
        audioRecorder.stopRecording()
        stopTalkSession()
    }

    /**
     * Asks AVAPIs to exit the server on the session and channel, tells the device to stop with
     * 849, then stops the server and switches off the channel only when their indices are
     * non-negative. It always reports success and returns true.
     */
    override fun stopTalkSession(): Boolean {
        Timber.d("$logTag stopTalkSession")
        AVAPIs.avServExit(sessionId, chIndexForSendAudio)
        val ch = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(chIndexForSendAudio)
        enqueueCmd(849, ch, "stopTalk")
        if (avIndexForSendAudio >= 0) {
            AVAPIs.avServStop(avIndexForSendAudio)
        }
        if (chIndexForSendAudio >= 0) {
            IOTCAPIs.IOTC_Session_Channel_OFF(sessionId, chIndexForSendAudio)
        }
        // Both indices end at -1, so a repeated call skips avServStop and
        // IOTC_Session_Channel_OFF.
        avIndexForSendAudio = -1
        chIndexForSendAudio = avIndexForSendAudio

        p2pCmdListener?.onStopTalkSuccess(deviceIndex)
        return true
    }

    override fun stopVideoSession() {
        val data = Packet.intToByteArray_Little(0)
        enqueueCmd(767, data, "stopVideo")
    }

    override fun takePhoto() {
        TODO("not implemented")
    }

    /**
     * Cancels both loops and removes the listener. Commands still in cmdList stay there and are
     * polled when startCmdLoop runs again.
     */
    override fun terminate() {
        Timber.d("$logTag terminate()")
        cmdSendJob?.cancel()
        cmdSendJob = null
        cmdReceiveJob?.cancel()
        cmdReceiveJob = null
        startCmdLoop = false
        removeP2PCmdListener("terminate()")
    }

    override fun tossTreat() {
        val data = ByteArray(0x4)
        data[0] = 0
        enqueueCmd(CUSTOM_P2P_COMMAND_TOSS_REQ, data, "tossTreat")
    }

    override fun updateFirmware() {
        val data = ByteArray(0x4)
        data[0] = 0
        enqueueCmd(CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_REQ, data, "updateFirmware")
    }

    /**
     * The AV server callbacks for talk sessions return fixed values to AVAPIs: 0 for password_auth
     * and token_auth, 1 for the token and password-change requests. The void callbacks do nothing.
     */
    override fun ability_request(av_index: Int, ability: Array<out String>) {
    }

    override fun change_password_request(
        av_index: Int,
        account: String,
        old_password: String,
        new_password: String,
        new_iotc_authkey: String
    ): Int {
        return 1
    }

    override fun identity_array_request(av_index: Int, identities: ArrayList<St_AvIdentity>, status_code: IntArray) {
    }

    override fun password_auth(account: String, password: Array<out String>): Int {
        return 0
    }

    override fun token_auth(identity: String, token: Array<out String>): Int {
        return 0
    }

    override fun token_delete(av_index: Int, identity: String): Int {
        return 1
    }

    override fun token_request(av_index: Int, identity: String, identity_description: String, token: Array<out String>): Int {
        return 1
    }

    /**
     * Used only for synthetic replies to failed sends. The negative result fails the checks that
     * look at receiveResult, and 0xFF in byte 0 makes every status-byte check see a nonzero,
     * failing status.
     */
    private val fakeResult = -1001
    private val fakeData = ByteArray(512).apply {
        this[0] = 0xFF.toByte()
    }
}
