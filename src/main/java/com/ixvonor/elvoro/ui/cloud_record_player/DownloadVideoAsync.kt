/*
 * Downloads each URL of a recorded event in order and saves every payload to a per-index temp
 * file. It then merges the parts into videoPath, as MP4 or TS depending on the event's file type.
 * The existence check and merge run under the model's currentUrls lock, and the merge is skipped
 * when videoPath already exists. Temp files are deleted afterwards on every path.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import app.repository.Result
import java.io.File
import kotlinx.coroutines.sync.withLock
import logging.Logger
class DownloadVideoAsync(
    private val videoUrls: List<String>,
    private val model: CloudRecordPlayerViewModel,
    private val soldeNorEvent: SoldeNorEvent,
    private val videoPath: String
) {
    suspend fun run(): Boolean {
        var isSuccess = true
        val tempFilePathList = mutableListOf<String>()

        // Stops at the first failed download or save, so later URLs are never fetched; with three
        // URLs where saving index 1 fails, the list holds paths 0 and 1 and URL 2 is never
        // requested.
        for ((index, url) in videoUrls.withIndex()) {
            when (val data = model.accountRepository.downloadUrl(url)) {
                is Result.Success -> {
                    Logger.info("${model.tag} downloadVideoAsync() download url success, url: $url")
                    val tempPath = model.downloadJobMap.buildTempPath(soldeNorEvent.id, index)
                    Logger.info("${model.tag} downloadVideoAsync() temp path = $tempPath")
                    tempFilePathList.add(tempPath)
                    val isSaveFileSuccess = model.downloadJobMap.saveFile(tempPath, data.data)
                    Logger.info("${model.tag} downloadVideoAsync() file download was success? $isSaveFileSuccess")

                    isSuccess = isSuccess && isSaveFileSuccess
                }

                is Result.Error -> {
                    isSuccess = false
                    Logger.error("${model.tag} downloadVideoAsync() download url failed, url: $url")
                }
            }

            if (!isSuccess) {
                break
            }
        }

        // Another run that finishes its merge to the same videoPath first makes this one skip
        // merging; with successful downloads it then still returns true.
        model.currentUrls.withLock {
            if (File(videoPath).exists()) {
                Logger.debug("${model.tag} downloadVideoAsync() already download from cache resource")
                // Leaves only the lock block, so the temp-file cleanup below still runs.
                return@withLock
            }

            if (isSuccess) {
                // Only reached when every part succeeded, so rebuilding from buildTempPath yields
                // the same paths in index order.
                tempFilePathList.clear()
                for ((index, _) in videoUrls.withIndex()) {
                    val tempPath = model.downloadJobMap.buildTempPath(soldeNorEvent.id, index)
                    Logger.info("${model.tag} downloadVideoAsync() temp path = $tempPath")
                    tempFilePathList.add(tempPath)
                }

                Logger.info("${model.tag} =========================================")
                Logger.info("${model.tag} downloadVideoAsync(), after download, video path: $videoPath")
                Logger.info("${model.tag} downloadVideoAsync(), temp file list: $tempFilePathList")
                // The comparison is exact and case-sensitive: any other value, such as uppercase
                // "MP4", goes to mergeTs.
                val isMergeSuccess = if (soldeNorEvent.fileType == "mp4") {
                    model.downloadJobMap.mergeMp4(videoPath, tempFilePathList)
                } else {
                    model.downloadJobMap.mergeTs(
                        videoPath,
                        tempFilePathList
                    )
                }

                if (isMergeSuccess) {
                    Logger.info("${model.tag} downloadVideoAsync(), Download and merge cloud video success")
                } else {
                    isSuccess = false
                    Logger.info("${model.tag} downloadVideoAsync(), Merge video failed")
                }
            }
        }

        // Runs after failures and cache hits alike, so partial downloads are not left behind.
        for (path in tempFilePathList) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }

        // This reflects downloads, saves and the merge, so a failed merge returns false.
        return isSuccess
    }
}
