/*
 * Renders one diary entry in the calendar: a card for the item when it is present and valid,
 * followed by either a loading indicator or the summary text. The loading check reads the calendar
 * item state through CalendarFragment.calendarItemOf, so the summary area follows that state's
 * loading flag rather than the text value. Card clicks go to handleItemClick, which records a
 * tracking event and then either plays the item or opens its menu through the fragment.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import calendarui.DiaryItemCard
import com.ixvonor.elvoro.data.data_object.DiariesItem
import app.calendar.state.CalendarItem
import calendarui.GeneralLoading
import calendarui.summaryText

class DiaryItemContent(
    private val item: DiariesItem?,
    private val text: String?,
    private val fragment: CalendarFragment,
    private val state: State<CalendarItem>
) {

    @Composable
    fun renderContent() {
        if (item != null && item.isValid()) {
            DiaryItemCard(item) { action -> handleItemClick(fragment, item, action) }
        }

        // Loading takes precedence, so text is ignored while loading even when it is non-null;
        // when not loading and text is null, nothing is shown below the card.
        if (CalendarFragment.calendarItemOf(state).status.isLoading) {
            GeneralLoading("Summary")
        } else if (text != null) {
            summaryText(text)
        }
    }

    companion object {

        private fun handleItemClick(
            fragment: CalendarFragment,
            item: DiariesItem,
            action: CalendarViewModel.ItemClickAction
        ) {
            // Actions other than play and kebab click are ignored here.
            when (action) {
                CalendarViewModel.ItemClickAction.DD_PLAY -> {
                    fragment.viewModel.trackEvent("Nanny Report Clicked", item)
                    fragment.playDiaryItem(item)
                }
                CalendarViewModel.ItemClickAction.DD_KEBAB_CLICK -> {
                    fragment.viewModel.trackEvent("Nanny Report Video Kebab Menu Clicked", item)
                    fragment.viewModel.showDiaryMenu(item)
                }
                else -> {}
            }
        }
    }
}
