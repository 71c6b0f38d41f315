/*
 * When the copy toast flag is set, this launches a two-second timer in the given scope that clears
 * the flag so the toast hides again.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun CoroutineScope.CopyToastCoroutine(showCopyToast: MutableState<Boolean>) {
    if (showCopyToast.value) {
        launch {
            delay(2000L)
            showCopyToast.value = false
        }
    }
}
