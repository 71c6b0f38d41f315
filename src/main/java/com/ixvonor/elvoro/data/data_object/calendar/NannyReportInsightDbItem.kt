/*
 * Room entity caching one account's insight reports for one date, keyed on the accountId and date
 * pair.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "nanny_calendar_insight_report_table",
    primaryKeys = ["accountId", "date"]
)
data class NannyReportInsightDbItem(
    val accountId: String,
    val date: String,
    @ColumnInfo(name = "report") val report: List<PetInsightReport>
)
