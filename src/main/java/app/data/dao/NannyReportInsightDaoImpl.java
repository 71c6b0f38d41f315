/*
 * Room data-access code for per-account, per-date insight records in
 * nanny_calendar_insight_report_table. The constructor prepares an insertion adapter and a shared
 * DELETE-all statement. The adapter binds the item's first two components as text and turns the
 * third, a list of PetInsightReport, into one text column through NannyReportConverter. getInsight
 * looks up a single row by account and date string and rebuilds the list with the reverse
 * conversion. insert and deleteAll run inside transactions on the shared RoomDatabase.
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

import com.ixvonor.elvoro.data.data_object.calendar.NannyReportConverter;
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem;
import com.ixvonor.elvoro.data.data_object.calendar.PetInsightReport;

import java.util.Collections;
import java.util.List;

public final class NannyReportInsightDaoImpl implements NannyCalendarInsightReportDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NannyReportInsightDbItem> __insertionAdapterOfNannyReportInsightDbItem;

  /**
   * This one converter instance handles both directions: listInsightToString on writes and
   * listInsightFromString on reads.
   */
  public final NannyReportConverter __nannyReportConverter = new NannyReportConverter();

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NannyReportInsightDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNannyReportInsightDbItem = new EntityInsertionAdapter<NannyReportInsightDbItem>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final NannyReportInsightDbItem value) {
        // component1, component2 and component3 are bound in that order to accountId, date and
        // report. This matches both the INSERT column list and the constructor argument order used
        // in getInsight.
        if (value.component1() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.component1());
        }
        if (value.component2() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.component2());
        }
        // The insight list is stored as a single string, so queries cannot filter on individual
        // reports.
        final String _tmp = __nannyReportConverter.listInsightToString(value.component3());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // A row that conflicts with an existing row on a unique constraint replaces it, so
        // inserting again for the same key overwrites the stored insight.
        return "INSERT OR REPLACE INTO `nanny_calendar_insight_report_table` (`accountId`,`date`,`report`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM 'nanny_calendar_insight_report_table'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NannyReportInsightDbItem param) {
    __db.assertNotSuspendingTransaction();
    // A failure inside insert skips setTransactionSuccessful, so endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNannyReportInsightDbItem.insert(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in the outer
    // finally, whatever happens inside.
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
  public NannyReportInsightDbItem getInsight(final String accountId, final String nannyDate) {
    // Both conditions use equality, so a null accountId or nannyDate bound as NULL matches no row,
    // and the method returns null.
    final String _sql = "SELECT * FROM nanny_calendar_insight_report_table WHERE accountId == ? AND date == ?";
    // Two placeholders. The pooled query object must be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    if (nannyDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nannyDate);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag keeps the cursor live against the database instead of copying it, which is
    // why it is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfReport = CursorUtil.getColumnIndexOrThrow(_cursor, "report");
      final NannyReportInsightDbItem _result;
      // Only the first matching row is read. If the query matches more than one row, the others
      // are ignored. An empty cursor gives a null result instead of an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpNannyDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpNannyDate = null;
        } else {
          _tmpNannyDate = _cursor.getString(_cursorIndexOfDate);
        }
        final List<PetInsightReport> _tmpReport;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfReport)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfReport);
        }
        // Rebuilds the PetInsightReport list from the possibly null text column.
        _tmpReport = __nannyReportConverter.listInsightFromString(_tmp);
        _result = new NannyReportInsightDbItem(_tmpAccountId,_tmpNannyDate,_tmpReport);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the converter is created directly in a field, so Room supplies
   * none.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
