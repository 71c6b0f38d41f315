/*
 * Owns one ExoPlayer for diary videos and mirrors its state into LiveData that the views bind to.
 * initPlayer builds the player once and starts a loop that calls initPlayerCoroutine every 200 ms
 * on the main thread. loadVideo sets the media, preferring a saved copy. The play, seek and speed
 * calls act on the player, and its listener turns state changes into playerStatus, isPlaying and
 * isPlayComplete. loadDiaries and downloadEventVideo run the backend and file work in coroutines
 * and report through diaries, diaryError and downloadStatus. releasePlayer, also run from
 * onCleared, cancels the loop and drops the player.
 */
package com.ixvonor.elvoro.ui.diary

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.FileManager
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ixvonor.elvoro.data.data_enum.FileStatus
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Plays a daily diary's time-lapse video (the diary page and the diary player) and saves it to the
 * device's movies.
 */
class DailyDiaryViewModel(
    private val repository: ElvoroApiService,
    private val fileManager: FileManager,
) : BaseViewModel() {
    override val tag: String = "DailyDiaryViewModel"

    enum class PlayerStatus { NO_VIDEO, READY_TO_PLAY, LOADING_FAIL, PLAY_COMPLETED }

    enum class DownloadStatus { DOWNLOADED_BEFORE, FAIL, SUCCESS }

    /**
     * Null before initPlayer and after releasePlayer. Every use goes through a safe call, so
     * player commands are ignored at those times.
     */
    var mPlayer: SimpleExoPlayer? = null
        private set
    val diaryItem = MutableLiveData<DiariesItem>()
    val playerStatus = MutableLiveData<PlayerStatus>()
    val isPlaying = MutableLiveData(false)
    /** Set when the video reached its end (the play button shows replay), cleared once it plays again. */
    val isPlayComplete = MutableLiveData(false)
    val hasDownloaded = MutableLiveData(false)
    val duration = MutableLiveData<Long>()
    val playbackPosition = MutableLiveData<Long>()
    /**
     * Another name for playbackPosition; it is the same LiveData object.
     */
    val currentPositionLiveData get() = playbackPosition
    val downloadStatus = SingleLiveEvent<DownloadStatus>()
    /**
     * Read straight from the player, and 0 when there is no player. rewind and forward step from
     * this value.
     */
    val currentPosition: Long get() = mPlayer?.currentPosition ?: 0L
    /** The week's diaries, oldest first, once loaded; the error code when the backend refused. */
    val diaries = MutableLiveData<List<DiariesItem>>()
    val diaryError = SingleLiveEvent<Int?>()

    /**
     * Set by backgroundPlay. While it is true, onStop leaves the player running.
     */
    private var isBackgroundPlay = false
    private var isPortrait = true
    /**
     * The 200 ms loop started by initPlayer. releasePlayer cancels it.
     */
    private var positionJob: Job? = null

    private val listener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_READY -> {
                    // An unknown duration, which ExoPlayer reports as a negative value, is stored
                    // as 0, and so is a duration of 0.
                    duration.value = mPlayer?.duration?.takeIf { it > 0 } ?: 0L
                    // LiveData notifies on every set, even with an equal value, so the check keeps
                    // repeated READY states from reaching observers again.
                    if (playerStatus.value != PlayerStatus.READY_TO_PLAY) playerStatus.value = PlayerStatus.READY_TO_PLAY
                }
                Player.STATE_ENDED -> {
                    playerStatus.value = PlayerStatus.PLAY_COMPLETED
                    isPlayComplete.value = true
                }
            }
        }

        override fun onIsPlayingChanged(playing: Boolean) {
            isPlaying.value = playing
            // isPlayComplete is cleared only when playback starts, not when it stops.
            if (playing) isPlayComplete.value = false
        }

        override fun onPlayerError(error: com.google.android.exoplayer2.ExoPlaybackException) {
            Logger.error("$tag onPlayerError: $error")
            playerStatus.value = PlayerStatus.LOADING_FAIL
        }
    }

    /** Fetches the account's diaries; without a licence the backend refuses (70001). */
    fun loadDiaries() {
        setLoadingStatus(LoadingProgressStatus.SHOW)
        viewModelScope.launch {
            // Sorts by diaryDate, then calls parseDiaryDate on each item and marks it DOWNLOAD_ED
            // when its file already exists in the device's videos. On an error, the Code field of
            // the message read as JSON is used when it parses, otherwise the result's own code.
            when (val result = repository.getDoggyDiary()) {
                is Result.Success -> diaries.value = result.value?.diaries.orEmpty().sortedBy { it.diaryDate }.onEach {
                    it.parseDiaryDate()
                    if (fileManager.isExternalVideoExist(it.dateString)) it.fileStatus = FileStatus.DOWNLOAD_ED
                }
                is Result.Error -> diaryError.value =
                    result.message?.let { runCatching { org.json.JSONObject(it).getInt("Code") }.getOrNull() } ?: result.code
            }
            // Runs after either branch, because the repository call is awaited inside the
            // coroutine.
            setLoadingStatus(LoadingProgressStatus.DISMISS)
        }
    }

    fun backgroundPlay(enable: Boolean) {
        isBackgroundPlay = enable
    }

    fun setPortrait(portrait: Boolean) {
        isPortrait = portrait
    }

    fun initPlayer(context: Context) {
        // A second call keeps the existing player and loop.
        if (mPlayer != null) return
        mPlayer = SimpleExoPlayer.Builder(context).build().also { it.addListener(listener) }
        // Runs on the main thread until positionJob is cancelled or viewModelScope is cleared.
        positionJob = viewModelScope.launch(Dispatchers.Main) {
            while (true) {
                initPlayerCoroutine()
                delay(200L)
            }
        }
    }

    /** Plays the saved copy when there is one, else the diary's video from the cloud. */
    fun loadVideo(diary: DiariesItem, playWhenReady: Boolean) {
        // Set only on a change, so observers are not told again about the same diary.
        if (diaryItem.value != diary) diaryItem.value = diary
        hasDownloaded.value = fileManager.isExternalVideoExist(diary.dateString)
        // An empty videoUrl ends here with NO_VIDEO, even when a saved copy exists.
        if (diary.videoUrl.isEmpty()) {
            playerStatus.value = PlayerStatus.NO_VIDEO
            return
        }
        // The local copy's URI wins; the cloud URL is parsed only when getLocalVideoUri gives
        // null.
        val uri = fileManager.getLocalVideoUri(diary.dateString) ?: Uri.parse(diary.videoUrl)
        mPlayer?.apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            this.playWhenReady = playWhenReady
        }
    }

    fun attachSurface(surfaceView: SurfaceView) {
        mPlayer?.setVideoSurfaceView(surfaceView)
    }

    fun play() {
        mPlayer?.play()
    }

    fun pause() {
        mPlayer?.pause()
    }

    /** Stops the playback progress at the end of the drag or step; seek moves it on. */
    fun stop() {
        mPlayer?.playWhenReady = false
    }

    /**
     * windowIndex is narrowed to Int for seekTo. Every seek resumes playback, and it turns
     * PLAY_COMPLETED back into READY_TO_PLAY so the replay state clears.
     */
    fun seek(windowIndex: Long, positionMs: Long) {
        mPlayer?.seekTo(windowIndex.toInt(), positionMs)
        mPlayer?.playWhenReady = true
        if (playerStatus.value == PlayerStatus.PLAY_COMPLETED) playerStatus.value = PlayerStatus.READY_TO_PLAY
    }

    /**
     * Example: at 3200 ms, a rewind seeks to 0 rather than -1800.
     */
    fun rewind() = seek(0L, (currentPosition - SEEK_STEP_MS).coerceAtLeast(0L))

    /**
     * Example: with a duration of 60000 and a position of 58000, forward seeks to 60000. Before
     * any READY state the cap is Long.MAX_VALUE.
     */
    fun forward() = seek(0L, (currentPosition + SEEK_STEP_MS).coerceAtMost(duration.value ?: Long.MAX_VALUE))

    /** 0 keeps the normal speed; the step shows in the media session of the background player. */
    fun updatePlaybackRate(rate: Int) {
        mPlayer?.setPlaybackParameters(PlaybackParameters(if (rate == 0) 1f else rate.toFloat()))
    }

    fun setupMediaControl(rate: Int) = updatePlaybackRate(rate)

    fun reconnectMediaController() {
        // Reloads the diary without autoplay only when the player sits idle, as it does after
        // cleanPlayer's stop.
        diaryItem.value?.let { if (mPlayer?.playbackState == Player.STATE_IDLE) loadVideo(it, false) }
    }

    fun cleanPlayer() {
        mPlayer?.stop()
        isPlaying.value = false
    }

    override fun onStop() {
        // With background play on, the player keeps running past onStop.
        if (!isBackgroundPlay) pause()
    }

    fun releasePlayer() {
        // Cancels the loop first, then releases and drops the player. A later initPlayer can then
        // build a new one.
        positionJob?.cancel()
        mPlayer?.release()
        mPlayer = null
    }

    /** Saves the diary's video to the device's movies, downloading it first when it isn't cached. */
    fun downloadEventVideo(diary: DiariesItem) {
        setLoadingStatus(LoadingProgressStatus.SHOW)
        // Runs on the IO dispatcher, so every result goes out with postValue rather than value.
        viewModelScope.launch(Dispatchers.IO) {
            val name = diary.dateString
            // When a copy is already in the movies, the call ends with DOWNLOADED_BEFORE and makes
            // no network request.
            if (fileManager.isExternalVideoExist(name)) {
                downloadStatus.postValue(DownloadStatus.DOWNLOADED_BEFORE)
                loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                return@launch
            }
            // True when the cache already holds the video, or when the download succeeds and
            // writeResponseBodyToDisk returns true. An Error result or a failed write leaves it
            // false.
            val cached = fileManager.isVideoCached(name) ||
                (repository.downloadBody(diary.videoUrl) as? Result.Success)?.let {
                    fileManager.writeResponseBodyToDisk(fileManager.getVideoPath(name), it.value)
                } == true
            // The export must also return non-null; only then is the diary marked and
            // hasDownloaded set.
            if (cached && fileManager.exportVideo(name) != null) {
                diary.fileStatus = FileStatus.DOWNLOAD_ED
                hasDownloaded.postValue(true)
                downloadStatus.postValue(DownloadStatus.SUCCESS)
                loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
            } else {
                downloadStatus.postValue(DownloadStatus.FAIL)
                loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            }
        }
    }

    override fun onCleared() {
        // Releases the player when the view model is cleared.
        releasePlayer()
        super.onCleared()
    }

    companion object {
        private const val SEEK_STEP_MS = 5000L
    }
}
