/*
 * Records an Android app's on-screen UI as replay events and hands them to an upload pipeline.
 * Root views reported by Curtains get pre-draw, global-layout and touch listeners, and each fires
 * a debounced snapshot request. captureSnapshot builds one ViewNode tree per root on the calling
 * thread, then the single background executor diffs it against the previous tree. The result is
 * either a meta event plus a full snapshot, or one incremental mutation event, sent as WRITE
 * commands. replayState, previousSnapshotAttributes, existingImageIdentifiers and snapshotSequence
 * carry the baseline between snapshots. Session or device changes reset that baseline, so
 * recording waits for a new full snapshot.
 */
package com.amplitude.android.sessionreplay

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.amplitude.EventType
import com.amplitude.NoSnapshotNodeException
import com.amplitude.PipelineOp
import com.amplitude.QualityProfile
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import com.amplitude.android.sessionreplay.config.RecordLogLevel
import com.amplitude.android.sessionreplay.config.RecordLogOptions
import com.amplitude.android.sessionreplay.config.RemoteConfigServer
import com.amplitude.android.sessionreplay.config.RemotePrivacyConfig
import com.amplitude.android.sessionreplay.config.SamplingConfig
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.amplitude.android.sessionreplay.internal.InternalOptions
import com.amplitude.common.Logger
import com.amplitude.core.ServerZone
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import curtains.Curtains
import curtains.OnRootViewsChangedListener
import curtains.OnTouchEventListener
import curtains.onDecorViewReady
import curtains.phoneWindow
import curtains.touchEventInterceptors
import curtains.windowAttachCount
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import replay.AddedNode
import replay.AttachListenersErrorMessage
import replay.AttachViewMessage
import replay.AttributeMutation
import replay.BandwidthThrottler
import replay.CaptureDisabledMessage
import replay.CaptureDurationMessage
import replay.CaptureFilter
import replay.CaptureSnapshotTask
import replay.CapturedImage
import replay.ConsoleLogPayload
import replay.ConsolePluginData
import replay.DebugServer
import replay.Debouncer
import replay.DecorViewReadyCallback
import replay.DetachViewMessage
import replay.DeviceClassifier
import replay.DeviceDetectionResult
import replay.DiagnosticsErrorMessage
import replay.DiagnosticsEvent
import replay.DiagnosticsPayload
import replay.DiffCollector
import replay.ElementNode
import replay.EmulatorDetector
import replay.EventJsonSerializer
import replay.EventPacker
import replay.FlutterMaskLevelUpdateTask
import replay.FlutterViewManager
import replay.FlutterViewUpdateCallback
import replay.FullSnapshotEvent
import replay.FullSnapshotStartMessage
import replay.HardwareInfo
import replay.HybridViewResetTask
import replay.IncrementalSnapshotEvent
import replay.IncrementalSnapshotStartMessage
import replay.InitialUploadTask
import replay.InvalidSessionIdMessage
import replay.LaunchedBlockTask
import replay.LogIdentifier
import replay.LogLimitReachedMessage
import replay.LowMemoryMessage
import replay.LowMemoryModeMessage
import replay.LowMemoryRecoveredMessage
import replay.MetaEvent
import replay.MetaEventMessage
import replay.MissingDeviceIdMessage
import replay.MutationData
import replay.NetworkChangeCallback
import replay.NoChangesMessage
import replay.NoMutationsMessage
import replay.NoOpDebugServer
import replay.NodeHierarchyMessage
import replay.NodeIdGenerator
import replay.NodeTimingComparator
import replay.NodeTimingMessage
import replay.NotSampledMessage
import replay.NotStartedMessage
import replay.OptedOutMessage
import replay.PackedEventSerializer
import replay.PipelineCommand
import replay.PluginEvent
import replay.ProcessSnapshotErrorMessage
import replay.ProcessingDelayMessage
import replay.RemoteConfigCallback
import replay.RemoteConfigObserverTask
import replay.RemovedNode
import replay.ReplayDispatchers
import replay.ReplayEvent
import replay.ReplayState
import replay.ReplayStorage
import replay.ReplayTouchListener
import replay.ResetRemoteConfigCallback
import replay.Sampler
import replay.SessionReplayLogger
import replay.SessionReplayServer
import replay.SessionResetUploadTask
import replay.SnapshotBuilder
import replay.SnapshotFailedMessage
import replay.SnapshotMetrics
import replay.SnapshotNode
import replay.SnapshotTransformer
import replay.StaleSnapshotMessage
import replay.StartTask
import replay.StopTask
import replay.StorageCleanupTask
import replay.TextNode
import replay.TimingReportHeaderMessage
import replay.TreeDiff
import replay.UnmeteredConnectivityChecker
import replay.UnmeteredNetworkListener
import replay.UploadErrorMessage
import replay.UploadLoopTask
import replay.UploadPipeline
import replay.ViewCache
import replay.ViewHierarchyMessage
import replay.ViewListeners
import replay.ViewNode
import replay.ViewTraversalItem
import replay.WebPrivacyConfig
import replay.WebPrivacyConfigResolver
import replay.WebPrivacyConfigUpdateTask
import replay.WebViewManager
import replay.WebViewUpdateCallback
import replay.WriteLoopTask

/**
 * Constructor defaults: sample rate 0.0, remote config enabled, US server zone, autoStart on.
 * bootstrap runs from init, so constructing the object fetches remote config and starts the upload
 * loops, and with autoStart it also begins recording.
 */
internal open class SessionReplayInternal(
    val apiKey: String,
    val context: Context,
    private var deviceId: String?,
    sessionId: Long,
    optOut: Boolean = false,
    private val sampleRate: Number = 0.0,
    private var logger: Logger? = LogcatLogger(),
    private val enableRemoteConfig: Boolean = true,
    private var serverZone: ServerZone = ServerZone.US,
    serverUrl: String? = null,
    bandwidthLimitBytes: Int? = null,
    storageLimitMb: Int? = null,
    private val internalOptions: InternalOptions = InternalOptions(),
    @Volatile private var privacyConfig: PrivacyConfig = PrivacyConfig(),
    val library: String,
    private val autoStart: Boolean = true,
    val uiChangeCallback: (() -> Unit)? = null,
    val recordLogOptions: RecordLogOptions = RecordLogOptions(),
    private val captureWebViews: Boolean = false,
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2, CoroutineScope {
    companion object {
        /**
         * Property key that getSessionReplayProperties adds, with the "deviceId/sessionId" value,
         * only while shouldRecord holds.
         */
        private const val AMPLITUDE_SR_ID = "[Amplitude] Session Replay ID"
        /**
         * Delay between the first full snapshot of a session and the diagnostics event that
         * logDiagnosticsSnapshot schedules.
         */
        private const val DIAGNOSTICS_DELAY_MS = 1_000L
        private const val DEBOUNCER_DELAY_MS = 100L
        /**
         * Type name of the synthetic node that captureSnapshot puts above all captured root views,
         * so several windows form one tree.
         */
        private const val SR_ROOT = "sr_root"
        private const val CONSOLE_PLUGIN_NAME = "rrweb/console@1"
        private const val DATA_BLOCK_URI_VERSION = "v2"
        private const val DATA_BLOCK_STORAGE_KEY = "replay-sequence"

        // Event types that are dropped until a FullSnapshot has been stored.
        private val GATED_UNTIL_FULL_SNAPSHOT =
            setOf(EventType.Plugin.value, EventType.Custom.value, EventType.IncrementalSnapshot.value)
    }

    /**
     * Session/device pair that recordLogCount is counting for; when recordLog sees a different
     * pair, the count restarts at zero.
     */
    @Volatile
    private var lastLogIdentifier: LogIdentifier? = null
    /**
     * Set only by checkMemory. While true, shouldRecord refuses, and onTrimMemory stops
     * re-checking, so only resetSessionReplaySession can clear it.
     */
    private var lowMemoryMode: Boolean = false
    /**
     * Mask level from remote config; when non-null it takes precedence over the local
     * privacyConfig in getResolvedPrivacyConfig. It is written on the background executor.
     */
    private var remotePrivacyConfig: RemotePrivacyConfig? = null

    /**
     * When present, it overrides both the local sampleRate and the capture-enabled flag (default
     * true); it is replaced on every config change.
     */
    @Volatile
    private var remoteSamplingConfig: SamplingConfig? = null

    private var unmeteredConnectivityChecker: UnmeteredConnectivityChecker? = null
    /**
     * lateinit and assigned in attachNetworkListener during bootstrap; stopNetworkListener checks
     * isInitialized before unregistering it.
     */
    private lateinit var unmeteredNetworkListener: UnmeteredNetworkListener
    private var webPrivacyConfig: WebPrivacyConfig? = null

    @Volatile
    var optOut: Boolean = optOut
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    backgroundProcessor.submit {
                        discardQueuedReplay()
                    }
                } else {
                    // When re-enabling, trigger a fresh snapshot.
                    if (isStarted.get()) {
                        submitSnapshot()
                    }
                }
            }
        }

    @Volatile
    var serverUrl: String? = serverUrl

    /**
     * Coroutines launched on this object (start, stop, the remote config observer) run on the main
     * thread. Under SupervisorJob one failing child does not cancel the others, and shutdown's
     * cancel() ends them all.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    val sessionReplayDispatchers = ReplayDispatchers(this)

    /**
     * Defaults to 10_000_000 bytes when no limit is given, and is handed once to the
     * BandwidthThrottler.
     */
    private var bandwidthLimitBytes: Int = bandwidthLimitBytes ?: 10_000_000
    /**
     * Megabytes convert with a factor of 1_000_000, and the result is never below 94_371_840.
     * Example: storageLimitMb = 50 gives 50_000_000, which the max raises to 94_371_840; 200 gives
     * 200_000_000; null gives 100_000_000.
     */
    var storageLimitBytes: Long = Math.max(
        94_371_840L,
        storageLimitMb?.toLong()?.times(1_000_000L) ?: 100_000_000L,
    )

    /**
     * Session id kept as text so custom string ids work; getSessionId parses it back and returns
     * -1 when it is not numeric.
     */
    private var customSessionId: String = sessionId.toString()
    /**
     * Identifiers of images whose CSS has already been emitted. fullSnapshot clears it so a full
     * snapshot carries every image again, and incremental snapshots add only unseen ones.
     */
    private val existingImageIdentifiers = ArrayList<String>()
    /**
     * Node id to the attributes last emitted for that node. It is the baseline incrementalSnapshot
     * diffs against, it is rebuilt by fullSnapshot, and it is replaced only after an incremental
     * event is stored.
     */
    private val previousSnapshotAttributes: LinkedHashMap<Int, Map<String, Any?>> = LinkedHashMap()
    /**
     * Null while deviceId is null; otherwise recomputed in bootstrap and on every session reset.
     */
    private var sessionReplayId: String? = getSessionReplayId()

    val sessionReplayLogger = SessionReplayLogger(logger)
    private val debouncer: Debouncer = Debouncer(this, sessionReplayLogger)
    private val viewCache = ViewCache(privacyConfig, sessionReplayLogger)
    /**
     * Single-threaded, so snapshot processing, config application, log recording and diagnostics
     * run one at a time in submission order. Tasks submitted after shutdown are rejected.
     */
    val backgroundProcessor: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

    /**
     * The starting web privacy settings come from the local mask level alone, with MEDIUM when
     * none is set; remote web config is merged later by applyWebPrivacyConfig.
     */
    val webViewManager: WebViewManager =
        WebViewManager(
            WebViewUpdateCallback(this),
            this,
            context,
            sessionReplayLogger,
            WebPrivacyConfigResolver.resolve(null, privacyConfig.maskLevel ?: MaskLevel.MEDIUM),
        )

    // captured once at creation
    private val detectionResult: DeviceDetectionResult =
        try {
            val mem = DeviceClassifier.readHardwareInfo(context)
            // LOW is tested first, so hardware matching both the low and medium tiers is classed
            // LOW; anything matching neither is HIGH.
            val tier =
                when {
                    DeviceClassifier.isInTier(mem, DeviceClassifier.LOW_TIER) -> QualityProfile.LOW
                    DeviceClassifier.isInTier(mem, DeviceClassifier.MEDIUM_TIER) -> QualityProfile.MEDIUM
                    else -> QualityProfile.HIGH
                }
            DeviceDetectionResult(tier, mem)
        } catch (e: Exception) {
            // Any failure reading hardware falls back to MEDIUM with zeroed hardware info, so
            // construction never fails here.
            DeviceDetectionResult(QualityProfile.MEDIUM, HardwareInfo(0L, 0, null, null))
        }

    private val qualityProfile: QualityProfile = detectionResult.qualityProfile
    private val hardwareInfo: HardwareInfo = detectionResult.hardwareInfo

    val flutterViewManager: FlutterViewManager =
        FlutterViewManager(
            FlutterViewUpdateCallback(this),
            this,
            sessionReplayLogger,
            privacyConfig.maskLevel,
            qualityProfile,
        )

    internal val gson: Gson = GsonBuilder().w().create()
    /**
     * Shares gson's configuration and adds pretty printing; it is used only to log payloads when
     * both logPayloads and pack are set.
     */
    internal val prettyGson: Gson = gson.newBuilder().setPrettyPrinting().create()

    val debugServer: DebugServer = NoOpDebugServer()
    internal val replayState = ReplayState()
    /**
     * Each stored event takes the next number: meta, full snapshot, incremental, plugin and
     * diagnostics events alike. A full snapshot consumes two numbers, one for its meta event and
     * one for the snapshot.
     */
    internal val snapshotSequence = AtomicLong()
    private val recordLogCount = AtomicInteger(0)

    private val snapshot: SnapshotBuilder =
        SnapshotBuilder(
            sessionReplayLogger,
            viewCache,
            webViewManager,
            flutterViewManager,
            captureWebViews,
        )

    private val packer = EventPacker()
    /**
     * Chosen once at construction: the packed serializer when internalOptions.pack is set,
     * otherwise plain JSON through this instance.
     */
    val packFn: (ReplayEvent) -> String =
        if (internalOptions.pack) {
            PackedEventSerializer(packer)
        } else {
            EventJsonSerializer(this)
        }

    /**
     * Replaced by onConfigChangedHandler whenever remote config arrives, using the resolved rate.
     */
    var sampler: Sampler = Sampler(sampleRate)

    private val transformer: SnapshotTransformer = SnapshotTransformer()

    val storage: ReplayStorage = ReplayStorage(this, context, sessionReplayLogger)
    val bandwidthThrottler: BandwidthThrottler =
        BandwidthThrottler(this.bandwidthLimitBytes, storage, sessionReplayLogger)
    val uploadPipeline: UploadPipeline =
        UploadPipeline(this, storage, sessionReplayDispatchers, sessionReplayLogger, bandwidthThrottler)
    val sessionReplayServer = SessionReplayServer(sessionReplayLogger)

    private val remoteConfigServer: RemoteConfigServer =
        RemoteConfigServer(
            apiKey,
            serverZone,
            sessionReplayLogger,
            storage,
            context,
            library,
        )
    /**
     * The initial config has no privacy settings and sampling enabled at the local rate;
     * RemoteConfigCallback and the observer deliver remote changes to onConfigChangedHandler.
     */
    val configManager: ConfigManager =
        ConfigManager(
            apiKey,
            optOut,
            enableRemoteConfig,
            SessionReplayConfig(null, SamplingConfig(true, sampleRate.toDouble())),
            remoteConfigServer,
            sessionReplayDispatchers,
            sessionReplayLogger,
        )

    /**
     * The cast requires applicationContext to be an Application and throws otherwise. The weak
     * reference makes register and unregister calls skip silently once the Application is gone.
     */
    private val application: WeakReference<Application> =
        WeakReference(context.applicationContext as Application)
    private val onRootViewsChangedListener: OnRootViewsChangedListener =
        OnRootViewsChangedListener { view, added ->
            if (added) {
                rootViewAdded(view)
            } else {
                rootViewRemoved(view)
            }
        }

    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    val startMutex = Mutex()
    val isStarted = AtomicBoolean(false)
    /**
     * Makes sure only one diagnostics event is scheduled per session; resetSessionReplaySession
     * clears it.
     */
    private val diagnosticsSent = AtomicBoolean(false)

    /**
     * This init block comes after every property initializer, so bootstrap runs against fully
     * built fields.
     */
    init {
        // Initialize flow
        bootstrap()
    }

    /**
     * Records the current metered state on the throttler right away. The listener is only created
     * here; it starts receiving changes when attachAllListeners calls startNetworkListener.
     */
    private fun attachNetworkListener() {
        val checker = UnmeteredConnectivityChecker(context, sessionReplayLogger)
        unmeteredConnectivityChecker = checker
        bandwidthThrottler.isMeteredNetwork = !checker.isUnmetered()

        val listener = UnmeteredNetworkListener(context, sessionReplayLogger)
        unmeteredNetworkListener = listener
        listener.onNetworkChanged = NetworkChangeCallback(this)
    }

    /**
     * Any failure is reported to diagnostics and logged rather than thrown, except
     * CancellationException, which is rethrown so coroutine cancellation still propagates.
     */
    fun attachAllListeners() {
        try {
            startNetworkListener()
            // The change listener is added before existing roots are walked, so a root appearing
            // in between is not missed; attachToView ignores a view it already tracks.
            Curtains.onRootViewsChangedListeners.add(onRootViewsChangedListener)
            for (rootView in Curtains.rootViews) {
                rootViewAdded(rootView)
            }
            application.get()?.registerActivityLifecycleCallbacks(this)
            application.get()?.registerComponentCallbacks(this)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Diagnostics.trackError(t, "startup")
            sessionReplayLogger.warn(AttachListenersErrorMessage(t))
        }
    }

    fun detachAllListeners() {
        try {
            stopNetworkListener()
            Curtains.onRootViewsChangedListeners.remove(onRootViewsChangedListener)
            for (view in replayState.rootViews) {
                replayState.detach(view)
            }
            application.get()?.unregisterComponentCallbacks(this)
            application.get()?.unregisterActivityLifecycleCallbacks(this)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Diagnostics.trackError(t, "detach all listeners")
        }
    }

    /**
     * Windows that are not phone windows are ignored. A root that was never attached waits for its
     * decor view through a callback; an attached one is wired up at once through its existing
     * decor view.
     */
    private fun rootViewAdded(rootView: View) {
        val window = rootView.phoneWindow
        if (window != null) {
            if (rootView.windowAttachCount == 0) {
                window.onDecorViewReady(DecorViewReadyCallback(this, window))
            } else {
                window.peekDecorView()?.let { decorView ->
                    attachToView(decorView, window)
                }
            }
        }
    }

    private fun rootViewRemoved(rootView: View) {
        val window = rootView.phoneWindow
        if (window != null) {
            window.peekDecorView()?.let { decorView ->
                detachFromView(decorView)
            }
        }
    }

    private fun startNetworkListener() {
        unmeteredNetworkListener.register()
    }

    private fun stopNetworkListener() {
        if (::unmeteredNetworkListener.isInitialized) {
            unmeteredNetworkListener.unregister()
        }
    }

    /**
     * Bootstrap the session replay
     */
    private fun bootstrap() {
        // Order: compute the replay id, prepare network state, fetch remote config, clean storage,
        // upload what earlier runs left, start the pipeline's upload and write loops, observe
        // remote config, and only then start recording when autoStart is set.
        sessionReplayId = getSessionReplayId()
        attachNetworkListener()

        configManager.fetchRemoteConfig(RemoteConfigCallback(this))

        storageCleanup()

        sessionReplayDispatchers.launchIo(
            InitialUploadTask(this, null),
        )

        // Start the upload pipeline's loops
        uploadPipeline.isRunning = true
        uploadPipeline.dispatchers.launchIo(UploadLoopTask(uploadPipeline, null))
        val pipelineDispatchers = uploadPipeline.dispatchers
        val writeLoop = WriteLoopTask(uploadPipeline, null)
        // The write loop runs on the pipeline's own scope and dispatcher, wrapped in
        // LaunchedBlockTask, and not on this object's main-thread scope.
        pipelineDispatchers.scope.launch(pipelineDispatchers.dispatcher, block = LaunchedBlockTask(writeLoop, null))

        if (enableRemoteConfig) {
            launch(block = RemoteConfigObserverTask(this, null))
        }

        if (autoStart) {
            start()
        }
    }

    /**
     * Start session replay
     */
    fun start() {
        // Main.immediate runs StartTask without a dispatch when already on the main thread, and
        // queues it onto the main thread otherwise.
        launch(Dispatchers.Main.immediate, block = StartTask(this, null))
    }

    /** Stop session replay */
    fun stop() {
        launch(Dispatchers.Main.immediate, block = StopTask(this, null))
    }

    /**
     * Order: listeners come off first so no new snapshots are requested, then the pipeline
     * channels close, the cache is cleared, the executor stops taking work, and this object's
     * coroutines are cancelled.
     */
    fun shutdown() {
        sessionReplayLogger.logger?.debug("shutdown")
        detachAllListeners()
        uploadPipeline.uploadChannel.close()
        uploadPipeline.commandChannel.close()
        uploadPipeline.isRunning = false
        viewCache.clear()
        backgroundProcessor.shutdown()
        cancel()
    }

    fun eventToJson(event: ReplayEvent): String {
        return gson.toJson(event)
    }

    /**
     * Nothing happens when the mask level is unchanged. On a change, cached bitmaps are evicted
     * because they were masked under the old level, the Flutter manager gets the new level, and a
     * new snapshot is requested.
     */
    private fun applyPrivacyConfig(viewSideConfig: PrivacyConfig) {
        if (viewSideConfig.maskLevel == viewCache.privacyConfig.maskLevel) return
        viewCache.privacyConfig = viewSideConfig
        viewCache.bitmapCache.evictAll()
        val maskLevel = viewSideConfig.maskLevel
        if (flutterViewManager.maskLevel != maskLevel) {
            flutterViewManager.maskLevel = maskLevel
            flutterViewManager.scope.launch(
                flutterViewManager.dispatcher,
                block = FlutterMaskLevelUpdateTask(flutterViewManager, maskLevel, null),
            )
        }
        submitSnapshot()
    }

    /**
     * Always relaunches the web update with the remote web config merged over the view-side mask
     * level, falling back to MEDIUM; there is no unchanged check here.
     */
    private fun applyWebPrivacyConfig(
        webConfig: WebPrivacyConfig?,
        viewSideConfig: PrivacyConfig,
    ) {
        val mergedWebConfig = WebPrivacyConfigResolver.resolve(webConfig, viewSideConfig.maskLevel ?: MaskLevel.MEDIUM)
        webViewManager.scope.launch(
            webViewManager.dispatcher,
            block = WebPrivacyConfigUpdateTask(webViewManager, mergedWebConfig, null),
        )
    }

    fun onConfigChangedHandler(
        oldConfig: SessionReplayConfig,
        newConfig: SessionReplayConfig,
    ) {
        // Privacy work runs only when the mask level or the web config changed, and it runs on the
        // background executor, web settings before view settings. The sampling change below
        // applies right away on the caller's thread.
        if (oldConfig.privacyConfig?.maskLevel != newConfig.privacyConfig?.maskLevel ||
            oldConfig.webPrivacyConfig != newConfig.webPrivacyConfig
        ) {
            backgroundProcessor.submit {
                remotePrivacyConfig = newConfig.privacyConfig
                webPrivacyConfig = newConfig.webPrivacyConfig
                applyWebPrivacyConfig(webPrivacyConfig, getResolvedPrivacyConfig())
                applyPrivacyConfig(getResolvedPrivacyConfig())
            }
        }
        remoteSamplingConfig = newConfig.samplingConfig
        sampler = Sampler(getResolvedSampleRate())
    }

    /**
     * Trigger a snapshot of the current views through the debouncer to avoid too many snapshots.
     */
    fun submitSnapshot() {
        // trySend never suspends, so this is safe to call from view listeners on the main thread;
        // the debouncer collapses bursts of requests into fewer captures.
        debouncer.taskChannel.trySend(CaptureSnapshotTask(this))
    }

    /**
     * Capture a snapshot of the current view tree.
     *
     * Walks every tracked root view, produces [ViewNode] trees on the calling
     * thread, then hands off to the background executor for processing and
     * event emission.
     */
    fun captureSnapshot() {
        if (!shouldRecord()) return

        // Only tracked roots passing CaptureFilter are walked; with none left, no snapshot is
        // made.
        val rootViews = replayState.rootViews.filter { CaptureFilter.isCapturable(it) }
        if (rootViews.isEmpty()) return

        val startTime = System.currentTimeMillis()
        val screenSize = getScreenDimensions()

        // Build ViewNode trees on the current thread: one tree per root view
        val rootNodes =
            rootViews.map { rootView ->
                try {
                    // processNext consumes the stack and pushes children, so the loop ends when
                    // the whole tree is visited; the first node it returns is this root's tree.
                    val stack = ArrayDeque<ViewTraversalItem>()
                    var node: ViewNode? = null
                    stack.add(ViewTraversalItem(rootView))
                    while (stack.isNotEmpty()) {
                        val s1 = snapshot.processNext(stack)
                        if (node == null) {
                            node = s1
                        }
                    }
                    if (node != null) {
                        Result.success(node)
                    } else {
                        Result.failure(NoSnapshotNodeException())
                    }
                } catch (t: Throwable) {
                    Diagnostics.trackError(t, "Snapshot.create")
                    Result.failure(t)
                }
            }

        // One failed root aborts the whole snapshot and another capture is requested through the
        // debouncer, so a partial screen is never emitted.
        val failedNode = rootNodes.firstOrNull { it.isFailure }
        if (failedNode != null) {
            val unmaskDuration = System.currentTimeMillis() - startTime
            sessionReplayLogger.warn(SnapshotFailedMessage(failedNode, unmaskDuration))
            submitSnapshot()
            return
        }

        val width = screenSize.x
        val height = screenSize.y
        val rootId = ElementNode.rootId()
        val validNodes = rootNodes.mapNotNull { it.getOrNull() }
        // Each root becomes a child of the synthetic root, with nextId pointing to the following
        // sibling. Example: roots A, B, C give A.nextId = B.id, B.nextId = C.id, and C.nextId =
        // null.
        validNodes.forEachIndexed { index, child ->
            child.parentId = ElementNode.rootId()
            child.nextId = validNodes.getOrNull(index + 1)?.id
        }
        // The synthetic root spans the full screen size and holds the captured roots in their
        // original order.
        val tempRootNode =
            ViewNode(
                rootId, SR_ROOT, false, null, 0, 0, 0.0f, width, height, 0, 0, null, null,
                validNodes.toList(), false, null, 0.0f, 0.0f,
            )

        val unmaskDuration = System.currentTimeMillis() - startTime

        // Update timing metrics
        if (SnapshotMetrics.logger?.isEnabled(Logger.LogMode.DEBUG) == true) {
            SnapshotMetrics.totalCaptureTime += unmaskDuration.toFloat()
            SnapshotMetrics.captureCount++
        }

        // Log timing metrics
        sessionReplayLogger.debug(CaptureDurationMessage(unmaskDuration))
        // Errors in processing are caught here, because an exception thrown inside a submitted
        // task would otherwise stay in its unread Future.
        backgroundProcessor.submit {
            try {
                // Process the snapshot
                processSnapshot(tempRootNode, startTime, screenSize)
            } catch (t: Throwable) {
                Diagnostics.trackError(t, "submitSnapshot")
                sessionReplayLogger.error(t, ProcessSnapshotErrorMessage(t))
            }
        }
    }

    private fun getScreenDimensions(): Point {
        val size = Point()
        // Bounds are the current window metrics in pixels and feed the meta event size and the
        // screen-size check that forces a full snapshot.
        val bounds = windowManager.currentWindowMetrics.bounds
        size.x = bounds.width()
        size.y = bounds.height()
        return size
    }

    /**
     * Builds an indented text tree for debug logging. Example: a FrameLayout with one TextView,
     * neither with an id, logs "- FrameLayout (id: -1, visible: true)" and then "|  - TextView
     * (id: -1, visible: true)".
     */
    fun logViewHierarchy(rootView: View) {
        fun traverseViewHierarchy(
            view: View,
            depth: Int = 0,
        ): String {
            val line =
                "|  ".repeat(depth) + "- " + view.javaClass.simpleName + " (id: " + view.id +
                    ", visible: " + (view.visibility == View.VISIBLE) + ")"
            val children =
                if (view is ViewGroup) {
                    (0 until view.childCount).joinToString("\n") {
                        traverseViewHierarchy(view.getChildAt(it), depth + 1)
                    }
                } else {
                    ""
                }
            return if (children.isNotEmpty()) line + "\n" + children else line
        }

        val structure = traverseViewHierarchy(rootView)
        sessionReplayLogger.debug(ViewHierarchyMessage(structure))
    }

    fun logRRMobileViewNodeHierarchy(rootNode: ViewNode) {
        fun traverseNode(
            node: ViewNode,
            depth: Int = 0,
        ): String {
            // Depth 0 prints "- ", depth 1 prints "|-- - ", and depth 2 prints "|  |-- - ", so
            // each level shifts by one "|  " segment.
            val line =
                (if (depth > 0) "|  ".repeat(depth - 1) + "|-- " else "") + "- " + node.type +
                    " (id: " + node.viewId + ", width: " + node.width + ", height: " + node.height + ")"
            val children = node.children.joinToString("\n") { traverseNode(it, depth + 1) }
            return if (children.isNotEmpty()) line + "\n" + children else line
        }

        val s1 = traverseNode(rootNode)
        sessionReplayLogger.debug(NodeHierarchyMessage(s1))
    }

    /**
     * Process a captured snapshot tree
     */
    private fun processSnapshot(
        rootNode: ViewNode,
        startTime: Long,
        screenSize: Point,
    ) {
        val processingStartTime = System.currentTimeMillis()
        val unmaskAndProcessDuration = processingStartTime - startTime
        sessionReplayLogger.debug(ProcessingDelayMessage(unmaskAndProcessDuration))
        // Snapshots whose processing starts more than 500 ms after capture began are dropped
        // without resubmitting. Example: capture at 1000, processing at 1600, delay 600, dropped;
        // the next view update produces a fresh one.
        if (unmaskAndProcessDuration > 500) {
            sessionReplayLogger.debug(StaleSnapshotMessage(unmaskAndProcessDuration))
            return
        }

        // Post-process the view node tree
        postProcessSnapshot(rootNode)

        // Collect per-node timing statistics when debug logging is enabled
        if (SnapshotMetrics.logger?.isEnabled(Logger.LogMode.DEBUG) == true) {
            SnapshotMetrics.record(rootNode)
            // Every 50th processed snapshot logs the top five nodes in NodeTimingComparator order,
            // each with its total duration divided by its count.
            if (++SnapshotMetrics.processedCount % 50 == 0) {
                val sortedStats = SnapshotMetrics.nodeStats.values.sortedWith(NodeTimingComparator())
                SnapshotMetrics.logger?.debug(TimingReportHeaderMessage)
                val count = Math.min(5, sortedStats.size)
                for (i in 0 until count) {
                    val stats = sortedStats[i]
                    val average = stats.totalDuration / stats.count
                    SnapshotMetrics.logger?.debug(NodeTimingMessage(stats, average))
                }
            }
        }

        // A full snapshot is taken when there is no earlier tree, when the gate was cleared by a
        // reset, opt-out or discard, or when the screen size changed.
        if (replayState.previousRootNode == null || !replayState.sentFullSnapshot || replayState.screenSize != screenSize) {
            // Full snapshot is taken once per session and after screen resize
            fullSnapshot(rootNode, screenSize, startTime)
        } else {
            // Incremental snapshot
            incrementalSnapshot(rootNode, startTime)
        }
        // Updated even when the incremental path emitted nothing, so the next diff always compares
        // against the latest tree.
        replayState.previousRootNode = rootNode
    }

    private fun postProcessSnapshot(rootNode: ViewNode) {
        // Depth-first with each parent before its children; the captured trees go through the
        // viewCache here, on the background executor.
        rootNode.postProcess(viewCache, sessionReplayLogger)
        for (childTree in rootNode.children) {
            postProcessSnapshot(childTree)
        }
    }

    private fun fullSnapshot(
        rootNode: ViewNode,
        screenSize: Point,
        startTime: Long,
    ) {
        sessionReplayLogger.debug(FullSnapshotStartMessage)

        // The meta event takes its sequence number before the snapshot's, so the screen size and
        // URL come first in the stored order.
        val metaEvent =
            MetaEvent(
                screenSize.x,
                screenSize.y,
                startTime,
                "android://${context.packageName}",
                snapshotSequence.incrementAndGet(),
            )

        sessionReplayLogger.debug(MetaEventMessage(this, metaEvent))

        // Both baselines are cleared so this snapshot rebuilds them: transform with true fills
        // previousSnapshotAttributes, and every image CSS is emitted again.
        existingImageIdentifiers.clear()
        previousSnapshotAttributes.clear()

        val snapshotImages = ArrayList<CapturedImage>()
        val webViewContent =
            transformer.transform(
                rootNode,
                snapshotImages,
                true,
                previousSnapshotAttributes,
            )

        val base64Images =
            snapshotImages.mapNotNull {
                if (!existingImageIdentifiers.contains(it.identifier)) {
                    existingImageIdentifiers.add(it.identifier)
                    return@mapNotNull transformer.imageCss(it.image, it.identifier)
                }
                return@mapNotNull null
            }.joinToString("\n")

        var snapshotContent: SnapshotNode = rootNode
        // With transform enabled, the content is wrapped as html, then head (holding a style
        // element with the image CSS), then body. The style element's fixed id of 1 is the parent
        // incrementalSnapshot uses for later image CSS.
        if (internalOptions.transform) {
            // Node ids are generated in this order: style text, head, body, html
            val styleText = TextNode(base64Images, NodeIdGenerator.next())
            val styleNode = ElementNode(1, "style", childNodes = listOf(styleText))
            val headNode = ElementNode(NodeIdGenerator.next(), "head", childNodes = listOf(styleNode))
            val bodyNode = ElementNode(ElementNode.bodyId(), "body", childNodes = listOf(webViewContent))
            snapshotContent = ElementNode(NodeIdGenerator.next(), "html", childNodes = listOf(headNode, bodyNode))
        }

        val fullSnapshotEvent =
            FullSnapshotEvent(
                snapshotContent,
                startTime,
                snapshotSequence.incrementAndGet(),
                NodeIdGenerator.next(),
            )
        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(fullSnapshotEvent))
        }
        val compareAndSet: Boolean
        // The store and the screen-size update happen under the replayState lock, the same lock
        // onConfigurationChanged and the resets use. Storing the FullSnapshot event is what opens
        // the gate in storeEventsForSession.
        synchronized(replayState) {
            storeEventsForSession(
                listOf(metaEvent, fullSnapshotEvent),
            )
            replayState.screenSize = screenSize
            compareAndSet = diagnosticsSent.compareAndSet(false, true)
        }
        // compareAndSet wins once per session, so only the first full snapshot after a reset
        // schedules diagnostics.
        if (compareAndSet) {
            logDiagnosticsSnapshot()
        }
    }

    private fun logDiagnosticsSnapshot() {
        // The event runs after DIAGNOSTICS_DELAY_MS and checks shouldRecord again at that moment,
        // so a stop or opt-out during the delay suppresses it.
        backgroundProcessor.schedule({
            try {
                if (shouldRecord()) {
                    val diagnostics = createDiagnosticsSnapshot()
                    val payload = DiagnosticsPayload(diagnostics)
                    storeEventsForSession(
                        listOf(DiagnosticsEvent(System.currentTimeMillis(), snapshotSequence.incrementAndGet(), payload)),
                    )
                }
            } catch (t: Throwable) {
                sessionReplayLogger.error(t, DiagnosticsErrorMessage(t))
            }
        }, DIAGNOSTICS_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    private fun createDiagnosticsSnapshot(): Diagnostics.Report {
        val runtime = Runtime.getRuntime()
        val totalMemoryBytes = runtime.maxMemory()
        // Free memory means headroom up to the max heap. Example: max 256 MB, committed 100 MB, of
        // which 40 MB free: used is 60 MB, so free is reported as 196 MB.
        val freeMemoryBytes = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())

        val storageUsageBytes = storage.totalSizeBytes()
        // Example: 47_185_920 bytes used against 94_371_840 gives 50.0; a limit of zero or below
        // reports 0.0 instead of dividing.
        val storageUsagePercent =
            if (storageLimitBytes > 0) {
                storageUsageBytes.toDouble() / storageLimitBytes.toDouble() * 100.0
            } else {
                0.0
            }

        val config =
            Diagnostics.ConfigInfo(
                getResolvedSampleRate(),
                viewCache.privacyConfig.maskLevel?.name ?: "unknown",
                lowMemoryMode,
                storageLimitBytes,
                bandwidthThrottler.limitBytes,
            )

        // Counts event files across all stored sessions, not just the current one; a session whose
        // file list is null counts as zero.
        var queuedEvents = 0L
        for (sessionKey in storage.sessionKeys()) {
            queuedEvents += storage.eventFiles(sessionKey)?.size?.toLong() ?: 0L
        }
        val snapshot =
            Diagnostics.Report(
                customSessionId,
                library,
                Build.VERSION.SDK_INT,
                EmulatorDetector.isEmulator,
                qualityProfile.name,
                hardwareInfo.totalRamBytes,
                hardwareInfo.processorCount,
                hardwareInfo.memoryClass,
                hardwareInfo.largeMemoryClass,
                Build.MANUFACTURER,
                config,
                storageUsageBytes,
                storageUsagePercent,
                totalMemoryBytes,
                freeMemoryBytes,
                queuedEvents,
                uploadPipeline.flushAttemptCount.get().takeIf { it > 0 },
                uploadPipeline.flushFailureCount.get(),
                uploadPipeline.flushSuccessCount.get(),
                Diagnostics.getLastError(),
                bandwidthThrottler.isThrottling(),
                bandwidthThrottler.rejectedBytes,
            )
        return snapshot
    }

    private fun incrementalSnapshot(
        rootNode: ViewNode,
        startTime: Long,
    ) {
        val lastRootTree = replayState.previousRootNode ?: return
        val lastTreeSnapshot = listOf(lastRootTree)
        val snapshotImages = ArrayList<CapturedImage>()
        // A working copy of the baseline. The early returns below leave previousSnapshotAttributes
        // untouched, and it is replaced only after an event is stored.
        val attributesToSave = previousSnapshotAttributes.toMutableMap()

        sessionReplayLogger.debug(IncrementalSnapshotStartMessage)
        val currentTreeSnapshot = listOf(rootNode)
        val sameParentNodes = DiffCollector()
        TreeDiff.compare(lastTreeSnapshot, currentTreeSnapshot, sameParentNodes)
        val mutationsResult =
            Triple(
                sameParentNodes.added,
                sameParentNodes.removed,
                sameParentNodes.changed,
            )
        // The names do not match the contents: the first list holds the collector's added nodes,
        // the second its removed nodes, and the third its changed (old, new) pairs.
        val addRemoveMoveMutationsList = mutationsResult.first
        val updateMutationsList = mutationsResult.second
        val addressSubtreeList = mutationsResult.third

        val hasFrameUpdates =
            addRemoveMoveMutationsList.isNotEmpty() ||
                updateMutationsList.isNotEmpty() ||
                addressSubtreeList.isNotEmpty()
        if (!hasFrameUpdates) {
            // Diff found no structural changes between last frame and new one
            sessionReplayLogger.debug(NoChangesMessage)
            return
        }

        val adds =
            addRemoveMoveMutationsList.map { child ->
                val node: SnapshotNode =
                    if (internalOptions.transform) {
                        transformer.transform(child, snapshotImages, false, attributesToSave)
                    } else {
                        attributesToSave[child.id] = transformer.attributesOf(child, snapshotImages)
                        child
                    }
                // Added nodes without a parent hang off the body node, and nextId places them
                // before their following sibling.
                return@map AddedNode(node, child.parentId ?: ElementNode.bodyId(), child.nextId)
            }
        val removes =
            updateMutationsList.map {
                // Removed nodes lose their baseline entry, so a node added back later is diffed
                // from scratch.
                attributesToSave.remove(it.id)
                return@map RemovedNode(it.id, it.parentId ?: ElementNode.bodyId())
            }
        val updates = mutableListOf<AttributeMutation>()

        addressSubtreeList.forEach {
            val oldNode = it.first
            val newNode = it.second

            // Without a stored baseline, the old node's attributes are recomputed into a throwaway
            // image list, so images of the old state are not collected again.
            val existingAttributes = previousSnapshotAttributes[newNode.id] ?: transformer.attributesOf(oldNode, ArrayList())
            val newAttributes = transformer.attributesOf(newNode, snapshotImages)

            val updatedAttributes = LinkedHashMap<String, Any?>()
            // Keeps only keys whose value changed or that are new.
            newAttributes.forEach { (key, value) ->
                if (existingAttributes[key] != value) {
                    updatedAttributes[key] = value
                }
            }

            val nonNullAttributes = LinkedHashMap<String, Any?>()
            for ((key, value) in existingAttributes) {
                if (value != null) {
                    nonNullAttributes[key] = value
                }
            }

            // set to null the removed attributes
            nonNullAttributes.keys.subtract(newAttributes.keys)
                .forEach { removedKey ->
                    updatedAttributes[removedKey] = null
                }

            attributesToSave[newNode.id] = newAttributes

            // A changed pair whose attributes all match produces no mutation, though its baseline
            // entry is still refreshed above.
            if (updatedAttributes.isNotEmpty()) {
                updates.add(
                    AttributeMutation(
                        newNode.id,
                        updatedAttributes,
                    ),
                )
            }
        }
        // Images not seen since the last full snapshot become new text children of the style
        // element, each with a fresh node id.
        val currentImages =
            snapshotImages.mapNotNull {
                if (!existingImageIdentifiers.contains(it.identifier)) {
                    existingImageIdentifiers.add(it.identifier)
                    val textId = NodeIdGenerator.next()
                    val css = transformer.imageCss(it.image, it.identifier)
                    // 1 is the id of the style element created in fullSnapshot
                    return@mapNotNull AddedNode(TextNode(css, textId), 1, null)
                }
                return@mapNotNull null
            }

        // Nodes can differ in the diff and still yield no adds, removes, attribute changes or new
        // images; then nothing is stored and the baseline stays.
        if (adds.isEmpty() && removes.isEmpty() && updates.isEmpty() && currentImages.isEmpty()) {
            // Nothing to emit
            sessionReplayLogger.debug(NoMutationsMessage)
            return
        }

        val event =
            IncrementalSnapshotEvent(
                MutationData(adds + currentImages, removes, updates),
                startTime,
                snapshotSequence.incrementAndGet(),
            )
        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(event))
        }
        val listOf = listOf(event)
        storeEventsForSession(listOf)

        previousSnapshotAttributes.clear()
        previousSnapshotAttributes.putAll(attributesToSave)
    }

    fun getResolvedSampleRate(): Double {
        // The remote rate wins whenever remote sampling config exists; otherwise the constructor's
        // rate is used as a Double.
        return remoteSamplingConfig?.sampleRate ?: sampleRate.toDouble()
    }

    fun getResolvedCaptureEnabled(): Boolean {
        return remoteSamplingConfig?.captureEnabled ?: true
    }

    /**
     * Record a log entry as a console plugin event, limited by [recordLogOptions].
     */
    fun recordLog(
        level: RecordLogLevel,
        args: String?,
        timestamp: Long = System.currentTimeMillis(),
    ) {
        // The recording check runs on the caller's thread; counting and storing happen later, in
        // order, on the background executor.
        if (!shouldRecord()) return

        backgroundProcessor.submit {
            val identifier = LogIdentifier(customSessionId, deviceId)
            if (lastLogIdentifier != identifier) {
                recordLogCount.set(0)
                lastLogIdentifier = identifier
            }

            // getAndIncrement compares the count before incrementing. Example: threshold 3 stores
            // the first three logs, and the fourth sees 3 and is dropped; the counter keeps rising
            // until the session or device changes.
            if (recordLogCount.getAndIncrement() >= recordLogOptions.logCountThreshold) {
                sessionReplayLogger.debug(LogLimitReachedMessage(this))
                return@submit
            }

            // Messages are cut to maxMessageLength characters, and a null message is stored as the
            // text "null".
            val truncatedArgs = args?.take(recordLogOptions.maxMessageLength) ?: "null"

            val logData =
                ConsoleLogPayload(
                    level.rawValue,
                    listOf(truncatedArgs),
                )
            val payload = ConsolePluginData(logData)
            val envelope =
                PluginEvent(
                    timestamp,
                    payload,
                    snapshotSequence.incrementAndGet(),
                )
            storeEventsForSession(listOf(envelope))
        }
    }

    /**
     * Send replay events to the [uploadPipeline] as write commands.
     *
     * Gate logic:
     * - Until the first FullSnapshot has been stored, Plugin / Custom /
     *   IncrementalSnapshot events are dropped.
     * - Once [ReplayState.sentFullSnapshot] is true, every event type
     *   is enqueued.
     */
    fun storeEventsForSession(events: List<ReplayEvent>) {
        // Seeing a FullSnapshot flips the gate before that event's own check, so later events in
        // the same list pass. Example: before any full snapshot, [Incremental, FullSnapshot,
        // Plugin] keeps FullSnapshot and Plugin and drops Incremental; Meta is not gated at all.
        if (optOut) return

        val permitted =
            events.filter { event ->
                if (!replayState.sentFullSnapshot && event.type == EventType.FullSnapshot.value) {
                    replayState.sentFullSnapshot = true
                }
                replayState.sentFullSnapshot || event.type !in GATED_UNTIL_FULL_SNAPSHOT
            }

        if (permitted.isEmpty()) {
            return
        }

        // Re-check opt-out before enqueuing.
        if (optOut) return

        for (event in permitted) {
            uploadPipeline.commandChannel.trySend(PipelineCommand(PipelineOp.WRITE, event))
        }
    }

    /**
     * Send the session replay events to the server. Allows for an immediate flush if triggered manually.
     */
    fun flush() {
        if (optOut) return
        // Nothing is flushed while opted out or while remote config disables capture; otherwise
        // only a FLUSH command is queued, from the background executor.
        if (!getResolvedCaptureEnabled()) return
        backgroundProcessor.submit {
            uploadReplayEvents()
        }
    }

    /**
     * Send the session replay events to the server, note it does not check if the events should be sent
     */
    private fun uploadReplayEvents() {
        try {
            uploadPipeline.commandChannel.trySend(PipelineCommand(PipelineOp.FLUSH, null))
        } catch (t: Throwable) {
            Diagnostics.trackError(t, "uploadReplayEvents")
            sessionReplayLogger.error(t, UploadErrorMessage(t))
        }
    }

    fun storeEventsForSessionInBackgroundQueue(events: List<ReplayEvent>) {
        // The recording check runs on the caller's thread; the store runs later, in order, with
        // the executor's other work.
        if (!shouldRecord()) return

        backgroundProcessor.submit {
            storeEventsForSession(events)
        }
    }

    /**
     * Order: rearm diagnostics, recheck low memory, reset WebView and Flutter state, refetch
     * remote config, clean storage, derive the new replay id, close the gate, upload earlier
     * sessions, then request a snapshot. The closed gate makes that snapshot a full one.
     */
    private fun resetSessionReplaySession() {
        diagnosticsSent.set(false)

        if (lowMemoryMode) {
            checkMemory()
            if (!lowMemoryMode) {
                sessionReplayLogger.info(LowMemoryRecoveredMessage)
            }
        }

        webViewManager.scope.launch(webViewManager.dispatcher, block = HybridViewResetTask(webViewManager, null))
        flutterViewManager.scope.launch(
            flutterViewManager.dispatcher,
            block = HybridViewResetTask(flutterViewManager, null),
        )

        configManager.fetchRemoteConfig(ResetRemoteConfigCallback(this))

        storageCleanup()

        sessionReplayId = getSessionReplayId()

        // Clear replay gate so the new session waits for a FullSnapshot before enqueuing
        synchronized(replayState) {
            replayState.sentFullSnapshot = false
        }

        sessionReplayDispatchers.launchIo(
            SessionResetUploadTask(this, null),
        )

        if (isStarted.get() && shouldRecord()) {
            submitSnapshot()
        }
    }

    fun shouldRecord(): Boolean {
        // The checks run in a fixed order and only the first failing one is logged; sampling is
        // consulted last with the current session id.
        when {
            !isStarted.get() -> {
                sessionReplayLogger.debug(NotStartedMessage(this))
                return false
            }
            lowMemoryMode -> {
                sessionReplayLogger.debug(LowMemoryModeMessage(this))
                return false
            }
            !getResolvedCaptureEnabled() -> {
                sessionReplayLogger.debug(CaptureDisabledMessage(this))
                return false
            }
            optOut -> {
                // The opted-out message is logged only when the session id is valid, which keeps
                // logs quiet before a session exists.
                if (isSessionIdValid()) {
                    sessionReplayLogger.debug(OptedOutMessage(this))
                }
                return false
            }
            deviceId == null -> {
                sessionReplayLogger.debug(MissingDeviceIdMessage)
                return false
            }
            !isSessionIdValid() -> {
                sessionReplayLogger.warn(InvalidSessionIdMessage)
                return false
            }
            else -> {
                val sampled = sampler.shouldSample(customSessionId)
                if (!sampled) {
                    sessionReplayLogger.debug(NotSampledMessage(this))
                }
                return sampled
            }
        }
    }

    private fun discardQueuedReplay() {
        // The gate is closed under the replayState lock before DISCARD is sent, so events arriving
        // afterward wait for a new full snapshot.
        synchronized(replayState) { replayState.sentFullSnapshot = false }
        uploadPipeline.commandChannel.trySend(PipelineCommand(PipelineOp.DISCARD, null))
    }

    private fun checkMemory() {
        // When the ActivityManager is unavailable the current mode is kept; otherwise the system's
        // lowMemory flag replaces it.
        val am = application.get()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val isLowMemory =
            when (am) {
                null -> {
                    // Keep the current mode when memory can't be queried
                    lowMemoryMode
                }
                else -> {
                    val memInfo = ActivityManager.MemoryInfo()
                    am.getMemoryInfo(memInfo)
                    memInfo.lowMemory
                }
            }
        lowMemoryMode = isLowMemory
    }

    private fun storageCleanup() {
        sessionReplayDispatchers.launchIo(StorageCleanupTask(this, null))
    }

    fun getCustomSessionId(): String {
        return customSessionId
    }

    fun setCustomSessionId(customSessionId: String) {
        // Setting the same id is a no-op; any other id starts a new replay session through the
        // reset.
        if (customSessionId == this.customSessionId) return
        this.customSessionId = customSessionId
        resetSessionReplaySession()
    }

    fun setSessionId(sessionId: Long) {
        setCustomSessionId(sessionId.toString())
    }

    fun getSessionId(): Long {
        // Example: "42" gives 42, while a custom id like "abc" gives -1.
        return customSessionId.toLongOrNull() ?: -1
    }

    /**
     * A null argument leaves that id unchanged. When both ids change, the session is reset only
     * once instead of twice.
     */
    fun setSessionAndDeviceId(
        sessionId: Long? = null,
        deviceId: String? = null,
    ) {
        var same = true

        val cSessionId = sessionId?.toString()?.takeIf { it != this.customSessionId }?.also {
            this.customSessionId = it
            same = false
        }

        val cDeviceId = deviceId?.takeIf { it != this.deviceId }?.also {
            this.deviceId = it
            same = false
        }

        if (same || (cSessionId == null && cDeviceId == null)) return

        resetSessionReplaySession()
    }

    fun getSessionReplayProperties(): Map<String, Any> {
        val sessionReplayId = sessionReplayId
        return buildMap {
            // The map is empty unless recording is active and a replay id exists, so callers can
            // merge it unconditionally.
            if (shouldRecord() && sessionReplayId != null) {
                put(AMPLITUDE_SR_ID, sessionReplayId)
            }
        }
    }

    private fun getSessionReplayId(): String? {
        // Example: device "dev" and session "42" give "dev/42"; a null device id gives null.
        return deviceId?.let { "$it/$customSessionId" }
    }

    private fun isSessionIdValid(): Boolean {
        // Numeric ids must be positive, so "0" and "-1" are invalid. A non-numeric id is valid
        // when it is not empty.
        val parsed = customSessionId.toLongOrNull()
        return if (parsed != null) {
            parsed > 0
        } else {
            customSessionId.isNotEmpty()
        }
    }

    private fun getOnTouchEventListener(): OnTouchEventListener {
        return ReplayTouchListener(this)
    }

    fun getPrivacyConfig(): PrivacyConfig {
        return privacyConfig
    }

    /**
     * The local config is stored at once, but resolution runs on the background executor. A remote
     * mask level still wins there, and a warning says so.
     */
    fun setPrivacyConfig(newConfig: PrivacyConfig) {
        this.privacyConfig = newConfig
        backgroundProcessor.submit {
            if (remotePrivacyConfig?.maskLevel != null) {
                sessionReplayLogger.logger?.warn("[SessionReplay] RemoteConfig masking level is taking precedence.")
            }
            applyWebPrivacyConfig(webPrivacyConfig, getResolvedPrivacyConfig())
            applyPrivacyConfig(getResolvedPrivacyConfig())
        }
    }

    private fun getResolvedPrivacyConfig(): PrivacyConfig {
        // Precedence: remote mask level, then local, then MEDIUM. Only the mask level is kept in
        // the returned config.
        val resolvedMaskLevel = remotePrivacyConfig?.maskLevel
            ?: privacyConfig.maskLevel
            ?: MaskLevel.MEDIUM
        return PrivacyConfig(maskLevel = resolvedMaskLevel)
    }

    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    fun getLogger(): Logger? {
        return logger
    }

    fun getDeviceId(): String? {
        return deviceId
    }

    fun setDeviceId(deviceId: String?) {
        if (this.deviceId == deviceId) return
        this.deviceId = deviceId
        // A null device id also discards queued events, and any change resets the session.
        // shouldRecord refuses while the id stays null.
        if (deviceId == null) {
            backgroundProcessor.submit {
                discardQueuedReplay()
            }
        }
        resetSessionReplaySession()
    }

    fun attachToView(
        view: View,
        window: Window,
    ) {
        sessionReplayLogger.debug(AttachViewMessage(view))
        // Both listeners just request a debounced snapshot. The pre-draw one returns true so
        // drawing is never cancelled.
        val preDrawListener = ViewTreeObserver.OnPreDrawListener { onViewUpdatedHandler() }
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onViewUpdatedHandler() }
        val touchEventListener = getOnTouchEventListener()
        val nodeWindowViewPair = ViewListeners(
            preDrawListener,
            globalLayoutListener,
            touchEventListener,
            window,
        )
        // The view is added once. Listeners are registered only when the view has no stored state;
        // a repeat call builds new listener objects but does not register them.
        if (!replayState.rootViews.contains(view)) {
            replayState.rootViews.add(view)
        }
        if (!replayState.viewStates.containsKey(view)) {
            replayState.viewStates[view] = nodeWindowViewPair
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            window.touchEventInterceptors.add(touchEventListener)
        }
    }

    private fun onViewUpdatedHandler(): Boolean {
        // Queue a new snapshot of the view:
        submitSnapshot()
        return true
    }

    private fun detachFromView(view: View) {
        sessionReplayLogger.debug(DetachViewMessage(view))
        replayState.detach(view)
    }

    // App Lifecycle
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Returning to an activity makes the Flutter and WebView managers re-scan their views.
        flutterViewManager.refresh()
        webViewManager.refresh()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val screenSize = getScreenDimensions()
        val cachedScreenSize = synchronized(replayState) { replayState.screenSize }
        // The hybrid views are refreshed only when the window size differs from the one recorded
        // at the last full snapshot, or when no full snapshot exists yet.
        if (cachedScreenSize != null && cachedScreenSize.x == screenSize.x && cachedScreenSize.y == screenSize.y) return
        flutterViewManager.refresh()
        webViewManager.refresh()
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        if (lowMemoryMode) return
        // Levels below TRIM_MEMORY_RUNNING_CRITICAL are ignored. The higher background levels,
        // such as TRIM_MEMORY_UI_HIDDEN, pass this check.
        if (level < TRIM_MEMORY_RUNNING_CRITICAL) return
        checkMemory()
        // Entering low-memory mode stops recording through shouldRecord, and evicting the bitmap
        // cache on the executor frees its memory without racing snapshot processing.
        if (lowMemoryMode) {
            sessionReplayLogger.info(LowMemoryMessage)
            backgroundProcessor.submit {
                viewCache.bitmapCache.evictAll()
            }
        }
    }
}
