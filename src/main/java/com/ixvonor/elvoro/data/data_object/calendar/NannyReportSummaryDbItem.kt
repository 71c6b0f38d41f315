/*
 * Room entity holding one summary text per account and date key, with both columns forming the
 * key.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "nanny_calendar_summary_table",
    primaryKeys = ["accountId", "dateKey"]
)
data class NannyReportSummaryDbItem(
    val accountId: String,
    val dateKey: String,
    @ColumnInfo(name = "summary") val summary: String
)
