/*
 * Handles a pair of successful insight and activity report responses. It trims the selected day's
 * insight reports, builds the calendar insight result through the view model and applies it with a
 * refresh-light flag. It then writes the insight and activity data to storage through the API
 * service. The entries of the results list are read by position, insight first and activity
 * second, which matches the fetch step's order. The insightApiData and activityApiData refs hold
 * earlier data and are only read here.
 */
package com.ixvonor.elvoro.ui.calendar

import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.calendar.InsightReportUiByType
import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem
import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.PetInsightReport
import kotlin.jvm.internal.Ref
import logging.Logger
import app.repository.Result
import app.calendar.state.CalendarItem
import app.calendar.state.LoadState
import app.util.formatDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

private class CheckInsightReportSaveFunction(
    private val tag: String,
    private val date: Date,
    private val viewModel: CalendarViewModel,
    private val insightApiData: Ref.ObjectRef<Map<String, List<PetInsightReport>>?>,
    private val activityApiData: Ref.ObjectRef<Map<String, PetActivityReport>?>,
) : suspend (List<Result.Success<*>>) -> Unit {
    override suspend fun invoke(results: List<Result.Success<*>>) {
        Logger.debug("$tag fetch both api complete, date=${date.formatDate()}")
        val insightApiResult: Result.Success<*> = results[0]
        // The lists are cast as mutable because the selected day's entry is replaced below.
        val insightData: MutableMap<String, MutableList<PetInsightReport>>? =
            insightApiResult.value as MutableMap<String, MutableList<PetInsightReport>>?

        val activityApiResult: Result.Success<*> = results[1]
        val activityData: Map<String, PetActivityReport>? =
            activityApiResult.value as Map<String, PetActivityReport>?

        if (insightData == null || activityData == null) {
            // If either map is null, the call ends before any UI result is built or anything is
            // stored.
            Logger.debug("$tag report data should not be null")
            return@invoke
        }

        val dateKey = date.formatDate()
        val insightReportList = insightData[dateKey]
        if (insightReportList != null) {
            // Keeps reports whose type is Activity, Barking or Meowing, plus any report that
            // carries an error; for example, Activity, a clean Sleep and an erroring Eating leave
            // Activity and Eating.
            val newList = mutableListOf<PetInsightReport>()
            insightReportList.forEach { report ->
                listOf("Activity","Barking", "Meowing").let {
                    if(report.type in it || report.error != null) {
                        newList.add(report)
                    }
                }
            }
            // The trimmed list replaces only this date's entry, so both the built result and the
            // stored insight item for this date use it; other dates stay as fetched.
            insightData[dateKey] = newList
        }
        // Earlier data from the refs and the fresh responses are passed in together; the returned
        // pair holds the load state first and the UI list second.
        val insightResult: Pair<LoadState, List<InsightReportUiByType>> = viewModel.buildCalendarInsightResult(
            date = date,
            insightReport = insightApiData.element,
            activityReport = activityApiData.element,
            insightReportResult = insightData,
            activityReportResult = activityData,
        )

        //1.儲存 Calendar 資料
        //2.額外儲存安模資料
        val insightReport = CalendarItem.InsightReport(insightResult.second, insightResult.first)
        // The light is refreshed only for Success with no errorLog or for Fail whose errorLog is
        // -80003; every other state gives false.
        val refreshErrorCode = with(insightResult.first) {
            when(this) {
                is LoadState.Success -> {
                    if (errorLog == null) {
                        return@with true
                    } else {
                        return@with false
                    }
                }
                is LoadState.Fail -> {
                    if (errorLog == -80003) {
                        return@with true
                    } else {
                        return@with false
                    }
                }
                else -> {
                    return@with false
                }
            }
        }
        viewModel.applyInsightResult(
            date = date,
            result = insightReport,
            refreshLightState = refreshErrorCode
        )
        // With no current user, the stored items get an empty account id.
        val account: User? = viewModel.userSession().currentUser()
        for (key in insightData.keys) {
            val value = insightData[key] ?: break
            val firstError: PetInsightReport? = value.firstOrNull { it.error != null }
            val isError = (firstError == null)
            // A day's insight list is saved when none of its reports has an error, or when the
            // first report with an error has error 80003.
            val shouldSave = isError || (firstError?.error == 80003)
            if (shouldSave) {
                val insightDbItem = NannyReportInsightDbItem(
                    accountId = account?.accountId ?: "",
                    date = key,
                    reports = value,
                )
                Logger.info("${viewModel.logTag()} onSaved Insight item: $insightDbItem")
                viewModel.elvoroApiService().saveNannyReportInsight(insightDbItem)
            }
        }

        for ((key, value) in activityData) {
            val isError = (value ?: return@invoke).error != null
            // An activity report is saved when it has no error or when its error is 80003.
            val shouldSave = !isError || (value.error == 80003)
            if (shouldSave) {
                // Each data series is read with the same index as dateTimeList, so position i in a
                // series belongs to timestamp i.
                val data = value.data.keys.toList()
                val dateSize = value.dateTimeList.size
                for (index in 0 until dateSize) {
                    val dateUTCString = value.dateTimeList[index]
                    // Each timestamp is parsed as UTC in yyyy-MM-dd HH:mm:ss form, and a new
                    // formatter is built for each entry.
                    val dateUTC: Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(dateUTCString) ?: continue

                    // One row is stored per timestamp. For example, two dateTimeList entries with
                    // data {walk=[3,5]} give walk=3 and then walk=5; a missing or shorter series
                    // gives 0.
                    val mapData: HashMap<String, Int> = HashMap()
                    data.forEach { mapKey ->
                        val activityCount = value.data[mapKey]?.getOrNull(index)?.toInt() ?: 0
                        mapData[mapKey] = activityCount
                    }
                    val activityDbItem = NannyCalendarActivityReport(
                        account?.accountId ?: "", dateUTC, mapData
                    )
                    Logger.info("${viewModel.logTag()} onSaved Activity item: $activityDbItem, index: $index")
                    viewModel.elvoroApiService().saveNannyCalendarReport(activityDbItem)
                }
            }
        }
    }
}
