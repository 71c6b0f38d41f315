package lazylist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density

/** Whether the item at [index] is outside the list's viewport or only partly inside it. */
fun LazyListState.isNotFullyVisible(index: Int): Boolean {
    val info = layoutInfo
    val item = info.visibleItemsInfo.firstOrNull { it.index == index } ?: return true
    return item.offset < info.viewportStartOffset || item.offset + item.size > info.viewportEndOffset
}

/** Scrolls to the list's last item. */
suspend fun LazyListState.scrollToBottom(density: Density) {
    val count = layoutInfo.totalItemsCount
    if (count > 0) animateScrollToItem(count - 1)
}
