/*
 * Suspends while it watches the chat list's first-item scroll offset and hands each settled value
 * to a NannyScrollTracker built from the same states.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

@OptIn(FlowPreview::class)
internal suspend fun NannyScrollObserver(
    listState: LazyListState,
    fragment: NewHomeFragment,
    indexState: MutableIntState,
    lastIndexState: MutableState<Int>,
    messages: State<List<NannyChatMessageType>>,
) {
    val tracker =
        NannyScrollTracker(listState, fragment, indexState, lastIndexState, messages)

    // snapshotFlow emits only when the offset changes. debounce waits for 300 ms of quiet, and
    // collectLatest cancels unfinished handling when a newer value arrives, so one fling gives one
    // update.
    snapshotFlow { listState.firstVisibleItemScrollOffset }
        .debounce(300L)
        .collectLatest { tracker.invokeForIndex(it) }
}
