package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.media.RecorderHelper
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.TooltipShowRecord
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The auto-calm page's own state: the setting as the user edits it (the shared settings view model
 * sends it to the camera when the page is left), the sounds to choose from, and what covers the
 * page, the first-visit onboarding or the tooltip.
 */
class AutoCalmViewModel(
    private val deviceManager: DeviceManager,
    private val preferences: PreferenceHelper,
) : BaseViewModel() {

    override val tag = "AutoCalmViewModel"

    enum class FullPageContent {
        NONE, ONBOARDING, TOOLTIP;

        val isShowOnboarding get() = this == ONBOARDING
        val isShowTooltip get() = this == TOOLTIP
    }

    enum class SettingAction { SOUND_SELECT }

    data class RecordingState(val isRecording: Boolean = false, val isComplete: Boolean = false)

    private var deviceIndex = 0
    private val setting = mutableStateOf(AutoCalm())

    val fullPageContent = MutableStateFlow(
        if (preferences.getAutoCalmOnboardingShowTime() == TooltipShowRecord.NOT_SEEN.value) FullPageContent.ONBOARDING
        else FullPageContent.NONE
    )
    /** The short sounds that distract the pet, and the long ones that soothe it. */
    val soundList = MutableStateFlow<List<AutoCalm.SoundType>>(emptyList())
    val customSoundList = MutableStateFlow<List<AutoCalm.SoundType>>(emptyList())
    val onAutoCalmElvoroPlayingEvent = SingleLiveEvent<Boolean>()
    /** The recorder of the user's own sound; none until a recording is started. */
    var recorderHelper: RecorderHelper? = null
    var recordingState = RecordingState()
    private var playingSound: AutoCalm.SoundType? = null

    private val selectedSound = mutableStateOf<AutoCalm.SoundType?>(null)
    val currentSelectedSoundType get() = selectedSound.value

    fun setupDeviceId(index: Int) {
        deviceIndex = index
    }

    /** The sounds that the camera plays, by kind, in their order of priority. */
    fun initializeSoundData(context: Context) {
        val sounds = AutoCalm.SoundType.entries.filter { it.isLongSound() || it.isShortSound() }
            .sortedWith(SoundTypePriorityComparator())
        soundList.value = sounds.filter { it.isShortSound() }
        customSoundList.value = sounds.filter { it.isLongSound() }
    }

    /** The chosen sound is the one that the setting plays. */
    fun initializeSelectedSound(context: Context) = selectSettingSound()

    private fun selectSettingSound() {
        selectedSound.value = AutoCalm.SoundType.from(setting.value.startAudio)
    }

    fun updateData(autoCalm: AutoCalm) {
        setting.value = autoCalm
        selectSettingSound()
    }

    fun buildAutoCalmSetting(): AutoCalm = setting.value.copy()

    fun isAutoCalmOn() = setting.value.isEnable() == 1

    fun onAutoCalmSwitchChanged(isOn: Boolean) {
        setting.value = setting.value.copy(isEnable = if (isOn) 1 else 0)
    }

    fun isExtraOptionEnabled() = setting.value.rewardEnable == 1

    fun onExtraOptionChanged(isOn: Boolean) {
        setting.value = setting.value.copy(rewardEnable = if (isOn) 1 else 0)
    }

    fun getSelectedSoundType() = currentSelectedSoundType
    fun getPlayingSoundType() = playingSound

    fun onSoundSettingAction(sound: AutoCalm.SoundType, action: SettingAction) {
        when (action) {
            SettingAction.SOUND_SELECT -> {
                setting.value = setting.value.copy(startAudio = sound.fwIndex)
                selectSettingSound()
            }
        }
    }

    fun getSoundSectionTitle(context: Context): String = context.getString(R.string.auto_calm_category_heading_sounds)

    fun resetCustomSoundSelection() {
        if (currentSelectedSoundType?.isCustomSound() == true) {
            setting.value = setting.value.copy(startAudio = 0)
            selectSettingSound()
        }
    }

    fun resetPlayingState() {
        playingSound = null
    }

    /** The camera plays the sound: the page says so. */
    fun onPlayAutoCalmAudioCallback() {
        onAutoCalmElvoroPlayingEvent.value = true
    }

    fun onAutoCalmToolTipClick() {
        fullPageContent.value = if (fullPageContent.value.isShowTooltip) FullPageContent.NONE else FullPageContent.TOOLTIP
    }

    /** The onboarding is over (skipped, finished, or the camera didn't answer): the page shows. */
    fun intubationState() {
        fullPageContent.value = FullPageContent.NONE
    }

    fun onOnboardingShown() = preferences.setAutoCalmOnboardingShowTime(System.currentTimeMillis())
    fun onOnboardingSkipped(page: Int) = log("Auto Calm Onboarding Skipped", "Page" to page)
    fun onOnboardingNext(page: Int) = log("Auto Calm Onboarding Next Clicked", "Page" to page)
    fun onOnboardingSwiped(from: Int, to: Int) = log("Auto Calm Onboarding Swiped", "From" to from, "To" to to)
    fun onOnboardingPageShown(page: Int) = log("Auto Calm Onboarding Page Shown", "Page" to page)
    fun onLearnMoreClick() = log("Auto Calm Learn More Clicked")

    fun onExitPage() {
        recorderHelper?.releaseResources()
        resetPlayingState()
    }

    private fun log(event: String, vararg props: Pair<String, Any?>) =
        EventLogManager.logDeviceEventByManager(event, hashMapOf(*props), deviceManager, deviceIndex)
}
