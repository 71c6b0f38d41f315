/*
 * Downloads an event's video segments one by one into temp files keyed by the event timestamp and
 * segment index, recording each outcome in the caller's downloadedSplitList. isNeedMerge stays
 * true only while every segment succeeds, in which case all segments are joined into targetPath.
 * Otherwise only the unbroken run of successes starting at the first successful segment is joined.
 * Temp files are deleted afterwards.
 */
package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import app.repository.Result
import logging.Logger
import okhttp3.ResponseBody
import java.io.File

suspend fun HomeCloudRecordViewModel.downloadVideoCoroutine(
    videoUrlList: ArrayList<String>,
    soldeNorEvent: SoldeNorEvent,
    downloadedSplitList: BooleanArray,
    targetPath: String
): Boolean {
    var isNeedMerge = true
    var partialDownloadStartIndex = -1
    val finalTsPathList = arrayListOf<String>()

    videoUrlList.forEachIndexed { index, url ->
        val downloadUrlResult = repository.downloadBody(url)
        if (downloadUrlResult is Result.Success<*>) {
            Logger.info("$tag download url success, url: $url")

            // download video
            val tsFilePath = fileManager.getTempVideoPath(soldeNorEvent.timestamp, index)
            Logger.info("$tag temp path = $tsFilePath")

            // write to disk (to app temp path)
            val isWriteToTempDiskSuccess = fileManager.writeResponseBodyToDisk(
                tsFilePath,
                downloadUrlResult.data as ResponseBody
            )
            Logger.info("$tag file download was success? $isWriteToTempDiskSuccess")

            // Only the first successfully written segment sets the start index; -1 means no
            // segment succeeded.
            if (partialDownloadStartIndex == -1 && isWriteToTempDiskSuccess) {
                partialDownloadStartIndex = index
            }

            // Once any write fails, the flag stays false for the rest of the loop, even if later
            // segments succeed.
            isNeedMerge = if (!isNeedMerge || !isWriteToTempDiskSuccess) {
                false
            } else {
                true
            }
            downloadedSplitList[index] = isWriteToTempDiskSuccess
        } else if (downloadUrlResult is Result.Error<*>) {
            Logger.error("$tag download url failed, url: $url")

            downloadedSplitList[index] = false
            isNeedMerge = false
        }
    }

    // Example: outcomes [fail, ok, ok, fail] give start index 1 and select segments 1 and 2; [ok,
    // fail, ok] give start 0 and select only segment 0, because the first gap stops the run.
    if (partialDownloadStartIndex != -1) {
        for (index in downloadedSplitList.indices) {
            val tsFilePath = fileManager.getTempVideoPath(soldeNorEvent.timestamp, index)
            Logger.info("$tag temp path = $tsFilePath")

            if (isNeedMerge) {
                finalTsPathList.add(tsFilePath)
            } else if (index >= partialDownloadStartIndex) {
                if (downloadedSplitList[index]) {
                    finalTsPathList.add(tsFilePath)
                } else {
                    break
                }
            }
        }
    }

    Logger.info("$tag =========================================")
    Logger.info("$tag after download, video path: $targetPath")
    Logger.info("$tag partialStartIndex: $partialDownloadStartIndex")
    Logger.info("$tag temp file list: $finalTsPathList")
    Logger.info("$tag videoCodec: ${soldeNorEvent.videoCodec}")

    // merge video
    if (isNeedMerge) {
        // Only a codec string equal to "mp4" selects the MP4 merge; any other value uses the TS
        // merge.
        if ((soldeNorEvent.videoCodec == "mp4")) {
            if (fileManager.mergeMp4Videos(targetPath, finalTsPathList)) {
                Logger.info("$tag Download and merge cloud video success")
            } else {
                Logger.info("$tag Merge video failed")
            }
        } else {
            if (fileManager.mergeTsVideos(targetPath, finalTsPathList)) {
                Logger.info("$tag Download and merge cloud video success")
            } else {
                Logger.info("$tag Merge video failed")
            }
        }
    } else if (partialDownloadStartIndex != -1) {
        Logger.info("$tag partial download, start index: $partialDownloadStartIndex")
        Logger.info("$tag videoCodec: ${soldeNorEvent.videoCodec}")

        if ((soldeNorEvent.videoCodec == "mp4")) {
            if (fileManager.mergeMp4Videos(targetPath, finalTsPathList)) {
                Logger.info("$tag TT Download and merge cloud video success")
            } else {
                Logger.info("$tag TT Merge video failed")
            }
        } else {
            if (fileManager.mergeTsVideos(targetPath, finalTsPathList)) {
                Logger.info("$tag TT Download and merge cloud video success")
            } else {
                Logger.info("$tag TT Merge video failed")
            }
        }
    } else {
        Logger.info("$tag Download / write to disk failed")
    }

    // Temp segments are removed whatever the merge outcome, after the merge has read them.
    for (index in videoUrlList.indices) {
        val targetFile = File(fileManager.getTempVideoPath(soldeNorEvent.timestamp, index))
        if (targetFile.exists()) targetFile.delete()
    }

    // True when at least one segment was passed to a merge, even if that merge failed.
    return finalTsPathList.isNotEmpty()
}
