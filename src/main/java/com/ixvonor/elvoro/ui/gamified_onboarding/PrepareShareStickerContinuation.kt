/*
 * Turns a sticker file path into a content URI from the app's FileProvider and pushes a share
 * action onto the model's share channel, with show and dismiss progress signals around the work.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import androidx.core.content.FileProvider
import com.ixvonor.elvoro.ui.base.BaseViewModel.LoadingProgressStatus
import logging.Logger
import java.io.File

internal fun prepareShareStickerContinuation(
    onProgress: (LoadingProgressStatus) -> Unit,
    path:       String,
    model:      GamifiedOnboardingViewModel,
) {
    onProgress(LoadingProgressStatus.SHOW)
    try {
        val file = File(path)
        if (!file.exists()) {
            Logger.warn("${model.tag} Sticker file not found: $path")
            return
        }
        val fileUri = FileProvider.getUriForFile(
            /* context  = */ model.context,
            /* authority= */ "${model.context.packageName}.file_provider",
            /* file     = */ file,
        )
        model.shareChannel.tryEmit(GamifiedOnboardingViewModel.ShareAction.Sticker(fileUri))
        Logger.debug("${model.tag} Prepared sticker for sharing: $fileUri")
    } catch (e: Exception) {
        Logger.error(e, "${model.tag} Failed to prepare sticker for sharing from path: $path")
    } finally {
        // Dismissal runs on every path, including the missing-file return and exceptions such as
        // FileProvider rejecting a file outside its configured roots.
        onProgress(LoadingProgressStatus.DISMISS)
    }
}
