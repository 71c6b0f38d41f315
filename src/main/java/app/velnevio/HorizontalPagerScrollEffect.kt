package app.velnevio

import i3.Analytics

/**
 * Wraps one page target so the scroll can be run later as a suspending call.
 */
class HorizontalPagerScrollEffect(private val state: Analytics, private val page: Int) {
    suspend operator fun invoke() {
        state.animateScrollToPage(page)
    }
}
