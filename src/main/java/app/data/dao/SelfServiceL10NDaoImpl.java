/*
 * Stores and reads one row per language of self-service terms in a Room table. The constructor
 * prepares two reusable statements on the shared database: an insert adapter that binds language,
 * fetch time and the terms map turned into a JSON string by the converter, and a delete that
 * empties the table. insert and delete each run inside a database transaction, and getL10n
 * rebuilds the entity from the first row its LIKE query returns, turning the stored string back
 * into a HashMap. insert, delete and getL10n each first assert that no suspending transaction is
 * running.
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

import com.ixvonor.elvoro.data.data_object.SelfServiceL10N;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Room DAO for self_service_l10n_table. termsMap is kept as one JSON string through DateConverter.
 */
public final class SelfServiceL10NDaoImpl implements SelfServiceL10nDao {
  /**
   * Every write and query here runs against this database, and its transactions wrap insert and
   * delete.
   */
  public final RoomDatabase __db;

  /**
   * Reused by each insert; it binds an entity's fields into the INSERT OR REPLACE statement below.
   */
  public final EntityInsertionAdapter<SelfServiceL10N> __insertionAdapterOfSelfServiceL10N;

  /**
   * Converts termsMap both ways: to a string when binding and back to a HashMap when reading a
   * row.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * A single DELETE statement, acquired and released on each call to delete.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public SelfServiceL10NDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the placeholders in column order. A null language or a null converted map is bound as
    // SQL NULL, while lastFetchTime is a primitive long and is always bound.
    this.__insertionAdapterOfSelfServiceL10N = new EntityInsertionAdapter<SelfServiceL10N>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SelfServiceL10N value) {
        if (value.getLanguage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguage());
        }
        stmt.bindLong(2, value.getLastFetchTime());
        final String _tmp = __dateConverter.toJsonMap(value.getTermsMap());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that a row clashing with an existing one on a unique constraint
        // replaces it instead of aborting the insert.
        return "INSERT OR REPLACE INTO `self_service_l10n_table` (`language`,`lastFetchTime`,`termsMap`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so the rows of every language are removed.
        final String _query = "DELETE FROM 'self_service_l10n_table'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SelfServiceL10N l10n) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only after the insert returns. If the insert throws,
    // endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSelfServiceL10N.insert(l10n);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The outer finally releases the shared statement even when the transaction fails, so the next
    // call can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public SelfServiceL10N getL10n(final String language) {
    // The argument is a LIKE pattern, not an exact key. SQLite's LIKE ignores ASCII case, so "en"
    // also matches "EN", and a % or _ in the argument acts as a wildcard. A null argument is bound
    // as NULL, LIKE then matches nothing, and the method returns null.
    final String _sql = "SELECT * FROM 'self_service_l10n_table' WHERE self_service_l10n_table.language LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result lacks a column, so a table without these columns fails here and not
      // later while reading the row.
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLastFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetchTime");
      final int _cursorIndexOfTermsMap = CursorUtil.getColumnIndexOrThrow(_cursor, "termsMap");
      // The first matching row, or null when no language matches.
      final SelfServiceL10N _result;
      // Only the first row is read. When a pattern matches several languages, the one returned
      // depends on the order in which SQLite yields the rows.
      if (_cursor.moveToFirst()) {
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final long _tmpLastFetchTime;
        _tmpLastFetchTime = _cursor.getLong(_cursorIndexOfLastFetchTime);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTermsMap)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTermsMap);
        }
        // A NULL column reaches the converter as null, and its result is passed to the entity as
        // is.
        final HashMap<String, String> _tmpTermsMap = __dateConverter.fromJsonMap(_tmp);
        _result = new SelfServiceL10N(_tmpLanguage,_tmpLastFetchTime,_tmpTermsMap);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on exceptions alike, so the cursor is closed and the pooled query
      // returned in every case.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so this DAO declares no dependency classes.
   */
  @NonNull
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
