/*
 * Collects a flow by calling fetchActivateStatus on the view model for each emitted value.
 */
package com.ixvonor.elvoro.ui.psp_activate_reminder

import kotlinx.coroutines.flow.FlowCollector

/**
 * PSP 激活提醒页面：收到事件后刷新激活状态。
 */
private class ActivationStateCollector<T>(
    private val viewModel: PspActivateReminderViewModel
) : FlowCollector<T> {
    suspend fun collectState(value: Unit) {
        viewModel.fetchActivateStatus()
    }

    /**
     * Emitted values must be Unit; any other value fails this cast.
     */
    override suspend fun emit(value: T): Unit = collectState(value as Unit)
}
