/*
 * Room data-access code for pet_breed_table, which holds breed strings together with the version
 * and locale they were saved for. The constructor prepares an insertion adapter binding four
 * columns and a shared statement that empties the table. getPetBreed reads the whole table without
 * filters and maps only the first row it returns. insert and deleteAll each run in their own
 * transaction on the shared RoomDatabase.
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

import com.ixvonor.elvoro.data.data_object.PetBreed;

import java.util.Collections;
import java.util.List;

public final class PetBreedDaoImpl implements PetBreedDao {
  public final RoomDatabase __db;

  /**
   * Writes the version as an integer and the locale and both breed strings as nullable text.
   */
  public final EntityInsertionAdapter<PetBreed> __insertionAdapterOfPetBreed;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PetBreedDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPetBreed = new EntityInsertionAdapter<PetBreed>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final PetBreed value) {
        // The version is bound with bindLong and has no null branch, so it is always written as a
        // number.
        stmt.bindLong(1, value.getSavedVersion());
        if (value.getSavedLocale() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSavedLocale());
        }
        if (value.getDogBreedString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDogBreedString());
        }
        if (value.getCatBreedString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCatBreedString());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique constraint replaces the stored one
        // instead of making insert fail.
        return "INSERT OR REPLACE INTO `pet_breed_table` (`savedVersion`,`savedLocale`,`dogBreedString`,`catBreedString`) VALUES (?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM 'pet_breed_table'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PetBreed param) {
    __db.assertNotSuspendingTransaction();
    // A write that throws skips setTransactionSuccessful, and endTransaction then rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPetBreed.insert(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PetBreed getPetBreed() {
    // There is no WHERE or ORDER BY. If the table holds several rows, the one mapped below is
    // whichever SQLite yields first.
    final String _sql = "SELECT * FROM 'pet_breed_table'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used in place (false means not copied), so the finally block must close it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSavedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "savedVersion");
      final int _cursorIndexOfSavedLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "savedLocale");
      final int _cursorIndexOfDogBreedString = CursorUtil.getColumnIndexOrThrow(_cursor, "dogBreedString");
      final int _cursorIndexOfCatBreedString = CursorUtil.getColumnIndexOrThrow(_cursor, "catBreedString");
      final PetBreed _result;
      // An empty table gives null. Otherwise only the first row becomes a PetBreed.
      if(_cursor.moveToFirst()) {
        final int _tmpSavedVersion;
        // The version column is read with getInt and has no null check. A NULL stored value would
        // read as 0.
        _tmpSavedVersion = _cursor.getInt(_cursorIndexOfSavedVersion);
        final String _tmpSavedLocale;
        if (_cursor.isNull(_cursorIndexOfSavedLocale)) {
          _tmpSavedLocale = null;
        } else {
          _tmpSavedLocale = _cursor.getString(_cursorIndexOfSavedLocale);
        }
        final String _tmpDogBreedString;
        if (_cursor.isNull(_cursorIndexOfDogBreedString)) {
          _tmpDogBreedString = null;
        } else {
          _tmpDogBreedString = _cursor.getString(_cursorIndexOfDogBreedString);
        }
        final String _tmpCatBreedString;
        if (_cursor.isNull(_cursorIndexOfCatBreedString)) {
          _tmpCatBreedString = null;
        } else {
          _tmpCatBreedString = _cursor.getString(_cursorIndexOfCatBreedString);
        }
        _result = new PetBreed(_tmpSavedVersion,_tmpSavedLocale,_tmpDogBreedString,_tmpCatBreedString);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the zero-argument pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is acquired before the transaction and always released in the
    // outer finally.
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
   * Returns an empty list because no converter classes are used.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
