/*
 * Shows the first nanny report onboarding page and advances the pager when that page's action
 * fires. The advance runs in the given coroutine scope. It stores the new 0-based page in the view
 * model, tracks it, then animates the pager.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import calendarui.NannyReportOnboardingPage1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NextPageAction(private val coroutineScope: CoroutineScope, private val pagerState: PagerState, private val fragment: CalendarFragment) {
    @Composable
    fun Content() {
        NannyReportOnboardingPage1 { scrollToNextPage(coroutineScope, pagerState, fragment) }
    }
    private fun scrollToNextPage(coroutineScope: CoroutineScope, pagerState: PagerState, fragment: CalendarFragment) {
        coroutineScope.launch {
            val currentPage = pagerState.currentPage
            // Example: on page 0 the view model gets 1, tracking gets 2, and the pager scrolls to
            // index 1. Both view-model calls run before the suspending scroll, so they take effect
            // even if the animation is cancelled.
            fragment.viewModel.setOnboardingPage(currentPage + 1)
            // 1-based number of the next page
            fragment.viewModel.trackOnboardingPageNumber(currentPage + 2)
            pagerState.animateScrollToPage(currentPage + 1)
        }
    }
}
