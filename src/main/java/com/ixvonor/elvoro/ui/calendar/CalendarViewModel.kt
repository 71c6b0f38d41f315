/*
 * Drives the nanny report screen's state. CalendarPagingSource builds the week and month pages and
 * asks fetchDayStates for each month's recorded days. Every date pick goes through selectDate,
 * which moves baseCalendar and selectedDate, realigns the week page and calls fetchDate. fetchDate
 * resets the four report sections to loading, cancels the jobs of the previous pick and launches
 * one job per section; each job writes its own private StateFlow, which the screen reads through
 * the read-only UiState fields. PlanManager and ScrollViewHelper read accountManager and
 * pagingSource on every access, and the remaining methods record menu selections and write
 * analytics events.
 */
package com.ixvonor.elvoro.ui.calendar

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.compose.CalendarPagingSource
import app.calendar.state.CalendarItem
import app.calendar.state.LoadState
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import app.util.formatDate
import app.util.formatMonthYear
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_object.calendar.CalendarDate
import com.ixvonor.elvoro.data.data_object.calendar.InsightReportUiByType
import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.PetInsightReport
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The nanny report calendar: a week strip (and a month popup) of dates back to the first recording
 * day, and for the picked date the daily diary, the day's summary, the video highlights and the
 * insight reports, each fetched from the backend. The report and its features follow the account's
 * licence; without one the screen shows its intro.
 */
class CalendarViewModel(
    private val repository: ElvoroApiService,
    private val accountManager: ElvoroAccountManager,
    private val deviceManager: DeviceManager,
    private val preferences: PreferenceHelper,
    val deepLinkManager: DeepLinkManager,
) : BaseViewModel() {
    override val tag: String = "CalendarViewModel"

    /**
     * Held in entryDestinationId through its getter and setter; this class only stores the value
     * and never reads it itself.
     */
    enum class CalendarPageState { ENTERED, TO_HIGHLIGHT_PLAYER, TO_DD_PLAYER }

    /**
     * getScrollDirection yields only Undefined, Up or Down; Left and Right come only from callers,
     * and onScrolled treats every value but Undefined as a scroll.
     */
    enum class ScrollDirection { Undefined, Up, Down, Left, Right }

    enum class ItemClickAction { HIGHLIGHT_PLAY, HIGHLIGHT_KEBAB_CLICK, HIGHLIGHT_AUTO_CALM_ENTRY_CLICK }

    enum class MascotGreetingsType(val elementLog: String, val isEntryEnable: Boolean) {
        DEFAULT_CURRENT_DATE("Default", false),
    }

    /** The report's gate: the licence state, and each feature is on while the licence runs. */
    inner class PlanManager {
        /**
         * planState is the live licence flow. The five feature getters below all return
         * accountManager.currentState, read again on each access, so they agree with one another
         * at any moment.
         */
        val planState: StateFlow<BaseLicenseState> get() = accountManager.licenseStateFlow()
        val dailyDiaryFeature: BaseLicenseState get() = accountManager.currentState
        val dailySummaryFeature: BaseLicenseState get() = accountManager.currentState
        val videoHighlightFeature: BaseLicenseState get() = accountManager.currentState
        val insightReportFeature: BaseLicenseState get() = accountManager.currentState
        val activityReportFeature: BaseLicenseState get() = accountManager.currentState
    }

    /** The week and month pages, and whether the report was scrolled (for the page's events). */
    inner class ScrollViewHelper {
        /**
         * These getters forward to pagingSource on every read, so they give its latest pages and
         * indexes rather than values fixed at construction.
         */
        val weeksFlow get() = pagingSource.weeklyPages
        val monthPagesFlow get() = pagingSource.monthlyPages
        val initialWeekPage get() = pagingSource.weekIndex
        val initialMonthPage get() = pagingSource.monthIndex
        /**
         * registered marks an open listening period and scrolled whether a real scroll happened
         * inside it; together they decide whether unregister logs.
         */
        private var registered = false
        private var scrolled = false

        /**
         * Clearing scrolled makes each registration count only the scrolls that come after it.
         */
        fun registerDetectScrollStateListener() {
            registered = true
            scrolled = false
        }

        fun unregister(fragmentName: String) {
            // Logs at most once per registration: the next line clears registered, so a second
            // unregister without a new register logs nothing.
            if (registered && scrolled) EventLogManager.logEventWithOneProperty("Page Scrolled", "Page", fragmentName)
            registered = false
        }

        fun onScrolled(direction: ScrollDirection) {
            // Undefined, which getScrollDirection returns for unchanged offsets, does not count as
            // a scroll.
            if (direction != ScrollDirection.Undefined) scrolled = true
        }
    }

    val planManager = PlanManager()
    val autoCalmSceneForScrollViewHelper = ScrollViewHelper()
    /**
     * Shared date cursor: selectDate writes its time, and getCalendarData and refreshCalendarData
     * load whatever date it holds. It starts at the moment the view model is created.
     */
    val baseCalendar: Calendar = Calendar.getInstance()
    val selectedDate = MutableStateFlow(baseCalendar.time)

    /**
     * The pages span from HISTORY_MONTHS months before construction up to the device's current
     * date, in the device's default time zone. The onGetCalendarData callback routes to
     * fetchDayStates with the month it is given.
     */
    val pagingSource = CalendarPagingSource(
        accountTimeZoneId = TimeZone.getDefault().id,
        fromBoundaryDate = Calendar.getInstance().apply { add(Calendar.MONTH, -HISTORY_MONTHS) },
        currentMobileDate = Calendar.getInstance(),
        viewModelScope = viewModelScope,
        onGetCalendarData = { fetchDayStates(it) },
    )

    /**
     * fetchDate replaces the four report sections wholesale; the public UiState fields below
     * expose these same flows read-only.
     */
    private val dailyDiary = MutableStateFlow<CalendarItem>(CalendarItem.DailyDiary())
    private val dailySummary = MutableStateFlow<CalendarItem>(CalendarItem.DailySummary())
    private val videoHighlight = MutableStateFlow<CalendarItem>(CalendarItem.VideoHighlight())
    private val insightReport = MutableStateFlow<CalendarItem>(CalendarItem.InsightReport())
    private val mascotGreeting = MutableStateFlow<CalendarItem>(CalendarItem.MascotGreeting())
    val dailyDiaryUiState: StateFlow<CalendarItem> = dailyDiary
    val dailySummaryUiState: StateFlow<CalendarItem> = dailySummary
    val videoHighlightUiState: StateFlow<CalendarItem> = videoHighlight
    val insightReportUiState: StateFlow<CalendarItem> = insightReport
    val mascotGreetingUiState: StateFlow<CalendarItem> = mascotGreeting

    /**
     * True only while the very first diary load runs: fetchDate sets it only when the diary is
     * still Idle, and the diary job clears it.
     */
    val isPageLoading = MutableStateFlow(false)
    /**
     * Cleared only in updateVideoHighLight, and only when that call gets a non-null event while
     * the section holds a highlight state.
     */
    val isDeletingVideoHighLight = MutableStateFlow(false)
    /**
     * These are two separate flags. This flow drives the month popup (toggleMonthCalendar, closed
     * by a month date click), while isVisibleMonthCalendar is Compose state flipped by
     * switchDisplayCalendarMode. resetState clears both.
     */
    val isMonthCalendarVisible = MutableStateFlow(false)
    var isVisibleMonthCalendar by mutableStateOf(false)
        private set

    /** The first bound camera, whose auto-calm settings the report's entries open. */
    val tipDevice = MutableLiveData<String>()
    /**
     * Null until getCalendarData finds at least one device.
     */
    val currentBoundedDeviceId: String? get() = tipDevice.value
    /**
     * 0 when any device is bound, -1 when the device list is empty.
     */
    val tempCurrentDeviceId: Int get() = if (deviceManager.deviceCount > 0) 0 else -1

    /**
     * showDiaryMenu sets this together with selectedDailyDiary, but resetState leaves it in place,
     * so it outlives the menu.
     */
    var userSelectedDownloadDiary: DiariesItem? = null
    var selectedVideoHighlight by mutableStateOf<Pair<Int, SoldeNorEvent>?>(null)
        private set
    var selectedDailyDiary by mutableStateOf<DiariesItem?>(null)
        private set

    private var entryDestinationId: CalendarPageState? = null
    /**
     * Holds the four section jobs launched by the most recent fetchDate.
     */
    private val fetchJobs = mutableListOf<Job>()

    fun getEntryDestinationId(): CalendarPageState? = entryDestinationId

    fun setEntryDestinationId(state: CalendarPageState?) {
        entryDestinationId = state
    }

    /** Builds the week and month pages and loads the picked date. */
    fun getCalendarData() {
        pagingSource.ensureInitialized()
        // Only the first device's id is copied; an empty device list leaves tipDevice as it was.
        deviceManager.deviceList.firstOrNull()?.let { tipDevice.value = it.deviceId }
        fetchDate(baseCalendar.time)
    }

    /**
     * Reloads the current date's sections without touching the pages or tipDevice.
     */
    fun refreshCalendarData() = fetchDate(baseCalendar.time)

    /**
     * Closes the popups and clears the menu selections only; the picked date, the loaded sections
     * and userSelectedDownloadDiary stay.
     */
    fun resetState() {
        isMonthCalendarVisible.value = false
        isVisibleMonthCalendar = false
        selectedVideoHighlight = null
        selectedDailyDiary = null
    }

    fun onDateSelected(date: CalendarDate) = selectDate(date.date)

    /**
     * Takes the same path as a week tap, then closes the month popup.
     */
    fun onMonthDateClicked(date: CalendarDate) {
        selectDate(date.date)
        isMonthCalendarVisible.value = false
    }

    fun onWeekPageChanged(page: Int) {
        // Picks the latest date on the new week page that is not after the current moment, so
        // swiping to the current week lands on the newest non-future day and a past week selects
        // its last day. A page index outside the list, or a page holding only future dates,
        // selects nothing.
        pagingSource.weeklyPages.value.getOrNull(page)?.lastOrNull { !it.date.after(Date()) }?.let { selectDate(it.date) }
    }

    /**
     * Moves the month anchor to the page, then logs the swipe with the direction's enum name, for
     * example "Left".
     */
    fun onMonthPageChanged(direction: ScrollDirection, page: Int) {
        pagingSource.shiftMonthAnchor(page)
        sendScrollEvent("Month Calendar", direction.name)
    }

    /**
     * The steps go in this order so every view of the date is aligned before loading: the shared
     * calendar, the observed flow, the week page index, and only then the section requests.
     */
    private fun selectDate(date: Date) {
        baseCalendar.time = date
        selectedDate.value = date
        pagingSource.updateWeekPageIndex(date)
        fetchDate(date)
    }

    fun toggleMonthCalendar() {
        isMonthCalendarVisible.value = !isMonthCalendarVisible.value
    }

    /** Shows or hides the report's tooltip sheet, which back also closes. */
    fun switchDisplayCalendarMode() {
        isVisibleMonthCalendar = !isVisibleMonthCalendar
    }

    /**
     * Compares two scroll offsets. lastValue 100 and value 140 give Down, 140 then 100 gives Up,
     * and equal values give Undefined.
     */
    fun getScrollDirection(lastValue: Int, value: Int): ScrollDirection = when {
        value > lastValue -> ScrollDirection.Down
        value < lastValue -> ScrollDirection.Up
        else -> ScrollDirection.Undefined
    }

    /** Marks the days of [month]'s page that have recordings, as the backend's day states give them. */
    private fun fetchDayStates(month: Date) {
        // The month-year key selects that month's cached dates; an unknown key means no request is
        // made.
        val key = month.formatMonthYear()
        val days = pagingSource.monthlyDatesByKey[key] ?: return
        viewModelScope.launch {
            // Requests the states between the first and last date of the page; any non-success
            // result leaves the marks unchanged.
            val states = (repository.getDailyStatus(days.first().date.formatDate(), days.last().date.formatDate()) as? Result.Success)?.value ?: return@launch
            // A date is marked only when the returned map holds true under its formatted date, so
            // a date missing from the map counts as unrecorded.
            pagingSource.updateDayStates(key, days.map { CalendarDate(it.date, mutableStateOf(states[it.date.formatDate()] == true)) })
        }
    }

    /** Loads the four report sections of [date]; each one fails on its own (no licence, no data). */
    private fun fetchDate(date: Date) {
        // Every section is looked up by this formatted date key.
        val key = date.formatDate()
        isPageLoading.value = dailyDiary.value.status == LoadState.Idle
        // All four sections switch to loading before any request starts, so the previous date's
        // data is gone from every section first.
        dailyDiary.value = CalendarItem.DailyDiary(status = LoadState.InitLoading)
        dailySummary.value = CalendarItem.DailySummary(status = LoadState.InitLoading)
        videoHighlight.value = CalendarItem.VideoHighlight(status = LoadState.InitLoading)
        insightReport.value = CalendarItem.InsightReport(status = LoadState.InitLoading)
        // Cancelling the previous pick's jobs stops a slow response for an earlier date from
        // overwriting the sections of the date now picked.
        fetchJobs.forEach { it.cancel() }
        fetchJobs.clear()
        fetchJobs += viewModelScope.launch {
            // Fetches the whole diary list and keeps the entry whose dateString equals key; no
            // match still counts as a success with no diary.
            val diaries = repository.getDoggyDiary()
            dailyDiary.value = when (diaries) {
                is Result.Success -> CalendarItem.DailyDiary(
                    diaries.value?.diaries?.firstOrNull { it.dateString == key },
                    LoadState.Success(),
                )
                is Result.Error -> CalendarItem.DailyDiary(status = LoadState.Fail(errorCode(diaries)))
            }
            // This is the only place the flag is cleared, so the page's loading view waits on the
            // diary result alone.
            isPageLoading.value = false
        }
        fetchJobs += viewModelScope.launch {
            // The summary's success state also carries the response's own errorCode. A response of
            // another type yields a null summary that still counts as a success.
            FetchAndHandleCalendarDataFunction(
                checkFunction = { false },
                key = key,
                fetchFunction = { repository.getPetCalendarSummary(it) },
                onSuccess = { result ->
                    val summary = result.value as? com.ixvonor.elvoro.data.data_object.PetCalendarSummaryResponse
                    dailySummary.value = CalendarItem.DailySummary(summary?.dailySummary, LoadState.Success(summary?.errorCode))
                },
                viewModel = this@CalendarViewModel,
                requestName = "getPetCalendarSummary",
                onError = { dailySummary.value = CalendarItem.DailySummary(status = LoadState.Fail(it)) },
                timeoutMillis = RETRY_TIMEOUT_MS,
            )()
        }
        fetchJobs += viewModelScope.launch {
            // Highlights go into a snapshot state list, so updateVideoHighLight can remove an item
            // in place and Compose redraws. A response without events gives an empty list.
            videoHighlight.value = when (val events = repository.getEventListByDate(key)) {
                is Result.Success -> CalendarItem.VideoHighlight(
                    mutableStateListOf<SoldeNorEvent>().apply {
                        // Each event gets its cloudEventType from classifyCloudEvent, using the
                        // account's current CR label setting.
                        events.value?.events?.forEach { item ->
                            add(SoldeNorEvent(item).apply { cloudEventType = classifyCloudEvent(item, accountManager.isCrLabelEnabled) })
                        }
                    },
                    LoadState.Success(),
                )
                is Result.Error -> CalendarItem.VideoHighlight(status = LoadState.Fail(errorCode(events)))
            }
        }
        fetchJobs += viewModelScope.launch {
            // The insight request is awaited before the activity request is created, so the two
            // run one after the other. The list order, insights first and activity second, is the
            // order insightReportOf indexes by.
            FetchAndHandleCalendarDataAsyncFunction(
                checkFunction = { false },
                key = key,
                fetchFunction = { listOf(fetchInsightReportsAsync(listOf(key)).await(), fetchActivityReportsAsync(listOf(key)).await()) },
                viewModel = this@CalendarViewModel,
                requestName = "getInsightReports",
                onAllSuccess = { results -> insightReport.value = insightReportOf(key, results) },
                onError = { insightReport.value = CalendarItem.InsightReport(status = LoadState.Fail(it)) },
                timeoutMillis = RETRY_TIMEOUT_MS,
            )()
        }
    }

    /**
     * Joins the two results for one date. Only insight reports whose type is in REPORT_TYPES are
     * kept, each paired with that day's activity report and its counts for the same type. For
     * example, insights typed Activity and Sleep under key keep only the Activity one, whose
     * countsPerDay is activity.data["Activity"], or empty when that entry is absent.
     */
    @Suppress("UNCHECKED_CAST")
    private fun insightReportOf(key: String, results: List<Result.Success<*>>): CalendarItem.InsightReport {
        val insights = results[0].value as? Map<String, List<PetInsightReport>>
        val activity = (results[1].value as? Map<String, PetActivityReport>)?.get(key)
        return CalendarItem.InsightReport(
                    insights?.get(key).orEmpty().filter { it.type in REPORT_TYPES }.map { report ->
                        InsightReportUiByType(
                            countsPerDay = activity?.data?.get(report.type).orEmpty(),
                            actReport = activity,
                            type = report.type,
                            daily = report.daily,
                            summary = report.summary,
                        )
                    },
                    LoadState.Success(),
                )
    }

    /**
     * Both start at once in viewModelScope and hand back the function object's Result for the
     * given dates.
     */
    fun fetchInsightReportsAsync(dates: List<String>): Deferred<Result<Map<String, List<PetInsightReport>>>> =
        viewModelScope.async { GetPetCalendarInsightReportFunction(dates, this@CalendarViewModel)() }

    fun fetchActivityReportsAsync(dates: List<String>): Deferred<Result<Map<String, PetActivityReport>>> =
        viewModelScope.async { GetPetCalendarActivityReportFunction(dates, this@CalendarViewModel)() }

    /**
     * Exposes the repository, like logTag exposes the tag, to the function objects that receive
     * this view model.
     */
    fun elvoroApiService(): ElvoroApiService = repository

    fun logTag(): String = tag

    /**
     * Reads the "Code" field when the error message is a JSON object. A message that is not JSON,
     * lacks the field or is null falls back to error.code, and a null error gives null. For
     * example, the message {"Code":12} yields 12.
     */
    private fun errorCode(error: Result.Error<*>?): Int? =
        error?.message?.let { runCatching { org.json.JSONObject(it).getInt("Code") }.getOrNull() } ?: error?.code

    /** Drops a deleted recording from the highlights. */
    fun removeEvent(event: SoldeNorEvent?) = updateVideoHighLight(event, true)

    /**
     * Removes events in place from the held list, matching by timestamp; with isDelete false, only
     * the deleting flag clears. A null event, or a section that is not a highlight, returns early
     * and leaves isDeletingVideoHighLight as it was.
     */
    fun updateVideoHighLight(event: SoldeNorEvent?, isDelete: Boolean) {
        event ?: return
        val highlight = videoHighlight.value as? CalendarItem.VideoHighlight ?: return
        if (isDelete) highlight.eventList?.removeAll { it.timestamp == event.timestamp }
        isDeletingVideoHighLight.value = false
    }

    /**
     * Changes fileStatus on the diary object already held; the flow's value is not replaced, so
     * collectors get no new emission.
     */
    fun updateDailyDiarySave(saved: Boolean) {
        (dailyDiary.value as? CalendarItem.DailyDiary)?.diary?.fileStatus =
            if (saved) com.ixvonor.elvoro.data.data_enum.FileStatus.DOWNLOAD_ED else com.ixvonor.elvoro.data.data_enum.FileStatus.NOT_DOWNLOAD
    }

    /** The auto-calm results of the report's camera: the summary says how often it calmed. */
    fun updateDailySummary(autoCalmInfo: Any?) {
        Logger.debug("$tag updateDailySummary($autoCalmInfo)")
    }

    /**
     * The pair is the list position and the event; null clears the selection, as resetState also
     * does.
     */
    fun showVideoHighLightMenu(selected: Pair<Int, SoldeNorEvent>?) {
        selectedVideoHighlight = selected
    }

    fun showDiaryMenu(diary: DiariesItem?) {
        selectedDailyDiary = diary
        userSelectedDownloadDiary = diary
    }

    fun stopDiaryVideoPlay() = Logger.debug("$tag stopDiaryVideoPlay()")

    fun stopVideoHighLightPlay() = Logger.debug("$tag stopVideoHighLightPlay()")

    /**
     * Uses the pet's name only when exactly one profile exists and its name is not empty;
     * otherwise it returns a fallback string chosen by isSubject.
     */
    fun getPetNameText(context: Context, isSubject: Boolean): String =
        preferences.getPetProfiles().singleOrNull()?.name?.takeIf { it.isNotEmpty() }
            ?: context.getString(if (isSubject) R.string.player_tag_thanks_msg_replace_no_pet_dog else R.string.player_tag_thanks_msg_replace_no_pet_cat)

    /**
     * Returned in a fixed order: above average, average, below average, not active today.
     */
    fun getInsightDescriptions(context: Context): List<String> = listOf(
        context.getString(R.string.nanny_report_activity_report_description_above_average),
        context.getString(R.string.nanny_report_activity_report_description_average),
        context.getString(R.string.nanny_report_activity_report_description_below_average),
        context.getString(R.string.nanny_report_activity_report_description_not_active_today),
    )

    fun sendIOTEvent(fragmentName: String) = EventLogManager.logEventWithOneProperty("Page Viewed", "Page", fragmentName)

    fun unregisterDetectScrollStateListener(fragmentName: String) = autoCalmSceneForScrollViewHelper.unregister(fragmentName)

    fun sendCardImpressionEvent(item: CalendarItem) {
        // Sections still loading are not logged; once a section is done, Result is Success or Fail
        // according to its status.
        if (!item.status.isLoading) EventLogManager.logEventWithTwoProperties("Nanny Report Card Viewed", "Card", item.itemTypeLog, "Result", if (item.status.isSuccess) "Success" else "Fail")
    }

    /**
     * Unlike the card event, this logs in every state and reports the loading flag instead of a
     * result.
     */
    fun sendInsightImpressionEvent(item: CalendarItem, report: InsightReportUiByType) =
        EventLogManager.logEventWithTwoProperties("Nanny Report Card Viewed", "Card", report.type, "Loading", item.status.isLoading)

    fun sendButtonClickEvent(button: String) = EventLogManager.logEventWithOneProperty("Nanny Report Button Clicked", "Button", button)

    fun sendEntryClickEvent(entry: String, element: String) =
        EventLogManager.logEventWithTwoProperties("Nanny Report Entry Clicked", "Entry", entry, "Element", element)

    /**
     * Event Type is logged as null when the event has no cloudEventType.
     */
    fun sendHighlightClickEvent(eventName: String, position: Int, event: SoldeNorEvent) =
        EventLogManager.logEventWithTwoProperties(eventName, "Position", position, "Event Type", event.cloudEventType?.eventTypeLog)

    fun sendScrollEvent(section: String, direction: String) =
        EventLogManager.logEventWithTwoProperties("Nanny Report Scrolled", "Section", section, "Direction", direction)

    /**
     * The paging source is cleaned up before the base class clears the view model.
     */
    override fun onCleared() {
        pagingSource.onCleared()
        super.onCleared()
    }

    companion object {
        /**
         * HISTORY_MONTHS sets how far back the calendar reaches. RETRY_TIMEOUT_MS is the timeout
         * handed to both fetch function objects, and REPORT_TYPES lists the insight types
         * insightReportOf keeps.
         */
        private const val HISTORY_MONTHS = 3
        private const val RETRY_TIMEOUT_MS = 30_000L
        private val REPORT_TYPES = listOf("Activity", "Barking", "Meowing")
    }
}
