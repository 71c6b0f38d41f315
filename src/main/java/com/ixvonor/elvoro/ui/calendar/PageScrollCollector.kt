/*
 * Turns pager page changes into scroll-direction events on the calendar view model. previousPage
 * is a shared mutable holder that persists across emissions, and -1 means no page has been seen
 * yet.
 */
package com.ixvonor.elvoro.ui.calendar

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import logging.Logger

/** Reports the weekly pager's scroll direction to the view model whenever the current page changes. */
internal class PageScrollCollector(
    private val previousPage: Ref.IntRef,
    private val pagerState: WeeklyPagerState,
    private val fragment: CalendarFragment,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // The first emission, or any emission while the pager has no pages, only records the page.
        // For example, previous 3 and new value 2 reports Right with logicalPage 2, while previous
        // 2 and new value 3 reports Left.
        if (previousPage.element != -1 && pagerState.pageCount != 0) {
            if (value < previousPage.element) {
                Logger.debug("WeeklyPager onScroll= Right")
                fragment.viewModel.onWeeklyPagerScrolled(CalendarViewModel.ScrollDirection.Right, logicalPage = value)
            }
            if (value > previousPage.element) {
                Logger.debug("WeeklyPager onScroll= Left")
                fragment.viewModel.onWeeklyPagerScrolled(CalendarViewModel.ScrollDirection.Left, logicalPage = value)
            }
        }
        // Recorded in every case, so equal values report nothing and the next comparison uses this
        // page.
        previousPage.element = value
    }
}
