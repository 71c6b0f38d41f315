/*
 * Drives one camera's live page. onLoad picks the device index, registers this model's listeners
 * and either treats a session that is already connected as connected or calls connect while a
 * timeout job runs. onP2PStatusChanged and onConnected then post P2P_CONNECTED or CAMERA_OFF, and
 * the page follows with startPlay and onPlaySuccess. Commands go out through session.cmd and their
 * answers come back on cmdListener; snapshot, recording and stream results come back through
 * PlayerListener. Both paths end in LiveData that the fragment observes. The session is always
 * looked up by deviceIndex, so switchCamera stops and clears the old camera before it changes the
 * index.
 */
package com.ixvonor.elvoro.ui.live

import android.net.Uri
import android.view.SurfaceView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.media.FileManager
import app.media.SingleLiveEvent
import app.p2p.P2pSession
import app.p2p2.P2pVideoPlayer
import app.p2p2.PlayerListener
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.OnboardingManager.OnboardingStep
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2PCmdBase
import com.ixvonor.elvoro.device.p2p.cmd.P2PCmdImplListener
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.DebugInfo
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.PanOnboardingCat
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatOnboarding
import eventlog.EventLogManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The live view of one camera: it connects the camera's P2P session, starts its stream in the
 * player, and sends the camera's actions (toss a treat, pan, talk) as commands, reporting their
 * answers. Snapshots and recordings come from the player. The page's onboarding hints are chosen
 * here from the flags the preferences keep.
 */
class LiveViewModel(
    val deviceManager: DeviceManager,
    val accountManager: ElvoroAccountManager,
    val preferences: PreferenceHelper,
    val fileManager: FileManager,
) : BaseViewModel(), PlayerListener {

    /**
     * Besides prefixing log lines, this string is the key that registers and removes both the
     * DeviceManager listener and the command listener, so every registration pairs with its
     * removal.
     */
    override val tag = "LiveViewModel"

    /**
     * Set by onVideoClick and stopRecording, and by the player through onRecordStatus.
     */
    enum class RecordStatus { START_RECORD, RUNNING, STOP_RECORD, STOP_RECORD_WITHOUT_FLASH, FINISH, SAVE_FAIL, STORAGE_LOW }

    enum class SnapshotStatus { RUNNING, FINISH, SAVE_FAIL, STORAGE_LOW }

    enum class PanUiMode { IDLE, LEFT, RIGHT }

    enum class TreatSet { NORMAL, XMAS, XMAS_ICON, GINGERBREAD, GINGER_BREAD_ICON, VALENTINE, CASTLE }

    /**
     * The usual order is Init from onLoad, P2P_CONNECTED from onConnected, then SUCCESS from
     * startPlay. FAILED comes from the connect timeout or from a disconnect while playing.
     * CAMERA_OFF comes from onConnected or from the camera's off notice.
     */
    enum class PlayStatus { Init, P2P_CONNECTED, SUCCESS, FAILED, CAMERA_OFF, REACH_DEVICE_LIMIT }

    enum class TalkingStatus { START_TALKING, STOP_TALKING }

    /**
     * onStreamStarted sets STABLE and onStreamEnded sets INIT.
     */
    enum class FpsStatus { INIT, STABLE, LOW_FPS_RATE }

    /** A promotion shown on the paywall: its texts, image, colours and where its button leads. */
    data class DialogState(
        val title: String?,
        val description: String?,
        val actionUrl: String?,
        private val image: String? = null,
        private val background: String? = null,
        private val button: String? = null,
    ) {
        /**
         * Missing fields become empty strings rather than null, so the views can bind them
         * directly.
         */
        fun imageUrl(): String = image.orEmpty()
        fun bannerContent(): String = description.orEmpty()
        /**
         * A colour string that parseColor rejects gives null instead of an exception. For example,
         * "#FF8800" becomes an opaque orange, while a malformed string gives null.
         */
        fun bannerBackgroundColor(): Color? = background?.toColor()
        fun buttonColor(): Color? = button?.toColor()
        fun text(): String? = title
        /**
         * The text uses the button's colour, so both are null together.
         */
        fun textColor(): Color? = buttonColor()

        /**
         * parseColor throws IllegalArgumentException on an unknown colour; runCatching turns that
         * into null.
         */
        private fun String.toColor(): Color? = runCatching { Color(android.graphics.Color.parseColor(this)) }.getOrNull()
    }

    /** Whether the account is a subscriber, which picks the paywall's texts. */
    inner class PaywallInfo {
        /**
         * Reads the license on every call, so a PaywallInfo held for a while still reflects a
         * license change.
         */
        fun isSubscriber(): Boolean = accountManager.isActiveLicense()
    }

    /** What the live page remembers between visits. */
    inner class LiveSettings {
        /**
         * Nothing is cached here; every read and write goes straight to PreferenceHelper.
         */
        var clickTalkHintTime: Long
            get() = preferences.getClickTalkHintTime()
            set(value) {
                preferences.setClickTalkHintTime(value)
            }
    }

    val liveSettings = LiveSettings()

    // ---- the device shown
    var deviceIndex = -1
    var fromSetup = false
    var entryPoint: LiveViewEntry = LiveViewEntry.NONE
    private var navigationEntry: LiveViewEntry = LiveViewEntry.NONE

    /**
     * getOrNull turns an index outside the list, including the initial -1, into null. The
     * properties built on it then give an empty string or false instead of throwing.
     */
    fun currentDevice(): Device? = deviceManager.deviceList.getOrNull(deviceIndex)

    val deviceId: String get() = currentDevice()?.deviceId.orEmpty()

    fun deviceId(): String = deviceId

    /** The product id, which the analytics and the onboardings name the model by. */
    val deviceModel: String get() = currentDevice()?.productId.orEmpty()

    /** The FAQ's product key: "mini" for the Mini cameras, "elvoro" for the others. */
    val productType: String get() = if (isElvoroMini) "mini" else "elvoro"

    /**
     * let also runs on null, so when there is no device the comparisons see null and the result is
     * false.
     */
    val isElvoroMini: Boolean
        get() = currentDevice()?.elvoroType.let { it == Device.ElvoroType.ELVORO_MINI || it == Device.ElvoroType.ELVORO_MINI_2 }

    fun isMiniDevice(): Boolean = isElvoroMini

    val deviceName = MutableLiveData("")
    /**
     * Holds the count at construction time; onLoad and switchCamera refresh it.
     */
    val deviceListSize = MutableLiveData(deviceManager.deviceCount)
    val cameraCountState: LiveData<Int> get() = deviceListSize

    fun deviceSize(): MutableLiveData<Int> = deviceListSize

    fun getUserId(): String = accountManager.user?.AccountId.orEmpty()

    // ---- what the page shows
    val isEnableFunction = MutableLiveData(false)
    /**
     * The connecting banner. onLoad shows it, onPlaySuccess hides it, and clearLiveState shows it
     * again for the next camera.
     */
    val isYellowBarShowing = MutableLiveData(true)
    val showPhotoPreview = MutableLiveData(false)
    val showVideoPreview = MutableLiveData(false)
    val showTalkHint = MutableLiveData(false)
    val isRecordCountDownShowing = MutableLiveData(false)
    val countDownText = MutableLiveData("")
    val panUiMode = MutableLiveData(PanUiMode.IDLE)
    val isAutoTrackingOn = MutableLiveData(false)
    val trainingHintState = MutableLiveData(false)
    private val switchCameraHintVisible = MutableLiveData(false)
    private val liveControlActive = MutableLiveData(false)
    private val onboardingStep = MutableLiveData<OnboardingStep?>()

    fun isPhotoPreviewShowing(): MutableLiveData<Boolean> = showPhotoPreview
    fun isVideoPreviewShowing(): MutableLiveData<Boolean> = showVideoPreview
    fun getVideoPreviewShowing(): MutableLiveData<Boolean> = showVideoPreview
    fun isTalkHintShowing(): MutableLiveData<Boolean> = showTalkHint
    fun isSwitchCameraHintVisible(): MutableLiveData<Boolean> = switchCameraHintVisible
    fun isLiveControlActive(): MutableLiveData<Boolean> = liveControlActive
    fun getOnboardingStep(): MutableLiveData<OnboardingStep?> = onboardingStep

    private val playStatus = MutableLiveData(PlayStatus.Init)
    private val connectProgress = MutableLiveData<Int>()
    private val snapshotStatus = SingleLiveEvent<SnapshotStatus>()
    private val recordStatus = SingleLiveEvent<RecordStatus>()
    private val talkingStatus = MutableLiveData<TalkingStatus>()
    private val fpsStatus = MutableLiveData(FpsStatus.INIT)
    private val hideOverlayEvent = SingleLiveEvent<Boolean>()
    private val toastMessage = SingleLiveEvent<String>()
    private val rotationLimitEvent = SingleLiveEvent<Boolean>()
    private val debugInfo = MutableLiveData<DebugInfo>()
    private val autoTrackEnabled = MutableLiveData<Boolean>()
    private val liveOnboarding = SingleLiveEvent<OnboardingStep>()
    private val stopActionEvent = SingleLiveEvent<Boolean>()
    private val tossState = MutableLiveData(false)
    private val hideState = MutableLiveData(false)
    private val recordingState = MutableLiveData(false)
    private val talkingState = MutableLiveData(false)
    private val snapshotState = MutableLiveData(false)

    fun playStatus(): LiveData<PlayStatus> = playStatus
    fun connectProgress(): LiveData<Int> = connectProgress
    fun snapshotStatus(): LiveData<SnapshotStatus> = snapshotStatus
    fun recordStatus(): LiveData<RecordStatus> = recordStatus
    fun talkingStatus(): LiveData<TalkingStatus> = talkingStatus
    fun fpsStatus(): LiveData<FpsStatus> = fpsStatus
    fun hideOverlayEvent(): LiveData<Boolean> = hideOverlayEvent
    fun toastMessage(): LiveData<String> = toastMessage
    fun rotationLimitEvent(): LiveData<Boolean> = rotationLimitEvent
    fun debugInfo(): LiveData<DebugInfo> = debugInfo
    fun autoTrackEnabled(): LiveData<Boolean> = autoTrackEnabled
    fun liveOnboarding(): LiveData<OnboardingStep> = liveOnboarding
    fun stopActionEvent(): LiveData<Boolean> = stopActionEvent
    fun tossState(): MutableLiveData<Boolean> = tossState
    fun hideState(): MutableLiveData<Boolean> = hideState
    fun getRecordingState(): LiveData<Boolean> = recordingState
    fun getTalkingState(): LiveData<Boolean> = talkingState
    fun getSnapshotState(): LiveData<Boolean> = snapshotState

    // ---- the camera's session and the player
    private val session: P2pSession?
        get() = if (deviceIndex in 0 until deviceManager.deviceCount) deviceManager.getElvoroP2P(deviceIndex) else null

    /**
     * One player serves the model's whole life. switchCamera reuses it for the next camera, and
     * only onCleared terminates it.
     */
    val playerController = P2pVideoPlayer(fileManager)
    /**
     * The connect-timeout coroutine. onConnected, cancelConnecting, a new onLoad and onCleared
     * cancel it, so at most one runs at a time.
     */
    private var connectJob: Job? = null
    private var connectStartTime = 0L
    /**
     * The time from onLoad to startPlay. For example, a start at 1000 ms and play at 4200 ms gives
     * 3200.
     */
    private var yellowBarTime = 0L
    /**
     * resumeLive starts a new load only when both playing and loading are false.
     */
    private var playing = false
    private var loading = false
    private var pendingAction = ""
    private var leavePage = ""
    /**
     * The last failure code, whether it came from a P2P status or from a command callback;
     * cmdError returns it.
     */
    private var lastCmdError = 0

    /**
     * onTalkClick flips this before the camera answers. onStartTalkFail sets it back to false.
     */
    var isTalking = false
        private set
    var newPhotoPath = ""
        private set
    var newVideoPath = ""
        private set
    /** Set when the page was opened from a notification: a snapshot then isn't offered for sharing. */
    var pnsFlg = false

    private var treatSet = TreatSet.NORMAL
    private var switchCameraHintShown = false
    private var trainingHintShown = false
    private var trainingVideoVisible = false
    private var watchingTrainingVideo = false
    private var firstTossDone = false

    /** Sets the page up for the device the navigation asked for: its name, the camera count. */
    fun initialize() {
        // Only sets this model as the player's listener; onLoad fills in the device name and
        // count. switchCamera calls it again for each new camera.
        playerController.setListener(this)
    }

    /** Connects the camera, or goes straight on when its session is up already. */
    fun onLoad(isRetry: Boolean) {
        Logger.info("$tag onLoad(retry=$isRetry) device=$deviceIndex")
        // An index outside the list falls back to the first camera. With no cameras the index
        // becomes 0, the session getter gives null, and the method returns after setting an empty
        // name and a count of 0.
        if (deviceIndex !in 0 until deviceManager.deviceCount) deviceIndex = 0
        deviceName.value = currentDevice()?.getDisplayName().orEmpty()
        deviceListSize.value = deviceManager.deviceCount
        val session = session ?: return
        // Set before connecting, so a resumeLive during the connection does not start a second
        // load.
        loading = true
        // Both listeners are keyed by tag; clearLiveState removes them with the same key.
        deviceManager.registerListener(this, tag)
        session.cmd.setP2PCmdListener(cmdListener, tag)
        connectStartTime = System.currentTimeMillis()
        isYellowBarShowing.value = true
        isEnableFunction.value = false
        playStatus.value = PlayStatus.Init
        // Progress runs 10 here, 50 while connecting, 100 on connect, and back to 0 in
        // onPlaySuccess.
        connectProgress.value = 10
        // A session that is already connected skips connect and the timeout and goes straight to
        // onConnected.
        if (session.status == P2PStatus.Connected) {
            onConnected(session)
        } else {
            session.connect(7)
            // Cancelling the previous job first keeps a retry from leaving an older timeout that
            // could later set FAILED.
            connectJob?.cancel()
            connectJob = viewModelScope.launch {
                delay(CONNECT_TIMEOUT_MS)
                // Re-reads the session through deviceIndex when the 30 seconds are up. If it is
                // connected by then nothing happens, though onConnected normally cancels this job
                // first.
                if (this@LiveViewModel.session?.status != P2PStatus.Connected) {
                    Logger.warn("$tag connect timeout")
                    loading = false
                    playStatus.value = PlayStatus.FAILED
                }
            }
        }
    }

    /**
     * DeviceManager reports every device here, and events for other indexes are dropped. The
     * values are posted, which LiveData delivers on the main thread whatever thread calls this.
     */
    override suspend fun onP2PStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus) {
        if (deviceIndex != this.deviceIndex) return
        Logger.info("$tag P2P status $status")
        when (status) {
            P2PStatus.Connected -> session?.let { onConnected(it) }
            P2PStatus.Connecting -> connectProgress.postValue(50)
            // Connect failures only record their code. The page turns to FAILED through the
            // timeout job, not here.
            P2PStatus.ConnectFail, P2PStatus.ConnectAuthFail, P2PStatus.ConnectTimeout -> lastCmdError = status.value
            // A disconnect matters only once playing. While connecting, the timeout job decides
            // the outcome.
            P2PStatus.Disconnect -> if (playing) {
                playing = false
                isEnableFunction.postValue(false)
                playStatus.postValue(PlayStatus.FAILED)
            }
            else -> Unit
        }
    }

    private fun onConnected(session: P2pSession) {
        // Cancelling first stops a late timeout from marking a working connection FAILED.
        connectJob?.cancel()
        connectProgress.postValue(100)
        session.cmd.setP2PCmdListener(cmdListener, tag)
        // With camera type Off the page gets CAMERA_OFF and no stream is requested; otherwise it
        // waits for the page to call startPlay.
        if (session.cmd.p2PSetting.cameraType == CameraType.Off) {
            playStatus.postValue(PlayStatus.CAMERA_OFF)
        } else {
            playStatus.postValue(PlayStatus.P2P_CONNECTED)
        }
    }

    /** Asks the camera for its stream and starts the player on the session's receiver. */
    fun startPlay() {
        val session = session ?: return
        Logger.info("$tag startPlay()")
        // The player reads from the session's data receiver. The receiver is set back to
        // non-degraded, and the audio to listening with the microphone closed, before the page is
        // marked playing.
        playerController.startPlayer(session.dataReceiver, deviceIndex)
        session.dataReceiver.setDegraded(false)
        session.cmd.setAudio(ElvoroP2PCmdBase.P2pAudioType.START_LISTEN_CLOSE_TALK)
        playing = true
        loading = false
        yellowBarTime = System.currentTimeMillis() - connectStartTime
        debugInfo.value = session.getDebugInfo(playerController)
        playStatus.value = PlayStatus.SUCCESS
    }

    /**
     * Turns the controls on and hides the banner and progress, then asks the camera for its device
     * info.
     */
    fun onPlaySuccess() {
        isYellowBarShowing.value = false
        isEnableFunction.value = true
        liveControlActive.value = true
        connectProgress.value = 0
        session?.cmd?.getDeviceInfo()
    }

    /** A page coming back from the settings or a video keeps its state without a new resume. */
    fun shouldSkipResume(): Boolean = watchingTrainingVideo

    fun onLiveStarted() {
        EventLogManager.logDeviceEvent("Live Started", deviceManager, deviceIndex)
        // nextOnboardingStep also stores the step in onboardingStep; the one-shot liveOnboarding
        // fires only when a step is left.
        nextOnboardingStep()?.let { liveOnboarding.value = it }
    }

    fun resumeLive() {
        if (!playing && !loading) onLoad(false)
    }

    /**
     * Ends talking and recording through the same toggles the buttons use, then closes the audio,
     * the camera's video session and the player. The listeners stay registered; clearLiveState
     * removes them.
     */
    fun stopLive() {
        Logger.info("$tag stopLive()")
        if (isTalking) onTalkClick()
        if (recordingState.value == true) stopRecording()
        session?.cmd?.setAudio(ElvoroP2PCmdBase.P2pAudioType.CLOSE_LISTEN_CLOSE_TALK)
        session?.cmd?.stopVideoSession()
        playerController.stop()
        playing = false
        isEnableFunction.value = false
        playStatus.value = PlayStatus.Init
    }

    /**
     * Stops only the timeout and the page's state; nothing is sent to the session.
     */
    fun cancelConnecting() {
        connectJob?.cancel()
        loading = false
        playStatus.value = PlayStatus.Init
    }

    fun clearLiveState() {
        panUiMode.value = PanUiMode.IDLE
        isYellowBarShowing.value = true
        session?.cmd?.removeP2PCmdListener(tag)
        deviceManager.unregisterListener(tag)
    }

    /** Turns the camera off (the live page's power button), or back on. */
    fun closeCamera(isOff: Boolean) {
        // The argument is inverted, so closeCamera(true) sends setCameraOn(false).
        session?.cmd?.setCameraOn(!isOff)
    }

    fun attachSurfaceView(surfaceView: SurfaceView) = playerController.attachSurface(surfaceView)

    /** The home page that the live page goes back to. */
    fun homeDestinationId(): Int = if (accountManager.isNewHomeEnabled()) R.id.newHomeFragment else R.id.homeFragment

    fun refreshAlertSetting() {
        session?.cmd?.getSoundAlertConfig()
    }

    fun onFragmentStart() = Unit
    fun onFragmentStop() = Unit
    fun onFragmentPause() = Unit
    fun onFragmentResume() = Unit

    fun isAppInBackground(): Boolean = !ElvoroApp.isAppInForeground()

    /**
     * These diagnostics fall back to an empty string or 0 when there is no session.
     */
    fun currentConnectionType(): String = session?.uid.orEmpty()
    fun connectStatus(): String = session?.status?.name.orEmpty()
    fun connectError(): Int = session?.getErrorCode() ?: 0
    fun cmdError(): Int = lastCmdError
    fun yellowBarTime(): Long = yellowBarTime
    fun isHwDecode(): Boolean = ElvoroApp.isHwDecodeEnabled
    fun isHwToSw(): Boolean = playerController.isSoftwareFallback

    fun pendingAction(): String = pendingAction
    fun setPendingAction(action: String) {
        pendingAction = action
    }

    fun setNavigationEntry(entry: LiveViewEntry) {
        navigationEntry = entry
    }

    fun setLeavePage(page: String) {
        leavePage = page
    }

    // ---- the camera's actions
    private val cmdListener = object : P2PCmdImplListener() {
        // The camera's answers come here. They post to LiveData and read their texts from the
        // application instance.
        override fun onTossTreatSuccess(deviceIndex: Int) {
            toastMessage.postValue(ElvoroApp.instance.getString(R.string.live_treat_tossed))
        }

        override fun onTossTreatFail(deviceIndex: Int, error: Int) {
            lastCmdError = error
            toastMessage.postValue(ElvoroApp.instance.getString(R.string.live_treat_toss_failed))
        }

        override fun onSetPanSuccess(deviceIndex: Int) = Unit

        // A failed turn puts the pan buttons back to idle, so the stopPan that follows sends
        // nothing.
        override fun onSetPanFail(deviceIndex: Int, error: Int) {
            lastCmdError = error
            panUiMode.postValue(PanUiMode.IDLE)
        }

        // The camera stopped turning on its own, at its limit. The UI goes idle and the
        // rotation-limit event fires.
        override fun onReceiveNotifyPanStop(deviceIndex: Int, step: Int) {
            panUiMode.postValue(PanUiMode.IDLE)
            rotationLimitEvent.postValue(true)
        }

        override fun onStartTalkSuccess(deviceIndex: Int) {
            talkingStatus.postValue(TalkingStatus.START_TALKING)
            talkingState.postValue(true)
        }

        // Undoes the flip that onTalkClick made, so the next tap tries to start talking again.
        override fun onStartTalkFail(deviceIndex: Int, error: Int) {
            lastCmdError = error
            isTalking = false
            talkingStatus.postValue(TalkingStatus.STOP_TALKING)
            talkingState.postValue(false)
        }

        override fun onStopTalkSuccess(deviceIndex: Int) {
            talkingStatus.postValue(TalkingStatus.STOP_TALKING)
            talkingState.postValue(false)
        }

        override fun onReceiveNotifyCameraOnOff(deviceIndex: Int, isOn: Boolean) {
            // Only the off notice is acted on; turning back on changes nothing here.
            if (!isOn) playStatus.postValue(PlayStatus.CAMERA_OFF)
        }
    }

    fun tossTreat() {
        val session = session ?: return
        // The toss and its sound go out as two separate commands, the toss first.
        tossState.value = true
        session.cmd.tossTreat()
        // sparkle sound that comes with the toss
        session.cmd.playTossTreatSound()
    }

    fun onFirstTossEnabled() {
        firstTossDone = true
    }

    /** Pan left: turns while the button is held. */
    fun onManualButtonTouchDown() = pan(PanUiMode.LEFT)

    fun onManualButtonTouchUp() = stopPan()

    /** Pan right: turns while the button is held. */
    fun onNextCameraTouchDown() = pan(PanUiMode.RIGHT)

    fun onNextCameraTouchUp() = stopPan()

    /** A turn that the pan onboarding's buttons ask for. */
    fun onPanEvent(event: PanOnboardingCat.PanEvent) {
        // Sends the turn and then the stop at once, so an onboarding tap gives one short step
        // rather than a held turn. When pan isn't supported, pan leaves the mode IDLE and stopPan
        // returns too, so nothing is sent.
        pan(if (event == PanOnboardingCat.PanEvent.LEFT) PanUiMode.LEFT else PanUiMode.RIGHT)
        stopPan()
    }

    private fun pan(mode: PanUiMode) {
        // On a device without pan, neither the UI mode nor any command changes.
        if (!isPanSupported) return
        panUiMode.value = mode
        session?.cmd?.setRotate(if (mode == PanUiMode.LEFT) PAN_LEFT else PAN_RIGHT, PAN_SPEED, PAN_STEP)
    }

    private fun stopPan() {
        // The IDLE check means a touch-up after a failed or limit-stopped turn, which the
        // callbacks already reset to IDLE, sends no stop.
        if (panUiMode.value == PanUiMode.IDLE) return
        panUiMode.value = PanUiMode.IDLE
        session?.cmd?.setRotate(PAN_STOP, 0, 0)
    }

    /** Starts talking to the camera, or stops. */
    fun onTalkClick() {
        val cmd = session?.cmd ?: return
        // The flag flips before the command. Stopping returns to listening with the microphone
        // closed, the same audio mode startPlay sets.
        isTalking = !isTalking
        if (isTalking) {
            showTalkHint.value = false
            cmd.setAudio(ElvoroP2PCmdBase.P2pAudioType.START_TALK)
        } else {
            cmd.setAudio(ElvoroP2PCmdBase.P2pAudioType.START_LISTEN_CLOSE_TALK)
        }
    }

    /** Takes a photo of the current picture; the player reports when it is saved. */
    fun onSnapshotClick() {
        // The name joins the gallery folder constant, the device id and the current milliseconds,
        // so each snapshot gets its own file.
        val name = "${FileManager.DEFAULT_GALLERY_FOLDER}_${deviceId}_${System.currentTimeMillis()}"
        newPhotoPath = fileManager.getPhotoPath(name)
        // snapshotState stays true until onSnapshotStatus clears it, whatever the outcome.
        snapshotState.value = true
        snapshotStatus.value = SnapshotStatus.RUNNING
        playerController.takeSnapshot(newPhotoPath, name, false)
    }

    /** Starts a recording, or ends the one running. */
    fun onVideoClick() {
        // Tapping during a recording ends it instead of starting another.
        if (recordingState.value == true) {
            stopRecording()
            return
        }
        // Named by device id and time, so recordings from different cameras or taps do not
        // collide.
        newVideoPath = fileManager.getVideoPath("${deviceId}_${System.currentTimeMillis()}")
        recordingState.value = true
        isRecordCountDownShowing.value = true
        recordStatus.value = RecordStatus.START_RECORD
        playerController.startRecording(newVideoPath, newVideoPath)
    }

    /**
     * Clears the recording flags and the countdown, and sets the player playing again. Further
     * recording states come from the player through onRecordStatus.
     */
    private fun stopRecording() {
        recordingState.value = false
        isRecordCountDownShowing.value = false
        recordStatus.value = RecordStatus.STOP_RECORD
        recordStatus.value = RecordStatus.RUNNING
        playerController.play()
    }

    /**
     * True when START_RECORD is the current status but recordingState is not true.
     */
    fun isRecordingPending(): Boolean = recordStatus.value == RecordStatus.START_RECORD && recordingState.value != true

    /**
     * The player's recording result is passed on as it comes.
     */
    override fun onRecordStatus(status: RecordStatus, videoUri: Uri?) {
        recordStatus.postValue(status)
    }

    override fun onStreamStarted() {
        fpsStatus.postValue(FpsStatus.STABLE)
    }

    override fun onStreamEnded() {
        fpsStatus.postValue(FpsStatus.INIT)
    }

    /**
     * Clears the busy flag before the outcome, so the button comes back on success or failure
     * alike.
     */
    override fun onSnapshotStatus(status: SnapshotStatus, imageUri: Uri?) {
        snapshotState.postValue(false)
        snapshotStatus.postValue(status)
    }

    // ---- switching cameras
    fun onPreviousCamera() = switchCamera(deviceIndex - 1)

    /**
     * switchCamera wraps at both ends.
     */
    fun onNextCamera() = switchCamera(deviceIndex + 1)

    /**
     * (index + count) % count wraps both ways. With 3 cameras, going back from 0 gives (-1+3)%3 =
     * 2, and going forward from 2 gives (3+3)%3 = 0. With fewer than two cameras nothing happens.
     * stopLive and clearLiveState run before the index changes because the session getter resolves
     * by deviceIndex.
     */
    private fun switchCamera(index: Int) {
        val count = deviceManager.deviceCount
        if (count < 2) return
        stopLive()
        clearLiveState()
        deviceIndex = (index + count) % count
        switchCameraHintShown = true
        initialize()
        onLoad(false)
    }

    fun isSwitchCameraHintShown(): Boolean = switchCameraHintShown

    // ---- auto tracking, auto zoom and pan: what the model has
    val isPanSupported: Boolean get() = currentDevice()?.isTutkV3Ready() == true && !isElvoroMini
    /**
     * Pan needs a device that reports isTutkV3Ready and is not a Mini, and auto tracking follows
     * pan. Auto zoom is the reverse: only Minis, and it needs the same readiness to be available.
     */
    val isAutoTrackingAvailable: Boolean get() = isPanSupported
    val isAutoZoomSupported: Boolean get() = isElvoroMini
    val isAutoZoomAvailable: Boolean get() = isAutoZoomSupported && currentDevice()?.isTutkV3Ready() == true
    /**
     * Read live from the camera's p2PSetting, and false when there is no session.
     */
    val autoTrackingSetting: Boolean get() = session?.cmd?.p2PSetting?.liveTracking == true
    val autoZoomSetting: Boolean get() = session?.cmd?.p2PSetting?.liveAutoZoom == true
    val isTossDisabled: Boolean get() = session?.cmd?.p2PSetting?.cameraType == CameraType.Off

    fun isSupportAutoZoom(): Boolean = isAutoZoomSupported
    fun isAutoTrackingEnabled(): Boolean = isAutoTrackingOn.value == true
    fun isPanControlAvailable(): Boolean = isPanSupported
    fun isAutoTrackingPanEnabled(): Boolean = isPanSupported && isAutoTrackingOn.value == true
    fun isTossButtonHidden(): Boolean = isTossDisabled

    fun logAutoInteractionButtonClickEvent(button: String) {
        EventLogManager.logEvent("Live Auto Interaction Button Clicked", "Button", button)
    }

    fun logButtonClick(page: String) {
        EventLogManager.logEvent("Live Button Clicked", "Page", page)
    }

    fun onSettingClicked() {
        EventLogManager.logDeviceEvent("Live Setting Clicked", deviceManager, deviceIndex)
    }

    /**
     * Records "Home" as the page being left to.
     */
    fun onBackClicked() {
        setLeavePage("Home")
    }

    fun refreshPermissionState() = Unit

    // ---- treats
    fun treatSet(): TreatSet = treatSet
    fun getTreatSet(): TreatSet = treatSet
    fun setTreatSet(set: TreatSet) {
        treatSet = set
    }

    // ---- training videos
    fun isTrainingMode(): Boolean = trainingHintShown && !trainingVideoVisible
    /**
     * Publishes the stored flag again without changing it.
     */
    fun resetTrainingHint() {
        trainingHintState.value = trainingHintShown
    }

    fun setTrainingHintShown(shown: Boolean) {
        trainingHintShown = shown
        trainingHintState.value = shown
    }

    fun onTrainingHintShown(content: String) {
        EventLogManager.logEvent("Live Training Hint Shown", "Content", content)
    }

    fun setIsTrainingVideoClicked(clicked: Boolean) {
        watchingTrainingVideo = clicked
    }

    /**
     * This and setIsTrainingVideoClicked set the same flag, which shouldSkipResume returns.
     */
    fun setWatchingTrainingVideo(watching: Boolean) {
        watchingTrainingVideo = watching
    }

    fun setTrainingVideoVisible(visible: Boolean) {
        trainingVideoVisible = visible
    }

    fun logTrainingVideoPlay(content: String) {
        EventLogManager.logEvent("Live Training Video Played", "Content", content)
    }

    fun logTrainingVideoClose(content: String) {
        EventLogManager.logEvent("Live Training Video Closed", "Content", content)
    }

    // ---- onboarding hints
    private val uiType: OnboardingUiType
        get() = when (currentDevice()?.elvoroType) {
            // Only the two cat models get the cat-like flow; any other type, or no device, gets
            // the dog-like one.
            Device.ElvoroType.ELVORO_3_CAT, Device.ElvoroType.ELVORO_35_CAT -> OnboardingUiType.CAT_LIKE
            else -> OnboardingUiType.DOG_LIKE
        }

    /**
     * The next hint that the camera's owner hasn't seen: the treat toss first, then the toss
     * survey, the pan game, auto tracking and, on the Mini, auto zoom; null when none is left.
     */
    fun nextOnboardingStep(): OnboardingStep? {
        // Picks which family of preference flags to check. The auto-zoom check has only one flag,
        // since it serves Minis.
        val cat = uiType == OnboardingUiType.CAT_LIKE
        // The first unseen step wins, and the result, null included, is stored in onboardingStep.
        // On a Mini whose owner has seen the toss and the survey, pan and auto tracking are
        // unsupported, so the result is Toss if auto zoom is available and unseen, otherwise null.
        return when {
            !(if (cat) preferences.isLiveTossOnboardingCat() else preferences.isLiveTossOnboarding()) -> OnboardingStep.Iv(uiType)
            !(if (cat) preferences.isLiveOnboardingSndFinishCat() else preferences.isLiveOnboardingSndFinish()) -> OnboardingStep.StepCallBack(uiType)
            isPanSupported && !(if (cat) preferences.isLiveOnboardingPanCat() else preferences.isLiveOnboardingPan()) -> OnboardingStep.Snapshot(uiType)
            isAutoTrackingAvailable && !(if (cat) preferences.isLiveOnboardingAutoTrackingCat() else preferences.isLiveOnboardingAutoTracking()) -> OnboardingStep.Close(uiType)
            isAutoZoomAvailable && !preferences.isLiveOnboardingAutoZoom() -> OnboardingStep.Toss
            else -> null
        }.also { onboardingStep.value = it }
    }

    fun isOnboardingShowing(): Boolean = onboardingStep.value != null

    /**
     * Only a failed connection counts as the dialog showing.
     */
    fun isDialogShowing(): Boolean = playStatus.value == PlayStatus.FAILED

    fun onTossSurveyFinished() {
        onboardingStep.value = null
    }

    fun onAutoTrackOnboardingStateChanged(state: AutoTrackOnboarding.AutoTrackOnboardingState) {
        // Only AUTO_TRACK_PAGE acts. It sends setAutoTracking with the camera's current tracking
        // setting as 1 or 0 in the second argument, then turns on both auto-tracking flags.
        if (state == AutoTrackOnboarding.AutoTrackOnboardingState.AUTO_TRACK_PAGE) {
            session?.cmd?.setAutoTracking(1, if (autoTrackingSetting) 1 else 0, 0)
            isAutoTrackingOn.value = true
            autoTrackEnabled.value = true
        }
    }

    fun updateAutoTrackOnboardingState(state: AutoTrackOnboarding.AutoTrackOnboardingState) {
        onAutoTrackOnboardingStateChanged(state)
        // Applies the state first, then clears the step on FINISH.
        if (state == AutoTrackOnboarding.AutoTrackOnboardingState.FINISH) onboardingStep.value = null
    }

    fun updateTossTreatOnboardingState(state: TossTreatOnboarding.TossTreatOnboardingState) {
        if (state == TossTreatOnboarding.TossTreatOnboardingState.FINISH) onboardingStep.value = null
    }

    // ---- the FaaS paywall: a camera set up with the nanny service needs its plan to be watched
    fun isPayWallRequired(): Boolean =
        deviceId in preferences.getSetupPspDeviceList() && !accountManager.isActiveLicense()

    /**
     * A new instance on each call; it holds no state of its own.
     */
    fun getPaywallInfo(): PaywallInfo = PaywallInfo()

    /** The promotion that the paywall shows, when one is running. */
    val paywallPromoCard = MutableStateFlow<DialogState?>(null)

    fun logPaywallPromoCard(card: DialogState?) {
        // A null card logs nothing.
        card ?: return
        EventLogManager.logEvent("Live Paywall Promo Card Shown", "Url", card.actionUrl)
    }

    fun onPaywallTapped() {
        EventLogManager.logEvent("Live Paywall Clicked", "Device Id", deviceId)
    }

    fun onBannerClicked(actionUrl: String?) {
        EventLogManager.logEvent("Live Paywall Banner Clicked", "Url", actionUrl)
    }

    fun onBannerShown(actionUrl: String?) {
        EventLogManager.logEvent("Live Paywall Banner Shown", "Url", actionUrl)
    }

    override fun onCleared() {
        // Cancels the timeout before terminating the player, so no late check posts after the
        // model is gone.
        connectJob?.cancel()
        playerController.terminate()
        super.onCleared()
    }

    companion object {
        /** How long a connection may take before the page offers a retry. */
        const val CONNECT_TIMEOUT_MS = 30_000L
        /**
         * The direction codes that setRotate gets: 0 left, 1 right, 2 stop. A stop goes with speed
         * and step 0.
         */
        const val PAN_LEFT = 0
        const val PAN_RIGHT = 1
        /** A turn ends with this direction; the camera then reports where the lens stopped. */
        const val PAN_STOP = 2
        /**
         * Every turn that pan starts sends this speed and step.
         */
        const val PAN_SPEED = 5
        const val PAN_STEP = 1
    }
}
