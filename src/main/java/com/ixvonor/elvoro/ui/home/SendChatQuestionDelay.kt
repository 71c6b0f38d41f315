/*
 * Hides the soft keyboard when a controller is present, waits 150 ms, then tells the nanny chat
 * that the keyboard is hidden.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

private suspend fun sendChatQuestionDelay(
    controller: SoftwareKeyboardController?,
    fragment: NewHomeFragment
) {
    controller?.hide()
    delay(150)
    fragment.getNannyChat().afterKeyboardHidden()
}
