package com.ixvonor.elvoro.ui.cloud_record_player

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.Result as ApiResult
import app.data.remote.cloud.download.DownloadRepository
import logging.Logger as AppLogger
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 雲端錄影播放器
 *
 * 提供一次播放多個影片功能
 * 播放 hls 格式時需要合併映片時用
 */
class CloudRecordPlayerViewModel(
    private val fileHelper: FileHelper,
    private val downloadRepository: DownloadRepository,
) : BaseViewModel() {
    enum class PlayerStatus {
        CAN_PLAY,
        PLAYING,
        BUFFERING,
        BUFFER_READY,
        MERGE_FAIL,
        ENDED,
    }

    private val mutex = Mutex() // 保護下載、合併與傳輸完成的處理流程

    // 播放器
    private var exoPlayer: SimpleExoPlayer? = null

    // 傳輸完成的影片片段 uri
    private val currentUrls: MutableList<Uri> = mutableListOf()

    // 目前事件的影片清單, second 為全部片段
    private var videoUrlList: Pair<Long, List<String>>? = null

    // 目前播放的事件
    var currentEvent: SoldeNorEvent? = null

    // 播放器狀態
    private val playerStatus: MutableLiveData<PlayerStatus> = MutableLiveData()

    // 合併後影片總長度 (毫秒)
    private val mergeProgress = MutableLiveData(0L)

    inner class CacheDataSourceFactory(
        private val eventId: Long,
    ) {

        fun onTransferEnd(dataSpec: DataSpec) {
            viewModelScope.launch {
                // Serialized with downloadVideo, so currentUrls and currentEvent are not read
                // while a merge changes playback.
                mutex.withLock {
                    val tempPath = fileHelper.getVideoCachePath(eventId.toString())
                    // 檢查片段是否在暫存資料夾中
                    val isFileExisted = File(tempPath).exists()
                    // Once the merged file for this event exists, segment transfers are no longer
                    // tracked.
                    if (isFileExisted) {
                        AppLogger.v("$tag onTransferEnd(), already download from cache resource")
                        return@withLock
                    }

                    // 檢查 index 目前的 eventId 是否已被切換
                    val isCurrentEventIdChange = eventId != currentEvent?.id
                    // A transfer that finishes after the user switched events belongs to the old
                    // event and is dropped.
                    if (isCurrentEventIdChange) {
                        AppLogger.d("$tag skip cancel event")
                        return@withLock
                    }

                    val currentSize = currentUrls.size
                    // 檢查片段是否已全部傳輸完成
                    val isFullUrlList = currentSize == videoUrlList?.second?.size
                    // When every segment uri is recorded, later transfers are ignored. The
                    // contains check keeps a re-read segment from being counted twice.
                    if (!isFullUrlList) {
                        AppLogger.v("$tag dataSpec.uri: ${dataSpec.uri.toString().take(90)}")
                        if (!currentUrls.contains(dataSpec.uri)) {
                            currentUrls.add(dataSpec.uri)
                        }
                    }
                }
            }
        }
    }

    /**
     * 下載所有片段, 合併後存到 videoPath, 完成後刪除暫存片段
     */
    private fun downloadVideo(urls: List<String>, eventId: Long?, videoPath: String, extension: String): Job {
        val job = viewModelScope.launch(Dispatchers.IO) {
            val tempFilePath = ArrayList<String>()
            var allVideoSuccess = true
            for ((index, url) in urls.withIndex()) {
                val result = downloadRepository.download(url)
                if (result is ApiResult.Success) {
                    AppLogger.i("$tag Download video success, url: $url")
                    val path = fileHelper.getTempVideoPath(eventId, index)
                    val isSaved = fileHelper.writeResponseBodyToDisk(path, result.data)
                    AppLogger.i("$tag file download was success? $isSaved")
                    allVideoSuccess = allVideoSuccess && isSaved
                } else if (result is ApiResult.Error) {
                    AppLogger.d("$tag First info, download video failed, msg: ${result.message}\nurl: $url")
                    allVideoSuccess = false
                }
                // Stops at the first failed segment, so a merge only runs once every segment was
                // downloaded and written.
                if (!allVideoSuccess) {
                    break
                }
            }

            if (!allVideoSuccess) {
                return@launch
            }

            // Paths are rebuilt by index in the same order as urls, so segments are merged in
            // playback order.
            for (index in 0 until urls.size) {
                val path = fileHelper.getTempVideoPath(eventId, index)
                AppLogger.i("$tag temp path: $path, index: $index")
                tempFilePath.add(path)
            }
            AppLogger.i("$tag =========================================")
            AppLogger.i("$tag after download, video path: $videoPath")
            AppLogger.i("$tag temp file list: $tempFilePath")

            // Shares the mutex with onTransferEnd, so the current-event check, the cache-file
            // check and the merge run as one step.
            mutex.withLock {
                var savePath = videoPath
                AppLogger.i("$tag download event ID: $eventId")
                AppLogger.i("$tag current event ID: ${currentEvent?.id}")
                // 下載的事件是否為目前播放中的事件
                val isPivotPlayer = eventId == currentEvent?.id
                // Only the event now playing updates progress and the player. Other events are
                // merged to disk for later.
                if (isPivotPlayer) {
                    val type = currentEvent?.eventType
                    if (type != null && type.type != EventType.TYPE_EMERGENCY_ALL.type) {
                        // 每個片段 5 秒
                        mergeProgress.postValue(tempFilePath.size * 5000L)
                    }
                }
                if (!allVideoSuccess) {
                    savePath = fileHelper.getVideoCachePath("partial_$eventId")
                }
                // An existing merged file is not merged again. The temp segments are still deleted
                // after the lock.
                if (File(savePath).exists()) {
                    AppLogger.v("$tag already download from cache resource")
                    return@withLock
                }
                val result = if (extension == "mp4") {
                    fileHelper.mergeMp4Videos(savePath, tempFilePath)
                } else {
                    fileHelper.mergeTsVideos(savePath, tempFilePath)
                }
                AppLogger.d("$tag result: $result, savePath: $savePath")
                AppLogger.d("$tag isPivotPlayer: $isPivotPlayer")
                // An mp4 merge is only saved to disk and never handed to the player here.
                if (extension == "mp4" || !isPivotPlayer) {
                    return@withLock
                }
                if (!result) {
                    AppLogger.d("$tag merge video failed")
                    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                    playerStatus.postValue(PlayerStatus.MERGE_FAIL)
                    return@withLock
                }
                // The player is touched on the main thread.
                withContext(Dispatchers.Main) {
                    val mediaSource = createMediaSource(Uri.parse(savePath))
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
     * Reads a local file path, so the uri comes from Uri.parse on a plain path.
     */
    private fun createMediaSource(uri: Uri): MediaSource {
        val mediaItem = MediaItem.fromUri(uri)
        return ProgressiveMediaSource
            .Factory(FileDataSource.Factory())
            .createMediaSource(mediaItem)
    }
}
