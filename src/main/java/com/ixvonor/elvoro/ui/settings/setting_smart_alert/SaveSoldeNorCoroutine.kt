/*
 * Applies a switch change in order: sets the item's live state, calls notifyChanged, saves the
 * value under the item's setting key, then dismisses the loading indicator.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import com.ixvonor.elvoro.ui.base.BaseViewModel

private class SaveSoldeNorCoroutine(
    private val item: SoldeNorViewModel.SwitchItem,
    private val enabled: Boolean,
    private val viewModel: SoldeNorViewModel,
) {

    fun run() {
        item.switchStateLive().value = enabled
        viewModel.notifyChanged()
        viewModel.saveSwitch(item.settingKey(), enabled)

        viewModel.loadingStatusLive().value = BaseViewModel.LoadingProgressStatus.DISMISS
    }
}
