package com.ixvonor.elvoro.data.data_object.calendar

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * Activity Report entity.
 * This is the persistent data structure of Nanny Calendar activity reports.
 */
@Entity(
    tableName = "nanny_calendar_activity_report_table",
    primaryKeys = ["accountId", "hourTimeStamp"]
)
/**
 * Keyed by account and hour, so each account holds at most one row per hour.
 */
data class NannyCalendarActivityReport(
    val accountId: String,
    val hourTimeStamp: Date,
    @ColumnInfo
    val reportsMap: HashMap<String, Int>?
)
