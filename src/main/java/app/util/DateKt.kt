/*
 * Date helpers built on Calendar.getInstance() and SimpleDateFormat, so fields, day boundaries and
 * text follow the device's default time zone, and the default locale wherever none is passed. Each
 * call copies the date into a fresh Calendar, so the receiver itself is never changed.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.startOfWeek(): String {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Counts from the 1st of the month, not from this date: DAY_OF_WEEK runs from 1 (Sunday) to 7,
    // so stepping back day-1 days lands on the Sunday on or before the 1st, e.g. a Wednesday 1st
    // (4) goes back 3 days.
    calendar[Calendar.DATE] = 1
    val day = calendar[Calendar.DAY_OF_WEEK]
    calendar.add(Calendar.DAY_OF_YEAR, -(day - 1))
    return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
}

fun Date.endOfWeek(): String {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Mirrors startOfWeek from the month's last day: adding 7-day reaches the Saturday on or after
    // it, e.g. a Tuesday (3) moves forward 4 days.
    val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    calendar[Calendar.DATE] = daysInMonth
    val day = calendar[Calendar.DAY_OF_WEEK]
    calendar.add(Calendar.DAY_OF_YEAR, 7 - day)
    return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
}

fun Date.dayOfWeek(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val day = calendar[Calendar.DAY_OF_WEEK]
    return day
}

fun Date.dayOfMonthPadded(): String {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
}

fun Date.weekOfYear(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val day = calendar[Calendar.WEEK_OF_YEAR]
    return day
}

fun Date.formatMonthYear(locale: Locale = Locale.getDefault()): String = SimpleDateFormat("MMMM yyyy", locale).format(this)

fun Date.formatDateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(this)

fun Date.formatDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this)

fun Date.isWithinLastHour(): Boolean {
    val calendar = Calendar.getInstance()
    // Also true for any future date, since it only checks for being later than one hour ago.
    calendar.add(Calendar.HOUR, -1)
    return calendar.time.before(this)
}

fun Date.isAfterTime(
    hour: Int = 0,
    minute: Int = 0,
    second: Int = 0,
): Boolean {
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = hour
    calendar[Calendar.MINUTE] = minute
    calendar[Calendar.SECOND] = second
    calendar[Calendar.MILLISECOND] = 0
    return after(calendar.time) || this == calendar.time
}

fun Date.isPastMonth(): Boolean =
    try {

        val retrievedCalendar = Calendar.getInstance()
        retrievedCalendar.time = (this)

        val currentCalendar = Calendar.getInstance()

        // True only when the date lies in a later month than now: a later year, or the same year
        // and a later MONTH.
        retrievedCalendar.get(Calendar.YEAR) > currentCalendar.get(Calendar.YEAR) ||
                (
                    retrievedCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                        retrievedCalendar.get(Calendar.MONTH) > currentCalendar.get(Calendar.MONTH)
                    )
    } catch (e: ParseException) {

        false
    }

fun Date.isBeforeDate(date: String): Boolean =
    try {
        // Parses to midnight of that day in the default zone, so any time on that same day is not
        // before it; unparseable text gives false.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val compareDate = formatter.parse(date)
        before(compareDate)
    } catch (e: ParseException) {
        false
    }

fun Date.isSameDay(compareDate: Date): Boolean {
    val calendar1 = Calendar.getInstance()
    calendar1.time = this

    val calendar2 = Calendar.getInstance()
    calendar2.time = compareDate

    return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
        calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH] &&
        calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]
}

fun Date.isToday(): Boolean = isSameDay(Calendar.getInstance().time)

fun Date.plusDate(
    year: Int = 0,
    month: Int = 0,
    day: Int = 0,
): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Adds year, then month, then day, and the order changes clamped results: Jan 30 plus a month
    // is Feb 28, plus a day is Mar 1 (non-leap year); adding the day first would end on Feb 28.
    calendar.add(Calendar.YEAR, year)
    calendar.add(Calendar.MONTH, month)
    calendar.add(Calendar.DATE, day)
    return calendar.time
}
