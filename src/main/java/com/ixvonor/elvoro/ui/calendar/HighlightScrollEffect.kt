/*
 * Watches a ScrollState and reports scroll direction changes to the calendar view model.
 * collectScrollDirection turns the scroll offset into a snapshot flow and feeds each new value to
 * a ScrollDirectionCollector, which compares it with the previous offset held in a shared Ref and
 * tracks an event only when the direction flips. Because the Refs are passed in, the last position
 * and direction outlive any single collector that shares them.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class HighlightScrollEffect(
    private val scrollState: ScrollState,
    private val previousPosition: Ref.IntRef,
    private val scrollDirection: Ref.ObjectRef<CalendarViewModel.ScrollDirection>,
    private val fragment: CalendarFragment
) {

    /**
     * Suspends until the calling coroutine is cancelled, since a snapshot flow does not complete
     * on its own.
     */
    suspend fun collectScrollDirection() {
        snapshotFlow { scrollState.readScrollValue() }
            .collect(ScrollDirectionCollector(previousPosition, scrollDirection, fragment))
    }

    companion object {

        private fun ScrollState.readScrollValue(): Int {
            return this.value
        }
    }

    class ScrollDirectionCollector(
        private val previousPosition: Ref.IntRef,
        private val scrollDirection: Ref.ObjectRef<CalendarViewModel.ScrollDirection>,
        private val fragment: CalendarFragment
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            collectScrollPosition(value)
        }

        // Tracks a scroll only when the swipe direction changes
        private fun collectScrollPosition(position: Int) {
            val previous = previousPosition.element
            // Example: previous 120 and new 80 is a smaller offset, tracked as "Down" unless the
            // stored direction is already down; an equal offset tracks nothing.
            if (position < previous) {
                if (!scrollDirection.element.isSwipeDown()) {
                    fragment.viewModel.trackScroll("Nanny Report", "Down")
                    scrollDirection.element = CalendarViewModel.ScrollDirection.Down
                }
            } else if (position > previous && !scrollDirection.element.isSwipeUp()) {
                fragment.viewModel.trackScroll("Nanny Report", "Up")
                scrollDirection.element = CalendarViewModel.ScrollDirection.Up
            }
            // Stored on every value, including equal ones, so the next comparison is against the
            // latest offset.
            previousPosition.element = position
        }
    }
}
