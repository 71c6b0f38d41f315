/*
 * Manages one peer-to-peer connection to a device through the IOTC session and AV client APIs.
 * connect() sets status to Connecting and launches an IO coroutine that first opens an IOTC
 * session, then starts an AV channel on it; each step's result code picks the next status. A
 * separate watcher coroutine polls the session once a second, records the connection mode,
 * enforces a connect timeout and, once connecting has ended in failure, closes the channel and
 * session and calls connect() again. Every status change goes through setStatus, which updates the
 * command object and posts to the listener on the main dispatcher. The SDK itself is initialized
 * once per process, guarded by a shared companion flag.
 */
package app.p2p

import app.p2p2.DataReceiver
import app.p2p2.P2PPlayer
import app.p2p2.PlayerSink
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2PCmdImplTutkV2
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2pCmdImplTutkV3
import com.ixvonor.elvoro.device.p2p.cmd.IElvoroP2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.DebugInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmdErrorListener
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_AVClientStartInConfig
import com.tutk.IOTC.St_AVClientStartOutConfig
import com.tutk.IOTC.St_AvStatus
import com.tutk.IOTC.St_IOTCConnectInput
import com.tutk.IOTC.St_SInfoEx
import com.tutk.IOTC.TUTKGlobalAPIs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import logging.Logger

/**
 * Builds its command object and player sink in init. Callers drive it with connect() and
 * terminate(); setTimeout(t) performs a full disconnect that ends in Disconnect status.
 */
class ElvoroP2PImplTUTK(
    deviceIndex: Int,
    user: User,
    device: Device,
    accessTokenTtl: Long,
    preference: PreferenceHelper,
    deviceEventListener: P2pEventListener,
) : P2pSession(
    deviceIndex = deviceIndex,
    user = user,
    device = device,
    accessTokenTTL = accessTokenTtl,
    preference = preference,
    deviceEventListener = deviceEventListener,
) {
    companion object {
        /**
         * Passed as the AV client timeout and also used to derive sessionStartTime: 15 * 1000 - 10
         * * 1000 = 5000 ms.
         */
        const val DEFAULT_TIMEOUT_SEC = 15
        const val STATE_IDLE2 = 0
        const val MAX_RETRY_COUNT2 = 10
        /**
         * Shared by all instances and set only after both IOTC_Initialize2 and avInitialize
         * succeed. A failed init leaves it false, so the next instance tries again.
         */
        var sdkInitialized = false
    }

    override val status: P2PStatus get() = p2pStatus
    /**
     * Returns the mode label the watcher stores once it sees a live session: "P2P", "RELAY", "LAN"
     * or "-<mode>-". It stays at its previous value while connecting.
     */
    override val uid: String get() = lastStatus
    override val videoStatus: DataReceiver get() = dataReceiver
    override val cmd: IElvoroP2PCmd get() = cmdObj
    override val timestamp: Long get() = sessionTime
    override val elapsedTime: Long get() = channelTime

    /**
     * avStatus is queried on the current avIndex, which is still -1 before the first channel
     * attempt.
     */
    override fun getDebugInfo(videoPlayer: P2PPlayer): DebugInfo {
        val info = DebugInfo()
        info.channelConnectionTime = channelTime
        info.sessionConnectionTime = sessionTime
        info.connectType = uid
        info.resolution = videoPlayer.quality
        info.firstFrameTime = videoPlayer.getPlayedDuration()
        info.decodeFirstFrameTime = videoPlayer.getLoadedDuration()
        info.bitrate = videoPlayer.streamRate
        info.frameRate = videoPlayer.getFrameRate()
        info.avStatus = getAvStatus()
        return info
    }

    /**
     * The connect and watcher coroutines are cancelled first, so they cannot react to the stops
     * that follow. The AV client is stopped before the session it runs on is closed. Clearing
     * authFailed makes the next connect open a full session again.
     */
    override fun setTimeout(t: Int) {
        Logger.info("${getStateDescription()} disconnect() $t")
        stopConnectJob2(2)
        cancelCheckConnectJob()
        connectActive = false
        authFailed = false
        dataReceiver.reset()
        cmdObj.terminate()
        AVAPIs.avClientStop(avIndex)
        IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId)
        IOTCAPIs.IOTC_Session_Close(sessionId)
        setStatus(P2PStatus.Disconnect)
    }

    /**
     * Equal statuses are ignored, so the listener fires only on real transitions. p2pStatus and
     * the command object change on the caller's thread; only the listener call is posted to Main.
     */
    fun setStatus(status: P2PStatus) {
        Logger.verbose("$tag changeStatus ${p2pStatus} -> $status")
        if (p2pStatus != status) {
            p2pStatus = status
            cmdObj.setP2PStatus(p2pStatus)
            scope.launch(Dispatchers.Main) {
                deviceEventListener.onStatusChanged(deviceIndex, device.deviceId, p2pStatus)
            }
        }
    }

    /**
     * Both stay -1 until the first attempt. The stop and close calls always use the latest values.
     */
    private var sessionId = -1
    private var avIndex = -1

    /**
     * Gates the watcher loop and its reconnect. It is set by connect and cleared by setTimeout and
     * terminate.
     */
    private var connectActive = false
    private var sessionTime = 0L
    private var channelTime = 0L
    /**
     * Set on channel error -20009, so the next connect coroutine skips the session step and reuses
     * sessionId. connectChannel2 clears it, so it applies to one attempt only.
     */
    private var authFailed = false
    private val mutex = Mutex()
    /**
     * Counts DTLS failures since the last channel success and picks the backoff. sessionRetries is
     * reset at every channel start, so it counts session failures within a single run.
     */
    private var dtlsRetries = 0
    private var sessionRetries = 0
    private var connectJob: Job? = null

    /**
     * Feeds command failures into the error record; a send failure becomes "ioType_cmdType_error".
     */
    private val errorListener = object : P2PCmdErrorListener {
        override fun onReceiveAvError() {
            recordErrorCode(-30001)
        }

        override fun onSendCmdFail(deviceIndex: Int, p2pCmd: P2PCmd, error: Int) {
            recordError("${p2pCmd.ioType}_${p2pCmd.cmdType}_${error}")
        }
    }

    /**
     * The timeouts are set on every instance before initSdk. The V3 command implementation is
     * chosen when the device is V3-ready or V3-secure, and V2 otherwise. PlayerSink needs cmdObj,
     * so it must be built after it.
     */
    init {
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20)
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1)
        IOTCAPIs.IOTC_Setup_P2PConnection_Timeout(10*1000)
        IOTCAPIs.IOTC_Setup_LANConnection_Timeout(10*1000)
        logSdkVersion()
        cmdObj = (
            if (device.isTutkV3Ready() || device.isTutkV3Secure())
                ElvoroP2pCmdImplTutkV3(deviceIndex, device, preference, errorListener)
            else
                ElvoroP2PCmdImplTutkV2(deviceIndex, device, preference, errorListener)
        )
        dataReceiver = PlayerSink(deviceIndex, cmdObj)
        initSdk()
    }

    @Synchronized
    @Override
    override fun connect(t: Int) {
        Logger.info("${getStateDescription()} connect() $t")
        sendP2pDebugLog("RD_Debug P2P Session Start")

        if (p2pStatus == P2PStatus.Connecting || p2pStatus == P2PStatus.Connected) {
            return
        }

        // Marks the attempt as started. It is later overwritten by 1 after the session step, 0 on
        // channel success, or the negative failure code.
        recordErrorCode(2)

        // Once the current time is past accessTokenTTL, no network call is made and status goes
        // straight to ConnectAuthFail.
        if (this.isTutk && System.currentTimeMillis() > this.accessTokenTTL) {
            setStatus(P2PStatus.ConnectAuthFail)
            return
        }

        connectActive = true
        sessionTime = 0L
        channelTime = 0L
        // The watcher starts before the status changes; its first poll runs one second later.
        startCheckConnectStatusJob()
        setStatus(P2PStatus.Connecting)

        // Keeps the start time of the first attempt across retries; channel success clears it to
        // 0.
        if (device.connectStartTime == 0L) {
            device.connectStartTime = System.currentTimeMillis()
        }

        // Cancels any earlier connect coroutine, so only one attempt runs at a time.
        stopConnectJob2(1)

        connectJob = scope.launch(Dispatchers.IO) {
            // after an auth failure only the channel is reconnected
            val channelOnly = authFailed

            //Step1
            if (channelOnly.not()) {
                val ret = connectSession2(0)
                Logger.debug("${getStateDescription()} connectJob isActive=$isActive, sessionResult=$ret")
                // The session call blocks in native code, so cancellation is checked afterwards
                // and the result of a cancelled attempt is dropped.
                if (isActive.not()) {
                    return@launch
                }

                recordErrorCode(if (ret < 0) ret else 1)

                if (ret < 0) {
                    handleSessionError(ret)
                    return@launch
                } else {
                    // lastTime was stamped in connectSession2. Zeroing it disarms the watcher's
                    // timeout until connectChannel2 stamps it again.
                    if (lastTime > 0) {
                        sessionTime = System.currentTimeMillis() - lastTime
                        lastTime = 0
                        Logger.debug("${getStateDescription()} Step2: sessionTime=$sessionTime ms")
                    }
                }
            }

            //Step2
            val ret2 = connectChannel2()
            val resultName = if (channelOnly) "channelResult2" else "channelResult"
            Logger.debug("${getStateDescription()} connectJob isActive=$isActive, $resultName=$ret2")
            if (isActive.not()) {
                return@launch
            }
            // Reached only if the job was not cancelled during the channel call.
            handleChannelResult(ret2)
        }
    }

    /**
     * Gets a fresh session id on every call and hands it to cmdObj before connecting. The V2 path
     * connects with an auth key and a 6-second timeout; the other path connects in parallel mode.
     * The raw code is returned, and negative values go to handleSessionError. t is only logged.
     */
    private suspend fun connectSession2(t: Int): Int {
        Logger.info("${getStateDescription()} connectSession() $t")
        lastTime = System.currentTimeMillis()
        sessionId = IOTCAPIs.IOTC_Get_SessionID()
        cmdObj.setSessionId(sessionId)
        val start = System.currentTimeMillis();
        val dateString = start.toString()

        val code: Int
        if (isTutkV2) {
            val conn = St_IOTCConnectInput().apply {
                this.authenticationType = 0
                this.authKey = device.authKey ?: "8888888_"
                this.timeout = 6
            }
            Logger.verbose("${getStateDescription()}T UIDEx $dateString, $sessionId, ***")
            code = IOTCAPIs.IOTC_Connect_ByUIDEx(device.p2pUuid, sessionId, conn)
            Logger.verbose("${getStateDescription()}T UIDEx result=$code, $dateString")
        } else {
            Logger.debug("${getStateDescription()}T UID_Parallel $dateString, $sessionId")
            code = IOTCAPIs.IOTC_Connect_ByUID_Parallel(device.p2pUuid, sessionId)
            Logger.debug("${getStateDescription()}T UID_Parallel result=$code, $dateString")
        }

        return code
    }

    /**
     * Resets the per-run counters and flags, then starts AV channel 0 on the current session. A
     * vendor string containing "TUTKV2" selects the device account and token with security mode 1;
     * otherwise the user account id and device account key are used with mode 0. Returns the AV
     * index, which is negative on failure.
     */
    private suspend fun connectChannel2(): Int {
        Logger.info("${getStateDescription()} connectChannel()")
        sendP2pDebugLog("RD_Debug P2P Channel Start")

        sessionRetries = 0
        // 15000 - 10000 = 5000 ms, so getConnectTimeoutMs gives 10000 + 5000 = 15000 ms for the
        // channel step.
        sessionStartTime = (DEFAULT_TIMEOUT_SEC * 1_000L - 10 * 1000L)
        authFailed = false

        lastTime = System.currentTimeMillis()
        val clientIn = St_AVClientStartInConfig()
        val clientOut = St_AVClientStartOutConfig()
        // orEmpty makes a null vendor count as non-V2.
        val v2 = device.p2pVendor.orEmpty().contains("TUTKV2")
        clientIn.apply {
            this.iotc_session_id = sessionId
            this.iotc_channel_id = 0
            this.account_or_identity = if (v2) device.p2pAccountId else user.AccountId
            this.password_or_token = if (v2) device.p2pAccessToken else device.p2pAccountKey
            this.security_mode = if (v2) 1 else 0
            this.timeout_sec = DEFAULT_TIMEOUT_SEC
            this.resend = 1
            this.dtls_cipher_suites = "PSK-AES128-CBC-SHA256"
        }
        avIndex = AVAPIs.avClientStartEx(clientIn, clientOut)
        Logger.debug("${getStateDescription()} Step2: result......$avIndex  ${clientIn.account_or_identity}, *** resned=${clientOut.resend}  ")
        // avIndex >= 0 為連線成功，<0 為錯誤Log
        return avIndex
    }

    /**
     * On success the index goes to cmdObj and dataReceiver before setStatus(Connected), so the
     * command object already holds it when told the status. The video quality is pushed only when
     * the preference is not original quality.
     */
    private fun handleChannelResult(result: Int) {
        if (result >= 0) {
            sendP2pDebugLog("RD_Debug P2P Channel Success")
            dtlsRetries = 0
            //成功才記錄 channelTime
            if (lastTime > 0) {
                channelTime = System.currentTimeMillis() - lastTime
                lastTime = 0
                Logger.debug("${getStateDescription()} Step2: channelTime=$channelTime ms")
            }

            cmdObj.setAVIndex(result)
            dataReceiver.assignAvIndex(result)
            setStatus(P2PStatus.Connected)
            device.connectStartTime = 0
            recordErrorCode(0)

            device.deviceToken?.takeIf { it.isNotBlank() }?.let { token ->
                cmdObj.setDeviceToken(token)
            }

            applySchedule()

            if (preference.isVideoOriQuality(device.deviceId).not()) {
                cmdObj.setVideoQuality(preference.getVideoQuality(device.deviceId))
            }
        } else {
            sendP2pDebugLog("RD_Debug P2P Channel Error", avIndex)
            recordErrorCode(result)
            when (result) {
                -20041, -20040 -> {
                    //DTLS 認證失敗 / DTLS 拒絕連線
                    sessionStartTime = (
                        when (dtlsRetries) {
                            0 -> 1L
                            in 1..4 -> dtlsRetries * 1_000L
                            else -> 5_000L
                        }
                    )
                    dtlsRetries++
                    setStatus(P2PStatus.ConnectDTLSAuthFail)
                }

                -20018 -> {
                    //session exit, 通道已被摧毀
                }

                -20009 -> {
                    // The session stays open, and the watcher skips closing it for
                    // ConnectAuthFail. Because needReconnect excludes this status, the
                    // channel-only retry waits for an outside connect() call.
                    authFailed = true
                    setStatus(P2PStatus.ConnectAuthFail)
                }

                else -> {
                    // The session is closed because the next attempt opens a new one.
                    IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId)
                    IOTCAPIs.IOTC_Session_Close(sessionId)
                    setStatus(P2PStatus.ConnectFail)
                }
            }
        }
    }

    /**
     * Runs inside the connect coroutine, so status stays Connecting during any delay.
     */
    private suspend fun handleSessionError(result: Int) {
        sendP2pDebugLog("RD_Debug P2P Session Error", result, "SessionId", sessionId.toString())
        when (result) {
            -90, -46 -> {
                // Backoff: sessionRetries 0 gives 3000 ms, 2 gives 5000 ms, and 7 gives 8000 ms.
                // The delay runs before ConnectFail is reported, so the watcher's reconnect is
                // spaced out.
                sessionStartTime = (
                    when (sessionRetries) {
                        0 -> 3_000L
                        in 1..5 -> 3_000L + sessionRetries * 1_000L
                        else -> 8_000L
                    }
                )
                delay(sessionStartTime)

                sessionRetries++
                setStatus(P2PStatus.ConnectFail)
            }

            -33 -> {
                // authFailed stays false, so the next connect opens a full session again.
                setStatus(P2PStatus.ConnectAuthFail)
            }

            -13 -> {
                // Same DTLS backoff as the channel path, but here it is actually slept before the
                // status change.
                sessionStartTime = (
                    when (dtlsRetries) {
                        0 -> 1L
                        in 1..4 -> dtlsRetries * 1_000L
                        else -> 5_000L
                    }
                )
                delay(sessionStartTime)

                dtlsRetries++
                setStatus(P2PStatus.ConnectDTLSAuthFail)
            }

            else -> {
                // The watcher then sees a failure status, closes everything and reconnects.
                setStatus(P2PStatus.ConnectFail)
            }
        }
    }

    private fun getAvStatus(): St_AvStatus {
        val ret = St_AvStatus()
        AVAPIs.avStatusCheck(avIndex, ret)
        return ret
    }

    /**
     * Uses a 10-second base plus the current sessionStartTime, measured by the watcher from
     * lastTime.
     */
    private fun getConnectTimeoutMs(): Long {
        val baseMs = 10 * 1000L
        device.productId?.contains("MC", true)
        return baseMs + sessionStartTime
    }

    /**
     * Sets the license, initializes IOTC with a time-based seed, then allocates AV channels;
     * avInitialize must return exactly 10. InitSuccess is reported only while status is still
     * None, so an instance that already failed or moved on is not reset. Later instances skip init
     * and just report InitSuccess.
     */
    private fun initSdk() {
        if (!sdkInitialized) {
            Logger.info("${getStateDescription()} init")
            val l =
                "AQAAAImKg/eLaZN7zGTUrAl9TqgL27EnRkTZm6iu5GvTVNWh7OW4gmiNUfkGqX9ooTOoSogLX7Cnp+bovyklByEGrbr3QS9f+XeoMknVSXd3p1ZxNDQIqXfE4CtzDVEdrFWQ7akXnuUHcySIy2KGhXjQdITBl2y3hJITKVi30pPAbxGuaiYCI/o9KFwtfgQS+8lhtkJGY4MmO9CXoFsUwpZZifAb"
            TUTKGlobalAPIs.TUTK_SDK_Set_License_Key(l)
            val ret1 = IOTCAPIs.IOTC_Initialize2(nextRandomSeed())
            Logger.debug("${getStateDescription()} IOTC_Initialize() ret = $ret1")
            if (ret1 != 0) {
                Logger.debug("${getStateDescription()} IOTCAPIs_Device exit...!!")
                setStatus(P2PStatus.InitFail)
                return
            }

            // alloc 10 av channels
            val ret2 = AVAPIs.avInitialize(10)
            if (ret2 != 10) {
                Logger.debug("${getStateDescription()} IOTCAPIs_Device exit...!!")
                setStatus(P2PStatus.InitFail)
                return
            }
            sdkInitialized = true
        }
        if (sdkInitialized && p2pStatus === P2PStatus.None) {
            setStatus(P2PStatus.InitSuccess)
        }
    }

    /**
     * The result is in 10000..19999; for example, a time whose last four digits are 4321 gives
     * 14321.
     */
    private fun nextRandomSeed(): Int = (System.currentTimeMillis() % 10000 + 10000).toInt()

    private fun logSdkVersion() {
        val data = IntArray(1)
        IOTCAPIs.IOTC_Get_Version(data)
        val code = data[0]
        val sb = StringBuffer()
        val numArr = byteArrayOf(
            (code ushr 24).toByte(),
            (code ushr 16).toByte(),
            (code ushr 8).toByte(),
            code.toByte()
        )
        sb.append(numArr[0].toInt() and 255)
        sb.append('.')
        sb.append(numArr[1].toInt() and 255)
        sb.append('.')
        sb.append(numArr[2].toInt() and 255)
        sb.append('.')
        sb.append(numArr[3].toInt() and 255)
        Logger.info("$tag SdkVers: $sb")
    }

    /**
     * Each poll records any session check result other than 0 and -14. While Connecting, only the
     * timeout is checked. Otherwise size 0 means the session has exited, and any other result is a
     * live session.
     */
    private fun startCheckConnectStatusJob() {
        Logger.warn("${getStateDescription()} startCheckConnectStatusJob  timeout=${getConnectTimeoutMs() / 1000}s")
        // Cancel existing job
        cancelCheckConnectJob()
        job = scope.launch(Dispatchers.IO) {
            var shouldCheckStatus = false // For initial delay

            while (connectActive && isActive) {
                if (shouldCheckStatus) {
                    val st = St_SInfoEx()
                    val result = IOTCAPIs.IOTC_Session_Check_Ex(sessionId, st)

                    when (result) {
                        -14, 0 -> Unit

                        else -> {
                            recordErrorCode(result)
                        }
                    }

                    if (p2pStatus == P2PStatus.Connecting) {
                        // lastTime > 0 means a step is in progress. setTimeout(2) cancels this
                        // very job and sets Disconnect, then connect(5) starts a fresh attempt and
                        // watcher. The break and the cancelled state prevent a second reconnect
                        // below.
                        if (lastTime > 0 && System.currentTimeMillis() - lastTime > getConnectTimeoutMs()) {
                            Logger.warn("${getStateDescription()} ConnectTimeout(${getConnectTimeoutMs() / 1000}s)")
                            recordErrorCode(-100)
                            sendP2pDebugLog(
                                "RD_Debug P2P Timeout Reconnect",
                                getErrorCode(),
                                "Timeout",
                                (getConnectTimeoutMs()/1000).toString()
                            )
                            setStatus(P2PStatus.ConnectTimeout)
                            lastTime = 0L
                            setTimeout(2)
                            connect(5)
                            break
                        }
                    } else if (st.size == 0) {
                        // session exit
                        when (p2pStatus) {
                            // The loop continues; the next poll sees Disconnect with size 0,
                            // cleans up and breaks, and needReconnect then calls connect(6).
                            P2PStatus.Connected -> {
                                Logger.warn("${getStateDescription()} CheckConnectStatus disconnect ")
                                setStatus(P2PStatus.Disconnect)
                            }

                            P2PStatus.Disconnect, P2PStatus.ConnectFail, P2PStatus.ConnectAuthFail,
                            P2PStatus.ConnectTimeout, P2PStatus.ConnectDTLSAuthFail,
                            -> {
                                // Breaking here leads to the reconnect check below.
                                AVAPIs.avClientStop(avIndex)
                                IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId)
                                IOTCAPIs.IOTC_Session_Close(sessionId)
                                dataReceiver.reset()
                                break
                            }

                            else -> Unit
                        }
                    } else {
                        // MODE_P2P=0, MODE_RELAY=1, MODE_LAN=2
                        val mode = when (st.Mode.toInt()) {
                            0 -> "P2P"
                            1 -> "RELAY"
                            2 -> "LAN"
                            else -> "-${st.Mode}-"
                        }

                        // Qualified with the class name so it sets the session field rather than
                        // anything on the coroutine scope.
                        this@ElvoroP2PImplTUTK.lastStatus = mode

                        // The session is alive but connecting has ended in some failure, so the
                        // AV client is stopped, and the session is closed unless it is kept for a
                        // channel-only retry, before the reconnect check.
                        if (p2pStatus != P2PStatus.Connecting && p2pStatus != P2PStatus.Connected) {
                            AVAPIs.avClientStop(avIndex)
                            if (p2pStatus != P2PStatus.ConnectAuthFail) {
                                IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId)
                                IOTCAPIs.IOTC_Session_Close(sessionId)
                            }
                            dataReceiver.reset()
                            break
                        }
                    }

                }

                shouldCheckStatus = true
                delay(1_000L)
            }

            // For example, Disconnect, ConnectFail or ConnectDTLSAuthFail trigger connect(6).
            // ConnectAuthFail and ConnectTimeout do not, and are left to an outside call or to the
            // timeout path's own connect(5).
            val needReconnect =
                !(p2pStatus == P2PStatus.Connecting || p2pStatus == P2PStatus.Connected
                        || p2pStatus == P2PStatus.ConnectAuthFail || p2pStatus == P2PStatus.ConnectTimeout)

            if (connectActive && needReconnect && isActive) {
                Logger.debug("${getStateDescription()} reconnect")
                connect(6)
            }
        }
    }

    /**
     * Closes the same resources as setTimeout, but writes p2pStatus directly. Neither cmdObj nor
     * the listener is told of the Disconnect.
     */
    override fun terminate() {
        Logger.info("${getStateDescription()} terminate()")
        cancelCheckConnectJob()
        connectActive = false;
        authFailed = false
        dataReceiver.reset()
        cmdObj.terminate()
        AVAPIs.avClientStop(avIndex)
        IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId)
        IOTCAPIs.IOTC_Session_Close(sessionId)
        stopConnectJob2(3)
        p2pStatus = P2PStatus.Disconnect
    }

    /**
     * Nulling the field means later calls find nothing to cancel.
     */
    private fun cancelCheckConnectJob() {
        job?.let { checkJob ->
            checkJob.cancel()
            Logger.debug("${getStateDescription()} checkConnectJob cancel()")
        }
        job = null
    }

    /**
     * whereFrom only tags the log line.
     */
    private fun stopConnectJob2(whereFrom: Int) {
        Logger.debug("${getStateDescription()} stopConnectJob() ,whereFrom=$whereFrom")
        connectJob?.cancel()
        connectJob = null
    }
}
