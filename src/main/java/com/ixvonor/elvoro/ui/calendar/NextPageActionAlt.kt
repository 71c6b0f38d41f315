/*
 * Shows the second nanny report onboarding page and advances the pager when that page's action
 * fires. Inside the given coroutine scope, it records the new 0-based page in the view model,
 * tracks it, then animates the pager.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import calendarui.NannyReportOnboardingPage2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NextPageActionAlt(private val coroutineScope: CoroutineScope, private val pagerState: PagerState, private val fragment: CalendarFragment) {
    @Composable
    fun Content() {
        NannyReportOnboardingPage2 { scrollToNextPage(coroutineScope, pagerState, fragment) }
    }
    private fun scrollToNextPage(coroutineScope: CoroutineScope, pagerState: PagerState, fragment: CalendarFragment) {
        coroutineScope.launch {
            val currentPage = pagerState.currentPage
            // Example: on page 1 the view model gets 2, tracking gets 3, and the pager scrolls to
            // index 2. Both view-model calls run before the suspending scroll, so they take effect
            // even if the animation is cancelled.
            fragment.viewModel.setOnboardingPage(currentPage + 1)
            // 1-based number of the next page
            fragment.viewModel.trackOnboardingPageNumber(currentPage + 2)
            pagerState.animateScrollToPage(currentPage + 1)
        }
    }
}
