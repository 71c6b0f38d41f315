/*
 * Starts the connect stage by passing the helper's current mStreamRes back into changeStreamRes.
 */
package com.ixvonor.elvoro.ui.player

/**
 * 播放器状态机：进入连接阶段。
 * 由 startLoadingAndConnectJob 启动。
 */
private class ConnectContinuation(
    private val helper: PlayerHelper
) {
    suspend fun execute() {
        helper.changeStreamRes(helper.mStreamRes)
    }
}
