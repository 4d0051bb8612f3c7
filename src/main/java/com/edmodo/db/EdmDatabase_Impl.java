/*
 * Implements EdmDatabase over two tables, module_tracking_record and block_user. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates the schema at version
 * 2, then hands it to the configured SQLite open-helper factory. The invalidation tracker watches
 * the same two tables, and clearAllTables empties them in one transaction. The DAO getters lazily
 * create one instance each, shared across threads.
 */
package com.edmodo.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.edmodo.db.dao.BlockUserDao;
import com.edmodo.db.dao.BlockUserDao_Impl;
import com.edmodo.db.dao.ModuleTrackingRecordDao;
import com.edmodo.db.dao.ModuleTrackingRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class EdmDatabase_Impl extends EdmDatabase {
  /**
   * Cached DAO instances. They are volatile so the unsynchronized first check in the getters sees
   * a fully constructed object.
   */
  private volatile ModuleTrackingRecordDao _moduleTrackingRecordDao;

  private volatile BlockUserDao _blockUserDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(2) gives the schema version. The two hash strings after the delegate are what
    // RoomOpenHelper compares with the identity stored in the database to decide whether the
    // on-disk schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Column definitions here must stay in step with onValidateSchema below; any difference
        // makes validation fail on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `module_tracking_record` (`time_spent` INTEGER NOT NULL, `context` TEXT NOT NULL, `group` TEXT NOT NULL, `visual_element` TEXT NOT NULL, `tracking_action` TEXT NOT NULL, `update_date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `block_user` (`blocked_user_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds the identity hash written by the next statement, which equals
        // the first hash passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87bda50e7932ff00568dea9f842bf1b2')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `module_tracking_record`");
        _db.execSQL("DROP TABLE IF EXISTS `block_user`");
        // Registered callbacks learn of the destructive migration only after both tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the registered callbacks run,
        // so both are in place when a callback's onOpen is called.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Runs before any migration step. No FTS tables are declared in this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Each expected table is built from its columns, foreign keys and indices, then compared
        // with TableInfo.read of the live database. A mismatch returns an invalid result whose
        // message shows both Expected and Found.
        final HashMap<String, TableInfo.Column> _columnsModuleTrackingRecord = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, type, not-null, primary-key position (0 for none) and default
        // value. Only id has position 1, matching its INTEGER PRIMARY KEY AUTOINCREMENT
        // declaration.
        _columnsModuleTrackingRecord.put("time_spent", new TableInfo.Column("time_spent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleTrackingRecord.put("context", new TableInfo.Column("context", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleTrackingRecord.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleTrackingRecord.put("visual_element", new TableInfo.Column("visual_element", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleTrackingRecord.put("tracking_action", new TableInfo.Column("tracking_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleTrackingRecord.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleTrackingRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleTrackingRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleTrackingRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModuleTrackingRecord = new TableInfo("module_tracking_record", _columnsModuleTrackingRecord, _foreignKeysModuleTrackingRecord, _indicesModuleTrackingRecord);
        final TableInfo _existingModuleTrackingRecord = TableInfo.read(_db, "module_tracking_record");
        // Tables are checked in turn, so block_user is never examined when module_tracking_record
        // already differs.
        if (!_infoModuleTrackingRecord.equals(_existingModuleTrackingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "module_tracking_record(com.edmodo.db.entity.ModuleTrackingRecord).\n"
                  + " Expected:\n" + _infoModuleTrackingRecord + "\n"
                  + " Found:\n" + _existingModuleTrackingRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsBlockUser = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockUser.put("blocked_user_id", new TableInfo.Column("blocked_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockUser = new TableInfo("block_user", _columnsBlockUser, _foreignKeysBlockUser, _indicesBlockUser);
        final TableInfo _existingBlockUser = TableInfo.read(_db, "block_user");
        if (!_infoBlockUser.equals(_existingBlockUser)) {
          return new RoomOpenHelper.ValidationResult(false, "block_user(com.edmodo.db.entity.BlockUser).\n"
                  + " Expected:\n" + _infoBlockUser + "\n"
                  + " Found:\n" + _existingBlockUser);
        }
        // Valid only when both tables matched exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "87bda50e7932ff00568dea9f842bf1b2", "a58e1395db86fa9f0b20d061d9670f41");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables are mapped, so only these two table names take part in change
    // tracking.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "module_tracking_record","block_user");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or, if a delete
      // throws, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `module_tracking_record`");
      _db.execSQL("DELETE FROM `block_user`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs whether or not the deletes succeeded.
      super.endTransaction();
      // The checkpoint copies write-ahead-log content into the main database file. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when clearAllTables is called within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, so they can be
    // checked against those registered.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ModuleTrackingRecordDao.class, ModuleTrackingRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlockUserDao.class, BlockUserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The returned set is empty, so no AutoMigrationSpec instances are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The only migration supplied; the spec map argument is not used.
    return Arrays.asList(new Migration[]{new EdmDatabase_AutoMigration_1_2_Impl()});
  }

  @Override
  public ModuleTrackingRecordDao moduleTrackingDao() {
    // Double-checked locking: the fast path reads the volatile field without locking. The second
    // null check inside synchronized ensures only one DAO is created, even if two threads miss the
    // first check together.
    if (_moduleTrackingRecordDao != null) {
      return _moduleTrackingRecordDao;
    } else {
      synchronized(this) {
        if(_moduleTrackingRecordDao == null) {
          _moduleTrackingRecordDao = new ModuleTrackingRecordDao_Impl(this);
        }
        return _moduleTrackingRecordDao;
      }
    }
  }

  @Override
  public BlockUserDao blockUserDao() {
    // Same lazy creation as moduleTrackingDao, using the same lock on this.
    if (_blockUserDao != null) {
      return _blockUserDao;
    } else {
      synchronized(this) {
        if(_blockUserDao == null) {
          _blockUserDao = new BlockUserDao_Impl(this);
        }
        return _blockUserDao;
      }
    }
  }
}
