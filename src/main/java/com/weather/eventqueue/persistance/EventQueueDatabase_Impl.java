/*
 * Sets up the Room database that holds the single EventQueueData table. createOpenHelper passes a
 * RoomOpenHelper delegate, which creates, drops and checks that table and runs registered
 * callbacks, to the configured SQLite open-helper factory. createInvalidationTracker watches the
 * same table, clearAllTables empties it, and getDao hands out one shared EventQueueDAO_Impl
 * created on first use.
 */
package com.weather.eventqueue.persistance;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class EventQueueDatabase_Impl extends EventQueueDatabase {
  /**
   * Volatile so the unsynchronized first check in getDao sees a fully constructed DAO that another
   * thread published.
   */
  private volatile EventQueueDAO _eventQueueDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the two hash strings passed to RoomOpenHelper let it check the stored
    // schema identity when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only nullable column; this layout must agree with the expected TableInfo in
        // validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventQueueData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `queueId` INTEGER NOT NULL, `msg` TEXT NOT NULL, `retries` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the same identity hash given to RoomOpenHelper in its own bookkeeping table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8b30bb6ea536e950c29ce2f5dc15d109\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `EventQueueData`");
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
        // The open database is stored and the invalidation tracker set up before user callbacks
        // run, so callbacks can already query through this instance.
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
        final HashMap<String, TableInfo.Column> _columnsEventQueueData = new HashMap<String, TableInfo.Column>(4);
        // TableInfo.Column takes name, type, not-null flag and primary-key position: id is
        // nullable and the first key column, and the rest are NOT NULL and not keys.
        _columnsEventQueueData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsEventQueueData.put("queueId", new TableInfo.Column("queueId", "INTEGER", true, 0));
        _columnsEventQueueData.put("msg", new TableInfo.Column("msg", "TEXT", true, 0));
        _columnsEventQueueData.put("retries", new TableInfo.Column("retries", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventQueueData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventQueueData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventQueueData = new TableInfo("EventQueueData", _columnsEventQueueData, _foreignKeysEventQueueData, _indicesEventQueueData);
        final TableInfo _existingEventQueueData = TableInfo.read(_db, "EventQueueData");
        // Any difference in columns, foreign keys or indices between the expected and the on-disk
        // table throws, with both descriptions in the message.
        if (! _infoEventQueueData.equals(_existingEventQueueData)) {
          throw new IllegalStateException("Migration didn't properly handle EventQueueData(com.weather.eventqueue.persistance.entities.EventQueueData).\n"
                  + " Expected:\n" + _infoEventQueueData + "\n"
                  + " Found:\n" + _existingEventQueueData);
        }
      }
    }, "8b30bb6ea536e950c29ce2f5dc15d109", "4ed8d7f4eab2e97b748cbd5221a1ffac");
    final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the actual helper, so the SQLite implementation
    // can be swapped without changing this code.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqLiteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are told of changes to EventQueueData, the only table tracked.
    return new InvalidationTracker(this, "EventQueueData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EventQueueData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deleted pages back into the main database file before it
      // is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it only runs when the caller is not holding
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventQueueDAO getDao() {
    // Double-checked locking: the common path reads the volatile field without locking, and the
    // second check under the lock keeps two threads from each creating a DAO.
    if (_eventQueueDAO != null) {
      return _eventQueueDAO;
    } else {
      synchronized(this) {
        if(_eventQueueDAO == null) {
          _eventQueueDAO = new EventQueueDAO_Impl(this);
        }
        return _eventQueueDAO;
      }
    }
  }
}
