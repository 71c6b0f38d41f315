/*
 * Routes one date's calendar item to the view model. When isUpdate is set, it caches the item
 * under the date's formatted key. When the date is the selected day, it publishes the item to that
 * type's flow. Daily diary and mascot greeting items are never cached, and an item of any other
 * type does nothing.
 */
package com.ixvonor.elvoro.ui.calendar

import app.calendar.state.CalendarItem
import app.util.formatDate
import app.util.isSameDay
import java.util.Date

internal class UpdateItemUiStateFunction(
    private val date: Date,
    private val viewModel: CalendarViewModel,
    private val item: Any,
    private val isUpdate: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val isSelectedDate: Boolean = isSameDay(
            this.date,
            viewModel.selectedDateState().value
        )
        when (item) {
            is CalendarItem.DailyDiary -> {
                val errorCode = item.status.errorLog
                // The -992 diary error is passed on only for the selected day, and before the
                // diary flow is updated.
                if (errorCode == -992 && isSelectedDate) {
                    viewModel.handleDailyDiaryError(-992)
                }
                if (isSelectedDate)
                    viewModel.dailyDiaryFlow().value = item
            }
            is CalendarItem.DailySummary -> {
                if (isUpdate)
                    viewModel.dailySummaryCache()[date.formatDate()] = item
                if (isSelectedDate)
                    viewModel.dailySummaryFlow().value = item
            }
            is CalendarItem.VideoHighlight -> {
                if (isUpdate)
                    viewModel.videoHighlightCache()[date.formatDate()] = item
                if (isSelectedDate)
                    viewModel.videoHighlightFlow().value = item
            }
            is CalendarItem.InsightReport -> {
                if (isUpdate)
                    viewModel.insightReportCache()[date.formatDate()] = item
                if (isSelectedDate) {
                    viewModel.insightReportFlow().value = item
                    // The report UI gets the act report of the first Barking-type entry, or null
                    // if there is no such entry or reports is null.
                    viewModel.updateReportUi(
                        date = this.date,
                        activityReport = (item.reports?.find { it.type == "Barking" })?.actReport
                    )
                }
            }
            is CalendarItem.MascotGreeting -> {
                if (isSelectedDate)
                    viewModel.mascotGreetingFlow().value = item
            }
        }
    }
}
