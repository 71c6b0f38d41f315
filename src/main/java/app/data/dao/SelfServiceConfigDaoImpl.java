package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvonor.elvoro.data.data_object.SelfServiceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data-access code for named configuration entries in self_service_config_table. The
 * constructor builds two adapters. The insertion adapter binds the config name, an integer version
 * and the content. The deletion adapter binds only the name, so a delete matches rows by
 * configName alone. insert and delete each wrap their adapter call in a transaction, and getAll
 * maps every row back into SelfServiceConfig objects in the order SQLite returns them.
 */
public final class SelfServiceConfigDaoImpl implements SelfServiceConfigDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SelfServiceConfig> __insertionAdapterOfSelfServiceConfig;

  /**
   * This adapter reads only getConfigName from the entity. Two configs with the same name but
   * different version or content delete the same row.
   */
  public final EntityDeletionOrUpdateAdapter<SelfServiceConfig> __deletionAdapterOfSelfServiceConfig;

  public SelfServiceConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelfServiceConfig = new EntityInsertionAdapter<SelfServiceConfig>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SelfServiceConfig value) {
        if (value.getConfigName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConfigName());
        }
        // The version is always bound as a number. It has no null branch.
        stmt.bindLong(2, value.getVersion());
        if (value.getConfigContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConfigContent());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a new row that conflicts on a unique constraint overwrites the existing
        // one instead of failing.
        return "INSERT OR REPLACE INTO `self_service_config_table` (`configName`,`version`,`configContent`) VALUES (?,?,?)";
      }
    };
    this.__deletionAdapterOfSelfServiceConfig = new EntityDeletionOrUpdateAdapter<SelfServiceConfig>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SelfServiceConfig value) {
        // A null name binds NULL. Since configName = NULL is never true, deleting such a config
        // removes nothing.
        if (value.getConfigName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConfigName());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `self_service_config_table` WHERE `configName` = ?";
      }
    };
  }

  @Override
  public void insert(final SelfServiceConfig config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSelfServiceConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SelfServiceConfig config) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if handle returns normally. An exception leaves it unmarked and
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // handle binds and runs the DELETE. Its affected-row count is not returned to the caller, so
      // a config that was missing is not reported.
      __deletionAdapterOfSelfServiceConfig.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SelfServiceConfig> getAll() {
    // There is no ORDER BY, so the list order follows SQLite's table scan. An empty table returns
    // an empty list, never null.
    final String _sql = "SELECT * FROM self_service_config_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory (false) and is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfConfigContent = CursorUtil.getColumnIndexOrThrow(_cursor, "configContent");
      // The list is presized to the row count, so adding the rows never grows it.
      final List<SelfServiceConfig> _result = new ArrayList<SelfServiceConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SelfServiceConfig _item;
        final String _tmpConfigName;
        if (_cursor.isNull(_cursorIndexOfConfigName)) {
          _tmpConfigName = null;
        } else {
          _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        }
        final int _tmpVersion;
        // The version is read with getInt without a null check. A NULL column would read as 0.
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpConfigContent;
        if (_cursor.isNull(_cursorIndexOfConfigContent)) {
          _tmpConfigContent = null;
        } else {
          _tmpConfigContent = _cursor.getString(_cursorIndexOfConfigContent);
        }
        _item = new SelfServiceConfig(_tmpConfigName,_tmpVersion,_tmpConfigContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this DAO uses no converter classes.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
