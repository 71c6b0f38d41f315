/*
 * Mirrors player status changes into AutoCalmViewModel. Playback start marks the user recording as
 * the current sound, readiness sets the ready flag, and completion clears the sound type only
 * while it is still the recording. Error statuses leave the model unchanged.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.ui.base.player.AudioMediaPlayer
import com.ixvonor.elvoro.ui.base.player.BaseAudioPlayer
import logging.Logger

class PlayerStatusListener(
    private val player: AudioMediaPlayer,
    private val model: AutoCalmViewModel
) : BaseAudioPlayer.AudioPlayListener {
    override fun onStatusChanged(status: BaseAudioPlayer.AudioPlayStatus) {
        Logger.debug("${player.name} MediaPlayerListener status= $status")
        when (status) {
            BaseAudioPlayer.AudioPlayStatus.PLAYING -> {
                // The model is written only when its value actually differs from USER_RECORD.
                if (model.currentSoundType != AutoCalm.SoundType.USER_RECORD) {
                    model.currentSoundType = AutoCalm.SoundType.USER_RECORD
                }
            }
            BaseAudioPlayer.AudioPlayStatus.READY_TO_PLAY -> {
                // This listener sets readyToPlay to true but never resets it.
                model.readyToPlay = true
            }
            BaseAudioPlayer.AudioPlayStatus.PLAY_COMPLETED -> {
                // 當 PLAY_COMPLETED 表示播放錄音功能結束
                if (model.currentSoundType == AutoCalm.SoundType.USER_RECORD) {
                    model.currentSoundType = null
                }
            }
            BaseAudioPlayer.AudioPlayStatus.READ_FILE_ERROR -> {
            }
            BaseAudioPlayer.AudioPlayStatus.LOAD_ERROR -> {
            }
        }
    }
}
