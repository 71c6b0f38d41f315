/*
 * Runs a command channel to a camera over the TUTK AV API. Session methods put typed byte payloads
 * into `cmdList`. A send coroutine takes them out one at a time and passes each to `avSendIOCtrl`,
 * while a receive coroutine reads replies and passes them to the subclass's `handleReceiveData`.
 * Both loops start when the status becomes Connected and stop through `terminate` on any other
 * status. A failed send is turned into a reply of type `ioType + 1` with placeholder data. Two-way
 * talk opens its own channel and AV server, and `sendAudioData` writes audio through that server.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.AudioRecorder
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmdErrorListener
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.Packet
import com.tutk.IOTC.St_AVServStartInConfig
import com.tutk.IOTC.St_AVServStartOutConfig
import com.tutk.IOTC.St_AvIdentity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Queue

import eventlog.EventLogManager

import logging.Logger

import app.prefs.PreferenceHelper

/**
 * This instance is passed as every auth callback that `startTalkSession` gives to `avServStartEx`.
 * Subclasses supply `audioRecorder`, the resolution number for each quality and the handling of
 * replies.
 */
abstract class ElvoroP2PCmdImplTUTKBase(
    deviceIndex: Int,
    device: Device,
    private val preference: PreferenceHelper,
    private val cmdErrorListener: P2PCmdErrorListener
) : ElvoroP2PCmdBase(deviceIndex, device, preference, cmdErrorListener), AVAPIs.avPasswordAuthFn, AVAPIs.avTokenAuthFn, AVAPIs.avTokenRequestFn, AVAPIs.avTokenDeleteFn, AVAPIs.avIdentityArrayRequestFn, AVAPIs.avAbilityRequestFn, AVAPIs.avChangePasswordRequestFn {

    enum class CmdAction {
        CMD,
        CLEAN_VIDEO,
        CLEAN_AUDIO
    }

    /**
     * With `SupervisorJob`, a failure in one launched loop does not cancel the other loops that
     * share this scope.
     */
    val p2pCmdScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var cmdReceiveJob: Job? = null
    private var cmdSendJob: Job? = null
    private var cmdSendTimeoutJob: Job? = null
    /**
     * Guards against starting the loops twice. Both loops check it on every pass, and `terminate`
     * clears it so they stop.
     */
    private var startCmdLoop = false
    var cmdList: Queue<P2PCmd> = ArrayDeque()
    /**
     * A value of -1 means no talk channel or talk AV server is open.
     */
    private var chIndexForSendAudio = -1
    private var avIndexForSendAudio = -1
    // result and payload reported for commands that could not be sent
    private val fakeResult = -1001
    /**
     * Same size as the receive buffer, with the first byte set to -1. It is passed as the payload
     * of the replies made up for failed sends.
     */
    private val fakeData = ByteArray(512).apply {
        this[0] = -1
    }
    abstract var audioRecorder: AudioRecorder

    companion object {
        /**
         * These two pseudo types are only queued, never sent. The send loop polls them and drops
         * them without sending or reporting failure.
         */
        const val APP_CUSTOM_CLEAN_AUDIO_BUF = 0x98
        const val APP_CUSTOM_CLEAN_VIDEO_BUF = 0x99
        // 86400000 = One day
        const val FORCE_CHECK_FIRMWARE_INTERVAL = 86400000L
    }

    private fun startCmdLoop() {
        if (startCmdLoop) return
        startCmdLoop = true

        startSendCmdLoop()
        // Every 200 ms, while Connected with a valid `avIndex`, it waits up to 10 s for one reply
        // into a 512-byte buffer. Any non-negative result is forwarded. When not connected it only
        // sleeps and checks again.
        cmdReceiveJob = p2pCmdScope.launch(Dispatchers.IO) {
            while (startCmdLoop && isActive) {
                if (p2pStatus == P2PStatus.Connected && avIndex >= 0) {
                    val cmdType = IntArray(1)
                    val cmdData = ByteArray(512)
                    val result = AVAPIs.avRecvIOCtrl(avIndex, cmdType, cmdData, 512, 10_000)
                    if (result >= 0) {
                        Logger.verbose("$logTag ReceiveResponse: result=$result, type=${Integer.toHexString(cmdType[0])}")
                        handleReceiveData(cmdType, result, cmdData)
                    }
                }
                delay(200)
            }
        }
    }

    private fun startSendCmdLoop() {
        cmdSendJob?.cancel()
        // Takes at most one command per 100 ms pass, so five queued commands need at least about
        // 500 ms plus send time.
        cmdSendJob = p2pCmdScope.launch(Dispatchers.IO) {
            while (startCmdLoop && isActive) {
                // Polls even while disconnected, so queued commands are drained and reported as
                // failed instead of being held.
                val cmd = synchronized(this@ElvoroP2PCmdImplTUTKBase) { cmdList.poll() }
                if (p2pStatus == P2PStatus.Connected && avIndex >= 0) {
                    if (cmd != null && cmd.ioType != APP_CUSTOM_CLEAN_VIDEO_BUF && cmd.ioType != APP_CUSTOM_CLEAN_AUDIO_BUF) {
                        // The timeout job is armed before the blocking send. If the send does not
                        // return within 10 s, `avSendIOCtrlExit` aborts it. It is cancelled as
                        // soon as the send returns.
                        startSendCmdTimeoutJob(cmd)
                        Logger.verbose("$logTag SendCmd ${Integer.toHexString(cmd.ioType)} (${cmd.ioType})")
                        val result = AVAPIs.avSendIOCtrl(avIndex, cmd.ioType, cmd.data, cmd.data.size)
                        Logger.debug("$logTag SendCmd result=$result, data=$cmd")
                        stopSendCmdTimeoutJob()
                        if (result < 0) {
                            p2pCmdErrorListener.onSendCmdFail(deviceIndex, cmd, result)
                            // a failed audio start is queued again
                            if (cmd.ioType == 768) {
                                startAudioSession()
                            }
                            // Example: startVideo (511) failing with result -20 calls
                            // `handleReceiveData([512], -20, fakeData)`.
                            handleReceiveData(intArrayOf(cmd.ioType + 1), result, fakeData)
                        }
                    }
                } else {
                    // When disconnected, the listener gets -999, while `handleReceiveData` gets
                    // `fakeResult` (-1001).
                    if (cmd != null && cmd.ioType != APP_CUSTOM_CLEAN_VIDEO_BUF && cmd.ioType != APP_CUSTOM_CLEAN_AUDIO_BUF) {
                        p2pCmdErrorListener.onSendCmdFail(deviceIndex, cmd, -999)
                        handleReceiveData(intArrayOf(cmd.ioType + 1), fakeResult, fakeData)
                    }
                }
                delay(100)
            }
        }
    }

    private fun startSendCmdTimeoutJob(cmd: P2PCmd) {
        cmdSendTimeoutJob = p2pCmdScope.launch(Dispatchers.IO) {
            delay(10_000)
            val ret = AVAPIs.avSendIOCtrlExit(avIndex)
            Logger.error("$logTag SendCmdTimeout ${cmd.ioType}  $ret")
        }
    }

    private fun stopSendCmdTimeoutJob() {
        cmdSendTimeoutJob?.cancel()
        cmdSendTimeoutJob = null
    }

    /**
     * Commands are kept in first-in, first-out order with no deduplication. While not Connected
     * they are logged and dropped, not queued.
     */
    @Synchronized
    fun enqueueCmd(cmd: Int, data: ByteArray, cmdType: String) {
        if (p2pStatus == P2PStatus.Connected) {
            Logger.verbose("$logTag enqueueCmd ${Integer.toHexString(cmd)} $cmdType")

            val p2pCmd = P2PCmd(cmd, data, cmdType)
            cmdList.offer(p2pCmd)
        } else {
            Logger.warn("$logTag p2p not connected($p2pStatus), skip Cmd $cmd $cmdType")
        }
    }

    /**
     * `terminate` does not clear `cmdList`. Commands still queued at disconnect are polled when
     * the loops start again.
     */
    override fun setP2PStatus(p2pStatus: P2PStatus) {
        Logger.verbose("$logTag setP2PStatus: ${this.p2pStatus} -> $p2pStatus")
        super.setP2PStatus(p2pStatus)

        when (p2pStatus) {
            P2PStatus.Connected -> {
                if (!startCmdLoop) {
                    startCmdLoop()
                }
            }

            else -> {
                if (startCmdLoop) {
                    terminate()
                }
            }
        }
    }

    /**
     * Decides from device type and firmware lib version whether the start command may carry the
     * chosen quality. A missing firmware version counts as 0. Example: ELVORO_2 at 237.1 gives
     * true, at 237.0 gives false. ELVORO_1 is always false.
     */
    fun isSendIpcamStartWithQuality(): Boolean {
        val currentLib = (p2PSetting.firmwareVersion?.currentLib ?: 0f)
        val type = device.elvoroType
        Logger.debug("${logTag} isSendIpcamStartWithQuality() $currentLib ${type} ${p2PSetting.firmwareVersion}")
        return when (type) {
            Device.ElvoroType.ELVORO_1 -> {
                false
            }

            Device.ElvoroType.ELVORO_2 -> {
                currentLib >= 237.078f
            }

            Device.ElvoroType.ELVORO_25 -> {
                currentLib >= 302.006f
            }

            Device.ElvoroType.ELVORO_3,
            Device.ElvoroType.ELVORO_3_CAT,
            Device.ElvoroType.ELVORO_35,
            Device.ElvoroType.ELVORO_35_CAT,
            Device.ElvoroType.ELVORO_MINI,
            Device.ElvoroType.ELVORO_MINI_2,
            -> {
                true
            }
        }
    }

    /**
     * If quality is supported, a prior downgrade forces Low360, otherwise the stored per-device
     * preference is used. Unsupported devices always get Middle720. The subclass's resolution
     * number is sent as four little-endian bytes.
     */
    override fun startVideoSession(isDegradeBefore: Boolean) {
        val qualityType = if (isSendIpcamStartWithQuality()) {
            if (isDegradeBefore) {
                QualityType.Low360
            } else {
                preference.getVideoQuality(deviceId)
            }
        } else {
            QualityType.Middle720
        }

        Logger.debug("$logTag startVideoSession, isDegradeBefore=$isDegradeBefore, qualityType=$qualityType")
        val data = Packet.intToByteArray_Little(getVideoResolutionNum(qualityType))
        EventLogManager.logEventWithOneProperty("RD_Debug P2P Send start live cmd", "Camera Num", deviceIndex)
        enqueueCmd(511, data, "startVideo $qualityType")
    }

    /**
     * Audio and video start and stop all send a four-byte little-endian zero payload.
     */
    override fun startAudioSession() {
        val data = Packet.intToByteArray_Little(0)
        enqueueCmd(768, data, "startAudio")
    }

    override fun stopAudioSession() {
        val data = Packet.intToByteArray_Little(0)
        enqueueCmd(769, data, "stopAudio")
    }

    override fun stopVideoSession() {
        val data = Packet.intToByteArray_Little(0)
        enqueueCmd(767, data, "stopVideo")
    }

    /**
     * Only queues a request for the audio format. It opens no channel or server itself.
     */
    override fun startTalk() {
        enqueueCmd(0x32A, byteArrayOf(0, 0, 0, 0), "Get Audio format")
    }

    /**
     * The recorder is stopped first, then the talk channel and server are torn down.
     */
    override fun stopTalk() {
        audioRecorder.stopRecord()
        stopTalkSession()
    }

    /**
     * A negative free-channel result is reported as is. Otherwise the device is told the channel
     * through 848 and an AV server is started on it with a 30 s timeout. If the server fails to
     * start, it queues 849, turns the channel off, resets the channel index and reports the
     * negative AV index.
     */
    override fun startTalkSession(): Boolean {
        chIndexForSendAudio = IOTCAPIs.IOTC_Session_Get_Free_Channel(sessionId)
        if (chIndexForSendAudio < 0) {
            p2pCmdListener?.onStartTalkFail(deviceIndex, chIndexForSendAudio)
            return false
        }

        val data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(chIndexForSendAudio)
        enqueueCmd(848, data, "startTalk")

        val si = St_AVServStartInConfig().also {
            it.iotc_session_id = sessionId
            it.iotc_channel_id = chIndexForSendAudio
            it.timeout_sec = 30
            it.server_type = 0
            it.resend = 0
            it.security_mode = 3
            it.password_auth = this
            it.token_auth = this
            it.token_request = this
            it.token_delete = this
            it.identity_array_request = this
            it.ability_request = this
            it.change_password_request = this
        }
        val so = St_AVServStartOutConfig()
        avIndexForSendAudio = AVAPIs.avServStartEx(si, so)
        Logger.debug("$logTag startTalk chId=$chIndexForSendAudio, avId=$avIndexForSendAudio")
        if (avIndexForSendAudio < 0) {
            enqueueCmd(849, data, "stopTalk")
            IOTCAPIs.IOTC_Session_Channel_OFF(sessionId, chIndexForSendAudio)
            chIndexForSendAudio = -1
            p2pCmdListener?.onStartTalkFail(deviceIndex, avIndexForSendAudio)
            return false
        } else {
            p2pCmdListener?.onStartTalkSuccess(deviceIndex)
            return true
        }
    }

    /**
     * Stops in this order: server exit, queue 849, stop the server if started, close the channel
     * if open. It then resets both indexes to -1, reports success and returns true in every case.
     */
    override fun stopTalkSession(): Boolean {
        Logger.debug("$logTag stopTalkSession")

        AVAPIs.avServExit(sessionId, chIndexForSendAudio)
        val data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(chIndexForSendAudio)
        enqueueCmd(849, data, "stopTalk")

        if (avIndexForSendAudio >= 0) {
            AVAPIs.avServStop(avIndexForSendAudio)
        }
        if (chIndexForSendAudio >= 0) {
            IOTCAPIs.IOTC_Session_Channel_OFF(sessionId, chIndexForSendAudio)
        }

        avIndexForSendAudio = -1
        chIndexForSendAudio = -1
        p2pCmdListener?.onStopTalkSuccess(deviceIndex)
        return true
    }

    /**
     * The results of these callbacks go back to the AV server library as they are. `password_auth`
     * and `token_auth` return 0, the token request/delete and password-change callbacks return 1,
     * and the identity and ability requests fill in nothing.
     */
    override fun token_auth(identity: String, token: Array<String>): Int {
        return 0
    }

    override fun token_request(av_index: Int, identity: String, identity_description: String, token: Array<String>): Int {
        return 1
    }

    override fun token_delete(av_index: Int, identity: String): Int {
        return 1
    }

    override fun identity_array_request(av_index: Int, identities: ArrayList<St_AvIdentity>, status_code: IntArray) {
    }

    override fun ability_request(av_index: Int, ability: Array<String>) {
    }

    override fun password_auth(account: String, password: Array<String>): Int {
        return 0
    }

    override fun change_password_request(
        av_index: Int,
        account: String,
        old_password: String,
        new_password: String,
        new_iotc_authkey: String,
    ): Int {
        return 1
    }

    /**
     * Writes through the talk AV server. Any nonzero result is logged. On -20006 the resend buffer
     * is resized to the full `outBuffer` length, not to `readSize`.
     */
    override fun sendAudioData(outBuffer: ByteArray, readSize: Int, frameInfo: ByteArray?, size: Int) {
        val result = AVAPIs.avSendAudioData(avIndexForSendAudio, outBuffer, readSize, frameInfo, frameInfo?.size ?: 0)
        if (result != 0) {
            Logger.debug("$logTag send audio:$result")
            if (result == -20006) {
                AVAPIs.avServSetResendSize(avIndexForSendAudio, outBuffer.size)
            }
        }
    }

    /**
     * Cancels both loops and clears the flag so a later Connected status can start them again,
     * then removes the command listener.
     */
    override fun terminate() {
        Logger.debug("$logTag terminate()")

        cmdSendJob?.cancel()
        cmdSendJob = null
        cmdReceiveJob?.cancel()
        cmdReceiveJob = null
        startCmdLoop = false

        removeP2PCmdListener("terminate()")
    }

    /**
     * The four zero bytes are never sent, because the send loop drops this type.
     */
    override fun cleanVideoBuff() {
        enqueueCmd(APP_CUSTOM_CLEAN_VIDEO_BUF, ByteArray(4), "cleanVideoBuff")
    }

    override fun cleanAudioBuff() {
        enqueueCmd(APP_CUSTOM_CLEAN_AUDIO_BUF, ByteArray(4), "cleanAudioBuff")
    }

    abstract fun getVideoResolutionNum(resolution: QualityType): Int

    /**
     * Receives both real device replies and made-up failure replies, which carry a negative result
     * and `fakeData`.
     */
    abstract fun handleReceiveData(ioType: IntArray, result: Int, data: ByteArray)

    /**
     * Used as the key for the stored video quality in `startVideoSession`.
     */
    val deviceId: String
        get() = device.deviceId
}
