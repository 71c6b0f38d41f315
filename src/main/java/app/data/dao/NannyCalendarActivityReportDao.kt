/*
 * Room data access for hourly activity report rows: it reads one account's rows within a time
 * range, wipes the table, and upserts single rows.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport
import java.util.Date

@Dao
interface NannyCalendarActivityReportDao {

    //get all data of all pet by time range
    @Query("SELECT * FROM nanny_calendar_activity_report_table WHERE accountId == :accountId" +
            " AND hourTimeStamp >= :startTime AND hourTimeStamp < :endTime ORDER BY hourTimeStamp ASC")
    /**
     * The start is inclusive and the end exclusive, so back-to-back ranges such as 00:00–06:00 and
     * 06:00–12:00 never both return the 06:00 row. Rows come back oldest first.
     */
    fun getReportsBetween(accountId: String, startTime: Date, endTime: Date): List<NannyCalendarActivityReport>?

    @Query("DELETE FROM 'nanny_calendar_activity_report_table'")
    fun deleteAll()

    /**
     * REPLACE means that inserting a row whose primary key already exists overwrites the stored
     * row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(report: NannyCalendarActivityReport)
}
