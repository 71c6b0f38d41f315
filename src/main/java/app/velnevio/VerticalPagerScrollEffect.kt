/*
 * Suspends while the pager state animates to the page passed in.
 */
package app.velnevio

import androidx.compose.foundation.pager.PagerState

class VerticalPagerScrollEffect(private val state: PagerState, private val page: Int) {
    suspend operator fun invoke() {
        state.animateScrollToPage(page)
    }
}
