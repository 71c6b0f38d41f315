/*
 * Applies a fetched notification setting to the view model, then dismisses the loading indicator
 * whether or not data was present.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import com.ixvonor.elvoro.data.data_object.NotificationSetting
import com.ixvonor.elvoro.ui.base.BaseViewModel
import app.repository.Result

private class LoadSoldeNorSettingCoroutine(
    private val result: Result<NotificationSetting>,
    private val viewModel: SoldeNorViewModel,
) {

    /**
     * The cast accepts only a Success result; any other variant throws before the dismiss below
     * runs.
     */
    suspend fun run() {
        (result as Result.Success<NotificationSetting>).data?.let { setting ->
            viewModel.saveSetting(setting)
            viewModel.markLoaded(true)
        }

        viewModel.loadingStatusLive().value = BaseViewModel.LoadingProgressStatus.DISMISS
    }
}
