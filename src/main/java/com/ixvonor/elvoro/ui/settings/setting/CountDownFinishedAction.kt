/*
 * Stops the countdown timer, flags the countdown as finished and dismisses the loading indicator.
 */
package com.ixvonor.elvoro.ui.settings.setting

import com.ixvonor.elvoro.ui.base.BaseViewModel

class CountDownFinishedAction(
    private val viewModel: DeviceSettingViewModel
) {
    suspend fun execute() {
        viewModel.cancelCountDownTimer()
        // Direct value assignment must happen on the main thread.
        viewModel.countDownFinishedLiveData.value = true
        viewModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
    }
}
