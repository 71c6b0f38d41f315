/*
 * Reports the direction of each finished drag on a lazy list. At drag start it stores the first
 * visible item's index and offset through ComposeUtil in the two passed MutableIntState holders.
 * At drag stop it compares the current position with the stored values and calls onScrollDirection
 * once with UP or DOWN. It suspends while collecting, so callers launch it in a coroutine.
 */
package com.ixvonor.elvoro.util

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.collectLatest
import logging.Logger

internal suspend fun ScrollInteractionCollector(
    listState: LazyListState,
    onScrollDirection: (ComposeUtil.ScrollDirection) -> Unit,
    indexState: MutableIntState,
    offsetState: MutableIntState
) {
    listState.interactionSource.interactions.collectLatest { interaction: Interaction ->
        when (interaction) {
            is DragInteraction.Start -> {
                Logger.info("ComposeUtil DragInteraction.Start")
                ComposeUtil.setPrevIndex(indexState, listState.firstVisibleItemIndex)
                ComposeUtil.setPrevOffset(offsetState, listState.firstVisibleItemScrollOffset)
            }

            is DragInteraction.Stop -> {
                Logger.info("ComposeUtil DragInteraction.Stop")
                // If the first visible item has not changed, the scroll offset decides: a stored
                // offset of 10 and a current one of 40 give UP, and an unchanged offset falls
                // through to DOWN.
                if (listState.firstVisibleItemIndex == ComposeUtil.getPrevIndex(indexState)) {
                    val direction =
                        if (listState.firstVisibleItemScrollOffset > ComposeUtil.getPrevOffset(
                                offsetState
                            )
                        ) {
                            ComposeUtil.ScrollDirection.UP
                        } else {
                            ComposeUtil.ScrollDirection.DOWN
                        }
                    onScrollDirection(direction)
                } else {
                    val direction =
                        if (listState.firstVisibleItemIndex > ComposeUtil.getPrevIndex(indexState)) {
                            ComposeUtil.ScrollDirection.UP
                        } else {
                            ComposeUtil.ScrollDirection.DOWN
                        }
                    onScrollDirection(direction)
                }
            }

            else -> {}
        }
    }
}
