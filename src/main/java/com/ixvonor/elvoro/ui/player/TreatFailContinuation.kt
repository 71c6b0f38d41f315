package com.ixvonor.elvoro.ui.player

/**
 * 播放器状态机：出粮失败。
 * 由 p2p 命令回调 onTossTreatFail 触发。
 */
private class TreatFailContinuation(
    private val helper: PlayerHelper
) {
    suspend fun execute() {
        // false marks a failed toss; the success path emits true.
        helper.treatStatus.emit(false)
    }
}
