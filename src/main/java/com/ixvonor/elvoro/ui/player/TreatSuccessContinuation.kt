package com.ixvonor.elvoro.ui.player

/**
 * 播放器状态机：出粮成功。
 * 由 p2p 命令回调 onTossTreatSuccess 触发。
 */
private class TreatSuccessContinuation(
    private val helper: PlayerHelper
) {
    suspend fun execute() {
        // true marks a successful toss; the failure path emits false.
        helper.treatStatus.emit(true)
    }
}
