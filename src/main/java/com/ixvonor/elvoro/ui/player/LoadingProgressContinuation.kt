/*
 * Settles the play status once connecting ends by checking isHaveFirstFrame. A first frame leads
 * to onConnectSuccess; without one, isCameraOff chooses CAMERA_OFF, or else FAILED, which also
 * saves the connecting time and calls handlePlayFailed.
 */
package com.ixvonor.elvoro.ui.player

import logging.Logger
/**
 * 播放器状态机：startLoadingProgress 启动的协程续体。
 * 连接结束后根据是否收到首帧决定播放状态。
 */
private class LoadingProgressContinuation(
    private val helper: PlayerHelper
) {
    suspend fun execute() {
        // Holding the isHaveFirstFrame lock keeps this check from interleaving with other blocks
        // synchronized on the same object.
        synchronized(helper.isHaveFirstFrame) {
            Logger.debug("${helper.TAG} connectingJob() isConnecting=false")
            if (helper.isHaveFirstFrame.get()) {
                // 对端连接成功
                Logger.info("${helper.TAG} connectingJob() isHaveFirstFrame=true")
                helper.onConnectSuccess()
            } else {
                if (helper.isCameraOff()) {
                    helper.playStatus.value = PlayerHelper.PlayStatus.CAMERA_OFF
                    helper.changePlayStatus("Virtual Off")
                } else {
                    helper.playStatus.value = PlayerHelper.PlayStatus.FAILED
                    helper.saveConnectingTime(helper.config.getConnectingTime())
                    helper.changePlayStatus("Fail")
                    helper.handlePlayFailed()
                }
                // LIVE_VIEW entries also report onConnectFailed, for both the camera-off and the
                // failed outcomes.
                if (helper.mEntry == PlayerHelper.PlayerHelperEntry.LIVE_VIEW) {
                    helper.onConnectFailed("connectingJob + no frame")
                }
            }
        }
    }
}
