/*
 * Connects the third onboarding page composable to the calendar fragment's view model, using the
 * page index fixed at construction.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.calendar.components.NannyReportOnboardingPage3

/** Third onboarding page; its action selects [pageIndex] and dismisses the onboarding. */
internal class PageDayContent(private val fragment: CalendarFragment, private val pageIndex: Int) {

    @Composable
    fun RenderContent() {
        NannyReportOnboardingPage3 { onPageSelected(fragment, pageIndex) }
    }

    companion object {
        private fun onPageSelected(fragment: CalendarFragment, index: Int) {
            // The page is selected first, while onboarding is still shown, and only then is
            // onboarding dismissed.
            fragment.viewModel.selectPage(index)
            fragment.viewModel.dismissOnboarding()
        }
    }
}
