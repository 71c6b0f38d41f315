/*
 * Builds and pages a Sunday-first calendar that runs from the month of fromBoundaryDate through
 * the month of currentMobileDate, exposing it both as month grids and as a flat list of weeks.
 * createDefaultCalendar first fills monthlyDatesByKey and publishes the sorted month pages, then
 * splits those same grids into weeks, so the week step depends on the month step having run. Both
 * views hold the same CalendarDate objects, which lets updateDayStates change flags in place.
 * monthIndex and weekIndex track the shown page; the shift methods move them and call
 * onGetCalendarData for neighbouring months. The report date is today from 7 PM in the account
 * time zone and yesterday before that.
 */
package app.calendar.compose

import com.ixvonor.elvoro.data.data_object.calendar.CalendarDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import app.util.formatDate
import app.util.formatMonthYear
import app.util.isSameDay
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CalendarPagingSource(
    val accountTimeZoneId: String,
    val fromBoundaryDate: Calendar,
    val currentMobileDate: Calendar,
    val viewModelScope: CoroutineScope,
    val onGetCalendarData: (Date) -> Unit
) {
    /**
     * Each list is a whole-week grid with padding days included, so its size is always a multiple
     * of 7.
     */
    val monthlyDatesByKey = mutableMapOf<String, List<CalendarDate>>() // month key -> monthlyResults
    private val _monthlyPages = MutableStateFlow<List<Pair<String, List<CalendarDate>>>>(emptyList()) // key -> result
    val monthlyPages: StateFlow<List<Pair<String, List<CalendarDate>>>> = _monthlyPages.asStateFlow()
    private val _weeklyPages = MutableStateFlow<List<List<CalendarDate>>>(emptyList())
    val weeklyPages: StateFlow<List<List<CalendarDate>>> = _weeklyPages.asStateFlow()
    /**
     * Moment of the last full build; checkReGenCalendarData rebuilds when the day of
     * currentMobileDate no longer matches it.
     */
    private var lastGenerateDate = Date()
    /**
     * Index into monthlyPages of the shown month, reset to the report date's month on every build.
     */
    var monthIndex: Int = 0
    /**
     * Index into weeklyPages of the shown week; updateWeekPageIndex can leave -1 for a date before
     * the first week.
     */
    var weekIndex: Int = 0

    val currentDate: CalendarDate
        get() = CalendarDate(currentMobileDate.time)

    val yesterdayDate: CalendarDate
        get() = CalendarDate(Calendar.getInstance().apply {
            time = currentMobileDate.time
            add(Calendar.DATE, -1)
        }.time)

    val reportDate: CalendarDate
        get() {
            val now = currentMobileDate.time
            // At 18:59 account time this yields yesterday, at 19:00 today.
            return if (isAfterReportTime(now)) {
                currentDate
            } else {
                yesterdayDate
            }
        }

    /**
     * Indices are left unchanged; ensureInitialized rebuilds later because the map and pages are
     * now empty.
     */
    fun onCleared() {
        Logger.info("CalendarPagingSource onCleared()")
        monthlyDatesByKey.clear()
        _monthlyPages.value = ArrayList()
        _weeklyPages.value = ArrayList()
    }

    fun ensureInitialized() {
        if (monthlyDatesByKey.isEmpty() || monthlyPages.value.isEmpty()) {
            createDefaultCalendar()
        }
    }

    /**
     * Both indices must be in range for weeklyPages, or the list access throws. A day before
     * fromBoundaryDate snaps to the boundary day, and a day after the report date snaps to today's
     * date, each only if that day lies in the same week; otherwise the picked day is kept.
     */
    fun getNearestValidDate(weekIndex: Int, weekDayIndex: Int): CalendarDate {
        Logger.debug("CalendarPagingSource getNearestValidDate() ")
        var retDate = _weeklyPages.value[weekIndex][weekDayIndex]
        val currentWeek = _weeklyPages.value[weekIndex]
        Logger.debug("CalendarPagingSource retDate: ${retDate.date.formatDate()}")
        if (retDate.date.before(fromBoundaryDate.time)) {
            Logger.debug("CalendarPagingSource to fromBoundaryDate: ${fromBoundaryDate.time.formatDate()}")
            retDate = currentWeek.firstOrNull {
                it.date.isSameDay(fromBoundaryDate.time)
            } ?: retDate
        }

        // This tests the originally picked day, not the result of the boundary step, so it can
        // override that result.
        if (currentWeek[weekDayIndex].date.after(reportDate.date)) {
            Logger.debug("CalendarPagingSource to todayDate: ${currentMobileDate.time.formatDate()}")
            retDate =
                currentWeek.firstOrNull { it.date.isSameDay(currentMobileDate.time) }
                    ?: retDate
        }
        return retDate
    }

    fun isAfterReportTime(now: Date = currentMobileDate.time): Boolean {
        val reportGenerateTime = createCalendarAtHour(19) // 7 PM
        Logger.debug(
            "CalendarPagingSource, " +
                    "timezone=$accountTimeZoneId, " +
                    "reportGenerateTime= ${reportGenerateTime.time}, " +
                    "currentMobileTime= ${currentMobileDate.time}"
        )
        // Inclusive: exactly 19:00:00.000 counts as after report time.
        return now.after(reportGenerateTime.time) || now == reportGenerateTime.time
    }

    /**
     * Year, month and day are read from currentMobileDate in its own zone, while the hour is fixed
     * in the account zone; atHour 19 gives 19:00:00.000 account time on that date.
     */
    fun createCalendarAtHour(atHour: Int): Calendar {
        return Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone(accountTimeZoneId)
            set(Calendar.YEAR, currentMobileDate.get(Calendar.YEAR))
            set(Calendar.MONTH, currentMobileDate.get(Calendar.MONTH))
            set(Calendar.DATE, currentMobileDate.get(Calendar.DATE))
            set(Calendar.HOUR_OF_DAY, atHour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    private fun createDefaultCalendar() {
        Logger.debug("CalendarPagingSource createDefaultCalendar()")
        // Order matters: generateWeeklyDates reads monthlyPages.value, which generateNewCalendar
        // publishes.
        generateNewCalendar(fromBoundaryDate, currentMobileDate)
        generateWeeklyDates(fromBoundaryDate, currentMobileDate)
        val anchorMonthCalendar = Calendar.getInstance().apply {
            time = reportDate.date
        }
        // Requests data for the report date's month and for the month before it.
        updateCalendarData(anchorMonthCalendar)
        updateCalendarData(shiftCalendarByMonths(anchorMonthCalendar, -1))
        lastGenerateDate = Date()
    }

    private fun generateNewCalendar(fromDate: Calendar, today: Calendar) {
        Logger.info("CalendarPagingSource generateNewCalendar(), from ${fromDate.time.formatDate()}, to ${today.time.formatDate()}")
        val loopCalendar = Calendar.getInstance().apply {
            time = fromDate.time
        }
        // Generate monthly pages from scratch
        while (loopCalendar.get(Calendar.YEAR) < today.get(Calendar.YEAR) ||
            (loopCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && loopCalendar.get(Calendar.MONTH) <= today.get(Calendar.MONTH))
        ) {
            // Runs once per month from fromDate's month through today's month inclusive; a
            // boundary in November with today in February of the next year gives four months.
            generateMonthlyDates(loopCalendar.get(Calendar.YEAR), loopCalendar.get(Calendar.MONTH), today.time)
            loopCalendar.add(Calendar.MONTH, 1)
        }
        updateMonthlyCalendarPages()
    }

    private fun generateMonthlyDates(
        year: Int,
        month: Int, // Calendar.JANUARY is 0
        today: Date
    ) {
        val firstDay = createCalendar(year, month, 1)
        val monthlyKey = formatMonthKey(firstDay.time)
        Logger.debug("CalendarPagingSource, generateMonthlyDates(),year: $year, month: ${month + 1}, monthlyKey: $monthlyKey")
        val daysInMonth = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH)
        val lastDay = createCalendar(year, month, daysInMonth)

        // DAY_OF_WEEK is 1 for Sunday, so this counts the leading days back to Sunday; a month
        // starting on Wednesday (4) gets 3.
        val paddingDaysMonthStart = firstDay.get(Calendar.DAY_OF_WEEK) - 1
        firstDay.add(Calendar.DAY_OF_YEAR, -paddingDaysMonthStart)

        // Saturday is 7, so a month ending on Thursday (5) gets 2 trailing days; a 30-day month
        // running Wednesday to Thursday yields 30 + 3 + 2 = 35 cells, five weeks.
        val paddingDaysMonthEnd = 7 - lastDay.get(Calendar.DAY_OF_WEEK)

        val monthlyResults = mutableListOf<CalendarDate>()
        val totalDays = daysInMonth + paddingDaysMonthStart + paddingDaysMonthEnd
        repeat(totalDays) {
            val date = CalendarDate(firstDay.time)
            // Days after today or before fromBoundaryDate are flagged; the same-day checks keep
            // today and the boundary day usable even though firstDay sits at midnight.
            if (firstDay.time.after(today) && !firstDay.time.isSameDay(today)) {
                date.isDateOutOfBound.value = true
            } else if (firstDay.before(fromBoundaryDate) && !firstDay.time.isSameDay(fromBoundaryDate.time)) {
                date.isDateOutOfBound.value = true
            }
            monthlyResults.add(date)
            firstDay.add(Calendar.DATE, 1)
        }

        putMonthlyDates(monthlyKey, monthlyResults)
    }

    private fun generateWeeklyDates(fromDate: Calendar, today: Calendar) {
        Logger.info("CalendarPagingSource generateWeeklyDates(), from ${fromDate.get(Calendar.YEAR)}/${fromDate.get(Calendar.MONTH)}, to ${today.get(Calendar.YEAR)}/${today.get(Calendar.MONTH)}")
        val monthlyPages = monthlyPages.value
        val weeklyPages = mutableListOf<List<CalendarDate>>()
        var isConcatWithReportDate = false
        (monthlyPages.indices).forEach { i ->
            val weeklyResults = chunkIntoWeeks(monthlyPages[i].second)
            val pageResults = mutableListOf<List<CalendarDate>>()

            // The first week also holds days of the previous month
            val startsInPreviousMonth =
                formatMonthKey(weeklyResults.first().first().date) != formatMonthKey(weeklyResults.first().last().date)

            when {
                // This case is tested first, so a single-month calendar lands here, and the
                // lastIndex tests inside then also drop weeks starting after today.
                i == 0 -> {
                    // First month: page is End only
                    weeklyResults.forEach {
                        // fromDate is out of EndDate belongs to the first page
                        if ((it.last().date.after(fromDate.time) ||
                            it.last().date.isSameDay(fromDate.time)) &&
                            (i != monthlyPages.lastIndex ||
                                    it.first().date.before(today.time) ||
                                    it.first().date.isSameDay(today.time))
                        ) {
                            pageResults.add(it)
                            // Set when today's week starts on today, a Sunday, while the report
                            // date is still yesterday, which lies in the week before.
                            if (i == monthlyPages.lastIndex &&
                                it.first().date.isSameDay(today.time) &&
                                !reportDate.date.isSameDay(today.time)
                            ) isConcatWithReportDate = true
                        } else {
                            Logger.info(
                                "CalendarPagingSource Trim the week, " +
                                        "SUN: ${it.first().date.formatDate()}"
                            )
                        }
                    }
                }

                i == monthlyPages.lastIndex -> {
                    if (startsInPreviousMonth) {
                        // The previous month's grid already ends with this week through its
                        // padding days, so dropping it keeps the week from appearing twice.
                        weeklyResults.removeAt(0)
                    }
                    // Last month: page is Start only
                    weeklyResults.forEach {
                        // Weekly EndDate is out of today belongs to today page,
                        // otherwise trim the part of week.
                        if (it.first().date.isSameDay(today.time)) {
                            pageResults.add(it)
                            if (!reportDate.date.isSameDay(today.time)) isConcatWithReportDate = true
                        } else if (it.first().date.before(today.time)) {
                            // A week starting before today is kept whole; its future days were
                            // already flagged out of bound in generateMonthlyDates.
                            pageResults.add(it)
                        } else {
                            Logger.info("CalendarPagingSource Trim the week, " +
                                    "SUN: ${it.first().date.formatDate()}")
                        }
                    }
                }

                else -> {
                    // Same de-duplication as for the last month.
                    if (startsInPreviousMonth) {
                        weeklyResults.removeAt(0)
                    }
                    // Full
                    pageResults.addAll(weeklyResults)
                }
            }
            weeklyPages.addAll(pageResults)
        }

        // Anchor on the previous week when the report date is not in today's week.
        weekIndex = if (isConcatWithReportDate) weeklyPages.lastIndex - 1 else weeklyPages.lastIndex
        // weekIndex is set before the list is published; with no weeks it becomes -1 or -2.
        _weeklyPages.value = weeklyPages
    }

    // Update the calendar data to Ui States
    private fun updateCalendarData(calendar: Calendar) {
        Logger.debug("CalendarPagingSource updateCalendarData(), ${calendar.get(Calendar.YEAR)}/${calendar.get(Calendar.MONTH) + 1}")
        onGetCalendarData(calendar.time)
    }

    private fun chunkIntoWeeks(daysInMonth: List<CalendarDate>) =
        daysInMonth.chunked(7).toMutableList()

    /**
     * Moving back requests the month before newIndex, and moving forward the month after it; at
     * either end, or with an unchanged index, no key is found and nothing is requested. Going from
     * 3 to 2 loads page 1's month.
     */
    fun shiftMonthAnchor(newIndex: Int) {
        Logger.debug("CalendarPagingSource, shiftMonthAnchor $monthIndex -> $newIndex")
        var monthKey = ""
        if (monthIndex > newIndex && newIndex - 1 >= 0) {
            monthKey = monthlyPages.value[newIndex - 1].first
        }
        if (monthIndex < newIndex && newIndex + 1 <= monthlyPages.value.lastIndex) {
            monthKey = monthlyPages.value[newIndex + 1].first
        }
        if (monthKey.isNotEmpty()) {
            val calendar = Calendar.getInstance().apply {
                // The key has to be in the "MMMM yyyy" form of the default locale for parseMonth
                // to read it.
                time = parseMonth(monthKey) ?: Date()
            }
            updateCalendarData(calendar)
        }
        monthIndex = newIndex
    }

    fun shiftWeekAnchor(newIndex: Int, oldDate: Date, newDate: Date) {
        Logger.debug("CalendarPagingSource, shiftWeekAnchor $weekIndex -> $newIndex")
        // Only a change of month-year moves monthIndex, one page in the swipe direction, and that
        // move also prefetches through shiftMonthAnchor.
        if (oldDate.formatMonthYear() != newDate.formatMonthYear()) {
            Logger.debug("CalendarPagingSource, year month is changed when week shift")
            if (newIndex < weekIndex) shiftMonthAnchor(newIndex = monthIndex - 1)
            if(newIndex > weekIndex) shiftMonthAnchor(newIndex = monthIndex + 1)
        }
        weekIndex = newIndex
    }

    private fun updateMonthlyCalendarPages() {
        Logger.debug("CalendarPagingSource updateMonthlyCalendarPages()")
        // Sort
        val orderedMonthKeys = monthlyDatesByKey.toList().sortedBy {
            this@CalendarPagingSource.parseMonth(it.first)
        }
        _monthlyPages.value = orderedMonthKeys
        updateCurrentMonthIndex(reportDate.date)
    }

    private fun shiftCalendarByMonths(cal: Calendar, diffFrom: Int): Calendar {
        val shiftCalendar = Calendar.getInstance()
        shiftCalendar.time = cal.time
        shiftCalendar.add(Calendar.MONTH, diffFrom)
        return shiftCalendar
    }

    private fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar.getInstance()
        // The padding in generateMonthlyDates uses DAY_OF_WEEK numbering, where Sunday is 1
        // whatever this setting is.
        calendar.firstDayOfWeek = Calendar.SUNDAY // Start the week on Sunday
        calendar.set(year, month, day, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    private fun formatMonthKey(date: Date): String = date.formatMonthYear()

    private fun parseMonth(key: String): Date? = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).parse(key)

    fun updateDayStates(key: String, resultList: List<CalendarDate>) {
        // Only hasSnapShot is copied, index by index, into the cached objects, which are the same
        // ones held by both page flows. An unknown key does nothing, and a size mismatch logs and
        // changes nothing.
        val cachedDateList = monthlyDatesByKey[key]
        cachedDateList?.let {
            if(it.size != resultList.size) {
                Logger.error("CalendarPagingSource Size mismatching, something went wrong !!")
                return
            }
            for (idx in it.indices) {
                it[idx].hasSnapShot.value = resultList[idx].hasSnapShot.value
            }
        }
    }

    fun updateCurrentMonthIndex(onShowMonth: Date) {
        if (monthlyPages.value.isEmpty()) return
        val updatedMonth = formatMonthKey(onShowMonth)
        // first throws NoSuchElementException if the month is not among the pages, so onShowMonth
        // must lie within the built range.
        monthIndex = monthlyPages.value.withIndex().first {
            it.value.first == updatedMonth
        }.index
    }

    fun updateWeekPageIndex(newDate: Date) {
        if (weeklyPages.value.isEmpty()) return
        Logger.debug("CalendarPagingSource updateWeekPageAnchor(), newDate: $newDate")
        var index = -1
        // Counts the weeks starting on or before newDate, minus one; with weeks starting Jan 1, 8
        // and 15, Jan 10 gives index 1.
        for (week in weeklyPages.value) {
            if (!newDate.after(week.first().date) && !newDate.isSameDay(week.first().date)) break
            index++
        }
        weekIndex = index
    }

    /**
     * After calling putMonthlyDates,
     * DO NOT call generateWeeklyDates() directly due to
     * _monthlyPages is not updated immediately.
     */
    private fun putMonthlyDates(key: String, resultList: List<CalendarDate>) {
        monthlyDatesByKey[key] = resultList
    }

    fun checkReGenCalendarData() {
        // Overwrites the shared currentMobileDate with the current time, so every derived date
        // moves with it.
        currentMobileDate.time = Date()
        if (!lastGenerateDate.isSameDay(currentMobileDate.time)) {
            Logger.info("CalendarPagingSource, checkReGenCalendarData: " +
                    "${lastGenerateDate.formatDate()} -> ${currentMobileDate.time.formatDate()}")
            // Cleared so months from the earlier build do not linger; createDefaultCalendar then
            // republishes both page lists.
            monthlyDatesByKey.clear()
            createDefaultCalendar()
        }
    }

    companion object {
        const val TAG = "CalendarPagingSource"
    }

}
