/*
 * Fetches insight reports and activity reports for their own date lists at the same time and
 * returns both results, insight first and activity second.
 */
package com.ixvonor.elvoro.ui.calendar

import logging.Logger
import app.repository.Result

private class CheckInsightReportFetchFunction(
    private val tag: String,
    private val insightDates: ArrayList<String>,
    private val activityDates: ArrayList<String>,
    private val viewModel: CalendarViewModel,
) : suspend () -> List<Result<*>> {
    override suspend fun invoke(): List<Result<*>> {
        Logger.debug("$tag start fetch api, insightDates: ${insightDates}, activityDates: $activityDates")
        // Both jobs start before either is awaited, so the two requests run in parallel.
        val insightReportJob = viewModel.fetchInsightReportsAsync(insightDates)
        val activityReportJob = viewModel.fetchActivityReportsAsync(activityDates)

        val insightReportResult = insightReportJob.await()
        val activityReportResult = activityReportJob.await()
        // The save step reads index 0 as insight and index 1 as activity, so this order must be
        // kept.
        return ArrayList<Result<*>>().apply {
            add(insightReportResult)
            add(activityReportResult)
        }
    }
}
