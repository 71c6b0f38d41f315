/*
 * Plays cloud-recorded events in one ExoPlayer, and handles the previous and next events in the
 * list. For mp4, segment URLs are streamed as a playlist through a per-event disk cache. For other
 * codecs the segments are downloaded, merged into one file and played from there. preparePlayEvent
 * collects (codec, urls) pairs for the current event and its neighbours and hands them to
 * prepare2. prepare2 plays a file already on the device when there is one, otherwise streams or
 * downloads, and downloads neighbouring events in the background. Switching events or replaying
 * first saves the streamed segments as one local file, then clears caches and jobs under mutex.
 * Player callbacks feed the loading overlay, status, position and duration LiveData, and analytics
 * events record loads, downloads, deletes and seeks.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import eventlog.EventLogManager as Analytics
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.device.DeviceManager
import app.prefs.PreferenceHelper as AppPreferences2
import app.data.remote.cloud.download.DownloadRepository
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.player.BasePlayerViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DelayedRunner
import app.media.FileManager
import app.adapters.TagGridAdapter
import app.media.SingleLiveEvent
import app.media.NetworkInfoHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * 雲端錄影播放器
 *
 * 提供一次播放多個影片功能
 * 播放 hls 格式時需要合併映片時用
 */
class CloudRecordPlayerViewModel(
    private val repo: ElvoroApiService,
    private val accountManager: ElvoroAccountManager,
    private val fileManager: FileManager,
    val deviceManager: DeviceManager,
    val deepLinkManager: DeepLinkManager,
    preferences: AppPreferences2,
    private val downloadRepository: DownloadRepository,
) : BasePlayerViewModel(repo, accountManager, deviceManager, preferences),
    ICloudPlayer {

    /**
     * Prefix of every log line written by this class and its inner classes.
     */
    override var tag: String = "CloudRecordPlayerViewModel"
    /**
     * Built once by initPlayer from init and set to null by release. Every use goes through ?., so
     * player calls made after release do nothing.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Serialises the merge step of background downloads, the bundled-video copy and the
     * next/previous switches. A finished download can then compare its id with currentEvent and
     * set the player while no switch is replacing the event.
     */
    private val mutex: Mutex = Mutex()
    private val playerListener = PlayerListener()
    private val emptyVideoListener = object : VideoListener {}
    /**
     * The (codec, urls) pair given to the last prepare2. saveStreamingCacheData compares its URL
     * count with currentUrlsList to tell whether every segment has been streamed.
     */
    private var currentUrls: Pair<String, List<String>>? = null
    /**
     * URIs of segments whose network transfer through the cache has ended for the current event.
     * EventCache.onTransferEnd adds them on Dispatchers.Default and commitCacheAsFile reads them,
     * so both lock on this list. prepare2 clears it.
     */
    private var currentUrlsList: ArrayList<Uri> = arrayListOf()
    /**
     * Cleared by prepare2 and initialize. Only the first STATE_READY after that sets it, logs a
     * successful load and marks the event read.
     */
    private var isPlaybackReady: Boolean = false
    /**
     * The position-polling loop from initPlayer. It lives in viewModelScope, so it stops when the
     * scope is cancelled.
     */
    private var prepareJob: Job? = null
    /**
     * Delayed job that shows the overlay BUFFERING_DELAY_MS after buffering starts. READY and
     * ENDED cancel it, so short stalls show nothing.
     */
    private var bufferingJob: Job? = null
    /**
     * True while the player holds a multi-window playlist of streamed segments.
     * createLocalMediaSource clears it and preparePlayEvent sets it again. seekTo reads it to
     * choose between window-based and plain seeking.
     */
    private var isStreamingMode: Boolean = true
    /**
     * Written by startLoadingTimeout only when it picks the emergency timeout.
     */
    private var timeoutMs: Long = DEFAULT_TIMEOUT_MS

    /**
     * Tells the screen which kind of preparation (INIT, PREVIOUS, NEXT or REPLAY) is under way.
     * preparePlayEvent and stop set it with .value, so they must run on the main thread.
     */
    val prepareEventType: SingleLiveEvent<ICloudPlayer.PrepareEventType> = SingleLiveEvent()
    private val playerStatusData: SingleLiveEvent<PlayerStatus> = SingleLiveEvent()
    val playerStatus: LiveData<PlayerStatus> = playerStatusData
    private val downloadStatusData: SingleLiveEvent<DownloadStatus> = SingleLiveEvent()
    val downloadStatus: LiveData<DownloadStatus> = downloadStatusData
    private val deleteStatusData: SingleLiveEvent<DeleteStatus> = SingleLiveEvent()
    val deleteStatus: LiveData<DeleteStatus> = deleteStatusData
    /**
     * Total length posted for the screen. prepare2 posts currentEvent.duration divided by 90, with
     * 0 when the duration is missing. The develop-flavor copy posts the URL count times
     * DEFAULT_WINDOW_MS. getWindowDuration splits this value over the segments.
     */
    private val videoDurationData: SingleLiveEvent<Long> = SingleLiveEvent()
    val videoDuration: LiveData<Long> = videoDurationData
    /**
     * Refreshed every 200 ms on the main thread by the loop in initPlayer. It takes
     * currentPosition, so it counts across playlist windows.
     */
    private val currentPositionData: SingleLiveEvent<Long> = SingleLiveEvent()
    val currentPositionLive: LiveData<Long> = currentPositionData
    /**
     * The target of the last seekTo, after clamping.
     */
    private val seekPositionData: SingleLiveEvent<Long> = SingleLiveEvent()
    val seekPositionLive: LiveData<Long> = seekPositionData
    /**
     * Posted true when clear2 finds no next event. The screen sees it through exitPlayerEvent.
     */
    private val nextEnabledData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val nextEnabledLive: LiveData<Boolean> = nextEnabledData
    /**
     * The case prepare2 branches on. IDLE, or any value not handled there, only resets per-event
     * state.
     */
    private var prepareType = ICloudPlayer.PrepareEventType.IDLE
    /**
     * Mirrors the player's isPlaying as reported by onIsPlayingChanged.
     */
    val isPlayingData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set false when playback starts, when PREVIOUS/NEXT load a local file and when REPLAY begins.
     * seekForward does nothing while it is true.
     */
    val isPlayingLive: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Refreshed by preparePlayEvent and stop. getNextUrls and getPreviousUrls return null unless
     * these flags are true, so they must be set before the getters run.
     */
    val hasNextEvent: MutableLiveData<Boolean> = MutableLiveData()
    val hasPreviousEvent: MutableLiveData<Boolean> = MutableLiveData()
    /** Set when the video reached its end (the replay button shows), cleared once it plays again. */
    @get:JvmName("getIsPlayComplete")
    val isPlayComplete: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The pending loading timeout. Only one exists at a time, because startLoadingTimeout cancels
     * the previous one first.
     */
    private var timeoutJob: Job? = null
    /**
     * Background download jobs keyed by event id. addDownloadJob writes the map under a lock on
     * it, cleanLocalCacheAndJob cancels and clears it, and cancelAllDownloadJobs runs from
     * onCleared.
     */
    private val downloadJobMap: HashMap<Long, Job> = hashMapOf()
    /**
     * One EventCache per event id, created in createMediaSources. Entries are released and removed
     * when switching events, after a replay once a local file exists, and all together in
     * onCleared.
     */
    private val cacheMap: HashMap<Long, EventCache> = hashMapOf()
    /**
     * Set when downloadVideo starts. The next trackPlaybackLoaded adds the whole seconds elapsed
     * since then and resets it to 0, so only the first load after a download carries a time.
     */
    private var downloadStartTime: Long = 0

    // 合併後影片總長度 (毫秒)
    private val mergeProgress = MutableLiveData(0L)

    /**
     * Read from ElvoroApp on each access. It builds the player, the track selector and each
     * EventCache.
     */
    val context: Context
        get() = ElvoroApp.appContext

    /**
     * Times are in milliseconds and sizes in bytes. MAX_CACHE_SIZE (20 MiB) is each event cache's
     * LRU limit. MAX_FILE_SIZE (100 MiB) is the fragment size given to CacheDataSink. The error
     * codes are what trackPlaybackLoaded logs.
     */
    companion object {
        private const val SEEK_STEP_MS = 5000L
        private const val DEFAULT_TIMEOUT_MS = 5000L
        private const val BUFFERING_DELAY_MS = 300L
        private const val EMERGENCY_TIMEOUT_MS = 10000L
        private const val NO_ERROR_CODE = 0
        private const val NETWORK_ERROR_CODE = -1
        private const val TIMEOUT_ERROR_CODE = -2
        private const val DEFAULT_WINDOW_MS = 5000L // Unit: ms
        private const val MAX_CACHE_SIZE = 20 * 1024 * 1024L
        private const val MAX_FILE_SIZE = 100 * 1024 * 1024L
    }

    /**
     * A DataSource.Factory that reads each segment through a SimpleCache under cacheDir/<eventId>,
     * so streamed mp4 segments can be joined into one local file later. Required order: construct,
     * call initCache(id) before any createDataSource because simpleCache is lateinit, run
     * commitCacheAsFile while the cache is open, and call release last. release deletes the
     * directory.
     */
    inner class EventCache(context: Context, private val maxCacheSize: Long, private val maxFileSize: Long) :
        DataSource.Factory, CacheDataSource.EventListener, TransferListener {
        private val contextRef: Context = context
        private val upstream: DefaultDataSourceFactory
        private lateinit var simpleCache: SimpleCache
        /**
         * The most recent source created. commitCacheAsFile reuses it to read cached bytes back.
         */
        private var cacheDataSource: CacheDataSource? = null
        private var databaseProvider: ExoDatabaseProvider? = null
        /**
         * The last job started by onTransferEnd. release cancels it.
         */
        private var downloadJob: Job? = null
        private var eventId: Long = 0L

        /** Cache data source for Google ExoPlayer */
        init {
            // An HTTP upstream carrying the app's user agent. DefaultDataSourceFactory wraps it so
            // file, asset and content URIs are read as well.
            val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(
                Util.getUserAgent(contextRef, contextRef.packageName),
                null,
            )
            upstream = DefaultDataSourceFactory(contextRef, null, dataSourceFactory)
        }

        /**
         * ExoPlayer calls this for each load. A cache miss reads from upstream and writes through
         * CacheDataSink into simpleCache. A hit is read back through FileDataSource. Registering
         * this object as the transfer listener is what makes onTransferEnd fire.
         */
        override fun createDataSource(): DataSource {
            val upstreamSource: DataSource = upstream.createDataSource()
            val dataSource = CacheDataSource(
                simpleCache,
                upstreamSource,
                FileDataSource(),
                CacheDataSink(simpleCache, maxFileSize),
                3,
                this,
            )
            dataSource.addTransferListener(this)
            cacheDataSource = dataSource
            return dataSource
        }

        /**
         * The flag is the library's isNetwork argument, so only transfers that went over the
         * network record their URI. A URI is added once, and only while this cache's eventId still
         * matches the current event, so segments of an event already left behind are ignored.
         */
        override fun onTransferEnd(dataSource: DataSource, dataSpec: DataSpec, firstCache: Boolean) {
            if (!firstCache) return
            downloadJob = viewModelScope.launch(Dispatchers.Default) {
                synchronized(currentUrlsList) {
                    if (eventId == currentEvent?.id && !currentUrlsList.contains(dataSpec.uri)) {
                        currentUrlsList.add(dataSpec.uri)
                    }
                }
            }
        }

        override fun onCacheIgnored(reason: Int) {
            Logger.error("${tag} onCacheIgnored(), reason: ${reason}")
        }

        override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
            Logger.debug("${tag} onCachedBytesRead(), cacheSizeBytes: $cacheSizeBytes, cachedBytesRead: $cachedBytesRead")
        }

        /** Merge cache data and save as file */
        fun commitCacheAsFile(savePath: String, l: Long) {
            Logger.debug("${tag} commitCacheAsFile(), savePath: $savePath, eventId: $l")

            if (savePath.isEmpty()) {
                return
            }

            val list: MutableList<File> = mutableListOf()
            var result = true
            var out: FileOutputStream? = null
            // The snapshot is taken under the lock, so onTransferEnd can keep adding while the
            // copy runs.
            synchronized(currentUrlsList) { currentUrlsList.toList() }.forEachIndexed { index, uri ->
                try {
                    val fileName: String = fileManager.getTempVideoPath(l, index)
                    val file: File = File(fileName)
                    list.add(file)

                    val dataSource = cacheDataSource
                    if (dataSource != null) {
                        out = FileOutputStream(file)
                        dataSource.open(DataSpec(uri))

                        val buffer = ByteArray(1024)
                        var bytes = 0
                        Logger.debug("$tag start fetch cache data")
                        // Reads 1 KiB at a time until the source reports end of input with -1.
                        while (bytes != -1) {
                            bytes = dataSource.read(buffer, 0, buffer.size)
                            if (bytes != -1) {
                                out?.write(buffer, 0, bytes)
                            }
                        }
                    }

                    Logger.verbose("$tag Cache File Path: ${file.absolutePath}")
                    Logger.verbose("$tag Cache File Size: ${file.length()}")
                    // Closing after each segment lets the same source be opened again for the next
                    // URI.
                    cacheDataSource?.close()
                } catch (e: Exception) {
                    Logger.error("$tag $e")
                    runCatching { cacheDataSource?.close() }
                    result = false
                } finally {
                    out?.flush()
                    out?.close()
                }
            }

            if (result) {
                try {
                    val pathList: List<String> = list.map { it.absolutePath }
                    result = fileManager.mergeMp4Videos(savePath, pathList)
                } catch (e: Exception) {
                    Logger.debug("$tag commitCacheAsFile(), merge fail")
                    result = false
                }

                // Removes any half-written output so no broken file is left at savePath.
                if (!result) {
                    val file: File = File(savePath)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }

            // Temp copies are removed whether or not the merge ran.
            list.forEach {
                if (it.exists()) {
                    it.delete()
                }
            }
        }

        /** Initialize cache */
        fun initCache(id: Long) {
            Logger.debug("$tag initCache(), eventId: $id")

            eventId = id
            val idDir: String = id.toString()
            val evictor = LeastRecentlyUsedCacheEvictor(maxCacheSize)
            val db = ExoDatabaseProvider(contextRef).also { databaseProvider = it }
            try {
                simpleCache = SimpleCache(File(contextRef.cacheDir, idDir), evictor, db)
            } catch (e: Exception) {
                Logger.error("$tag $e")
            }
        }

        /** Release and delete cache */
        fun release() {
            Logger.debug("$tag release(), eventId: $eventId")
            try {
                downloadJob?.cancel()
                simpleCache.release()
            } catch (e: Exception) {
                Logger.debug("$tag $e")
            }
            databaseProvider?.close()

            val idDir: String = eventId.toString()
            val file: File = File(contextRef.cacheDir, idDir)
            if (file.exists()) {
                Logger.debug("$tag remove exist cache file, eventId: $eventId")
                file.deleteRecursively()
            }
        }

        /**
         * Only onTransferEnd is used. This and the next two transfer callbacks exist because the
         * interface requires them.
         */
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        }

        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        }

        override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        }
    }

    /**
     * The player is built as soon as the ViewModel exists, before any surface or event is given.
     */
    init {
        initPlayer()
    }

    /**
     * Builds one progressive source per URL over a new EventCache for the current event, using id
     * 0 when there is none, and stores the cache in cacheMap. ExoPlayer plays the list as
     * consecutive windows, which the window arithmetic in seekTo and currentPosition depends on.
     */
    private fun createMediaSources(urls: List<String>): List<MediaSource> {
        val id: Long = currentEvent?.id ?: 0L
        val cache = EventCache(context, MAX_CACHE_SIZE, MAX_FILE_SIZE)
        cache.initCache(id)
        cacheMap[id] = cache

        return urls.map { ProgressiveMediaSource.Factory(cache).createMediaSource(MediaItem.fromUri(it)) }
    }

    /**
     * Cancels and forgets every tracked download. Jobs are not joined.
     */
    private fun cancelAllDownloadJobs() {
        Logger.debug("$tag cancelAllDownloadJob()")
        downloadJobMap.forEach {
            it.value.cancel()
        }
        downloadJobMap.clear()
    }

    /** Save streaming cache data to local */
    private fun saveStreamingCacheData() {
        Logger.debug("$tag saveStreamingCacheData()")

        if (currentUrlsList.size == currentUrls?.second?.size) {
            val id = currentEvent?.id?.toString() ?: ""
            val savePath: String = fileManager.getVideoPath(id)
            val id2: Long = currentEvent?.id ?: return
            val cache = cacheMap[id2]
            cache?.commitCacheAsFile(savePath, id2)
        }
    }

    /**
     * Releases every cache, deleting each event's cache directory, then empties the map.
     */
    private fun releaseAllCacheDataSource() {
        Logger.debug("$tag releaseAllCacheDataSource()")
        cacheMap.forEach {
            it.value.release()
        }
        cacheMap.clear()
    }

    /**
     * Drops the current event's cache, deleting its directory, and then goes over the download
     * jobs. With includeCurrentVideo true, as clear2 passes, jobs whose id is at least the current
     * id are skipped and the others cancelled. With false, as reset passes, jobs whose id is at
     * most the current id are skipped. The map is cleared either way, so skipped jobs keep running
     * but are no longer tracked.
     */
    private fun cleanLocalCacheAndJob(includeCurrentVideo: Boolean) {
        Logger.debug("$tag cleanLocalCacheAndJob()")

        val id = currentEvent?.id ?: return
        val cache = cacheMap[id]
        cache?.release()
        cacheMap.remove(id)

        synchronized(downloadJobMap) {
            val collection: MutableSet<Long> = downloadJobMap.keys

            collection.forEach {
                if (includeCurrentVideo) {
                    if (it >= id) {
                        return@forEach
                    }
                } else {
                    if (it <= id) {
                        return@forEach
                    }
                }

                Logger.debug("${tag} cancel download job, eventId: ${id}")
                val job = downloadJobMap[it] ?: return@forEach
                job.cancel()
            }

            downloadJobMap.clear()
        }
    }

    /**
     * Starts a background download of one event into fileManager.getVideoPath(id). Debug builds
     * with the develop flavor copy a bundled file instead. Otherwise the job is recorded under the
     * id so a later switch can cancel it. A null id gives the path for the string "null" and no
     * map entry.
     */
    @Synchronized
    private fun downloadVideo(format: String, urls: List<String>, id: Long?) {
        val savePath = fileManager.getVideoPath(id.toString())
        Logger.info("${tag} Download video, path: ${savePath}, codec=${format}")
        downloadStartTime = System.currentTimeMillis()

        if (ElvoroApp.isDebugBuild && ElvoroApp.USE_DEVELOP_FLAVOR) {
            useFakeCloudRecordData(savePath, urls, id)
        } else {
            Logger.verbose("$tag URLs size: ${urls.size}")
            urls.forEach { Logger.debug("$tag URLs content:  $it") }

            val job = downloadVideo(urls, id, savePath, format)

            id?.let { addDownloadJob(it, job) }
        }
    }

    /**
     * 下載所有片段, 合併後存到 videoPath, 完成後刪除暫存片段
     */
    private fun downloadVideo(urls: List<String>, eventId: Long?, videoPath: String, extension: String): Job {
        val job = viewModelScope.launch(Dispatchers.IO) {
            val tempFilePath = ArrayList<String>()
            var allVideoSuccess = true
            // Any Result other than Success or Error leaves allVideoSuccess unchanged, so the loop
            // goes on to the next URL.
            for ((index, url) in urls.withIndex()) {
                val result = downloadRepository.download(url)
                if (result is Result.Success) {
                    Logger.info("$tag Download video success, url: $url")
                    val path = fileManager.getTempVideoPath(eventId ?: 0L, index)
                    val isSaved = fileManager.writeResponseBodyToDisk(path, result.data)
                    Logger.info("$tag file download was success? $isSaved")
                    allVideoSuccess = allVideoSuccess && isSaved
                } else if (result is Result.Error) {
                    Logger.debug("$tag First info, download video failed, msg: ${result.message}\nurl: $url")
                    allVideoSuccess = false
                }
                if (!allVideoSuccess) {
                    break
                }
            }

            if (!allVideoSuccess) {
                // The segments saved before the failure are deleted as well.
                for (index in urls.indices) File(fileManager.getTempVideoPath(eventId ?: 0L, index)).delete()
                return@launch
            }

            for (index in 0 until urls.size) {
                val path = fileManager.getTempVideoPath(eventId ?: 0L, index)
                Logger.info("$tag temp path: $path, index: $index")
                tempFilePath.add(path)
            }
            Logger.info("$tag =========================================")
            Logger.info("$tag after download, video path: $videoPath")
            Logger.info("$tag temp file list: $tempFilePath")

            // Holding the lock while reading currentEvent stops clear2 and reset, which take the
            // same lock, from changing it between the check and setMediaSource.
            mutex.withLock {
                var savePath = videoPath
                Logger.info("$tag download event ID: $eventId")
                Logger.info("$tag current event ID: ${currentEvent?.id}")
                // 下載的事件是否為目前播放中的事件
                val isPivotPlayer = eventId == currentEvent?.id
                // Only the event on screen posts mergeProgress, and emergency events never do. For
                // example, 4 segments post 20000.
                if (isPivotPlayer) {
                    val type = currentEvent?.eventType
                    if (type != null && type.type != EventType.TYPE_EMERGENCY_ALL.type) {
                        // 每個片段 5 秒
                        mergeProgress.postValue(tempFilePath.size * 5000L)
                    }
                }
                if (!allVideoSuccess) {
                    savePath = fileManager.getVideoPath("partial_$eventId")
                }
                // An existing file, such as one saved from the stream by commitCacheAsFile, is
                // kept and the merge skipped. The temp files are still deleted below.
                if (File(savePath).exists()) {
                    Logger.verbose("$tag already download from cache resource")
                    return@withLock
                }
                val result = if (extension == "mp4") {
                    fileManager.mergeMp4Videos(savePath, tempFilePath)
                } else {
                    fileManager.mergeTsVideos(savePath, tempFilePath)
                }
                Logger.debug("$tag result: $result, savePath: $savePath")
                Logger.debug("$tag isPivotPlayer: $isPivotPlayer")
                // mp4 results and downloads for neighbouring events stop here without touching the
                // player.
                if (extension == "mp4" || !isPivotPlayer) {
                    return@withLock
                }
                if (!result) {
                    Logger.debug("$tag merge video failed")
                    baseLoadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                    playerStatusData.postValue(PlayerStatus.MERGE_FAIL)
                    return@withLock
                }
                // Player calls in this class run on the main thread. This one does so while still
                // holding mutex.
                withContext(Dispatchers.Main) {
                    val mediaSource = createLocalMediaSource(Uri.parse(savePath))
                    exoPlayer?.let {
                        it.setMediaSource(mediaSource)
                        it.prepare()
                    }
                }
            }

            // 刪除暫存片段
            for (path in tempFilePath) {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        return job
    }

    /**
     * The insertion is posted to the main thread, so a job enters downloadJobMap shortly after it
     * starts. A clean-up that runs before then will not see it.
     */
    private fun addDownloadJob(id: Long, job: Job) {
        viewModelScope.launch(Dispatchers.Main) {
            synchronized(downloadJobMap) {
                downloadJobMap[id] = job
            }
        }
    }

    /**
     * Used by downloadExternalVideo when no cached copy exists. In debug develop builds it waits 2
     * s, copies the file for the event type to the save path and yields true.
     */
    private fun downloadVideoAsync(event: SoldeNorEvent): Deferred<Boolean> {
        val urls: MutableList<String> = event.urls?.toMutableList() ?: arrayListOf()
        val savePath: String = fileManager.getVideoPath(event.id.toString())
        return if (ElvoroApp.isDebugBuild && ElvoroApp.USE_DEVELOP_FLAVOR) {
            viewModelScope.async(Dispatchers.Default) {
                delay(2000)
                val src = fileManager.getFakeVideoPath(event.eventType)
                fileManager.copyFile(src, savePath)
                true
            }
        } else {
            viewModelScope.async(Dispatchers.Default) {
                false
            }
        }
    }

    /**
     * Each pair is (codec, urls) and may be null, which falls back to "mp4" with no URLs. INIT,
     * PREVIOUS and NEXT play the local file when one exists, otherwise they stream or download the
     * current event. They also download neighbours that have no local file: both for INIT, only
     * the one in the travel direction otherwise. REPLAY reloads the local file or seeks back to 0.
     */
    override fun prepare2(curUrls: Pair<String, List<String>>?, preUrls: Pair<String, List<String>>?, nextUrls: Pair<String, List<String>>?, format: ICloudPlayer.Format) {
        currentUrls = curUrls
        currentUrlsList.clear()
        val duration: Long = (currentEvent?.duration ?: 0) / 90L
        videoDurationData.postValue(duration)
        Logger.info("$tag urls size: ${curUrls?.second?.size ?: 0}")
        Logger.info("$tag prevUrls size: ${preUrls?.second?.size ?: 0}")
        Logger.info("$tag nextUrls size: ${nextUrls?.second?.size ?: 0}")

        isPlaybackReady = false

        when (prepareType) {
            ICloudPlayer.PrepareEventType.INIT -> {
                // A file already on the device is used before streaming. createLocalMediaSource
                // then turns isStreamingMode off.
                val currentUri = getLocalUri(currentEvent?.id)
                if (currentUri != null) {
                    val source: MediaSource = createLocalMediaSource(currentUri)
                    exoPlayer?.setMediaSource(source)
                    exoPlayer?.prepare()
                } else {
                    loadVideo(curUrls?.first ?: "mp4", curUrls?.second ?: arrayListOf())
                }

                getPreviousEvent()?.let {
                    if (getLocalUri(it.id) == null) {
                        downloadVideo(preUrls?.first ?: "mp4", preUrls?.second ?: arrayListOf(), it.id)
                    }
                }

                getNextEvent()?.let {
                    if (getLocalUri(it.id) == null) {
                        downloadVideo(nextUrls?.first ?: "mp4", nextUrls?.second ?: arrayListOf(), it.id)
                    }
                }
            }

            ICloudPlayer.PrepareEventType.PREVIOUS, ICloudPlayer.PrepareEventType.NEXT -> {
                val currentUri = getLocalUri(currentEvent?.id)
                if (currentUri != null) {
                    isPlayingLive.postValue(false)
                    val source: MediaSource = createLocalMediaSource(currentUri)
                    exoPlayer?.setMediaSource(source)
                    exoPlayer?.prepare()
                } else {
                    // Only the network path gets the timeout and overlay, because a local file
                    // needs neither.
                    startLoadingTimeout()
                    baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW_WITH_TRANSLUCENT
                    loadVideo(curUrls?.first ?: "mp4", curUrls?.second ?: arrayListOf())
                }

                var targetEvent: SoldeNorEvent? = null
                var targetUrl: Pair<String, List<String>>? = null

                if (prepareType == ICloudPlayer.PrepareEventType.PREVIOUS) {
                    targetEvent = getPreviousEvent()
                    targetUrl = preUrls
                } else {
                    targetEvent = getNextEvent()
                    targetUrl = nextUrls
                }

                targetEvent?.let {
                    if (getLocalUri(it.id) == null) {
                        downloadVideo(targetUrl?.first ?: "mp4", targetUrl?.second ?: arrayListOf(), it.id)
                    }
                }
            }

            ICloudPlayer.PrepareEventType.REPLAY -> {
                // The player calls and the .value write are done on the main thread. If no file
                // was saved, seekTo(0) replays the stream still loaded in the player.
                viewModelScope.launch(Dispatchers.Main) {
                    isPlayingLive.value = false
                    val currentUri = getLocalUri(currentEvent?.id)
                    if (currentUri != null) {
                        val source: MediaSource = createLocalMediaSource(currentUri)
                        exoPlayer?.setMediaSource(source)
                        exoPlayer?.prepare()
                    } else {
                        seekTo(0)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * mp4 segments start streaming at once as a playlist through the event cache. Any other codec
     * has to be downloaded and merged first, which downloadVideo does for the current id.
     */
    private fun loadVideo(format: String, urls: List<String>) {
        if (format == "mp4") {
            val sources: List<MediaSource> = createMediaSources(urls)
            exoPlayer?.setMediaSources(sources)
            exoPlayer?.prepare()
        } else {
            downloadVideo(format, urls, currentEvent?.id)
        }
    }

    /**
     * The load control buffers at least 1 s and at most 500 s ahead, and starts or resumes
     * playback once 500 ms is buffered. These are DefaultLoadControl's min, max, for-playback and
     * after-rebuffer durations. The video is scaled to fit the surface.
     */
    private fun initPlayer() {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val factory = AdaptiveTrackSelection.Factory()

        val dsf = DefaultTrackSelector(context, factory)

        val lc: DefaultLoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(1000, 500000, 500, 500)
            .build()

        exoPlayer = SimpleExoPlayer.Builder(context)
            .setBandwidthMeter(bandwidthMeter)
            .setTrackSelector(dsf)
            .setLoadControl(lc)
            .build()

        exoPlayer?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        exoPlayer?.addListener(playerListener)
        exoPlayer?.addVideoListener(emptyVideoListener)

        // Loops for the ViewModel's lifetime. Each tick hops to Main because currentPosition reads
        // the player.
        prepareJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                delay(200)
                viewModelScope.launch(Dispatchers.Main) {
                    currentPositionData.value = currentPosition
                }
            }
        }
    }

    /**
     * A null id gives null. Otherwise it returns whatever fileManager.getLocalVideoUri gives for
     * the id string, and prepare2 treats a non-null result as the event already being on the
     * device.
     */
    private fun getLocalUri(id: Long?): Uri? {
        return if (id != null) {
            val path = fileManager.getLocalVideoUri(id.toString())
            path
        } else {
            Logger.info("$tag Empty local file Uri")
            null
        }
    }

    private fun getNextEvent(): SoldeNorEvent? = currentEvent?.nextEvent

    private fun getPreviousEvent(): SoldeNorEvent? = currentEvent?.previousEvent

    /**
     * Side effect: seekTo switches to plain position seeking, because a local file is a single
     * window.
     */
    private fun createLocalMediaSource(uri: Uri): MediaSource {
        isStreamingMode = false
        val dataSource = FileDataSource.Factory()
        return ProgressiveMediaSource.Factory(dataSource).createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * After a successful export it tags the event with "download" on the server, if AppConfig
     * enables this. The result is only logged.
     */
    private fun notifyBackendBackupDownloadVideo(event: SoldeNorEvent?) {
        Logger.debug("$tag notifyBackendBackupDownloadVideo(), enable: ${AppConfig.isNotifyBackupDownloadEnabled()}")
        if (!AppConfig.isNotifyBackupDownloadEnabled()) {
            return
        }

        viewModelScope.launch(Dispatchers.Default) {
            val current = repo.postEventTag(event?.id, event?.deviceId, "download")
            if (current is Result.Success) {
                Logger.info("$tag notify backend backup downloaded video success -> ${current.data}")
            } else if (current is Result.Error) {
                Logger.info("$tag notify backend backup downloaded video failed -> ${current.message}")
            }
        }
    }

    /**
     * Under mutex, copies the file from getFakeVideoPath for the current event type to savePath.
     * If id is still current, it posts a duration of URL count times DEFAULT_WINDOW_MS (3 URLs
     * give 15000; emergency events post nothing) and plays the copy on Main. currentEvent must be
     * set, because its event type is read with !!.
     */
    private fun useFakeCloudRecordData(savePath: String, urls: List<String>, id: Long?) {
        Logger.info("$tag useFakeCloudRecordData()")
        viewModelScope.launch(Dispatchers.Default) {
            mutex.withLock {
                fileManager.copyFile(fileManager.getFakeVideoPath(currentEvent?.eventType!!), savePath)
                Logger.info("$tag download event ID: $id")
                Logger.info("$tag current event ID: ${currentEvent?.id}")
                val isCurrent = id == currentEvent?.id
                if (isCurrent) {
                    val event = currentEvent
                    if (event != null && event.eventType.type != EventType.TYPE_EMERGENCY_ALL.type) {
                        videoDurationData.postValue(urls.size * DEFAULT_WINDOW_MS)
                    }
                }
                Logger.debug("$tag isPivotPlayer: $isCurrent")
                if (isCurrent) {
                    withContext(Dispatchers.Main) {
                        val source: MediaSource = createLocalMediaSource(Uri.fromFile(File(savePath)))
                        exoPlayer?.setMediaSource(source)
                        exoPlayer?.prepare()
                    }
                }
            }
        }
    }

    /**
     * Logs the export result. A success also sends the backend notice.
     */
    private fun trackPlaybackDownloaded(event: SoldeNorEvent, result: Boolean) {
        val properties = hashMapOf<String, Any?>(
            "Event Type" to trackingEventType,
            "Event Label" to trackingEventLabel,
            "Result" to if (result) "Success" else "Fail",
            "Event ID" to event.id,
        )
        Analytics.logEvent("CR Playback Downloaded", properties)

        if (result) {
            notifyBackendBackupDownloadVideo(event)
        }
    }

    /**
     * Cancels the loading timeout first, so a reported result stops a later timeout from firing.
     * When a download start time is set, the elapsed whole seconds are added (7400 ms logs 7) and
     * the time is reset.
     */
    private fun trackPlaybackLoaded(result: Boolean, errorCode: Int) {
        cancelLoadingTimeout()
        val properties = hashMapOf<String, Any?>(
            "Event Type" to trackingEventType,
            "Event Label" to trackingEventLabel,
            "Event ID" to (currentEvent?.id ?: ""),
            "Result" to if (result) "Success" else "Fail",
            "Error Code" to errorCode,
        )
        if (downloadStartTime > 0) {
            val duration = System.currentTimeMillis() - downloadStartTime
            properties[""] = duration / 1000
            downloadStartTime = 0L
        }
        Analytics.logEvent("CR Playback Loaded", properties)
    }

    private fun trackPlaybackDeleted(event: SoldeNorEvent, isSuccess: Boolean) {
        Analytics.logEvent(
            "CR Playback Deleted",
            "Event Type", trackingEventType,
            "Event Label", trackingEventLabel,
            "Result", if (isSuccess) "Success" else "Fail",
        )
    }

    private fun trackPlaybackRewound() {
        currentEvent?.let {
            Analytics.logEvent(
                "CR Playback Rewound",
                "Event Type", trackingEventType,
                "Event Label", trackingEventLabel,
                "Position", currentPosition / 1000,
            )
        }
    }

    private fun trackPlaybackFastForwarded() {
        currentEvent?.let {
            Analytics.logEvent(
                "CR Playback Fast Forwarded",
                "Event Type", trackingEventType,
                "Event Label", trackingEventLabel,
                "Position", currentPosition / 1000,
            )
        }
    }

    /**
     * Restarts the countdown: 10 s for emergency events and 5 s otherwise. On expiry it logs a
     * failed load with TIMEOUT_ERROR_CODE when online or NETWORK_ERROR_CODE when offline, hides
     * the overlay and posts LOADING_FAIL. The isActive check skips all of this if the job was
     * cancelled in the meantime.
     */
    private fun startLoadingTimeout() {
        cancelLoadingTimeout()
        val delay = if (currentEvent?.eventType?.type == EventType.TYPE_EMERGENCY_ALL.type) {
            EMERGENCY_TIMEOUT_MS.apply { timeoutMs = this }
        } else {
            DEFAULT_TIMEOUT_MS
        }

        timeoutJob = DelayedRunner.runAfter(delay) {
            if (timeoutJob?.isActive == true) {
                Logger.info("$tag Count down timeout")
                if (NetworkInfoHelper.isNetworkConnected()) {
                    trackPlaybackLoaded(false, TIMEOUT_ERROR_CODE)
                } else {
                    trackPlaybackLoaded(false, NETWORK_ERROR_CODE)
                }
                baseLoadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                playerStatusData.postValue(PlayerStatus.LOADING_FAIL)
            }
        }
    }

    private fun cancelLoadingTimeout() {
        timeoutJob?.cancel()
    }

    /**
     * One window's length is the total duration split evenly over the event's URLs. For example,
     * 15000 over 3 URLs gives 5000. With no URLs it falls back to DEFAULT_WINDOW_MS. Integer
     * division drops the remainder, so 10001 over 2 gives 5000.
     */
    private fun getWindowDuration(): Long {
        val size: Int = currentEvent?.urls?.size ?: 0
        return if (size > 0) {
            val time: Long = videoDuration.value ?: 0
            (time / size)
        } else {
            DEFAULT_WINDOW_MS
        }
    }

    /** Delete event api calling */
    fun deleteEvent() {
        Logger.debug("$tag deleteEvent(), currentEvent id: ${currentEvent?.id}")
        val event = this@CloudRecordPlayerViewModel.currentEvent
        if (event != null) {
            baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
            viewModelScope.launch(Dispatchers.Default) {
                val current = repo.deleteEvent(event.deviceId, event.id)
                if (current is Result.Success) {
                    Logger.debug("$tag deleteEvent() success, event id: ${event.id}")
                    accountManager.soldeNorEvents.remove(event)
                    deleteStatusData.postValue(DeleteStatus.SUCCESS)
                    trackPlaybackDeleted(event, true)
                    baseLoadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                } else if (current is Result.Error) {
                    Logger.debug("$tag deleteEvent() fail, event id: ${event.id}")
                    try {
                        val response = current.message ?: ""
                        val json = JSONObject(response)
                        val code = json.getInt("Code")
                        if (code == 20006) {
                            accountManager.soldeNorEvents.remove(event)
                            deleteStatusData.postValue(DeleteStatus.SUCCESS)
                            trackPlaybackDeleted(event, true)
                        } else {
                            trackPlaybackDeleted(event, false)
                            deleteStatusData.postValue(DeleteStatus.FAIL)
                        }
                    } catch (e: JSONException) {
                        trackPlaybackDeleted(event, false)
                        deleteStatusData.postValue(DeleteStatus.FAIL)
                    }
                    baseLoadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    /** Download video api calling */
    fun downloadExternalVideo() {
        Logger.debug("$tag downloadExternalVideo(), currentEvent id: ${currentEvent?.id}")
        val event = this@CloudRecordPlayerViewModel.currentEvent
        if (event != null) {
            baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
            viewModelScope.launch(Dispatchers.Default) {
                val isExist = fileManager.isExternalVideoExist(event.id.toString())

                if (isExist) {
                    downloadStatusData.postValue(DownloadStatus.DOWNLOADED_BEFORE)
                    trackPlaybackDownloaded(event, true)
                    baseLoadingStatus.postValue(
                        BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK,
                    )
                } else {
                    var downloadSuccess = false

                    if (fileManager.isVideoCached(event.id.toString())) {
                        downloadSuccess = true
                    } else {
                        downloadSuccess = downloadVideoAsync(event).await()
                    }

                    if (downloadSuccess) {
                        fileManager.exportVideo(event.id.toString())
                        fileManager.scanMedia(fileManager.getExportedVideoPath(event.id.toString()))

                        trackPlaybackDownloaded(event, true)
                        downloadStatusData.postValue(DownloadStatus.SUCCESS)
                        baseLoadingStatus.postValue(
                            BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK,
                        )
                    } else {
                        downloadStatusData.postValue(DownloadStatus.FAIL)
                        trackPlaybackDownloaded(event, false)
                        baseLoadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                    }
                }
            }
        }
    }

    /**
     * Returns the ordinal of the device type for the current event's device, so the value shifts
     * if that enum's order changes.
     */
    fun getCurrentDeviceModel(): Int {
        return deviceManager.getElvoroType(currentEvent?.deviceId).ordinal
    }

    override fun stop() {
        // Rebuilds the current event for REPLAY. The cache is saved on a background thread and
        // released once a local file exists, then the player is prepared again on the main thread.
        Logger.info("$tag replay()")
        pause()
        viewModelScope.launch(Dispatchers.Default) {
            saveStreamingCacheData()
            val id = currentEvent?.id
            id?.takeIf { getLocalUri(it) != null }?.let {
                cacheMap[it]?.release()
                cacheMap.remove(it)
            }

            withContext(Dispatchers.Main) {
                prepareEventType.value = ICloudPlayer.PrepareEventType.REPLAY
                prepareType = ICloudPlayer.PrepareEventType.REPLAY

                baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW_WITH_TRANSLUCENT
                startLoadingTimeout()

                // The flags are set before the URL getters below, because those getters read them.
                hasNextEvent.value = getNextEvent() != null
                hasPreviousEvent.value = getPreviousEvent() != null

                val previousUrlMap = getPreviousUrls()
                val currentUrlMap = getCurrentUrls()
                val nextUrlMap = getNextUrls()
                prepare2(currentUrlMap, previousUrlMap, nextUrlMap, ICloudPlayer.Format.MP4)
            }
        }
    }

    override val volume: Float get() = exoPlayer?.volume ?: 0f

    /**
     * Used directly by the screen, by the step seeks and by REPLAY. A negative target becomes 0. A
     * forward jump larger than the buffered duration is cut short to what is buffered.
     */
    override fun seekTo(l: Long) {
        var seekTime = l

        // For example, at 3000 ms with 2000 ms buffered, a target of 9000 becomes 5000.
        val currentTime: Long = currentPosition
        val position = seekTime - currentTime
        // Negative targets clamp to 0. A forward jump larger than the buffered duration is cut to
        // the current time plus that value.
        if (seekTime < 0) {
            seekTime = 0
        } else if (position > 0 && position > (exoPlayer?.totalBufferedDuration ?: 0)) {
            seekTime = currentTime + (exoPlayer?.totalBufferedDuration ?: 0)
        }

        Logger.info("$tag Seek Time: $seekTime")
        seekPositionData.value = seekTime
        try {
            val windowDuration: Long = getWindowDuration()
            Logger.debug("$tag windowDuration: ${windowDuration}, isInStreamingMode: $isStreamingMode")

            // Streamed events are split by window length into a window index and a position in it;
            // e.g. 12000 ms with 5000 ms windows gives (2, 2000). A zero window makes the division
            // throw ArithmeticException, which the catch below absorbs.
            if (isStreamingMode) {
                exoPlayer?.seekTo((seekTime / windowDuration).toInt(), seekTime % windowDuration)
            } else {
                exoPlayer?.seekTo(seekTime)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Returns the current event's codec and a copy of its URL list. It returns null when either
     * the codec or the URLs are missing or empty.
     */
    private fun getCurrentUrls(): Pair<String, List<String>>? {
        val finalCodec: String = currentEvent?.codec ?: ""
        val finalUrls: MutableList<String> = arrayListOf()

        currentEvent?.urls?.forEach {
            finalUrls.add(it)
        }

        return if (finalCodec.isNotEmpty() && finalUrls.isNotEmpty()) {
            Pair(finalCodec, finalUrls)
        } else {
            null
        }
    }

    /**
     * Works like getCurrentUrls for the next event, but stays null unless hasNextEvent is already
     * true.
     */
    private fun getNextUrls(): Pair<String, List<String>>? {
        val finalCodec = if (hasNextEvent.value == true) getNextEvent()?.codec ?: "" else ""
        val urlsList: List<String>? = if (hasNextEvent.value == true) getNextEvent()?.urls else null
        val urls: MutableList<String> = arrayListOf()

        urlsList?.forEach {
            urls.add(it)
        }

        return if (finalCodec.isNotEmpty() && urls.isNotEmpty()) {
            Pair(finalCodec, urls)
        } else {
            null
        }
    }

    /**
     * Works like getCurrentUrls for the previous event, but stays null unless hasPreviousEvent is
     * already true.
     */
    private fun getPreviousUrls(): Pair<String, List<String>>? {
        val finalCodec = if (hasPreviousEvent.value == true) getPreviousEvent()?.codec ?: "" else ""
        val urlsList: List<String>? = if (hasPreviousEvent.value == true) getPreviousEvent()?.urls else null
        val urls: MutableList<String> = arrayListOf()

        urlsList?.forEach {
            urls.add(it)
        }

        return if (finalCodec.isNotEmpty() && urls.isNotEmpty()) {
            Pair(finalCodec, urls)
        } else {
            null
        }
    }

    /**
     * Moves to the next event. It pauses, then under mutex saves the stream and drops the current
     * cache and jobs on Default. It then makes the next event current and prepares it as NEXT.
     * With no next event it posts nextEnabled true, which exitPlayerEvent passes to the screen.
     */
    override fun clear2() {
        Logger.info("$tag switchNext()")
        viewModelScope.launch(Dispatchers.Main) {
            pause()
            mutex.withLock {
                withContext(Dispatchers.Default) {
                    saveStreamingCacheData()
                    cleanLocalCacheAndJob(true)
                }

                currentEvent = getNextEvent()
                if (currentEvent == null) {
                    nextEnabledData.value = true
                } else {
                    preparePlayEvent(ICloudPlayer.PrepareEventType.NEXT)
                }
            }
        }
    }

    /** Prepare player for current event */
    fun preparePlayEvent(type: ICloudPlayer.PrepareEventType) {
        if (currentEvent?.urls.isNullOrEmpty()) {
            playerStatusData.postValue(PlayerStatus.NO_VIDEO)
            return
        }

        if (!NetworkInfoHelper.isNetworkConnected()) {
            trackPlaybackLoaded(false, NETWORK_ERROR_CODE)
            playerStatusData.postValue(PlayerStatus.LOADING_FAIL)
            return
        }

        prepareEventType.value = type

        Analytics.markEventTimestamp("CR Playback Loaded")

        prepareType = type

        Logger.info("$tag preparePlayEvent(), type: ${prepareType.name}")
        hasPreviousEvent.value = getPreviousEvent() != null
        hasNextEvent.value = getNextEvent() != null
        isStreamingMode = true

        var previousUrlMap: Pair<String, List<String>>? = null
        var currentUrlMap: Pair<String, List<String>>? = null
        var nextUrlMap: Pair<String, List<String>>? = null

        when (prepareType) {
            ICloudPlayer.PrepareEventType.INIT -> {
                startLoadingTimeout()
                baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW_WITH_TRANSLUCENT

                currentUrlMap = getCurrentUrls()
                previousUrlMap = getPreviousUrls()
                nextUrlMap = getNextUrls()
            }
            ICloudPlayer.PrepareEventType.PREVIOUS -> {
                currentUrlMap = getCurrentUrls()
                previousUrlMap = getPreviousUrls()
            }
            ICloudPlayer.PrepareEventType.NEXT -> {
                currentUrlMap = getCurrentUrls()
                nextUrlMap = getNextUrls()
            }
            else -> {}
        }

        prepare2(currentUrlMap, previousUrlMap, nextUrlMap, ICloudPlayer.Format.MP4)
    }

    /** Release player */
    override fun release() {
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun isPlaying(): Boolean = exoPlayer?.isPlaying ?: false

    /**
     * Steps 5 s back. seekTo turns a negative target into 0, so 3000 goes to 0.
     */
    fun seekBackward() {
        Logger.info("$tag seekBackward()")
        val currentTime: Long = currentPosition
        val seekTime: Long = currentTime - SEEK_STEP_MS
        Logger.info("$tag currentTime: $currentTime, seekTo: $seekTime")
        trackPlaybackRewound()
        seekTo(seekTime)
    }

    /**
     * Skipped while isPlayingLive is true. Otherwise it steps 5 s ahead, which seekTo may shorten
     * to the buffered amount.
     */
    fun seekForward() {
        Logger.info("$tag seekForward()")
        if (isPlayingLive.value == true) {
            return
        }

        val currentTime: Long = currentPosition

        val seekTime: Long = currentTime + SEEK_STEP_MS
        Logger.info("$tag currentTime: $currentTime, seekTo: $seekTime")
        trackPlaybackFastForwarded()
        seekTo(seekTime)
    }

    fun trackKebabMenuClicked() {
        currentEvent?.let {
            Analytics.logEvent(
                "CR Playback Kebab Menu Clicked",
                "Event Type", trackingEventType,
                "Event Label", trackingEventLabel,
            )
        }
    }

    override fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    override fun setSurfaceView(sv: SurfaceView) {
        exoPlayer?.setVideoSurfaceView(sv)
    }

    override fun setPlaybackSpeed(speed: Float) {
        exoPlayer?.setPlaybackParameters(PlaybackParameters(speed))
    }

    /**
     * Ends the timeout, deletes every event cache directory and cancels the tracked downloads.
     */
    override fun onCleared() {
        super.onCleared()
        cancelLoadingTimeout()
        releaseAllCacheDataSource()
        cancelAllDownloadJobs()
    }

    /**
     * Reads the last posted videoDuration, or 0 before anything was posted.
     */
    override val duration: Long
        get() = videoDuration.value ?: 0L

    /**
     * Adds getWindowDuration() times the window index to the position in the window; e.g. 2 × 5000
     * + 1200 = 11200 ms.
     */
    override val currentPosition: Long
        get() = (exoPlayer?.currentPosition ?: 0L) + (exoPlayer?.currentWindowIndex ?: 0) * getWindowDuration()

    /**
     * Only sets playWhenReady. Playback actually starts once the source is prepared and buffered.
     */
    override fun play() {
        Logger.info("$tag play()")
        exoPlayer?.playWhenReady = true
    }

    override fun pause() {
        Logger.info("$tag pause()")
        exoPlayer?.playWhenReady = false
    }

    /**
     * Mirrors clear2 for the previous event, with cleanLocalCacheAndJob(false). When there is no
     * previous event, currentEvent becomes null and preparePlayEvent posts NO_VIDEO.
     */
    override fun reset() {
        Logger.info("$tag switchPrevious()")
        viewModelScope.launch(Dispatchers.Main) {
            pause()
            mutex.withLock {
                withContext(Dispatchers.Default) {
                    saveStreamingCacheData()
                    cleanLocalCacheAndJob(false)
                }

                currentEvent = getPreviousEvent()
                preparePlayEvent(ICloudPlayer.PrepareEventType.PREVIOUS)
            }
        }
    }

    /* The player screen's calls, on the player above. */

    val exitPlayerEvent: LiveData<Boolean> get() = nextEnabledLive

    /**
     * currentPlayTime ticks every 200 ms from the polling loop. totalDuration is videoDuration as
     * posted by prepare2 or the develop-flavor copy.
     */
    val currentPlayTime: LiveData<Long> get() = currentPositionLive

    val totalDuration: LiveData<Long> get() = videoDuration

    /** Readies the screen's state before loadVideo; the player itself is built in init. */
    fun initialize() {
        isPlaybackReady = false
        showTagSelection.value = false
    }

    /** Plays the event that setEventRef gave, from its first window. */
    fun loadVideo() = preparePlayEvent(ICloudPlayer.PrepareEventType.INIT)

    /**
     * Any surface given before release is attached to the player. After release it is ignored.
     */
    fun attachSurface(surfaceView: SurfaceView) = setSurfaceView(surfaceView)

    /** positionSec is where the user pressed (-1 when the screen resumes playback itself). */
    fun play(positionSec: Int) {
        // positionSec is only logged. Playback resumes wherever the player is.
        Logger.info("$tag play(), position: $positionSec s")
        play()
    }

    fun pause(positionSec: Int) {
        Logger.info("$tag pause(), position: $positionSec s")
        pause()
    }

    /**
     * Goes through stop, which saves the stream and prepares REPLAY.
     */
    fun replay() = stop()

    /**
     * progressMs is only logged. The switch itself happens in clear2.
     */
    fun playNext(progressMs: Int) {
        Logger.info("$tag playNext(), progress: $progressMs ms")
        clear2()
    }

    /**
     * progressMs is only logged. The switch itself happens in reset.
     */
    fun playPrevious(progressMs: Int) {
        Logger.info("$tag playPrevious(), progress: $progressMs ms")
        reset()
    }

    /**
     * toMs goes through seekTo's clamping and window split.
     */
    fun seek(fromMs: Int, toMs: Int) = seekTo(toMs.toLong())

    /**
     * Positions are logged in whole seconds. For example, 12900 ms logs 12.
     */
    fun logSeek(fromMs: Int, toMs: Int) {
        Analytics.logEvent(
            "CR Playback Seeked",
            "Event Type", trackingEventType,
            "Event Label", trackingEventLabel,
            "From", fromMs / 1000,
            "To", toMs / 1000,
        )
    }

    fun onMenuClick() = trackKebabMenuClicked()

    fun downloadVideo() = downloadExternalVideo()

    fun deleteVideo() = deleteEvent()

    /** The video hint shows over the first window of the video only. */
    fun shouldShowVideoHint(playTimeMs: Int): Boolean = showTagSelection.value != true && playTimeMs < getWindowDuration()

    /**
     * Delegates to the base class check on the adapter's selection.
     */
    fun hasTagChanges(adapter: TagGridAdapter?): Boolean = hasSelectedTag(adapter)

    /**
     * Pauses and drops the loading timeout, so no LOADING_FAIL arrives while the screen is
     * stopped.
     */
    fun stopPlayer() {
        cancelLoadingTimeout()
        pause()
    }

    /** Keeps what was streamed of the current event, so it plays from the device next time. */
    fun leavePlayer() {
        // Runs off the main thread because the merge is blocking file I/O. The cache is not
        // released here.
        viewModelScope.launch(Dispatchers.Default) { saveStreamingCacheData() }
    }

    fun onFragmentStart() = Logger.info("$tag onFragmentStart()")

    fun onFragmentStop() = stopPlayer()

    fun onPortrait() = Logger.info("$tag onPortrait()")

    fun onLandscape() = Logger.info("$tag onLandscape()")

    /**
     * Outcomes posted by downloadExternalVideo.
     */
    enum class DownloadStatus {
        DOWNLOADED_BEFORE,
        FAIL,
        SUCCESS,
    }

    /**
     * Outcomes posted by deleteEvent. An error body with Code 20006 is also reported as SUCCESS.
     */
    enum class DeleteStatus {
        FAIL,
        SUCCESS,
    }

    enum class PlayerStatus {
        CAN_PLAY,
        PLAYING,
        BUFFERING,
        BUFFER_READY,
        NO_VIDEO,
        LOADING_FAIL,
        MERGE_FAIL,
        READY_TO_PLAY,
        PLAY_COMPLETED,
        ENDED,
    }

    /** Where the player was opened from, as the events that it logs name it. */
    enum class EntryScreen(val screen: String) : Serializable {
        HOMEPAGE("Homepage"),
        NANNY_CHAT("Nanny Chat"),
        NANNY_REPORT("Nanny Report");

        /**
         * Enum constants are single shared instances, so date and videoNum are shared by every
         * holder of the constant and stay set until changed.
         */
        var date: String? = null
        var videoNum: Int = 0

        /**
         * True only for NANNY_REPORT with a positive videoNum.
         */
        fun isPlayFromHighlight(): Boolean = this == NANNY_REPORT && videoNum > 0
    }

    /**
     * Turns ExoPlayer callbacks into overlay, status and timeout changes. initPlayer registers it
     * once.
     */
    private inner class PlayerListener : Player.EventListener {
        /**
         * Every change is posted. When playback starts, isPlayComplete and isPlayingLive are also
         * cleared.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            Logger.info("$tag [CUR PLAYER] isPlaying: $isPlaying")

            isPlayingData.postValue(isPlaying)
            if (isPlaying) {
                isPlayComplete.postValue(false)
                playerStatusData.postValue(PlayerStatus.PLAYING)
                isPlayingLive.postValue(false)
            }
        }

        /**
         * IDLE and BUFFERING restart the loading timeout, and READY cancels it. The buffering
         * overlay appears only after BUFFERING_DELAY_MS, so a 200 ms stall shows nothing because
         * READY cancels the job first.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            Logger.info("$tag [CUR PLAYER] playbackState: $state, window index: ${exoPlayer?.currentWindowIndex}")

            when (state) {
                Player.STATE_IDLE -> {
                    Logger.info("$tag [CUR PLAYER] Loading video idle")
                    startLoadingTimeout()
                    baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW_WITH_TRANSLUCENT
                }
                Player.STATE_BUFFERING -> {
                    startLoadingTimeout()
                    Logger.info("$tag [CUR PLAYER] Loading video buffering")

                    bufferingJob?.cancel()
                    bufferingJob = DelayedRunner.runAfter(BUFFERING_DELAY_MS) {
                        baseLoadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW_WITH_TRANSLUCENT)
                    }
                }

                Player.STATE_READY -> {
                    cancelLoadingTimeout()
                    bufferingJob?.cancel()
                    baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.DISMISS

                    // Only the first READY after prepare2 counts as a load. Later READY states,
                    // for example after a seek, only hide the overlay.
                    if (!isPlaybackReady) {
                        isPlaybackReady = true
                        playerStatusData.postValue(PlayerStatus.READY_TO_PLAY)
                        trackPlaybackLoaded(true, NO_ERROR_CODE)

                        val event = currentEvent
                        if (event != null) {
                            // Records the event for deep links and marks it seen on the account
                            // the first time.
                            deepLinkManager.lastEventId = event.id

                            if (!event.isRead) {
                                accountManager.markEventSeen(event.id)
                                currentEvent?.isRead = true
                            }
                        }
                    }
                    Logger.verbose("$tag TOTAL BUFFER TIME: ${exoPlayer?.totalBufferedDuration}")
                }

                Player.STATE_ENDED -> {
                    bufferingJob?.cancel()
                    baseLoadingStatus.value = BaseViewModel.LoadingProgressStatus.DISMISS

                    // Skips posting when the stored status is already PLAY_COMPLETED.
                    if (playerStatusData.value != PlayerStatus.PLAY_COMPLETED) {
                        playerStatusData.postValue(PlayerStatus.PLAY_COMPLETED)
                    }
                    isPlayComplete.postValue(true)
                }
            }
        }

        /**
         * Track and loading changes need no handling here.
         */
        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray,
        ) {
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
        }
    }
}
