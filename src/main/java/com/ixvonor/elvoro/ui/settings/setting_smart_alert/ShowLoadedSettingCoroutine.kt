/*
 * Sets the view model's setting-loaded live flag to true when run.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

private class ShowLoadedSettingCoroutine(
    private val viewModel: SoldeNorViewModel,
) {

    fun run() {
        viewModel.settingLoadedLive().value = true
    }
}
