package com.ixvonor.elvoro.ui.settings.setting_voice_control

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The voice-control page's own state: the switch as the user sets it (sent to the camera by the
 * shared settings view model when the page is left) and what covers the page, the first-visit
 * onboarding or the tooltip.
 */
class VoiceControlViewModel : ViewModel() {

    enum class FullPageContent {
        NONE, ONBOARDING, TOOLTIP;

        val isShowOnboarding get() = this == ONBOARDING
        val isShowTooltip get() = this == TOOLTIP
    }

    private val fullPage = MutableStateFlow(FullPageContent.NONE)
    private val enabled = mutableStateOf(false)
    private var deviceIndex = 0

    fun fullPageContent(): StateFlow<FullPageContent> = fullPage

    fun setDeviceIndex(index: Int) {
        deviceIndex = index
    }

    /** The onboarding shows on the first visit only. */
    fun preloadFullPageContent() {
        if (!onboardingSeen) fullPage.value = FullPageContent.ONBOARDING
    }

    /** The onboarding is on screen: it counts as seen, and a tap closes it. */
    fun showOnboarding() {
        onboardingSeen = true
        fullPage.value = FullPageContent.NONE
    }

    fun showTooltip() {
        fullPage.value = FullPageContent.TOOLTIP
    }

    fun hideTooltip() {
        fullPage.value = FullPageContent.NONE
    }

    fun isVoiceControlEnable() = enabled.value

    fun setVoiceControlEnable(isOn: Boolean) {
        enabled.value = isOn
    }

    fun onSwitchChanged(isOn: Boolean) = setVoiceControlEnable(isOn)

    /** The camera didn't answer: the switch shows off. */
    fun onLoadFailed() = setVoiceControlEnable(false)

    fun onFinish() {
        fullPage.value = FullPageContent.NONE
    }

    companion object {
        private var onboardingSeen = false
    }
}
