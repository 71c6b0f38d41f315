/*
 * Room data-access code that stores per-account hourly activity reports in
 * nanny_calendar_activity_report_table. The constructor builds an insertion adapter and a shared
 * DELETE statement, both tied to the given RoomDatabase. On writes, the adapter turns the hour
 * Date into a Long with DateConverter and the report map into text with NannyReportConverter.
 * getReportsBetween applies the same date conversion to its query bounds and runs the reverse
 * converters on each cursor row. insert, deleteAll and getReportsBetween each call
 * assertNotSuspendingTransaction before touching the database.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.DateConverter;

import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport;
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class NannyActivityReportDaoImpl implements NannyCalendarActivityReportDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NannyCalendarActivityReport> __insertionAdapterOfNannyCalendarActivityReport;

  /**
   * Both converters are owned by this instance. Writes and reads go through the same objects, so
   * the stored column formats and the parsed values stay consistent.
   */
  public final DateConverter __dateConverter = new DateConverter();

  public final NannyReportConverter __nannyReportConverter = new NannyReportConverter();

  /**
   * Compiled once and reused by every deleteAll call. Each acquire must be matched by a release,
   * or the shared statement stays locked.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NannyActivityReportDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNannyCalendarActivityReport = new EntityInsertionAdapter<NannyCalendarActivityReport>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final NannyCalendarActivityReport value) {
        // Indexes 1 to 3 follow the column order in the INSERT text from createQuery. A null field
        // binds SQL NULL instead of failing.
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        // A null converted timestamp is stored as NULL. Such a row can never satisfy the >= and <
        // comparisons in getReportsBetween, because any comparison with NULL is not true.
        final Long _tmpHourTimeStamp = __dateConverter.dateToLong(value.getHourTimeStamp());
        if (_tmpHourTimeStamp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmpHourTimeStamp);
        }
        // The whole map goes into one text column. getReportsBetween rebuilds it with
        // mapFromString.
        final String _tmp = __nannyReportConverter.mapToString(value.getReportsMap());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE means that when the new row conflicts with an existing row on a unique
        // constraint, SQLite deletes the old row and inserts the new one instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `nanny_calendar_activity_report_table` (`accountId`,`hourTimeStamp`,`reportsMap`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM 'nanny_calendar_activity_report_table'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NannyCalendarActivityReport param) {
    // The check must run before beginTransaction, so a misuse is reported before any transaction
    // is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNannyCalendarActivityReport.insert(param);
      // Marks the transaction for commit only if insert returned normally. If it threw,
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowing the shared statement happens outside the transaction. The outer finally then
    // returns it even when beginning, executing or ending the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NannyCalendarActivityReport> getReportsBetween(final String accountId,
      final Date startTime, final Date endTime) {
    // The time range is half-open and sorted ascending. For example, start 10:00 and end 12:00
    // returns the 10:00 and 11:00 rows but not the 12:00 row. Because accountId == NULL is never
    // true, a null accountId yields an empty list.
    final String _sql = "SELECT * FROM nanny_calendar_activity_report_table WHERE accountId == ? AND hourTimeStamp >= ? AND hourTimeStamp < ? ORDER BY hourTimeStamp ASC";
    // The 3 is the number of ? placeholders. The query object comes from a pool and is handed back
    // by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    final Long _tmp = __dateConverter.dateToLong(startTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1 = __dateConverter.dateToLong(endTime);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into memory, so it stays open against the
    // database until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query rather than per row. A missing
      // column throws immediately instead of yielding wrong fields.
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfHourTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "hourTimeStamp");
      final int _cursorIndexOfReportsMap = CursorUtil.getColumnIndexOrThrow(_cursor, "reportsMap");
      // The list is presized to the cursor's row count, so adding the rows never grows it.
      final List<NannyCalendarActivityReport> _result = new ArrayList<NannyCalendarActivityReport>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NannyCalendarActivityReport _item;
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final Long _tmpHourTimeStamp;
        if (_cursor.isNull(_cursorIndexOfHourTimeStamp)) {
          _tmpHourTimeStamp = null;
        } else {
          _tmpHourTimeStamp = _cursor.getLong(_cursorIndexOfHourTimeStamp);
        }
        final Date _tmpHourTimeStamp_1 = __dateConverter.longToDate(_tmpHourTimeStamp);
        final HashMap<String, Integer> _tmpReportsMap;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReportsMap)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReportsMap);
        }
        // NannyReportConverter parses the text column, which may be null, back into the HashMap
        // the entity needs.
        _tmpReportsMap = __nannyReportConverter.mapFromString(_tmp_2);
        _item = new NannyCalendarActivityReport(_tmpAccountId,_tmpHourTimeStamp_1,_tmpReportsMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its query object is released back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this DAO declares no converter classes for Room to supply. It
   * creates its converters itself in the fields above.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
