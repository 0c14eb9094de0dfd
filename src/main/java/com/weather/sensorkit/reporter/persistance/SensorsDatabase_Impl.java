/*
 * Defines the Room database behind the sensor reporter: three tables, LocationData, BarometerData
 * and NetworkData, plus Room's own room_master_table that holds the schema identity hash.
 * createOpenHelper hands Room a RoomOpenHelper delegate that creates, drops and validates those
 * tables, while clearAllTables empties them at run time and getDao lazily builds the single
 * SensorEventDAO_Impl bound to this instance. Every SQL statement is sent through one shared
 * check: a handle that is an android SQLiteDatabase goes through SQLiteInstrumentation.execSQL,
 * and any other handle calls execSQL directly. The table names in the create SQL, the invalidation
 * tracker, clearAllTables and validateMigration have to stay in step with each other.
 */
package com.weather.sensorkit.reporter.persistance;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class SensorsDatabase_Impl extends SensorsDatabase {
  /**
   * Written once under the lock in getDao; volatile lets the unsynchronized first read in getDao
   * see a fully built DAO.
   */
  private volatile SensorEventDAO _sensorEventDAO;

  @Override
  public void clearAllTables() {
    // Room throws here when the call comes from the main thread, because the deletes and the
    // VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction begins inside try so the finally block always ends it, even when a DELETE
      // throws. Without setTransactionSuccessful the rows are rolled back.
      super.beginTransaction();
      // The same branch wraps every statement in this file. An android SQLiteDatabase is routed
      // through SQLiteInstrumentation, and any other SupportSQLiteDatabase runs the SQL itself.
      // The three tables declare no foreign keys, so the order of the deletes does not matter.
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `LocationData`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `LocationData`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `BarometerData`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `BarometerData`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `NetworkData`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `NetworkData`");
      }
      super.setTransactionSuccessful();
    } finally {
      // The transaction has to end before the checkpoint and VACUUM, since SQLite refuses VACUUM
      // inside an open transaction.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file before it is
      // compacted. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skips VACUUM when an outer transaction is still open on this connection, for example when
      // the caller wrapped clearAllTables in its own transaction.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are told about changes to these three table names, so a new table needs adding
    // here as well as in createAllTables.
    return new InvalidationTracker(this, "LocationData","BarometerData","NetworkData");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. RoomOpenHelper compares the first hash string with the one
    // stored in room_master_table when it opens the file, and the second string is also handed to
    // it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationData` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `timezone` INTEGER NOT NULL, `deviceState` TEXT NOT NULL, `height` REAL NOT NULL, `heightLevel` TEXT NOT NULL, `heightUnit` TEXT NOT NULL, `heightAccuracy` REAL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `coordAccuracy` REAL NOT NULL, `speed` REAL NOT NULL, `speedUnit` TEXT NOT NULL, `bearing` REAL NOT NULL, `bearingAccuracy` REAL, PRIMARY KEY(`id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `LocationData` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `timezone` INTEGER NOT NULL, `deviceState` TEXT NOT NULL, `height` REAL NOT NULL, `heightLevel` TEXT NOT NULL, `heightUnit` TEXT NOT NULL, `heightAccuracy` REAL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `coordAccuracy` REAL NOT NULL, `speed` REAL NOT NULL, `speedUnit` TEXT NOT NULL, `bearing` REAL NOT NULL, `bearingAccuracy` REAL, PRIMARY KEY(`id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `BarometerData` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `deviceState` TEXT NOT NULL, `locationId` INTEGER NOT NULL, `value` REAL NOT NULL, `unit` TEXT NOT NULL, PRIMARY KEY(`id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `BarometerData` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `deviceState` TEXT NOT NULL, `locationId` INTEGER NOT NULL, `value` REAL NOT NULL, `unit` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `NetworkData` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `deviceState` TEXT NOT NULL, `locationId` INTEGER NOT NULL, `carrier` TEXT NOT NULL, `carrierClass` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `NetworkData` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `deviceState` TEXT NOT NULL, `locationId` INTEGER NOT NULL, `carrier` TEXT NOT NULL, `carrierClass` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        // room_master_table holds one row. INSERT OR REPLACE on the fixed id 42 overwrites the
        // stored hash instead of adding a second row.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1a1bae38a20c6959144ea9826e480339\")");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1a1bae38a20c6959144ea9826e480339\")");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps a drop from failing on a file where a table was never created.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `LocationData`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `LocationData`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `BarometerData`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `BarometerData`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `NetworkData`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `NetworkData`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so the loop is guarded.
        // Callbacks run in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before any callback runs, so
        // both already see the open handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity matches the 15 columns. Each Column takes a name, a type affinity,
        // a not-null flag and a primary-key position, where 1 marks `id` and 0 marks columns
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsLocationData = new HashMap<String, TableInfo.Column>(15);
        _columnsLocationData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocationData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsLocationData.put("timezone", new TableInfo.Column("timezone", "INTEGER", true, 0));
        _columnsLocationData.put("deviceState", new TableInfo.Column("deviceState", "TEXT", true, 0));
        _columnsLocationData.put("height", new TableInfo.Column("height", "REAL", true, 0));
        _columnsLocationData.put("heightLevel", new TableInfo.Column("heightLevel", "TEXT", true, 0));
        _columnsLocationData.put("heightUnit", new TableInfo.Column("heightUnit", "TEXT", true, 0));
        _columnsLocationData.put("heightAccuracy", new TableInfo.Column("heightAccuracy", "REAL", false, 0));
        _columnsLocationData.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsLocationData.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsLocationData.put("coordAccuracy", new TableInfo.Column("coordAccuracy", "REAL", true, 0));
        _columnsLocationData.put("speed", new TableInfo.Column("speed", "REAL", true, 0));
        _columnsLocationData.put("speedUnit", new TableInfo.Column("speedUnit", "TEXT", true, 0));
        _columnsLocationData.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0));
        _columnsLocationData.put("bearingAccuracy", new TableInfo.Column("bearingAccuracy", "REAL", false, 0));
        // Both sets are empty because the table declares no foreign keys or indices. A migration
        // that adds one would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationData = new TableInfo("LocationData", _columnsLocationData, _foreignKeysLocationData, _indicesLocationData);
        // TableInfo.read inspects the live table, and equals compares it with the expected
        // description. If a migration left heightAccuracy as NOT NULL, its not-null flag would be
        // true instead of false, the two would differ and the open would fail.
        final TableInfo _existingLocationData = TableInfo.read(_db, "LocationData");
        if (!_infoLocationData.equals(_existingLocationData)) {
          // The message prints the expected and the found layout, which lets a broken migration be
          // diagnosed column by column.
          throw new IllegalStateException("Migration didn't properly handle LocationData(com.weather.sensorkit.reporter.persistance.entities.LocationData).\n"
                  + " Expected:\n" + _infoLocationData + "\n"
                  + " Found:\n" + _existingLocationData);
        }
        // This check follows the same pattern with six columns. locationId is a plain INTEGER and
        // is not declared as a foreign key.
        final HashMap<String, TableInfo.Column> _columnsBarometerData = new HashMap<String, TableInfo.Column>(6);
        _columnsBarometerData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBarometerData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsBarometerData.put("deviceState", new TableInfo.Column("deviceState", "TEXT", true, 0));
        _columnsBarometerData.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0));
        _columnsBarometerData.put("value", new TableInfo.Column("value", "REAL", true, 0));
        _columnsBarometerData.put("unit", new TableInfo.Column("unit", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarometerData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarometerData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBarometerData = new TableInfo("BarometerData", _columnsBarometerData, _foreignKeysBarometerData, _indicesBarometerData);
        final TableInfo _existingBarometerData = TableInfo.read(_db, "BarometerData");
        if (!_infoBarometerData.equals(_existingBarometerData)) {
          throw new IllegalStateException("Migration didn't properly handle BarometerData(com.weather.sensorkit.reporter.persistance.entities.BarometerData).\n"
                  + " Expected:\n" + _infoBarometerData + "\n"
                  + " Found:\n" + _existingBarometerData);
        }
        // The NetworkData check covers seven columns, all NOT NULL, with `id` as the key.
        final HashMap<String, TableInfo.Column> _columnsNetworkData = new HashMap<String, TableInfo.Column>(7);
        _columnsNetworkData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNetworkData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsNetworkData.put("deviceState", new TableInfo.Column("deviceState", "TEXT", true, 0));
        _columnsNetworkData.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0));
        _columnsNetworkData.put("carrier", new TableInfo.Column("carrier", "TEXT", true, 0));
        _columnsNetworkData.put("carrierClass", new TableInfo.Column("carrierClass", "TEXT", true, 0));
        _columnsNetworkData.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkData = new TableInfo("NetworkData", _columnsNetworkData, _foreignKeysNetworkData, _indicesNetworkData);
        final TableInfo _existingNetworkData = TableInfo.read(_db, "NetworkData");
        if (!_infoNetworkData.equals(_existingNetworkData)) {
          throw new IllegalStateException("Migration didn't properly handle NetworkData(com.weather.sensorkit.reporter.persistance.entities.NetworkData).\n"
                  + " Expected:\n" + _infoNetworkData + "\n"
                  + " Found:\n" + _existingNetworkData);
        }
      }
    }, "1a1bae38a20c6959144ea9826e480339", "942dc8749fc4da24976aaf318782e014");
    // The configuration carries the context and database file name from Room's
    // DatabaseConfiguration. The callback built above is what creates, validates and opens the
    // schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SupportSQLiteOpenHelper implementation
    // backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public SensorEventDAO getDao() {
    // The fast path returns the existing DAO without taking the lock.
    if (_sensorEventDAO != null) {
      return _sensorEventDAO;
    } else {
      synchronized(this) {
        // This second check inside the lock stops two threads that both saw null from each
        // building a DAO. Every caller receives the same instance.
        if(_sensorEventDAO == null) {
          _sensorEventDAO = new SensorEventDAO_Impl(this);
        }
        return _sensorEventDAO;
      }
    }
  }
}
