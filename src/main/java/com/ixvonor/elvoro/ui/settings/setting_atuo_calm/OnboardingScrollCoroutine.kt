/*
 * Animates the onboarding pager forward one page, setting the scrolling flag before the animation
 * starts so observers see it throughout.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal suspend fun OnboardingScrollCoroutine(
    pagerState: PagerState,
    isScrolling: MutableState<Boolean>,
) {
    isScrolling.value = true
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
