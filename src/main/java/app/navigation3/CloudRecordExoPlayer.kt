/*
 * Plays the video clips of one event through an ExoPlayer instance, either streaming a list of
 * URLs or reading a single local file, and reports buffering, playing and playback-state changes
 * as shared flows. For streamed events, every URL's media source reads through one
 * CacheDataSourceFactory for that event, which stores fetched bytes in a disk cache kept in
 * cacheSources under the event timestamp. As network transfers finish, the factory counts distinct
 * finished requests in cachedUris. Once that count equals the number of URLs, it copies each clip
 * out of the cache into temporary files and merges them into one video file. setup must run first,
 * since it supplies the context, scope, mutex and file manager and builds the player; playVideos
 * then resets per-event state before loading.
 */
package app.navigation3

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.player.BaseVideoPlayer
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import com.google.android.exoplayer2.util.Util
import app.media.FileManager

class CloudRecordExoPlayer : BaseVideoPlayer() {
    private var context: Context? = null
    private lateinit var playerScope: CoroutineScope
    /**
     * Locked around each transfer-end job, so its checks, the cachedUris update and any merge run
     * one at a time for every holder of this mutex.
     */
    private lateinit var mutex: Mutex
    private lateinit var fileManager: FileManager
    private var exoPlayer: SimpleExoPlayer? = null

    /**
     * Set by playVideos. The cache factory compares its own event id with this event's timestamp.
     */
    private var currentEvent: SoldeNorEvent? = null
    /**
     * The size of this list is the number of distinct finished network transfers needed before the
     * clips are merged.
     */
    private var videoUrls: List<String>? = null

    private var bufferJob: Job? = null
    override var isEnabled: Boolean = false
    override var tag: String = "CloudRecordExoPlayer"

    /**
     * One factory per event timestamp, with 0L as the key when no event was given. resetCache and
     * cleanLocalCache release entries and delete their cache directories.
     */
    private val cacheSources = HashMap<Long, CacheDataSourceFactory>()
    /**
     * Distinct keys of finished network transfers for the current event. It is guarded by
     * synchronized because transfer-end jobs run on Dispatchers.IO, and clearState empties it for
     * each new event.
     */
    private var cachedUris = ArrayList<Uri>()

    /**
     * These flows have no replay and no buffer, so each emit is launched in playerScope, where it
     * suspends until collectors take the value. A value is dropped when nobody is collecting.
     */
    private val bufferLoadingState = MutableSharedFlow<Boolean>()
    private val playingState = MutableSharedFlow<Boolean>()
    private val playbackStateFlow = MutableSharedFlow<Int>()

    /**
     * True for URL playback, where seekTo treats time as a position across windows of equal
     * length. createMediaSource sets it to false for a local file.
     */
    private var isInStreamingMode: Boolean = true

    override fun getBufferLoadingFlow(): MutableSharedFlow<Boolean> {
        return bufferLoadingState
    }

    override fun getPlayingFlow(): MutableSharedFlow<Boolean> {
        return playingState
    }

    override fun getPlaybackStateFlow(): MutableSharedFlow<Int> {
        return playbackStateFlow
    }

    /**
     * With no player, whether before setup or after release, these getters return fixed defaults:
     * index and positions 0, speed 1, volume 0 and not playing.
     */
    override fun getCurrentWindowIndex(): Int {
        return exoPlayer?.getCurrentWindowIndex() ?: 0
    }

    override fun getCurrentPosition(): Long {
        return exoPlayer?.getCurrentPosition() ?: 0
    }

    override fun getTotalBufferedDuration(): Long {
        return exoPlayer?.getTotalBufferedDuration() ?: 0
    }

    override fun getPlaybackSpeed(): Float {
        return exoPlayer?.getPlaybackParameters()?.a ?: 1f
    }

    override fun getVolume(): Float {
        return exoPlayer?.getVolume() ?: 0f
    }

    override fun isPlaying(): Boolean {
        return exoPlayer?.isPlaying ?: false
    }

    override fun playVideos(
        soldeNorEvent: SoldeNorEvent?,
        videoUrls: List<String>,
        localFilePath: Uri?
    ) {
        or.b_2.a.a("$tag playerVideo(), event id: ${soldeNorEvent?.getTimestamp()}")
        // Resets streaming mode and cachedUris before the new event is stored, so counts from the
        // previous event never mix with this one.
        clearState()

        currentEvent = soldeNorEvent
        this.videoUrls = videoUrls

        // A local file takes precedence over the URLs. videoUrls is still stored, but only network
        // transfers lead to a merge.
        if (localFilePath != null) {
            loadUri(localFilePath)
        } else {
            loadUrls(videoUrls)
        }
    }

    override fun play() {
        or.b_2.a.a("$tag play()")
        exoPlayer?.setPlayWhenReady(true)
    }

    override fun pause() {
        or.b_2.a.a("$tag pause()")
        exoPlayer?.setPlayWhenReady(false)
    }

    override fun seekTo(time: Long, windowDuration: Long) {
        or.b_2.a.a("$tag seek(), time: ${time}, windowDuration: ${windowDuration}, isInStreamingMode: ${isInStreamingMode}")

        if (isInStreamingMode) {
            // The window index is time / windowDuration and the offset inside it is the remainder;
            // for example, time 25000 with windowDuration 10000 seeks to window 2 at 5000.
            // windowDuration must not be 0, or the Long division throws ArithmeticException.
            exoPlayer?.seekTo((time / windowDuration).toInt(), time % windowDuration)
        } else {
            exoPlayer?.seekTo(time)
        }
    }

    override fun setSurfaceView(surfaceView: SurfaceView) {
        exoPlayer?.setVideoSurfaceView(surfaceView)
    }

    override fun setVolume(volume: Float) {
        exoPlayer?.setVolume(volume)
    }

    override fun setPlaybackSpeed(speed: Float) {
        exoPlayer?.b(PlaybackParameters(speed))
    }

    override fun resetCache() {
        or.b_2.a.a("$tag resetCache()")
        // releaseCache also cancels each factory's pending transfer job and deletes its cache
        // directory under cacheDir.
        for ((_, value) in cacheSources) {
            value.releaseCache()
        }
        cacheSources.clear()
    }

    override fun cleanLocalCache(eventId: Long) {
        or.b_2.a.a("$tag cleanLocalCache(), event id: ${eventId}")
        cacheSources[eventId]?.releaseCache()
        cacheSources.remove(eventId)
    }

    override fun release() {
        // After this, every player call is a no-op until setup builds a new player.
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Builds one cache-backed media source per URL, sharing a cache for the current event
     */
    private fun createMediaSources(urls: List<String>): List<MediaSource>? {
        // Without a context, because setup has not run, no sources are built and loadUrls does
        // nothing.
        val context = this.context ?: return null
        val cloudSoldeNorEvent = currentEvent
        // The event timestamp names the cache directory and keys cacheSources. A missing event
        // uses 0L.
        val savePath = cloudSoldeNorEvent?.getTimestamp() ?: 0L
        val cacheDataSourceFactory = CacheDataSourceFactory(context, MAX_CACHE_SIZE_BYTES, MAX_FILE_SIZE_BYTES)
        cacheDataSourceFactory.initCache(savePath)
        cacheSources[savePath] = cacheDataSourceFactory
        // All URLs share the one factory, so an event's clips land in the same cache that
        // commitCacheAsFile later reads.
        return urls.map { url ->
            ProgressiveMediaSource.b_2(cacheDataSourceFactory).f(MediaItem.c(url))
        }
    }

    private fun createMediaSource(uri: Uri): MediaSource {
        // Side effect: seekTo switches to absolute positions, since there is only the single local
        // file.
        isInStreamingMode = false
        return ProgressiveMediaSource.b_2(FileDataSource.a_2()).f(MediaItem.b(uri))
    }

    private fun showBufferLoadingDialog() {
        // Cancelling the pending job first means only the latest buffering start can raise the
        // indicator.
        bufferJob?.cancel()
        bufferJob = playerScope.launch {
            // The indicator is raised only if buffering lasts longer than BUFFER_DELAY_MS. If
            // ready arrives 120 ms after buffering, dismiss cancels this job before it emits, so
            // collectors see only false.
            delay(BUFFER_DELAY_MS)
            bufferLoadingState.emit(true)
        }
    }

    private fun dismissBufferLoadingDialog() {
        // Cancels a show that has not fired yet. false is emitted even if true never was.
        bufferJob?.cancel()
        playerScope.launch {
            bufferLoadingState.emit(false)
        }
    }

    fun setup(
        context: Context,
        playerScope: CoroutineScope,
        mutex: Mutex,
        fileManager: FileManager
    ) {
        // Must run before playback: playerScope, mutex and fileManager are lateinit, and reading
        // them earlier throws. Until the player is built, the player calls in this class do
        // nothing.
        this.context = context
        this.playerScope = playerScope
        this.mutex = mutex
        this.fileManager = fileManager

        val renderer = i6.m_2.b_2(context).a()

        val trackSelector = e6.a_2.b_2()
        val mediaSourceFactory = e6.f(context, trackSelector)
        val config = b4.l_2.a_2()
            .e(1000, 500000, 500, 500)
            .a()

        exoPlayer = SimpleExoPlayer.b_2(context)
            .z(renderer)
            .M(mediaSourceFactory)
            .E(config)
            .w()

        // 1 = scale to fit
        exoPlayer?.setVideoScalingMode(1)
        exoPlayer?.w(playerListener)
    }

    private fun loadUrls(urls: List<String>) {
        // Runs only when sources could be built.
        createMediaSources(urls)?.let { mediaSources ->
            exoPlayer?.setMediaSources(mediaSources)
            exoPlayer?.prepare()
        }
    }

    private fun loadUri(uri: Uri) {
        createMediaSource(uri).let {
            exoPlayer?.i(it)
            exoPlayer?.prepare()
        }
    }

    private fun clearState() {
        isInStreamingMode = true
        synchronized(cachedUris) { cachedUris.clear() }
    }

    /**
     * Each callback forwards its value into the matching flow through playerScope. The playback
     * states also drive the delayed buffering indicator.
     */
    private val playerListener = object : Player.f {
        override fun p(trackGroup: TrackGroupArray, trackSelection: TrackSelectionArray) {}

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)

            or.b_2.a.k("$tag [CUR PLAYER] isPlaying: ${isPlaying}")
            playerScope.launch {
                playingState.emit(isPlaying)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            or.b_2.a.k("$tag [CUR PLAYER] playbackState: ${playbackState}, window index: ${exoPlayer?.getCurrentWindowIndex()}")
            playerScope.launch {
                playbackStateFlow.emit(playbackState)
            }

            // Buffering starts the delayed indicator, and ready and ended both clear it; ready
            // also logs the total buffered duration, while idle only logs.
            when (playbackState) {
                // idle
                1 -> {
                    or.b_2.a.k("$tag [CUR PLAYER] Loading video idle")
                }

                // buffering
                2 -> {
                    or.b_2.a.k("$tag [CUR PLAYER] Loading video buffering")
                    showBufferLoadingDialog()
                }

                // ready
                3 -> {
                    or.b_2.a.x("$tag TOTAL BUFFER TIME: ${getTotalBufferedDuration()}")
                    dismissBufferLoadingDialog()
                }

                // ended
                4 -> {
                    dismissBufferLoadingDialog()
                }
            }
        }
    }

    /**
     * Cache-backed data source factory for the player, one per event
     */
    internal inner class CacheDataSourceFactory(
        private val context: Context,
        private val maxCacheSize: Long,
        private val maxFileSize: Long
    ) : com.google.android.exoplayer2.upstream.a_2.a_3,
        com.google.android.exoplayer2.upstream.cache.a_2.c,
        i6.u_2 {
        /**
         * Assigned only by initCache. It stays unset if creating the cache throws.
         */
        private lateinit var simpleCache: com.google.android.exoplayer2.upstream.cache.e
        /**
         * Holds the most recently created source; each createDataSource call replaces it.
         */
        private var cacheDataSource: com.google.android.exoplayer2.upstream.cache.a_2? = null
        /**
         * Built once in init and used both for the player's sources and for the reads in
         * commitCacheAsFile.
         */
        private val upstreamFactory: com.google.android.exoplayer2.upstream.d
        /**
         * The most recent transfer-end job, which releaseCache cancels.
         */
        private var transferJob: Job? = null

        /**
         * The event timestamp this factory's cache belongs to. initCache sets it, and it is
         * compared with the current event before a transfer is counted.
         */
        private var cacheEventId: Long = 0L

        private val userAgent = Util.v0(
            context,
            context.packageName
        )

        init {
            upstreamFactory =
                com.google.android.exoplayer2.upstream.d(
                    context,
                    null,
                    com.google.android.exoplayer2.upstream.e.b_2().i(userAgent)
                )
        }

        override fun createDataSource(): com.google.android.exoplayer2.upstream.a_2 {
            // Without a cache from initCache, playback reads from the network directly.
            if (!::simpleCache.isInitialized) return upstreamFactory.createDataSource()
            val cache: com.google.android.exoplayer2.upstream.cache.e = simpleCache
            // Each call builds a fresh cache-backed source that writes into simpleCache, through a
            // sink whose fragment size is maxFileSize.
            val dataSourceInner = upstreamFactory.createDataSource()
            val dataSink = CacheDataSink(simpleCache, maxFileSize)
            cacheDataSource = com.google.android.exoplayer2.upstream.cache.a_2(
                cache,
                dataSourceInner,
                FileDataSource(), dataSink,
                // block on cache | ignore cache on error
                3,
                this
            )
            cacheDataSource!!.b(this)
            return cacheDataSource!!
        }

        /**
         * The cache and transfer callbacks other than transfer end are accepted and left empty.
         */
        override fun onCacheIgnored(reason: Int) {
        }

        override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
        }

        override fun e(
            source: com.google.android.exoplayer2.upstream.a_2,
            dataSpec: DataSpec,
            isNetwork: Boolean
        ) {
        }

        override fun f(
            source: com.google.android.exoplayer2.upstream.a_2,
            dataSpec: DataSpec,
            isNetwork: Boolean
        ) {
        }

        override fun d(
            source: com.google.android.exoplayer2.upstream.a_2,
            dataSpec: DataSpec,
            isNetwork: Boolean,
            bytesTransferred: Int
        ) {
        }

        // Transfer end: once every URL of the current event went through the network, save the cache as a file
        override fun a(source: com.google.android.exoplayer2.upstream.a_2, dataSpec: DataSpec, isNetwork: Boolean) {
            // Only network transfers count toward completion; any other transfer returns at once.
            if (!isNetwork) {
                return
            }
            // Runs on Dispatchers.IO under the shared mutex. The early return@launch paths still
            // pass through finally, so the lock is released.
            transferJob = playerScope.launch(Dispatchers.IO) {
                mutex.lock()
                try {
                    val filePath = fileManager.getVideoPath(cacheEventId.toString())
                    val file = File(filePath)
                    // An existing output file means the event was already saved, so nothing more
                    // is counted or merged. After a successful merge, later transfers stop here.
                    if (file.exists()) {
                        or.b_2.a.x("$tag onTransferEnd(), already download from cache resource")
                        return@launch
                    }
                    // A factory left from an earlier event stops here, because its cacheEventId no
                    // longer matches the current event's timestamp.
                    if (currentEvent == null || cacheEventId != currentEvent!!.getTimestamp()) {
                        or.b_2.a.a("$tag skip cancel event")
                        return@launch
                    }
                    // Only the first 90 characters are logged.
                    val host = dataSpec.a.toString().take(90)
                    or.b_2.a.x("$tag dataSpec.uri: ${host}")
                    // A repeated transfer of the same key is added only once, so the count is of
                    // distinct requests. With three URLs the merge fires when the third distinct
                    // one finishes, and a fourth transfer of a key already seen leaves the count
                    // at 3.
                    val finishedCount = synchronized(cachedUris) {
                        if (!cachedUris.contains(dataSpec.a)) {
                            cachedUris.add(dataSpec.a)
                        }
                        cachedUris.size
                    }

                    videoUrls?.let {
                        if (finishedCount == it.size) {
                            currentEvent?.let { event ->
                                val savePath = event.getTimestamp()
                                // The merge goes through the factory stored for the current event,
                                // which may be this one.
                                cacheSources[savePath]?.commitCacheAsFile(filePath, savePath)
                            }
                        }
                    }
                } finally {
                    mutex.unlock()
                }
            }
        }

        private fun commitCacheAsFile(savePath: String, eventId: Long) {
            or.b_2.a.a("$tag commitCacheAsFile(), savePath: ${savePath}, eventId: ${eventId}")
            // An empty target path skips all work, including the temporary files.
            if (savePath.isEmpty()) return
            val tempTrackFile = ArrayList<File>()
            var hasCommit = true
            // Pieces are indexed in the order of videoUrls, which is the playback order.
            videoUrls.orEmpty().map { Uri.parse(it) }.forEachIndexed { index, uri ->
                var outputStream: FileOutputStream? = null
                var readSource: com.google.android.exoplayer2.upstream.cache.a_2? = null
                try {
                    // Each piece goes to a temporary file named by event id and index. The file is
                    // recorded before reading, so it is deleted at the end even when reading
                    // fails.
                    val indexedPath = fileManager.getTempVideoPath(eventId, index)
                    val singlePieceOfFile = File(indexedPath)
                    tempTrackFile.add(singlePieceOfFile)
                    // Reads go through a source of their own over the event's cache, apart from
                    // the one the player reads through.
                    readSource = com.google.android.exoplayer2.upstream.cache.a_2(
                        simpleCache,
                        upstreamFactory.createDataSource(),
                        FileDataSource(), CacheDataSink(simpleCache, maxFileSize),
                        // block on cache | ignore cache on error
                        3,
                        this
                    )
                    readSource?.let {
                        outputStream = FileOutputStream(singlePieceOfFile)
                        it.a(DataSpec(uri))
                        // Copies in 1024-byte chunks until the end of input.
                        val bytes = ByteArray(1024)
                        var data = 0

                        or.b_2.a.a("$tag start fetch cache data")
                        // read() returns -1 at the end of input
                        while (data != -1) {
                            data = it.read(bytes, 0, 1024)
                            if (data != -1) {
                                outputStream?.write(bytes, 0, data)
                            }
                        }
                    }
                    or.b_2.a.x("$tag Cache File Path: ${singlePieceOfFile.absolutePath}")
                    or.b_2.a.x("$tag Cache File Size: ${singlePieceOfFile.length()}")
                } catch (exception: Exception) {
                    or.b_2.a.d("$tag $exception")
                    // One failed piece blocks the merge, but the loop still visits the remaining
                    // pieces.
                    hasCommit = false
                } finally {
                    // Close errors are logged separately, so the output stream is still flushed
                    // and closed.
                    try {
                        readSource?.close()
                    } catch (exception: Exception) {
                        or.b_2.a.d("$tag $exception")
                    }
                    outputStream?.flush()
                    outputStream?.close()
                }
            }
            // The merge takes the temporary paths in index order. If it returns false or throws,
            // any partial output file is deleted.
            if (hasCommit) {
                val file = File(savePath)
                var hasMerge = false
                try {
                    val list = tempTrackFile.map { file_ ->
                        file_.absolutePath
                    }
                    hasMerge = fileManager.mergeMp4Videos(savePath, list)
                } catch (exception: Exception) {
                    or.b_2.a.a("$tag commitCacheAsFile(), merge fail")
                }
                if (!hasMerge && file.exists()) {
                    file.delete()
                }
            }
            // Temporary pieces are removed whether or not the merge ran or succeeded.
            tempTrackFile.forEachIndexed { _, file_ ->
                if (file_.exists()) {
                    file_.delete()
                }
            }
        }

        fun initCache(eventId: Long) {
            or.b_2.a.a("$tag initCache(), eventId: ${eventId}")

            // The cache directory is the event id under cacheDir, bounded by an LRU evictor of
            // maxCacheSize bytes.
            cacheEventId = eventId
            val cacheFileName = eventId.toString()

            val evictor = LeastRecentlyUsedCacheEvictor(maxCacheSize)
            val sqldb = g4.c(context)

            // If construction throws, the error is only logged and simpleCache stays unset, so
            // createDataSource falls back to the network.
            try {
                simpleCache = com.google.android.exoplayer2.upstream.cache.e(
                    File(context.cacheDir, cacheFileName),
                    evictor,
                    sqldb
                )
            } catch (exception: Exception) {
                or.b_2.a.d("$tag ${exception}")
            }
        }

        fun releaseCache() {
            or.b_2.a.a("$tag release(), eventId: ${cacheEventId}")

            // If simpleCache was never set, release throws and is caught here. The directory is
            // still deleted below.
            try {
                transferJob?.cancel()
                simpleCache.release()
            } catch (exception: Exception) {
                or.b_2.a.a("$tag ${exception}")
            }
            val cacheFileName = cacheEventId.toString()
            val file = File(context.cacheDir, cacheFileName)
            if (file.exists()) {
                or.b_2.a.a("$tag remove exist cache file, eventId: ${cacheEventId}")
                file.deleteRecursively()
            }
        }
    }

    companion object {
        /**
         * Passed to the evictor as the bound on the cache size.
         */
        const val MAX_CACHE_SIZE_BYTES = 20L * 1024 * 1024 // 20MB
        /**
         * Passed to CacheDataSink as its fragment size.
         */
        const val MAX_FILE_SIZE_BYTES = 100L * 1024 * 1024 // 100MB

        /**
         * Grace period before a buffering state shows the indicator.
         */
        const val BUFFER_DELAY_MS = 300L
    }
}
