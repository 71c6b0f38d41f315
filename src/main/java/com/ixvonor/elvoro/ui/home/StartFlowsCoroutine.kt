/*
 * Reapplies the current messagesLiveData value, possibly null, through setMessages.
 */
package com.ixvonor.elvoro.ui.home

class StartFlowsCoroutine(private val viewModel: NannyChatViewModel) {
    suspend operator fun invoke() {
        viewModel.setMessages(viewModel.messagesLiveData.value)
    }
}
