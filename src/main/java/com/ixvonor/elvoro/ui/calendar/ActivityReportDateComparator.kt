/*
 * Orders activity reports from earliest to latest by their first date-time entry, which is parsed
 * with the supplied format.
 */
package com.ixvonor.elvoro.ui.calendar

import app.media.Utility
import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import java.text.SimpleDateFormat

class ActivityReportDateComparator(val format: SimpleDateFormat) : Comparator<PetActivityReport> {

  override fun compare(thisData: PetActivityReport, otherData: PetActivityReport): Int {
    // Only index 0 is read, so every report compared must have at least one dateTimeList entry.
    val thisDate = Utility.parseCalendar(format, thisData.dateTimeList[0])
    val otherDate = Utility.parseCalendar(format, otherData.dateTimeList[0])
    return compareValues(thisDate, otherDate)
  }
}
