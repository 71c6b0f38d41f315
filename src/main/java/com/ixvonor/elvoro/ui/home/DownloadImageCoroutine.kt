/*
 * Downloads the selected chat image through Glide as a bitmap and saves it to the file manager's
 * chat image path. It then reports the outcome to onResult and, for image messages, records it on
 * the stored item.
 */
package com.ixvonor.elvoro.ui.home

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import app.state2.NannyChatSelection
import logging.Logger
import kotlin.jvm.internal.Ref

class DownloadImageCoroutine(
    private val selection: NannyChatSelection,
    private val viewModel: NannyChatViewModel,
    private val success: Ref.BooleanRef,
    private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val glideUrl: Any = when (val choice = selection.selected) {
                is NannyChatViewModel.Choice.UrlChoice -> choice.value
                is NannyChatViewModel.Choice.FileChoice -> choice.value
            }
            // submit().get() blocks until the bitmap is ready; disk and memory caches are both
            // skipped.
            val bitmap = Glide.with(ElvoroApp.instance)
                .asBitmap()
                .load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .submit()
                .get()

            val path = viewModel.fileManager.nannyChatImagePath
            viewModel.fileManager.saveImage(path, bitmap)
            // success is a shared Ref, so the caller can read the outcome afterwards; any
            // exception while loading or saving sets it false.
            success.element = true
        } catch (e: Exception) {
            Logger.error(e)
            success.element = false
        }
        // onResult fires before the database update, for every message type.
        onResult(success.element)
        if (selection.msgType is NannyChatMessageType.ImageMessage) {
            viewModel.updateDbItemDownload(
                viewModel.toDbItem(selection.msgType),
                success.element
            )
        }
    }
}
