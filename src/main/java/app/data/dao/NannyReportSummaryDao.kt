/*
 * Room data access for per-day summary rows, found by account and a date key string, with
 * clear-all and upsert.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem

@Dao
interface NannyReportSummaryDao {
    /**
     * Returns null when nothing matches. If several rows match, Room returns the first row the
     * cursor yields.
     */
    @Query("SELECT * FROM nanny_calendar_summary_table WHERE accountId = :accountId AND dateKey = :date")
    fun getSummary(accountId: String, date: String): NannyReportSummaryDbItem?

    @Query("DELETE FROM 'nanny_calendar_summary_table'")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(summary: NannyReportSummaryDbItem)
}
