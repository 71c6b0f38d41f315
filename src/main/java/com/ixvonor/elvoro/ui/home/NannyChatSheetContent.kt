/*
 * Renders the nanny chat sheet header in Compose and wires its callbacks to shared state. A header
 * click sets the caller's debug-dialog flag to true. A swipe up or down clears focus and then
 * switches the fragment's nannyChat layout mode to EXPAND or COLLAPSE.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import nannychat.NannyChatSheetHeader

internal class NannyChatSheetContent(
    private val nannyDebugDialogShow: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val fragment: NewHomeFragment,
) {

    @Composable fun NannyChatContent() {
        NannyChatSheetHeader(
            onNannyHeaderClicked = { nannyDebugDialogShow.showNannyDebugDialog() },
            onSheetSwipe = { swipeActions ->
                when (swipeActions) {
                    NannyChatViewModel.SheetSwipeActions.SwipeUp -> {
                        // Focus is cleared in both swipe directions, so any focused input loses
                        // focus whenever the sheet changes mode.
                        focusManager.clearFocus()
                        fragment.nannyChat.setLayoutMode(NannyChatViewModel.NannyChatLayoutMode.EXPAND)
                    }
                    NannyChatViewModel.SheetSwipeActions.SwipeDown -> {
                        focusManager.clearFocus()
                        fragment.nannyChat.setLayoutMode(NannyChatViewModel.NannyChatLayoutMode.COLLAPSE)
                    }
                }
            }
        )
    }

    companion object {
        /**
         * Only ever sets the flag to true; nothing here sets it back to false.
         */
        private fun MutableState<Boolean>.showNannyDebugDialog() {
            value = true
        }
    }
}
