/*
 * Represents one calendar day with two Compose state flags that the UI can change in place. Two
 * instances are equal when their dates fall on the same calendar day, whatever the time of day,
 * and hashCode uses the same year and day fields so that hashed collections agree with equals.
 * isSameMonth compares this date with a month label.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.util.isSameDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class CalendarDate(
    val date: Date,
    var hasSnapShot: MutableState<Boolean> = mutableStateOf(true),
    var isDateOutOfBound: MutableState<Boolean> = mutableStateOf(false),
) {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        val compareDate = (other as CalendarDate).date
        return date.isSameDay(compareDate)
    }

    /**
     * Uses year and day-of-year, so Dates at different hours of one day hash alike; for example,
     * day 45 of year Y gives 31*Y + 45.
     */
    override fun hashCode(): Int {
        val calendar = Calendar.getInstance().apply { time = date }
        return 31 * calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Parses the label with the "MMMM yyyy" pattern in the default locale, so month names must
     * match that locale; only the year and month fields are compared.
     */
    fun isSameMonth(monthKey: String): Boolean {
        val targetDate = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).parse(monthKey)
        return targetDate?.let {
            val thisDate = Calendar.getInstance().apply {
                time = this@CalendarDate.date
            }
            val strDate = Calendar.getInstance().apply {
                time = it
            }

            thisDate.get(Calendar.YEAR) == strDate.get(Calendar.YEAR) &&
                    thisDate.get(Calendar.MONTH) == strDate.get(Calendar.MONTH)
        } ?: false

    }
}
