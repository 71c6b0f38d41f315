/*
 * Copies the model's isPlaying into isPlayingFlowFlag, only when exoPlayer is non-null and
 * playing.
 */
package com.ixvonor.elvoro.ui.calendar

/**
 * 播放器正在播放时，同步播放状态
 */
class InitPlayerSyncLambda(
    private val model: DailyDiaryViewModel
) {
    operator fun invoke() {
        model.exoPlayer?.let {
            if (it.isPlaying) {
                model.isPlayingFlowFlag.value = model.isPlaying
            }
        }
    }
}
