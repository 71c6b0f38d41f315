/*
 * Runs the supplied refresh callback each time execute is called.
 */
package com.ixvonor.elvoro.ui.psp_activate_reminder

/**
 * PSP 激活提醒页面：refreshActivationState 中在协程内执行的回调。
 */
private class ActivationRefreshContinuation(
    private val refresh: () -> Unit
) {
    fun execute() {
        refresh()
    }
}
