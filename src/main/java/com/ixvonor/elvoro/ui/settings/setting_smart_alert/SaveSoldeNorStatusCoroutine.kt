/*
 * Marks the setting as loaded and sets the switch to the opposite of the requested value, undoing
 * that toggle.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

private class SaveSoldeNorStatusCoroutine(
    private val viewModel: SoldeNorViewModel,
    private val item: SoldeNorViewModel.SwitchItem,
    private val enabled: Boolean,
) {

    fun run() {
        viewModel.settingLoadedLive().value = true
        // Reset to origin state.
        item.switchStateLive().value = !enabled
    }
}
