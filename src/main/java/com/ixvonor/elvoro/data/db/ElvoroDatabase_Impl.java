/*
 * Defines the concrete Room database that creates, checks and opens an SQLite file holding seven
 * tables, and hands out one DAO object per table group. createOpenHelper wires a RoomOpenHelper
 * delegate into the platform helper factory: the delegate creates or drops the tables, checks each
 * live table's shape against what the entities expect, and on open stores the database handle and
 * starts the invalidation tracker. createInvalidationTracker names the same seven tables so that
 * queries can be re-run when they change. clearAllTables deletes every row inside one transaction
 * and then compacts the file. Each DAO getter builds its implementation lazily, once per database
 * instance, under a lock on this object.
 */
package com.ixvonor.elvoro.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.NannyActivityReportDaoImpl;
import app.data.dao.NannyCalendarActivityReportDao;
import app.data.dao.NannyCalendarInsightReportDao;
import app.data.dao.NannyReportInsightDaoImpl;
import app.data.dao.NannyReportSummaryDao;
import app.data.dao.NannyReportSummaryDaoImpl;
import app.data.dao.PetBreedDao;
import app.data.dao.PetBreedDaoImpl;
import app.data.dao.SelfServiceConfigDao;
import app.data.dao.SelfServiceConfigDaoImpl;
import app.data.dao.SelfServiceL10nDao;
import app.data.dao.SelfServiceL10NDaoImpl;
import app.data.dao.UnifiedClientL10nDao;
import app.data.dao.UnifiedClientL10NDaoImpl;

/**
 * Holds one lazily built DAO per volatile field below; every field stays null until its getter is
 * first called, and after that the same instance is returned.
 */
public final class ElvoroDatabase_Impl extends ElvoroDatabase {
  /**
   * Volatile so that a thread reading a non-null value outside the lock in the getter sees a fully
   * built DAO.
   */
  public volatile PetBreedDao petBreedDao;

  public volatile SelfServiceConfigDao selfServiceConfigDao;

  public volatile SelfServiceL10nDao selfServiceL10nDao;

  public volatile UnifiedClientL10nDao unifiedClientL10nDao;

  public volatile NannyCalendarInsightReportDao nannyCalendarInsightDao;

  public volatile NannyCalendarActivityReportDao nannyCalendarActivityDao;

  public volatile NannyReportSummaryDao nannyCalendarSummaryDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 5 is given to the delegate, and the two hash strings passed after it are what
    // RoomOpenHelper compares with the hash stored in room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // pet_breed_table is keyed on savedVersion alone, so a second row with the same
        // savedVersion conflicts with the first even if its savedLocale differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pet_breed_table` (`savedVersion` INTEGER NOT NULL, `savedLocale` TEXT NOT NULL, `dogBreedString` TEXT, `catBreedString` TEXT, PRIMARY KEY(`savedVersion`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `self_service_config_table` (`configName` TEXT NOT NULL, `version` INTEGER NOT NULL, `configContent` TEXT NOT NULL, PRIMARY KEY(`configName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `self_service_l10n_table` (`language` TEXT NOT NULL, `lastFetchTime` INTEGER NOT NULL, `termsMap` TEXT NOT NULL, PRIMARY KEY(`language`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `unified_client_l10n_table` (`language` TEXT NOT NULL, `lastFetchTime` INTEGER NOT NULL, `termsMap` TEXT NOT NULL, PRIMARY KEY(`language`))");
        // The three calendar tables use two-column keys, so the same accountId can hold many rows,
        // one per date, hour or dateKey.
        db.execSQL("CREATE TABLE IF NOT EXISTS `nanny_calendar_insight_report_table` (`accountId` TEXT NOT NULL, `date` TEXT NOT NULL, `report` TEXT NOT NULL, PRIMARY KEY(`accountId`, `date`))");
        // reportsMap is the only calendar payload column left nullable; the insight and summary
        // payloads are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `nanny_calendar_activity_report_table` (`accountId` TEXT NOT NULL, `hourTimeStamp` INTEGER NOT NULL, `reportsMap` TEXT, PRIMARY KEY(`accountId`, `hourTimeStamp`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `nanny_calendar_summary_table` (`accountId` TEXT NOT NULL, `dateKey` TEXT NOT NULL, `summary` TEXT NOT NULL, PRIMARY KEY(`accountId`, `dateKey`))");
        // room_master_table is created with the data tables so that the identity hash can be saved
        // in the same pass.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running this again
        // overwrites the hash and adds no second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0dc042e979bcf7b0c420556e56f4b26d')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the seven data tables; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `pet_breed_table`");
        db.execSQL("DROP TABLE IF EXISTS `self_service_config_table`");
        db.execSQL("DROP TABLE IF EXISTS `self_service_l10n_table`");
        db.execSQL("DROP TABLE IF EXISTS `unified_client_l10n_table`");
        db.execSQL("DROP TABLE IF EXISTS `nanny_calendar_insight_report_table`");
        db.execSQL("DROP TABLE IF EXISTS `nanny_calendar_activity_report_table`");
        db.execSQL("DROP TABLE IF EXISTS `nanny_calendar_summary_table`");
        // Callbacks are told about the destructive migration only after every table is gone, so
        // they see the emptied schema.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs the registered callbacks' onCreate after the tables exist; a null callback list is
        // skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle is stored and the invalidation tracker is set up before user callbacks run,
        // so any query those callbacks issue goes through a ready database and tracker.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers through DBUtil before any migration step changes tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Validation follows one pattern for every table: build the expected TableInfo from the
        // entity's columns with empty foreign-key and index sets, read the live table, compare,
        // and return at the first mismatch.
        final HashMap<String, TableInfo.Column> _columnsPetBreedTable = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, SQL type, not-null flag, primary key position (0 means not in
        // the key), default value (null here) and where the expectation came from; savedVersion is
        // NOT NULL and the only key column, so it is position 1.
        _columnsPetBreedTable.put("savedVersion", new TableInfo.Column("savedVersion", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPetBreedTable.put("savedLocale", new TableInfo.Column("savedLocale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The breed string columns pass false for not-null, matching the nullable TEXT columns in
        // the CREATE statement.
        _columnsPetBreedTable.put("dogBreedString", new TableInfo.Column("dogBreedString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPetBreedTable.put("catBreedString", new TableInfo.Column("catBreedString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPetBreedTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPetBreedTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPetBreedTable = new TableInfo("pet_breed_table", _columnsPetBreedTable, _foreignKeysPetBreedTable, _indicesPetBreedTable);
        // TableInfo.read gathers the live table's columns, foreign keys and indices, so a column
        // added, removed or retyped outside the entity makes the equals check fail.
        final TableInfo _existingPetBreedTable = TableInfo.read(db, "pet_breed_table");
        // The failure message puts the table name and entity class first, then the expected and
        // found descriptions, so the differing column can be spotted in the text.
        if (!_infoPetBreedTable.equals(_existingPetBreedTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pet_breed_table(com.ixvonor.elvoro.data.data_object.PetBreed).\n"
                  + " Expected:\n" + _infoPetBreedTable + "\n"
                  + " Found:\n" + _existingPetBreedTable);
        }
        // configName is the single key column, so each config name holds at most one row whatever
        // its version.
        final HashMap<String, TableInfo.Column> _columnsSelfServiceConfigTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSelfServiceConfigTable.put("configName", new TableInfo.Column("configName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceConfigTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceConfigTable.put("configContent", new TableInfo.Column("configContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelfServiceConfigTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelfServiceConfigTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelfServiceConfigTable = new TableInfo("self_service_config_table", _columnsSelfServiceConfigTable, _foreignKeysSelfServiceConfigTable, _indicesSelfServiceConfigTable);
        final TableInfo _existingSelfServiceConfigTable = TableInfo.read(db, "self_service_config_table");
        if (!_infoSelfServiceConfigTable.equals(_existingSelfServiceConfigTable)) {
          return new RoomOpenHelper.ValidationResult(false, "self_service_config_table(com.ixvonor.elvoro.data.data_object.SelfServiceConfig).\n"
                  + " Expected:\n" + _infoSelfServiceConfigTable + "\n"
                  + " Found:\n" + _existingSelfServiceConfigTable);
        }
        // Both localisation tables share one shape keyed by language, but each is checked on its
        // own, so a change to one does not hide a mismatch in the other.
        final HashMap<String, TableInfo.Column> _columnsSelfServiceL10nTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSelfServiceL10nTable.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceL10nTable.put("lastFetchTime", new TableInfo.Column("lastFetchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceL10nTable.put("termsMap", new TableInfo.Column("termsMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelfServiceL10nTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelfServiceL10nTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelfServiceL10nTable = new TableInfo("self_service_l10n_table", _columnsSelfServiceL10nTable, _foreignKeysSelfServiceL10nTable, _indicesSelfServiceL10nTable);
        final TableInfo _existingSelfServiceL10nTable = TableInfo.read(db, "self_service_l10n_table");
        if (!_infoSelfServiceL10nTable.equals(_existingSelfServiceL10nTable)) {
          return new RoomOpenHelper.ValidationResult(false, "self_service_l10n_table(com.ixvonor.elvoro.data.data_object.SelfServiceL10N).\n"
                  + " Expected:\n" + _infoSelfServiceL10nTable + "\n"
                  + " Found:\n" + _existingSelfServiceL10nTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUnifiedClientL10nTable = new HashMap<String, TableInfo.Column>(3);
        _columnsUnifiedClientL10nTable.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnifiedClientL10nTable.put("lastFetchTime", new TableInfo.Column("lastFetchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnifiedClientL10nTable.put("termsMap", new TableInfo.Column("termsMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnifiedClientL10nTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnifiedClientL10nTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnifiedClientL10nTable = new TableInfo("unified_client_l10n_table", _columnsUnifiedClientL10nTable, _foreignKeysUnifiedClientL10nTable, _indicesUnifiedClientL10nTable);
        final TableInfo _existingUnifiedClientL10nTable = TableInfo.read(db, "unified_client_l10n_table");
        if (!_infoUnifiedClientL10nTable.equals(_existingUnifiedClientL10nTable)) {
          return new RoomOpenHelper.ValidationResult(false, "unified_client_l10n_table(com.ixvonor.elvoro.data.data_object.UnifiedClientL10N).\n"
                  + " Expected:\n" + _infoUnifiedClientL10nTable + "\n"
                  + " Found:\n" + _existingUnifiedClientL10nTable);
        }
        // For a composite key the positions follow the PRIMARY KEY clause order: accountId is 1,
        // date is 2 and report is 0, so swapping the clause order in the CREATE statement would
        // fail this check.
        final HashMap<String, TableInfo.Column> _columnsNannyCalendarInsightReportTable = new HashMap<String, TableInfo.Column>(3);
        _columnsNannyCalendarInsightReportTable.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNannyCalendarInsightReportTable.put("date", new TableInfo.Column("date", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNannyCalendarInsightReportTable.put("report", new TableInfo.Column("report", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNannyCalendarInsightReportTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNannyCalendarInsightReportTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNannyCalendarInsightReportTable = new TableInfo("nanny_calendar_insight_report_table", _columnsNannyCalendarInsightReportTable, _foreignKeysNannyCalendarInsightReportTable, _indicesNannyCalendarInsightReportTable);
        final TableInfo _existingNannyCalendarInsightReportTable = TableInfo.read(db, "nanny_calendar_insight_report_table");
        if (!_infoNannyCalendarInsightReportTable.equals(_existingNannyCalendarInsightReportTable)) {
          return new RoomOpenHelper.ValidationResult(false, "nanny_calendar_insight_report_table(com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem).\n"
                  + " Expected:\n" + _infoNannyCalendarInsightReportTable + "\n"
                  + " Found:\n" + _existingNannyCalendarInsightReportTable);
        }
        final HashMap<String, TableInfo.Column> _columnsNannyCalendarActivityReportTable = new HashMap<String, TableInfo.Column>(3);
        _columnsNannyCalendarActivityReportTable.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // hourTimeStamp is an INTEGER in key position 2, paired with accountId at position 1.
        _columnsNannyCalendarActivityReportTable.put("hourTimeStamp", new TableInfo.Column("hourTimeStamp", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // reportsMap is declared nullable here to match its CREATE statement; changing only one of
        // the two would fail validation.
        _columnsNannyCalendarActivityReportTable.put("reportsMap", new TableInfo.Column("reportsMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNannyCalendarActivityReportTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNannyCalendarActivityReportTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNannyCalendarActivityReportTable = new TableInfo("nanny_calendar_activity_report_table", _columnsNannyCalendarActivityReportTable, _foreignKeysNannyCalendarActivityReportTable, _indicesNannyCalendarActivityReportTable);
        final TableInfo _existingNannyCalendarActivityReportTable = TableInfo.read(db, "nanny_calendar_activity_report_table");
        if (!_infoNannyCalendarActivityReportTable.equals(_existingNannyCalendarActivityReportTable)) {
          return new RoomOpenHelper.ValidationResult(false, "nanny_calendar_activity_report_table(com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport).\n"
                  + " Expected:\n" + _infoNannyCalendarActivityReportTable + "\n"
                  + " Found:\n" + _existingNannyCalendarActivityReportTable);
        }
        // The summary table is checked last; any earlier mismatch has already returned, so only
        // one error is reported per open.
        final HashMap<String, TableInfo.Column> _columnsNannyCalendarSummaryTable = new HashMap<String, TableInfo.Column>(3);
        _columnsNannyCalendarSummaryTable.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNannyCalendarSummaryTable.put("dateKey", new TableInfo.Column("dateKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNannyCalendarSummaryTable.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNannyCalendarSummaryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNannyCalendarSummaryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNannyCalendarSummaryTable = new TableInfo("nanny_calendar_summary_table", _columnsNannyCalendarSummaryTable, _foreignKeysNannyCalendarSummaryTable, _indicesNannyCalendarSummaryTable);
        final TableInfo _existingNannyCalendarSummaryTable = TableInfo.read(db, "nanny_calendar_summary_table");
        if (!_infoNannyCalendarSummaryTable.equals(_existingNannyCalendarSummaryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "nanny_calendar_summary_table(com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem).\n"
                  + " Expected:\n" + _infoNannyCalendarSummaryTable + "\n"
                  + " Found:\n" + _existingNannyCalendarSummaryTable);
        }
        // A true result with no message is reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0dc042e979bcf7b0c420556e56f4b26d", "f7d71c00e457dd94906515b97d5504ed");
    // The platform configuration carries the context, database name and the callback built above;
    // the factory taken from the Room configuration then creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is observed through a shadow table and no views depend on
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The seven names given here should match the tables created above; a table left off this list
    // would not trigger invalidation of observed queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pet_breed_table","self_service_config_table","self_service_l10n_table","unified_client_l10n_table","nanny_calendar_insight_report_table","nanny_calendar_activity_report_table","nanny_calendar_summary_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects a main-thread call before any work, since the deletes and the VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so either every table is emptied or, if one
      // delete throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pet_breed_table`");
      _db.execSQL("DELETE FROM `self_service_config_table`");
      _db.execSQL("DELETE FROM `self_service_l10n_table`");
      _db.execSQL("DELETE FROM `unified_client_l10n_table`");
      _db.execSQL("DELETE FROM `nanny_calendar_insight_report_table`");
      _db.execSQL("DELETE FROM `nanny_calendar_activity_report_table`");
      _db.execSQL("DELETE FROM `nanny_calendar_summary_table`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a delete throws; without
      // setTransactionSuccessful having run, ending it rolls the deletes back.
      super.endTransaction();
      // A full WAL checkpoint writes pending log pages into the main file before compaction; the
      // returned cursor is closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open after the inner one ends.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation reports through a
    // static method, two of them named getDependencies rather than getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PetBreedDao.class, PetBreedDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SelfServiceConfigDao.class, SelfServiceConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SelfServiceL10nDao.class, SelfServiceL10NDaoImpl.getDependencies());
    _typeConvertersMap.put(UnifiedClientL10nDao.class, UnifiedClientL10NDaoImpl.getDependencies());
    _typeConvertersMap.put(NannyCalendarInsightReportDao.class, NannyReportInsightDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NannyCalendarActivityReportDao.class, NannyActivityReportDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NannyReportSummaryDao.class, NannyReportSummaryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set, so no AutoMigrationSpec class has to be supplied when the database is
    // built.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list whatever specs are passed in; schema changes between versions do not
    // come from auto-migrations here.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PetBreedDao petBreedDao() {
    // Fast path: once the DAO exists it is returned without taking the lock.
    if (petBreedDao != null) {
      return petBreedDao;
    } else {
      // Locking on the database object means all seven getters share one lock, so only one DAO can
      // be under construction at a time.
      synchronized(this) {
        // The second null check stops two threads that both passed the first check from each
        // building a DAO.
        if(petBreedDao == null) {
          petBreedDao = new PetBreedDaoImpl(this);
        }
        return petBreedDao;
      }
    }
  }

  @Override
  public SelfServiceConfigDao selfServiceConfigDao() {
    // Same double-checked lazy creation as petBreedDao, over the selfServiceConfigDao field.
    if (selfServiceConfigDao != null) {
      return selfServiceConfigDao;
    } else {
      synchronized(this) {
        if(selfServiceConfigDao == null) {
          selfServiceConfigDao = new SelfServiceConfigDaoImpl(this);
        }
        return selfServiceConfigDao;
      }
    }
  }

  @Override
  public SelfServiceL10nDao selfServiceL10nDao() {
    // Same lazy pattern; the implementation class here is SelfServiceL10NDaoImpl, whose name
    // differs in case from the interface.
    if (selfServiceL10nDao != null) {
      return selfServiceL10nDao;
    } else {
      synchronized(this) {
        if(selfServiceL10nDao == null) {
          selfServiceL10nDao = new SelfServiceL10NDaoImpl(this);
        }
        return selfServiceL10nDao;
      }
    }
  }

  @Override
  public UnifiedClientL10nDao unifiedClientL10nDao() {
    // Same lazy pattern for the unified client localisation DAO.
    if (unifiedClientL10nDao != null) {
      return unifiedClientL10nDao;
    } else {
      synchronized(this) {
        if(unifiedClientL10nDao == null) {
          unifiedClientL10nDao = new UnifiedClientL10NDaoImpl(this);
        }
        return unifiedClientL10nDao;
      }
    }
  }

  @Override
  public NannyCalendarActivityReportDao nannyCalendarActivityReportDao() {
    // The getter is named for the activity report DAO but caches its instance in
    // nannyCalendarActivityDao, which a change to the field name must keep in step.
    if (nannyCalendarActivityDao != null) {
      return nannyCalendarActivityDao;
    } else {
      synchronized(this) {
        if(nannyCalendarActivityDao == null) {
          nannyCalendarActivityDao = new NannyActivityReportDaoImpl(this);
        }
        return nannyCalendarActivityDao;
      }
    }
  }

  @Override
  public NannyCalendarInsightReportDao nannyCalendarInsightReportDao() {
    // Caches a NannyReportInsightDaoImpl in nannyCalendarInsightDao using the same check, lock,
    // recheck order.
    if (nannyCalendarInsightDao != null) {
      return nannyCalendarInsightDao;
    } else {
      synchronized(this) {
        if(nannyCalendarInsightDao == null) {
          nannyCalendarInsightDao = new NannyReportInsightDaoImpl(this);
        }
        return nannyCalendarInsightDao;
      }
    }
  }

  @Override
  public NannyReportSummaryDao nannyReportSummaryDao() {
    // The summary DAO is cached in nannyCalendarSummaryDao, whose name differs from this getter's.
    if (nannyCalendarSummaryDao != null) {
      return nannyCalendarSummaryDao;
    } else {
      synchronized(this) {
        if(nannyCalendarSummaryDao == null) {
          nannyCalendarSummaryDao = new NannyReportSummaryDaoImpl(this);
        }
        return nannyCalendarSummaryDao;
      }
    }
  }
}
