/*
 * Shares the diary file at path, downloading it first when it is absent. Both paths get a share
 * Uri from imageAndTagUtils, call updateShareFlag with the item's time, then pass the Uri and
 * context to N_2.a.g.
 */
package com.ixvonor.elvoro.ui.calendar

import logging.Logger

import N9.N_2

import android.content.Context
import android.net.Uri

import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.base.BaseViewModel

import java.io.File

class ShareFdnVideoLambda(
    private val path: String,
    private val model: DailyDiaryViewModel,
    private val item: DiariesItem,
    private val context: Context,
) {
    suspend operator fun invoke() {
        if (File(path).exists()) {
            val uri: Uri = model.imageAndTagUtils.getShareUri(path)
            model.updateShareFlag(item.value_of_time())
            N_2.a.g(uri, context)
            return
        }

        // File is missing locally: download it first, then share
        Logger.info("${model.getSimpleName()} dd file not exist")
        model.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
        // Suspends until the download finishes; DISMISS is posted whether it returned true or
        // false.
        val isSuccess = model.downloadImage(item).await()
        model.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
        // On a false result nothing is shared and the share flag stays unchanged.
        if (!isSuccess) {
            return
        }

        val uri: Uri = model.imageAndTagUtils.getShareUri(path)
        model.updateShareFlag(item.value_of_time())
        N_2.a.g(uri, context)
    }
}
