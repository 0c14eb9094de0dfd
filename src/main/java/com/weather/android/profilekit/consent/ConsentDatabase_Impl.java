/*
 * Opens, creates, validates and clears the SQLite database that holds the single consents table,
 * and hands out one shared ConsentDao for it. createOpenHelper wires in a RoomOpenHelper delegate
 * at schema version 9. The delegate's callbacks create or drop the table, record the identity
 * hash, start the invalidation tracker on open and check the live table against the expected
 * columns. Each raw SQL statement goes through SQLiteInstrumentation.execSQL when the database
 * object is a platform SQLiteDatabase, and through the object's own execSQL otherwise; the SQL is
 * the same either way.
 */
package com.weather.android.profilekit.consent;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsentDatabase_Impl extends ConsentDatabase {
  // volatile lets consentDao read the cached instance without locking once another thread has set
  // it.
  private volatile ConsentDao _consentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 9 is the schema version. The first hash string must equal the one stored in
    // room_master_table, and RoomOpenHelper compares the two on open to detect a database built
    // from a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
			// purpose_id is the primary key. The six other columns besides uuid and endpoint_id
			// are NOT NULL, booleans are held as INTEGER, and uuid and endpoint_id may hold NULL.
			_db.execSQL("CREATE TABLE IF NOT EXISTS `consents` (`purpose_id` TEXT NOT NULL, `date_time` INTEGER NOT NULL, `authorized` INTEGER NOT NULL, `system_set` INTEGER NOT NULL, `synced_to_ups` INTEGER NOT NULL, `pushed_to_change_queue` INTEGER NOT NULL, `uuid` TEXT, `endpoint_id` TEXT, PRIMARY KEY(`purpose_id`))");
		}
		else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `consents` (`purpose_id` TEXT NOT NULL, `date_time` INTEGER NOT NULL, `authorized` INTEGER NOT NULL, `system_set` INTEGER NOT NULL, `synced_to_ups` INTEGER NOT NULL, `pushed_to_change_queue` INTEGER NOT NULL, `uuid` TEXT, `endpoint_id` TEXT, PRIMARY KEY(`purpose_id`))");
		}
        if (!((Object) _db instanceof SQLiteDatabase)) {
			_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		}
		else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		}
        if (!((Object) _db instanceof SQLiteDatabase)) {
			// Stores the identity hash in a single row; OR REPLACE overwrites that row rather than
			// adding a second one.
			_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c2c05868d33db8b7bcee4be290afde7')");
		}
		else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c2c05868d33db8b7bcee4be290afde7')");
		}
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
			_db.execSQL("DROP TABLE IF EXISTS `consents`");
		}
		else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `consents`");
		}
        // After the table is dropped, each registered callback is told of the destructive
        // migration. mCallbacks may be null when no callbacks were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so any query a
        // callback makes sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In the expected schema, purpose_id has primary-key position 1 and every other column has
        // 0. All columns except uuid and endpoint_id are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsConsents = new HashMap<String, TableInfo.Column>(8);
        _columnsConsents.put("purpose_id", new TableInfo.Column("purpose_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsents.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsents.put("authorized", new TableInfo.Column("authorized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsents.put("system_set", new TableInfo.Column("system_set", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsents.put("synced_to_ups", new TableInfo.Column("synced_to_ups", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsents.put("pushed_to_change_queue", new TableInfo.Column("pushed_to_change_queue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsents.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsents.put("endpoint_id", new TableInfo.Column("endpoint_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsents = new TableInfo("consents", _columnsConsents, _foreignKeysConsents, _indicesConsents);
        final TableInfo _existingConsents = TableInfo.read(_db, "consents");
        // Any difference from the table read from the file, such as an extra column, a changed
        // type or changed nullability, marks the schema invalid. The message carries both
        // descriptions.
        if (! _infoConsents.equals(_existingConsents)) {
          return new RoomOpenHelper.ValidationResult(false, "consents(com.weather.android.profilekit.consent.ConsentDbAdapter).\n"
                  + " Expected:\n" + _infoConsents + "\n"
                  + " Found:\n" + _existingConsents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c2c05868d33db8b7bcee4be290afde7", "a008ca8f48bb33d1a0a1129517a41fe2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only consents is tracked for changes; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "consents");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so this refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
		_db.execSQL("DELETE FROM `consents`");
	}
	else {
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `consents`");
	}
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so the write-ahead-log checkpoint runs even when the delete failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it shrinks the file after the delete.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
			_db.execSQL("VACUUM");
		}
		else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
		}
      }
    }
  }

  @Override
  public ConsentDao consentDao() {
    // Double-checked locking: the fast path returns the cached DAO, and the check inside
    // synchronized ensures two racing callers still share one instance.
    if (_consentDao != null) {
      return _consentDao;
    } else {
      synchronized(this) {
        if(_consentDao == null) {
          _consentDao = new ConsentDao_Impl(this);
        }
        return _consentDao;
      }
    }
  }
}
