/*
 * Reports the scroll direction of a LazyListState to a callback and tells whether a given index is
 * the last visible item. DetectScroll keeps the previous first-visible index and offset in
 * remembered state. A derived state compares them with the current values and then overwrites
 * them. A LaunchedEffect keyed on that result passes each non-null direction to onScroll.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.ixvonor.elvoro.extension.compose.Direction

@Composable
fun LazyListState.DetectScroll(onScroll: (Direction) -> Unit) {
  var previousIndex by remember(this) { mutableIntStateOf(firstVisibleItemIndex) }
  var previousScrollOffset by remember(this) { mutableIntStateOf(firstVisibleItemScrollOffset) }
  val direction by remember(this) {
    derivedStateOf {
      // Index changes take precedence over offset changes; null means no movement while scrolling
      val direction = when {
        !isScrollInProgress -> Direction.IDLE
        previousIndex < firstVisibleItemIndex -> Direction.TO_NEXT
        previousIndex > firstVisibleItemIndex -> Direction.TO_PREVIOUS
        previousScrollOffset < firstVisibleItemScrollOffset -> Direction.TO_NEXT
        previousScrollOffset > firstVisibleItemScrollOffset -> Direction.TO_PREVIOUS
        else -> null
      }
      previousIndex = firstVisibleItemIndex
      previousScrollOffset = firstVisibleItemScrollOffset
      direction
    }
  }
  // The effect restarts only when the direction changes, so steady scrolling one way reports once.
  LaunchedEffect(direction) {
    direction?.let {
      onScroll(it)
    }
  }
}

/**
 * Returns false when nothing is visible; with items 3 to 7 visible, an argument of 7 gives true.
 */
fun LazyListState.isLastVisibleItem(compareLastIndex: Int): Boolean {
  val visibleItemsInfo = layoutInfo.visibleItemsInfo
  if (!visibleItemsInfo.isEmpty()) {
    return visibleItemsInfo.last().index == compareLastIndex
  }
  return false
}
