/*
 * Room data-access code for text summaries keyed by account and date key in
 * nanny_calendar_summary_table. The constructor prepares an insertion adapter that binds the
 * item's three string components, plus a shared DELETE-all statement. insert and deleteAll run
 * inside transactions on the shared RoomDatabase. getSummary reads back at most one row. No type
 * conversion takes place: every column is plain text.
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

import com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem;

import java.util.Collections;
import java.util.List;

public final class NannyReportSummaryDaoImpl implements NannyReportSummaryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NannyReportSummaryDbItem> __insertionAdapterOfNannyReportSummaryDbItem;

  /**
   * Compiled once and reused. deleteAll must release it after each acquire so later calls can use
   * it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NannyReportSummaryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNannyReportSummaryDbItem = new EntityInsertionAdapter<NannyReportSummaryDbItem>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final NannyReportSummaryDbItem value) {
        // component1 to component3 map in order to accountId, dateKey and summary. A null field
        // binds SQL NULL.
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
        if (value.component3() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.component3());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // The OR REPLACE conflict rule lets writing the same key again overwrite the previous row
        // instead of throwing a constraint error.
        return "INSERT OR REPLACE INTO `nanny_calendar_summary_table` (`accountId`,`dateKey`,`summary`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM 'nanny_calendar_summary_table'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NannyReportSummaryDbItem param) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if insert returns. An exception leaves it unmarked, so
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNannyReportSummaryDbItem.insert(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NannyReportSummaryDbItem getSummary(final String accountId, final String dateKey) {
    // In SQLite a single = is the same equality test as ==. A null argument bound as NULL matches
    // no row, so getSummary returns null for it.
    final String _sql = "SELECT * FROM nanny_calendar_summary_table WHERE accountId = ? AND dateKey = ?";
    // The pooled query has two parameter slots and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory (false), so it must be closed when reading is done.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final NannyReportSummaryDbItem _result;
      // Only the first row is mapped. A query that matches nothing yields null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        // The constructor arguments follow the same order the insertion adapter binds.
        _result = new NannyReportSummaryDbItem(_tmpAccountId,_tmpDateKey,_tmpSummary);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the statement is
    // returned even if the transaction fails.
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

  /**
   * Returns an empty list: no converter classes are needed because all columns are strings.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
