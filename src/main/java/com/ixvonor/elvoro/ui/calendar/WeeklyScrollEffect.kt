package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref

/** Observes the weekly pager's current page and forwards each change to [PageScrollCollector]. */
internal suspend fun WeeklyScrollEffect(
    pagerState: WeeklyPagerState,
    previousPage: Ref.IntRef,
    fragment: CalendarFragment,
) {
    // snapshotFlow emits only when currentPage changes, and collect suspends until the calling
    // scope is cancelled.
    snapshotFlow { pagerState.currentPage }
        .collect(PageScrollCollector(previousPage, pagerState, fragment))
}
