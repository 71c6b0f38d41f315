/*
 * Wraps the shared Tooltip composable for the nanny report. It takes its visibility as a
 * constructor value and sends dismissal to the calendar view model.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.compose_component.Tooltip
import tooltip.TooltipPlacement

/** Nanny report tooltip, shown only when [isVisible]; dismissing it notifies the view model. */
internal class TooltipScreenContent(private val isVisible: Boolean, private val fragment: CalendarFragment) {

    @Composable
    fun RenderTooltip() {
        // Visibility is fixed when this object is built, so showing or hiding the tooltip needs a
        // new instance.
        if (isVisible) {
            // The heading string is resolved through the Context of the current composition.
            val heading = LocalContext.current.getString(R.string.nanny_report_tooltips_heading)
            Tooltip(heading, "nanny_report", true, { onTooltipDismissed(fragment) }, TooltipPlacement.default)
        }
    }

    companion object {
        private fun onTooltipDismissed(fragment: CalendarFragment) {
            fragment.viewModel.dismissNannyReportTooltip()
        }
    }
}
