/*
 * Copies a mission's sticker image from its local path into the device gallery as a PNG, with
 * progress signals around the work. It checks the file exists, decodes it to a bitmap, and hands
 * it to FileManager under the model's gallery root. Every exit, including early returns and
 * exceptions, goes through finally, which recycles the bitmap and dismisses progress.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixvonor.elvoro.ui.base.BaseViewModel.LoadingProgressStatus
import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.Companion.Mission
import app.media.FileManager
import logging.Logger
import java.io.File

internal fun downloadStickerContinuation(
    onProgress: (LoadingProgressStatus) -> Unit,
    mission:    Mission,
    model:      GamifiedOnboardingViewModel,
) {
    onProgress(LoadingProgressStatus.SHOW)
    var bitmap: Bitmap? = null
    // Set only after saveImage returns a uri, so a missing file, a decode failure or an exception
    // each dismisses progress without the check mark.
    var saved = false
    try {
        val imagePath = mission.localImagePath

        // Check if file exists
        if (!File(imagePath).exists()) {
            Logger.warn("${model.tag} Sticker file not found: $imagePath")
            return
        }

        // Load bitmap from file
        bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap == null) {
            Logger.warn("${model.tag} Failed to decode sticker bitmap from: $imagePath")
            return
        }

        // Save to gallery
        val filename = "elvoro_sticker_${mission.type.fileName}.png"
        val imageManager = FileManager(model.context, model.galleryRoot)
        val uri = imageManager.saveImage(
            filename = filename,
            bitmap = bitmap,
            type = FileManager.ImageType.PNG,
        )

        if (uri != null) {
            Logger.info("${model.tag} Sticker saved to gallery: $uri (filename: $filename)")
            saved = true
        } else {
            Logger.warn("${model.tag} Failed to save sticker to gallery")
        }
    } catch (e: Exception) {
        Logger.error(e, "${model.tag} Failed to download sticker to gallery")
    } finally {
        // Recycle bitmap to prevent memory leak
        bitmap?.recycle()
        onProgress(if (saved) LoadingProgressStatus.DISMISS_WITH_CHECK else LoadingProgressStatus.DISMISS)
    }
}
