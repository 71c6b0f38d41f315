/*
 * Renders an insight report card for one report type with its list and text, routing card clicks
 * to handleHighlightClick. Only the auto-calm entry click is handled: it sends an entry click
 * event with the report's type and then asks the fragment to open auto calm, while other actions
 * are ignored.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.data.data_object.calendar.InsightReportUiByType
import ui.calendar.components.InsightReportCard

class InsightReportContent(
    private val type: InsightReportUiByType,
    private val list: List<String>,
    private val text: String,
    private val fragment: CalendarFragment
) {

    @Composable
    fun renderContent() {
        InsightReportCard(type, list, text) { action ->
            handleHighlightClick(fragment, type, action)
        }
    }

    companion object {

        private fun handleHighlightClick(
            fragment: CalendarFragment,
            report: InsightReportUiByType,
            action: CalendarViewModel.ItemClickAction
        ) {
            when (action) {
                CalendarViewModel.ItemClickAction.HIGHLIGHT_AUTO_CALM_ENTRY_CLICK -> {
                    fragment.viewModel.sendEntryClickEvent(report.type, "Auto Calming")
                    fragment.onClickAutoCalm()
                }
                else -> {}
            }
        }
    }
}
