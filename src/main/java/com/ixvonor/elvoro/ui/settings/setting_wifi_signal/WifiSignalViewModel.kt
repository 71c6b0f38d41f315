package com.ixvonor.elvoro.ui.settings.setting_wifi_signal

import com.ixvonor.elvoro.device.p2p.cmd.data.RssiLevel
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The Wi-Fi signal page's state: the level it shows, for the camera it was opened on. */
class WifiSignalViewModel : BaseViewModel() {
    override val tag = "WifiSignalViewModel"

    enum class FullPageContent { ONBOARDING, NONE }

    val contentFullPage: StateFlow<FullPageContent> = MutableStateFlow(FullPageContent.NONE)
    var repoId = ""
    private val level = MutableStateFlow(RssiLevel.Good)
    val rssiLevelState: StateFlow<RssiLevel> = level

    /** The level shown; null (not read yet) keeps the one shown. */
    var rssiLevel: RssiLevel?
        get() = level.value
        set(value) {
            if (value != null) level.value = value
        }
}
