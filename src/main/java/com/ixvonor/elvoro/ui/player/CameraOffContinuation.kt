/*
 * Emits CAMERA_OFF on the helper's play status, then reports "Virtual Off" only if the player
 * factory is still playing.
 */
package com.ixvonor.elvoro.ui.player

/**
 * 播放器状态机：进入相机关闭态。
 * 由 p2p 命令回调 onReceiveNotifyCameraOnOff 触发。
 */
private class CameraOffContinuation(
    private val helper: PlayerHelper
) {
    suspend fun execute() {
        helper.playStatus.emit(PlayerHelper.PlayStatus.CAMERA_OFF)
        if (helper.playerFactory.isPlaying) {
            helper.changePlayStatus("Virtual Off")
        }
    }
}
