/*
 * Loads a list of diary items from a cache or from the API, downloads each diary's video to local
 * storage, and plays it with ExoPlayer, reporting progress through one-shot LiveData events.
 * loadDiaries leads to fetchDoggyDiary, then applyDiaries and syncDiaryFileStatus. prepareVideo
 * then either hands a local file to the player or starts downloadVideo, which prepares the player
 * once the write succeeds. The player listener turns playback states into playerStatus and loading
 * events, and a coroutine started in initPlayer pushes the play position every 200 ms.
 * accountManager.diaryItems and weekdayIndex are shared state: currentDiary is read from them, and
 * download and analytics results for any other diary are dropped.
 */
package com.ixvonor.elvoro.ui.fdn

import android.content.Context
import com.ixvonor.elvoro.data.data_enum.FileStatus
import android.net.Uri
import android.view.SurfaceView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.FileDataSource
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.ICloudPlayer
import com.ixvonor.elvoro.util.DeepLinkManager
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import eventlog.EventLogManager as Analytics
import app.prefs.PreferenceHelper as AppPreferences2
import com.ixvonor.elvoro.util.DelayedRunner
import app.media.FileManager
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result
import okhttp3.ResponseBody
import logging.Logger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Also serves as the ICloudPlayer for this screen, backed by one SimpleExoPlayer that is built in
 * init and released in onCleared.
 */
class FdnViewModel(
    val deepLinkManager: DeepLinkManager,
    val fileManager: FileManager,
    val accountManager: ElvoroAccountManager,
    val preferences: AppPreferences2,
    private val repo: ElvoroApiService,
) : BaseViewModel(), ICloudPlayer {

    // -- PlayerStatus
    enum class PlayerStatus {  // 播放器状態
        /**
         * NO_VIDEO is set when the diary URL is empty. LOADING_FAIL comes from a failed download
         * or from 15 s of buffering. READY_TO_PLAY is sent on the first STATE_READY after
         * prepareVideo, and PLAY_COMPLETED on STATE_ENDED.
         */
        NO_VIDEO, LOADING_FAIL, READY_TO_PLAY, PLAY_COMPLETED
    }

    // 取得 Diary Status
    enum class GetDiaryStatus {
        /**
         * INVALID_INPUT, NO_BINDING_DEVICE and NO_LICENSE are mapped from server codes 12001,
         * 20002 and 70001 in fetchDoggyDiary.
         */
        INVALID_INPUT,
        NO_BINDING_DEVICE,
        NO_LICENSE,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        SUCCESS
    }

    // 下載狀態
    enum class DownloadStatus { DOWNLOADED_BEFORE, FAIL, SUCCESS }

    // 分享狀態
    enum class ShareStatus { DOWNLOAD_FAIL, DOWNLOAD_SUCCESS }

    // 載入影片結果
    enum class LoadVideoStatus(val result: String) {
        /**
         * The result string is sent as the "Result" field of the "DD Playback Loaded" analytics
         * event.
         */
        SUCCESS("Success"),
        FAIL("Fail"),
        BACKGROUND_CONTINUE("Background Continued")
    }

    override val tag: String = "FdnViewModel"

    /**
     * prepareVideo sets this to true each time it starts preparing a video that has a URL.
     */
    private val preparingState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    fun getPreparingStateLiveData(): SingleLiveEvent<Boolean> = preparingState
    private val diaryStatus: SingleLiveEvent<GetDiaryStatus> = SingleLiveEvent()
    val diaryStatusLiveData: LiveData<GetDiaryStatus> = diaryStatus
    /**
     * Besides notifying observers, its current value is read on STATE_ENDED so that repeated
     * completion events are suppressed.
     */
    private val playerStatus: SingleLiveEvent<PlayerStatus> = SingleLiveEvent()
    val playerStatusLiveData: LiveData<PlayerStatus> = playerStatus
    private val downloadStatus: SingleLiveEvent<DownloadStatus> = SingleLiveEvent()
    val downloadStatusLiveData: LiveData<DownloadStatus> = downloadStatus
    private val shareStatus: SingleLiveEvent<ShareStatus> = SingleLiveEvent()
    val shareStatusLiveData: LiveData<ShareStatus> = shareStatus
    /**
     * Despite the name, this holds the expected total length in ms: durationSeconds * 1000 from
     * prepareVideo, raised to the player's duration when that is longer. It also feeds the
     * currentPosition calculation.
     */
    private val positionMs: SingleLiveEvent<Long> = SingleLiveEvent()
    val positionLiveData: LiveData<Long> = positionMs
    /**
     * Receives the live play position from the 200 ms poll and the target of every seekTo call.
     */
    private val seekPosition: SingleLiveEvent<Long> = SingleLiveEvent()
    val seekPositionLiveData: LiveData<Long> = seekPosition
    private val isPlaying = MutableLiveData<Boolean>()
    fun getPlayingLiveData(): MutableLiveData<Boolean> = isPlaying
    /**
     * Starts true, and only prepareVideo and onIsPlayingChanged(true) set it false here. play()
     * and seekForward do nothing while it is true. It is returned as MutableLiveData, so callers
     * can write it too.
     */
    private val isPaused: MutableLiveData<Boolean> = MutableLiveData(true)
    fun getPausedLiveData(): MutableLiveData<Boolean> = isPaused
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    fun getLoadingLiveData(): MutableLiveData<Boolean> = isLoading
    val context: Context
        get() = ElvoroApp.appContext
    /**
     * Parses each item's dateString, such as "2021-03-05", into its date field in
     * syncDiaryFileStatus.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Its value is the index into accountManager.diaryItems that selects currentDiary.
     */
    var weekdayIndex = FdnFragment.WeekdayIndex.SEVEN;

    // override ICloudPlayer properties
    override val duration: Long
        get() = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0
    override val volume: Float
        get() = player?.volume ?: 0f
    /**
     * Returns the player position plus the window index times the positionMs value. A single
     * ProgressiveMediaSource exposes one window, so the index is 0 and the result is the plain
     * player position. For example, at 12 s it returns 12000.
     */
    override val currentPosition: Long
        get() {

            val currentSeekTime = positionLiveData.value ?: 0
            return (player?.currentPosition ?: 0) + (player?.currentWindowIndex
                ?: 0) * currentSeekTime
        }

    // ExoPlayer
    private var dataSourceFactory: DataSource.Factory? = null
    /**
     * Set to null by release, so every use goes through a safe call and becomes a no-op
     * afterwards.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Reset by prepareVideo so that READY_TO_PLAY is posted only once per prepared video, even
     * though STATE_READY recurs after every seek or rebuffer.
     */
    private var isPlayerReady = false

    companion object {
        /**
         * Sent as the error code with SUCCESS analytics reports.
         */
        const val INITIAL_VALUE = 0
        private const val SEEK_FORWARD_MS = 5000L
        private const val SEEK_BACKWARD_MS = 5000L
        /**
         * -1 is reported when the failure message is "Network Error" or the loading timeout fires
         * while downloading; -2 is reported for other download failures.
         */
        private const val NETWORK_ERROR_CODE = -1
        private const val DOWNLOAD_ERROR_CODE = -2
        /**
         * The diary list is reused while it is younger than 1,800,000 ms. A list loaded at t=0 is
         * fetched again at any call from t=1,800,000 on.
         */
        private const val SUCCESS_CACHE_AGE_MS = 30 * 60 * 1000L // 30 mins
        /**
         * How long the player may stay in buffering before LOADING_FAIL is posted.
         */
        private const val LOADING_TIMEOUT_MS = 15000L
        private const val INIT_TIMEOUT_MS = 30000L
        private const val RETRY_DELAY_MS = 150L
    }

    /**
     * Holds at most one pending buffering timeout; each new buffering state cancels and replaces
     * it.
     */
    private var loadingTimeoutJob: Job? = null

    // Job that polls the player position
    private var playerPollJob: Job? = null

    private var pendingJob: Job? = null

    // -- ExoPlayer listener
    private val playerListener = object : Player.EventListener {
        override fun onIsLoadingChanged(playWhenReady: Boolean) = Unit

        // The state values 1 to 4 are ExoPlayer's STATE_IDLE, STATE_BUFFERING, STATE_READY and
        // STATE_ENDED.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                1 -> {
                    Logger.verbose("$tag onPlayerStateChanged Player.STATE_IDLE ")
                }

                2 -> {
                    Logger.verbose("$tag onPlayerStateChanged Player.STATE_BUFFERING ")
                    // Every entry into buffering restarts the 15 s timer, so only an uninterrupted
                    // 15 s stall reports a failure.
                    startLoadingTimeout()
                }

                3 -> {
                    // With an API length of 30 s (apiD=30000) and a player duration of 30480,
                    // positionMs becomes 30480. An unknown player duration (C.TIME_UNSET, a large
                    // negative number) never wins the comparison.
                    val exoD = player?.getDuration()
                    val apiD = currentDiary.durationSeconds * 1000L
                    Logger.verbose("$tag onPlayerStateChanged Player.STATE_READY exoD=$exoD, apiD=$apiD")
                    // Use the longer duration
                    exoD?.let { if (it > apiD) positionMs.value = it }
                    // Reaching READY means loading finished, so the pending timeout must not fire
                    // LOADING_FAIL afterwards.
                    cancelLoadingTimeout()
                    Logger.debug("$tag LoadingProgressStatus.DISMISS 3")
                    loadingStatus.value = LoadingProgressStatus.DISMISS
                    if (!isPlayerReady) {
                        isPlayerReady = true
                        playerStatus.postValue(PlayerStatus.READY_TO_PLAY)
                    }
                }

                4 -> {
                    Logger.verbose("$tag onPlayerStateChanged Player.STATE_ENDED ")
                    // Do not emit PLAY_COMPLETED twice in a row.
                    if (playerStatus.value != PlayerStatus.PLAY_COMPLETED)
                        // Only the completion event is de-duplicated; every other status is
                        // re-posted freely.
                        playerStatus.value = PlayerStatus.PLAY_COMPLETED
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            Logger.error("$tag [playerListener] onPlayerError: $error")
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            Logger.verbose("$tag [playerListener] onIsPlayingChanged: isPlaying=$isPlaying")
            // Qualified with this@FdnViewModel because the parameter shadows the field. A false
            // value here does not mark the screen paused.
            this@FdnViewModel.isPlaying.postValue(isPlaying)
            if (isPlaying)
                isPaused.postValue(false)
        }
    }

    private val videoSizeListener = object : VideoListener {
        override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, ratio: Float) {}
        override fun onRenderedFirstFrame() {}
    }

    init {
        // INIT_TIMEOUT_MS is stored in the inherited requestId.
        requestId = INIT_TIMEOUT_MS
        accountManager.loadFdnSeenData()
        dataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(
                context,
                context.applicationInfo.name
            )
        )
        // The player and its polling loop start with the ViewModel and last until onCleared or
        // scope cancellation.
        initPlayer()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // FileDataSource reads only local files, so uri must point to a downloaded video; remote
        // URLs go through downloadVideo first.
        return ProgressiveMediaSource.Factory(FileDataSource.Factory()).createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * Marks an item DOWNLOAD_ED when a local file exists, but never downgrades an item whose file
     * is missing. It also refills item.date, falling back to the current time if parsing yields
     * null and keeping the old date when parsing throws.
     */
    private fun syncDiaryFileStatus() {
        Logger.debug("$tag checkDiaryFileStatus()")
        for (item in accountManager.diaryItems) {
            val uri = fileManager.getLocalVideoUri(item.dateString)
            if (uri != null) {
                item.localUri = uri
                item.fileStatus = FileStatus.DOWNLOAD_ED
            }
            Logger.info("$tag checkFileDownloadStatus ${item.dateString} ${item.fileStatus}")
            try {
                item.date = dateFormat.parse(item.dateString) ?: Date()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    private fun persistDiaries() {
        for (item in accountManager.diaryItems) {
            // Writes every item, including the file statuses just synced, through
            // fileManager.saveDiary.
            fileManager.saveDiary(item)
        }
    }

    private fun downloadVideo(diary: DiariesItem, url: String) {
        val destPath = fileManager.getVideoPath(diary.dateString)
        // DOWNLOAD_ING is set before the coroutine starts, so a repeated prepareVideo for this
        // diary shows loading instead of starting a second download.
        diary.fileStatus = FileStatus.DOWNLOAD_ING
        Logger.debug("$tag downloadVideo() dest path: $destPath")
        viewModelScope.launch(Dispatchers.Default) {
            val result = repo.downloadBody(url)
            var success = true
            var errorMessage: String? = null
            // A result that is neither Success nor Error leaves success true.
            if (result is Result.Success) success = writeDownloadedVideo(destPath, result, diary)
            else if (result is Result.Error) {
                Logger.debug("${tag} First info, download video failed, msg: ${result.message}\nurl: ${url}")
                diary.fileStatus = FileStatus.NOT_DOWNLOAD
                success = false
                errorMessage = result.message
            }
            // If the user has left the FDN screen, nothing is reported or prepared, although
            // writeDownloadedVideo has already updated the item's status.
            if (deepLinkManager.navController.currentDestination?.id != R.id.fdnFragment) {
                Logger.debug("$tag wrong destination id")
                return@launch
            }
            if (success) {
                // A finished download for a diary that is no longer current is kept on disk but
                // does not replace what the player shows.
                if (currentDiary.dateString != diary.dateString) {
                    Logger.verbose("${tag} ${diary.dateString} downloaded success, but current diary is ${currentDiary.dateString}")
                    return@launch
                }
                reportLoadResult(diary.dateString, LoadVideoStatus.SUCCESS, INITIAL_VALUE)
                // The player is accessed on the main thread here, while the download ran on
                // Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    val source = buildMediaSource(Uri.parse(destPath))
                    Logger.info("$tag [FDN PLAYER] prepare() 2")
                    player?.setMediaSource(source)
                    player?.prepare()
                }
            } else {
                if (currentDiary.dateString != diary.dateString) {
                    Logger.verbose("${tag} ${diary.dateString} failed, but current diary is ${currentDiary.dateString}")
                    return@launch
                }
                // An error message equal to "Network Error" is reported as -1; any other message,
                // including null, is reported as -2.
                reportLoadResult(
                    diary.dateString,
                    LoadVideoStatus.FAIL,
                    if (errorMessage == "Network Error") NETWORK_ERROR_CODE else DOWNLOAD_ERROR_CODE
                )
                Logger.debug("$tag Second info, download video failed, date: ${currentDiary.dateString}")
                Logger.debug( "$tag LoadingProgressStatus.DISMISS 8" )
                // postValue is used because this block still runs on Dispatchers.Default.
                loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                playerStatus.postValue(PlayerStatus.LOADING_FAIL)
            }
        }
    }

    /**
     * Unlike downloadVideo, this does not mark the item DOWNLOAD_ING and does not touch the
     * player. The returned Deferred yields whether the file was written; exportVideo awaits it.
     */
    private fun downloadVideoAsync(diary: DiariesItem): Deferred<Boolean> {
        Logger.debug("$tag downloadVideoAsync()")
        val destPath = fileManager.getVideoPath(diary.dateString)
        return viewModelScope.async(Dispatchers.Default) {
            val result = repo.downloadBody(diary.videoUrl)
            val success = if (result is Result.Success) writeDownloadedVideo(destPath, result, diary)
            else if (result is Result.Error) {
                Logger.debug("${tag} download url failed")
                false
            } else true
            Logger.info(
                if (success) "$tag Download and merge cloud video internal success"
                else "$tag Download / write to disk failed"
            )
            success
        }
    }

    private fun writeDownloadedVideo(path: String, result: Result.Success<ResponseBody>, item: DiariesItem): Boolean {
        // The item's status and localUri follow the write result, and localUri is looked up again
        // from disk, so it stays null if no file is found.
        val writtenToDisk = fileManager.writeResponseBodyToDisk(path, result.data)
        Logger.debug("$tag downloadVideoSuccess()  writtenToDisk=$writtenToDisk")
        item.fileStatus = if (writtenToDisk) FileStatus.DOWNLOAD_ED else FileStatus.NOT_DOWNLOAD
        item.localUri = fileManager.getLocalVideoUri(item.dateString)
        return writtenToDisk
    }

    // -- Network
    private fun fetchDoggyDiary() {
        // The SHOW state is set synchronously, so this must be called on the main thread. A test
        // build with fake data skips the network and applies ElvoroApp.diaryList after 2 s.
        Logger.debug("$tag getDoggyDiary()")
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.Default) {
            if (ElvoroApp.isRunningTest && ElvoroApp.isUseFakeCloudRecordData) {
                delay(2000L)
                applyDiaries(ElvoroApp.diaryList)
                return@launch
            }
            val result = repo.getDoggyDiary()
            if (result is Result.Success) {
                applyDiaries(result.data?.diaries)
            } else if (result is Result.Error) {
                Logger.info("$tag getDoggieDiary, error -> ${result.message}")
                // A message containing "Network Error" wins. Otherwise the message is parsed as
                // JSON and its "Code" is mapped; for example {"Code":20002} gives
                // NO_BINDING_DEVICE. Text that is not JSON, including the empty string used for
                // null, or a missing Code throws JSONException and gives UNKNOWN_ERROR.
                val status = when {
                    result.message?.contains("Network Error") == true -> GetDiaryStatus.NETWORK_ERROR
                    else -> try {
                        when (JSONObject(result.message ?: "").getInt("Code")) {
                            12001 -> GetDiaryStatus.INVALID_INPUT
                            20002 -> GetDiaryStatus.NO_BINDING_DEVICE
                            70001 -> GetDiaryStatus.NO_LICENSE
                            else -> GetDiaryStatus.UNKNOWN_ERROR
                        }
                    } catch (e: JSONException) {
                        Logger.error(e)
                        GetDiaryStatus.UNKNOWN_ERROR
                    }
                }
                diaryStatus.postValue(status)
                Logger.debug("$tag LoadingProgressStatus.DISMISS 7")
                loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            }
        }
    }

    private suspend fun applyDiaries(list: List<DiariesItem>?) {
        // The list is cleared first, so a null list leaves it empty but still reports SUCCESS. The
        // cache timestamp is only renewed when a list arrives.
        accountManager.diaryItems.clear()
        list?.let {
            Logger.info("$tag getDoggyDiary success, data: $it")
            accountManager.diaryItems.addAll(it)
            ElvoroAccountManager.cachedTimestamp = System.currentTimeMillis()
            syncDiaryFileStatus()
        }
        diaryStatus.postValue(GetDiaryStatus.SUCCESS)
        Logger.debug("$tag LoadingProgressStatus.DISMISS 6")
        loadingStatus.postValue(LoadingProgressStatus.DISMISS)
        // Files are saved after the loading indicator is dismissed.
        persistDiaries()
    }

    // -- Actions
    fun onLoadingTimeout() {
        Logger.debug("$tag onLoadingTimeout()")
        // Only a diary that is still downloading is reported as a network failure (-1); the UI
        // state is left to the caller.
        if (currentDiary.fileStatus == FileStatus.DOWNLOAD_ING) {
            reportLoadResult(currentDiary.dateString, LoadVideoStatus.FAIL, NETWORK_ERROR_CODE)
        }
    }

    fun prepareVideo(diary: DiariesItem) {
        // With an empty URL only NO_VIDEO is posted; the loading, pause and ready flags are left
        // untouched.
        if (diary.videoUrl.isEmpty()) {
            playerStatus.value = PlayerStatus.NO_VIDEO
            return
        }
        Logger.info("$tag prepareFdnVideo diary= ${diary.dateString} ${diary.fileStatus}")
        Logger.debug("$tag LoadingProgressStatus.SHOW_WITH_TRANSLUCENT 22")
        loadingStatus.postValue(LoadingProgressStatus.SHOW_WITH_TRANSLUCENT)
        preparingState.value = true
        isPaused.value = false
        isPlayerReady = false
        // Seeds positionMs with the API length, for example 45 s becomes 45000, until STATE_READY
        // may raise it.
        positionMs.postValue(diary.durationSeconds * 1000L)

        // Local file not yet available — decide whether to show downloading or start fetch.
        if (diary.fileStatus != FileStatus.DOWNLOAD_ED &&
            fileManager.getLocalVideoUri(diary.dateString) == null
        ) {
            // This branch runs only when the item is not DOWNLOAD_ED and no local file exists.
            // NOT_DOWNLOAD starts a download, and DOWNLOAD_ING only shows loading, because the
            // running download prepares the player if this diary is still current. Other statuses
            // do nothing.
            when (diary.fileStatus) {
                FileStatus.DOWNLOAD_ING -> {
                    Logger.verbose("$tag ${diary.dateString} file is downloading")
                    loadingStatus.postValue(LoadingProgressStatus.SHOW)
                }
                FileStatus.NOT_DOWNLOAD -> {
                    downloadVideo(diary, diary.videoUrl)
                }
                else -> {}
            }
            return
        }

        // File exists on disk — prepare player directly.
        if (diary.localUri == null) {
            // An item can be DOWNLOAD_ED or have a file on disk without a cached localUri, so the
            // URI is looked up again. If it is still null, no source is set.
            diary.localUri = fileManager.getLocalVideoUri(diary.dateString)
        }
        diary.localUri?.let {
            diary.fileStatus = FileStatus.DOWNLOAD_ED
            val source = buildMediaSource(it)
            Logger.info("$tag [FDN PLAYER] prepare()")
            player?.setMediaSource(source)
            player?.prepare()
        }
        reportLoadResult(diary.dateString, LoadVideoStatus.SUCCESS, INITIAL_VALUE)
    }

    fun seekBackward() {
        Logger.info("$tag seekBackward()")
        val currentTime = currentPosition
        // There is no pause check here, unlike seekForward. A negative target such as 3000 - 5000
        // = -2000 is clamped to 0 by seekTo.
        val seekTo = currentTime - SEEK_BACKWARD_MS
        Logger.info("$tag currentTime: $currentTime, seekTo: $seekTo")
        seekTo(seekTo)
    }

    fun seekForward() {
        Logger.info("$tag seekForward()")
        // Seeking forward is ignored while isPaused is true.
        if (isPaused.value == true) return
        val currentTime = currentPosition
        val seekTo = currentTime + SEEK_FORWARD_MS
        Logger.info("$tag currentTime: $currentTime, seekTo: $seekTo")
        seekTo(seekTo)
    }

    fun reportLoadResult(diaryDate: String, loadVideoStatus: LoadVideoStatus, errorCode: Int) {
        // Reads currentDiary, which requires diaryItems to hold more than weekdayIndex.value
        // items. Reports for any diary other than the current one are dropped.
        if (diaryDate != currentDiary.dateString) return

        val map = hashMapOf<String, Any>(
            "DD Date" to diaryDate,
            "Result" to loadVideoStatus.result,
            "Error Code" to errorCode
        )
        Analytics.logEvent("DD Playback Loaded", map)
    }

    fun stopPlayback() {
        // Acts only when the isPlaying LiveData is true. stop(true) resets the player, so
        // prepareVideo is needed before playing again.
        if (isPlaying.value == true) {
            Logger.debug("$tag stopPlay()")
            player?.stop(true)
        }
    }

    fun loadDiaries() {
        // A non-empty list loaded less than 30 minutes ago is reused, and only its file statuses
        // are resynced. Otherwise the list is fetched again.
        if (accountManager.diaryItems.isNotEmpty()
            && System.currentTimeMillis() - ElvoroAccountManager.cachedTimestamp < SUCCESS_CACHE_AGE_MS
        ) {
            syncDiaryFileStatus()
            diaryStatus.postValue(GetDiaryStatus.SUCCESS)
        } else {
            fetchDoggyDiary()
        }
    }

    // -- Utils
    val currentDiary: DiariesItem
        get() = accountManager.diaryItems[weekdayIndex.value]

    fun dismissSpeechBox() {
        Logger.debug("$tag closeSpeechBox(), timeLeftDays: ${accountManager.timeLeftDays}")
        preferences.setDdSpeechBoxCloseDay(accountManager.timeLeftDays)
    }

    fun containsDiary(diary: DiariesItem): Boolean {
        // A diary counts as seen when the millisecond value of its date is in fdnSeenIds, so the
        // date must already be parsed.
        return accountManager.fdnSeenIds.contains(diary.date.time)
    }

    fun prepareShareVideo(diary: DiariesItem) {
        Logger.info("$tag downloadVideoBeforeShare(), diary date: ${diary.dateString}")
        // Always downloads afresh, even if a cached file exists. A result that is neither Success
        // nor Error counts as success.
        if (diary.videoUrl.isEmpty()) {
            shareStatus.value = ShareStatus.DOWNLOAD_FAIL
            return
        }
        Logger.debug("$tag LoadingProgressStatus.SHOW 8")
        // Set synchronously, so this must be called on the main thread.
        loadingStatus.value = LoadingProgressStatus.SHOW
        val destPath = fileManager.getVideoPath(diary.dateString)
        Logger.info("$tag Download video, dest path: $destPath")
        val url = diary.videoUrl
        viewModelScope.launch(Dispatchers.Default) {
            val result = repo.downloadBody(url)
            val success = if (result is Result.Success) writeDownloadedVideo(destPath, result, diary)
            else if (result is Result.Error) {
                Logger.debug("${tag} First info, download video failed, msg: ${result.message}\nurl: ${url}")
                false
            } else true
            if (success) {
                shareStatus.postValue(ShareStatus.DOWNLOAD_SUCCESS)
            } else {
                Logger.debug("$tag Second info, download video failed")
                shareStatus.postValue(ShareStatus.DOWNLOAD_FAIL)
            }
            Logger.debug("$tag LoadingProgressStatus.DISMISS 9")
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
        }
    }

    // -- ICloudPlayer impl
    override fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackParameters(PlaybackParameters(speed))
    }

    override fun prepare2(
        firstSource: Pair<String, List<String>>?,
        secondSource: Pair<String, List<String>>?,
        thirdSource: Pair<String, List<String>>?,
        format: ICloudPlayer.Format
    ) {
    }

    override fun setSurfaceView(surfaceView: SurfaceView) {
        player?.setVideoSurfaceView(surfaceView)
    }

    override fun clear2() {
    }

    override fun isPlaying(): Boolean {
        return false
    }

    override fun setVolume(volume: Float) {
        player?.volume = volume
    }

    override fun play() {
        Logger.debug("$tag play()")
        // Does nothing while isPaused is true.
        if (isPaused.value == true) return
        player?.play()
    }

    override fun seekTo(positionMs: Long) {
        // The target is clamped at 0. A forward jump longer than the whole duration is cut to
        // current + duration: at 10000 with a 30000 duration, 50000 becomes 40000, while 25000 is
        // kept.
        val currentTime = currentPosition
        var offset = positionMs - currentTime
        var time = positionMs
        if (time < 0) time = 0
        else if (offset > 0) {
            if (offset > duration) time = currentTime + duration
        }
        Logger.info("$tag Seek Time: $time")

        // The seek bar is updated before the player seeks, so it moves even if the player call
        // throws.
        seekPosition.value = time
        try {
            player?.seekTo(time)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun pause() {
        Logger.debug("$tag pause()")
        player?.pause()
    }

    override fun reset() {
    }

    override fun stop() {
    }

    override fun release() {
        // After this, the poll loop and every player call do nothing, because player is null.
        player?.release()
        player = null
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the player when the ViewModel is destroyed; cancelling viewModelScope ends the
        // polling loop.
        release()
        Logger.info("$tag onCleared()")
    }

    private fun initPlayer() {
        Logger.debug("$tag initPlayer()")
        // The local named trackSelector holds the bandwidth meter, and the one named
        // dataSourceFactory holds a DefaultTrackSelector built on the adaptive selection factory.
        // The field of that name is not used here.
        val trackSelector = DefaultBandwidthMeter.Builder(context).build()
        val renderersFactory = AdaptiveTrackSelection.Factory()
        val dataSourceFactory = DefaultTrackSelector(context, renderersFactory)
        player = SimpleExoPlayer.Builder(context)
            .setBandwidthMeter(trackSelector)
            .setTrackSelector(dataSourceFactory)
            .build()
        player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        player?.apply {
            addListener(playerListener)
            addVideoListener(videoSizeListener)
        }

        // After 200 ms, the loop schedules a main-thread task every 200 ms that copies
        // currentPosition into seekPosition while the player is playing. It runs until
        // viewModelScope is cancelled.
        playerPollJob = viewModelScope.launch(Dispatchers.Default) {
            delay(200L)
            while (true) {
                viewModelScope.launch(Dispatchers.Main) {
                    // ensure the player exist
                    player?.let {
                        if (it.isPlaying) {
                            // update seek bar progress
                            seekPosition.value = currentPosition
                        }
                    }
                }
                delay(200L)
            }
        }
    }

    private fun startLoadingTimeout() {
        // Cancelling first keeps a single timer, even when buffering starts again before READY.
        loadingTimeoutJob?.cancel()
        // The kept Job lets READY or a later buffering state cancel the timer. If it fires, it
        // dismisses loading and posts LOADING_FAIL.
        loadingTimeoutJob = DelayedRunner.runAfter(LOADING_TIMEOUT_MS) {
            Logger.debug( "$tag LoadingProgressStatus.DISMISS 5" )
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            playerStatus.postValue(PlayerStatus.LOADING_FAIL)
        }
    }

    private fun cancelLoadingTimeout() {
        loadingTimeoutJob?.cancel()
    }

    /** Keeps the cached video of the diary dated [keepDate] and deletes the other diaries' ones. */
    fun deleteOtherFile(keepDate: Date) {
        // Matches on createAt, which must equal keepDate to the millisecond, and skips items with
        // an empty dateString. Status and localUri are reset whether or not the delete succeeds.
        accountManager.diaryItems.filter { it.createAt != keepDate && it.dateString.isNotEmpty() }.forEach {
            java.io.File(fileManager.getVideoPath(it.dateString)).delete()
            it.localUri = null
            it.fileStatus = FileStatus.NOT_DOWNLOAD
        }
    }

    fun exportVideo(diary: DiariesItem) {
        if (diary.videoUrl.isEmpty()) {
            // Fails at once for a diary without a video URL, without showing loading.
            downloadStatus.postValue(DownloadStatus.FAIL); return
        }

        Logger.debug("$tag LoadingProgressStatus.SHOW 10")
        loadingStatus.value = LoadingProgressStatus.SHOW

        viewModelScope.launch(Dispatchers.Default) {
            // An existing exported copy ends the flow with DOWNLOADED_BEFORE.
            if (fileManager.isExternalVideoExist(diary.dateString)) {
                downloadStatus.postValue(DownloadStatus.DOWNLOADED_BEFORE)
                Logger.debug("$tag LoadingProgressStatus.DISMISS_WITH_CHECK 1")
                loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                return@launch
            }
            // The video is downloaded only if it is not cached. A failed download ends the flow
            // with FAIL before anything is exported.
            if (!fileManager.isVideoCached(diary.dateString)) {
                val ok = downloadVideoAsync(diary).await()
                if (!ok) {
                    downloadStatus.postValue(DownloadStatus.FAIL)
                    Logger.debug("$tag LoadingProgressStatus.DISMISS 1")
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    return@launch
                }
            }

            // The export runs first, then the exported path is scanned, and SUCCESS is posted
            // without checking either step's result.
            fileManager.exportVideo(diary.dateString)
            fileManager.scanMedia(fileManager.getExportedVideoPath(diary.dateString))
            downloadStatus.postValue(DownloadStatus.SUCCESS)
            Logger.debug("$tag LoadingProgressStatus.DISMISS_WITH_CHECK 2")
            loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
        }
    }

}
