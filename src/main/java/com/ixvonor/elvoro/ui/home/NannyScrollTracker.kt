/*
 * Copies the chat list's scroll position into the fragment's nannyChat and marks messages read as
 * the first visible item moves down. indexState mirrors the current first visible index.
 * lastIndexState holds the highest index already handled, so marking only moves forward.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType

internal class NannyScrollTracker(
    private val listState: LazyListState,
    private val fragment: NewHomeFragment,
    private val indexState: MutableIntState,
    private val lastIndexState: MutableState<Int>,
    private val messages: State<List<NannyChatMessageType>>,
) {

    fun invokeForIndex(index: Int) {
        val firstIndex = listState.firstVisibleItemIndex
        val firstOffset = listState.firstVisibleItemScrollOffset

        fragment.nannyChat.updateScrollOffset(firstOffset)
        fragment.nannyChat.updateScrollPosition(Pair(firstIndex, firstOffset))

        listState.layoutInfo.visibleItemsInfo.firstOrNull()?.let { item ->
            indexState.intValue = item.index

            // Only forward movement past the stored mark counts; scrolling back up leaves the read
            // flags and the mark unchanged.
            if (item.index > lastIndexState.value && messages.value.isNotEmpty()) {
                // Flag every message between the last handled index and the current one
                for (i in lastIndexState.value until item.index) {
                    messages.value[i].setRead(true)
                }

                lastIndexState.value = item.index
            }
        }
    }
}
