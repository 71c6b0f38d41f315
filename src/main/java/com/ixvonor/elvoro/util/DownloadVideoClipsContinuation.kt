/*
 * Downloads a list of clip URLs in order, saves each one to a temp file, merges the usable clips
 * into one video and then removes the temp files. It is a suspend function type, so it can be
 * passed directly as a coroutine body. Each URL goes through the file manager's download
 * repository and is written to a temp path built from time and the clip's index. The per-clip
 * result is written into the caller's isDownloadSuccess array, so that array must hold at least
 * urls.size entries. The merge routine is chosen by videoCodec, and the merge result does not
 * affect the return value.
 */
package com.ixvonor.elvoro.util

import app.repository.Result

import logging.Logger
import kotlinx.coroutines.CoroutineScope

import java.io.File

/**
 * Coroutine body of FileManager's downloadVideoClipsAndMergeAsync: downloads every clip to a temp file,
 * merges the usable clips into [videoPath] and deletes the temp files again.
 * Returns whether any clip was handed to the merge.
 */
class DownloadVideoClipsContinuation(
    val urls: List<String>,
    val fileManager: FileManager,
    val time: Long,
    val isDownloadSuccess: BooleanArray,
    val videoPath: String,
    val videoCodec: String,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val tempFilePaths = ArrayList<String>()
        // Index of the first clip that was saved, or -1 while none has been saved.
        var partialStartIndex = -1
        // Stays true only if every URL both downloaded and saved; an empty urls list leaves it
        // true.
        var allVideoSuccess = true
        // Keeps temp paths and success flags aligned with the position of each URL in urls.
        var index = 0
        for (url in urls) {
            when (val result = fileManager.downloadRepository.download(url)) {
                is Result.Success -> {
                    Logger.debug("FileManager download url success, url: $url")
                    val tempFilePath = fileManager.getTempFilePath(time, index)
                    Logger.debug("FileManager temp path = $tempFilePath")
                    val isSaved = fileManager.saveResponseBodyToFile(tempFilePath, result.data)
                    Logger.debug("FileManager file download was success? $isSaved")
                    // Only the first saved clip sets this; later saves leave it unchanged.
                    if (partialStartIndex == -1 && isSaved) {
                        partialStartIndex = index
                    }
                    allVideoSuccess = allVideoSuccess && isSaved
                    // Written into the caller's array, so the caller can see per-clip results
                    // after this returns.
                    isDownloadSuccess[index] = isSaved
                }
                is Result.Error -> {
                    Logger.info("FileManager download url failed, url: $url")
                    isDownloadSuccess[index] = false
                    allVideoSuccess = false
                }
            }
            index++
        }

        // Worked example: saves of [false, true, true, false, true] give partialStartIndex 1 and
        // allVideoSuccess false, so indices 1 and 2 are added, the loop breaks at 3, and clip 4 is
        // left out of the merge.
        if (partialStartIndex != -1) {
            // Either every clip, or only the unbroken run of saved clips starting at the first saved one.
            for (i in urls.indices) {
                val tempFilePath = fileManager.getTempFilePath(time, i)
                Logger.debug("FileManager temp path = $tempFilePath")
                if (allVideoSuccess) {
                    tempFilePaths.add(tempFilePath)
                } else if (i >= partialStartIndex) {
                    if (!isDownloadSuccess[i]) {
                        break
                    }
                    tempFilePaths.add(tempFilePath)
                }
            }
        }

        Logger.debug("FileManager =========================================")
        Logger.debug("FileManager after download, video path: $videoPath")
        Logger.debug("FileManager partialStartIndex: $partialStartIndex")
        Logger.debug("FileManager temp file list: $tempFilePaths")
        Logger.debug("FileManager videoCodec: $videoCodec")
        // With an empty urls list this branch still runs, passing an empty path list to the merge.
        if (allVideoSuccess) {
            // Only an exact "mp4" selects mergeMp4Videos; any other codec string goes to
            // mergeVideos.
            val isMerged = if (videoCodec == "mp4") {
                fileManager.mergeMp4Videos(videoPath, tempFilePaths)
            } else {
                fileManager.mergeVideos(videoPath, tempFilePaths)
            }
            if (isMerged) {
                Logger.debug("FileManager Download and merge cloud video success")
            } else {
                Logger.debug("FileManager Merge video failed")
            }
        } else if (partialStartIndex != -1) {
            Logger.debug("FileManager partial download, start index: $partialStartIndex")
            Logger.debug("FileManager videoCodec: $videoCodec")
            val isMerged = if (videoCodec == "mp4") {
                fileManager.mergeMp4Videos(videoPath, tempFilePaths)
            } else {
                fileManager.mergeVideos(videoPath, tempFilePaths)
            }
            if (isMerged) {
                Logger.debug("FileManager TT Download and merge cloud video success")
            } else {
                Logger.debug("FileManager TT Merge video failed")
            }
        } else {
            // No clip was saved, so tempFilePaths is empty and nothing is merged.
            Logger.debug("FileManager Download / write to disk failed")
        }

        // Cleanup covers every index, including ones that were never written, and runs whatever
        // the merge outcome; the result of delete is not checked.
        for (i in urls.indices) {
            val file = File(fileManager.getTempFilePath(time, i))
            if (file.exists()) {
                file.delete()
            }
        }
        // True means at least one clip path was handed to a merge, not that the merge succeeded.
        return tempFilePaths.isNotEmpty()
    }
}
