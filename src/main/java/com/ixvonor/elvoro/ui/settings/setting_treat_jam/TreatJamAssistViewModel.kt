package com.ixvonor.elvoro.ui.settings.setting_treat_jam

import androidx.compose.runtime.mutableStateOf
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The treat-jam assist page's own state: the switch as the user sets it (the camera gets it when the
 * page is left) and what covers the page.
 */
class TreatJamAssistViewModel(private val deviceManager: DeviceManager) : BaseViewModel() {
    override val tag = "TreatJamAssistViewModel"

    enum class FullPageContent {
        ONBOARDING, TOOLTIP, NONE;

        fun isShowOnboarding() = this == ONBOARDING
        fun isShowTooltip() = this == TOOLTIP
    }

    private val content = MutableStateFlow(FullPageContent.NONE)
    val fullPageContent: StateFlow<FullPageContent> = content
    private val enabled = mutableStateOf(false)
    private var deviceIndex = 0
    private var onboardingLogged = false

    fun setDevice(index: Int) {
        deviceIndex = index
    }

    /** The page opens on the setting itself: this version has no onboarding pages for it. */
    fun loadData() {
        content.value = FullPageContent.NONE
    }

    fun isTreatJamAssistEnabled() = enabled.value

    fun setTreatJamAssistEnabled(isOn: Boolean) {
        enabled.value = isOn
        EventLogManager.logDeviceEventByManager(
            "Camera Treat Jam Assist Switched", hashMapOf("Enabled" to isOn), deviceManager, deviceIndex,
        )
    }

    /** The camera's value (or the page's pending one) as it arrives. */
    fun updateTreatJamAssistEnabled(isOn: Boolean) {
        enabled.value = isOn
    }

    fun dismissTooltip() {
        content.value = FullPageContent.NONE
    }

    fun onOnboardingShown() {
        if (onboardingLogged) return
        onboardingLogged = true
        EventLogManager.logDeviceEvent("Camera Treat Jam Assist Onboarding Showed", deviceManager, deviceIndex)
    }

    fun onSettingsFinished() {
        EventLogManager.logDeviceEventByManager(
            "Camera Treat Jam Assist Set", hashMapOf("Enabled" to enabled.value), deviceManager, deviceIndex,
        )
    }

    fun onLoadFailed() {
        content.value = FullPageContent.NONE
    }
}
