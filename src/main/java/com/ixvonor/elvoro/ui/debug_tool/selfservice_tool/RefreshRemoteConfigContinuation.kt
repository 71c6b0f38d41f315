package com.ixvonor.elvoro.ui.debug_tool.selfservice_tool

// Body of the coroutine launched by SelfServiceTestViewModel.refreshRemoteConfig.
internal fun runRefreshRemoteConfig(model: SelfServiceTestViewModel) {
    // All refresh work is delegated; nothing here catches errors.
    model.reloadRemoteConfig()
}
