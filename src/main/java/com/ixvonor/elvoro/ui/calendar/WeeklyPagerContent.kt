/*
 * Chooses between the onboarding pager and the normal calendar look according to onboardingState.
 * The pager has three fixed pages: the first two are built from the coroutine scope, pager state
 * and fragment, and the last is a PageDayContent for pageIndex. The status bar style is reapplied
 * on each recomposition, so it follows the onboarding state.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import ui.base.compose_component.ComposePager
import kotlinx.coroutines.CoroutineScope

/** Shows the three-page onboarding pager while [onboardingState] is true and sets the status bar style to match. */
internal class WeeklyPagerContent(
    private val pagerState: PagerState,
    private val fragment: CalendarFragment,
    private val onboardingState: State<Boolean>,
    private val scope: CoroutineScope,
    private val pageIndex: Int,
) {

    @Composable
    fun RenderWeeklyPager() {
        if (CalendarFragment.isOnboardingVisible(onboardingState)) {
            // User swiping is disabled and no indicator is drawn, so page changes are left to code
            // that holds pagerState.
            ComposePager(
                pagerState = pagerState,
                pages = listOf(
                    { NextPageAction(scope, pagerState, fragment).Content() },
                    { NextPageActionAlt(scope, pagerState, fragment).Content() },
                    { PageDayContent(fragment, pageIndex).RenderContent() },
                ),
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = false,
                showIndicator = false,
            )
            // The white style is used while the onboarding covers the screen.
            fragment.setStatusBarStyle(StatusBarStyle.WHITE_STYLE)
        } else {
            // The yellow style is restored when the onboarding is not visible.
            fragment.setStatusBarStyle(StatusBarStyle.ELVORO_YELLOW_STYLE)
        }
    }
}
