/*
 * Room data access for per-day insight rows: it looks one up by account and date string, clears
 * the table, and upserts.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem

@Dao
interface NannyCalendarInsightReportDao {
    /**
     * The date is matched as an exact string, so callers must format it exactly as it was stored.
     * The method returns null when no row matches.
     */
    @Query("SELECT * FROM nanny_calendar_insight_report_table WHERE accountId == :accountId AND date == :date")
    fun getInsight(accountId: String, date: String): NannyReportInsightDbItem?

    @Query("DELETE FROM 'nanny_calendar_insight_report_table'")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(report: NannyReportInsightDbItem)
}
