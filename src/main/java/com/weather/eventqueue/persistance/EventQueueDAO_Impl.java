/*
 * Stores and reads EventQueueData rows through Room on one shared RoomDatabase. The constructor
 * prepares an insert adapter, delete and update adapters, and two reusable delete statements, all
 * bound to that database. Each write method runs its adapter or statement inside a transaction, so
 * one failed call leaves the table unchanged. getEventQueueData maps every matching row back into
 * a new EventQueueData. Entity fields are bound and read in the fixed column order id, queueId,
 * msg, retries, which every SQL string here relies on.
 */
package com.weather.eventqueue.persistance;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weather.eventqueue.persistance.entities.EventQueueData;

public class EventQueueDAO_Impl implements EventQueueDAO {
  /**
   * Database that every adapter and statement below is bound to; it also supplies the transactions
   * and queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEventQueueData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEventQueueData;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEventQueueData;

  /**
   * Reused across calls: each use acquires it and must release it afterwards, so concurrent
   * callers don't share one bound statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventQueueTable;

  public EventQueueDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventQueueData = new EntityInsertionAdapter<EventQueueData>(__db) {
      @Override
      public String createQuery() {
        // A null id is bound as NULL, which lets the AUTOINCREMENT primary key pick the next row
        // id.
        return "INSERT OR ABORT INTO `EventQueueData`(`id`,`queueId`,`msg`,`retries`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventQueueData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // queueId and retries are primitive ints, so they are always bound; only id and msg can be
        // NULL.
        stmt.bindLong(2, value.getQueueId());
        if (value.getMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsg());
        }
        stmt.bindLong(4, value.getRetries());
      }
    };
    this.__deletionAdapterOfEventQueueData = new EntityDeletionOrUpdateAdapter<EventQueueData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by primary key alone; an entity with a null id binds NULL, and "id =
        // NULL" is never true, so nothing is deleted.
        return "DELETE FROM `EventQueueData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventQueueData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfEventQueueData = new EntityDeletionOrUpdateAdapter<EventQueueData>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value (index 1) and in the WHERE clause (index 5);
        // with a null id the WHERE clause matches no row.
        return "UPDATE OR ABORT `EventQueueData` SET `id` = ?,`queueId` = ?,`msg` = ?,`retries` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventQueueData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getQueueId());
        if (value.getMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsg());
        }
        stmt.bindLong(4, value.getRetries());
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound with a queueId by deleteAll, removing every row of that queue.
        final String _query = "DELETE FROM EventQueueData WHERE queueId like ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventQueueTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EventQueueData";
        return _query;
      }
    };
  }

  @Override
  public void insert(EventQueueData eventQueueData) {
    // setTransactionSuccessful is only reached when the adapter call does not throw, so
    // endTransaction in the finally block commits on success and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventQueueData.insert(eventQueueData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EventQueueData eventQueueData) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventQueueData.handle(eventQueueData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EventQueueData eventQueueData) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEventQueueData.handle(eventQueueData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(int queueId) {
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, queueId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteEventQueueTable() {
    // Removes every row of the table, whatever its queueId, inside its own transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventQueueTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventQueueTable.release(_stmt);
    }
  }

  @Override
  public EventQueueData[] getEventQueueData(int queueId) {
    // Reads run without a transaction; the cursor and pooled query are both freed in the finally
    // block.
    final String _sql = "SELECT * FROM EventQueueData WHERE queueId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, queueId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQueueId = _cursor.getColumnIndexOrThrow("queueId");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfRetries = _cursor.getColumnIndexOrThrow("retries");
      // The array is sized from the row count, so 3 matching rows give a 3-element array filled in
      // cursor order, and no match gives an empty array rather than null.
      final EventQueueData[] _result = new EventQueueData[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventQueueData _item;
        final Integer _tmpId;
        // id is the only column read as a nullable Integer; the others are read straight as int or
        // String.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpQueueId;
        _tmpQueueId = _cursor.getInt(_cursorIndexOfQueueId);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        final int _tmpRetries;
        _tmpRetries = _cursor.getInt(_cursorIndexOfRetries);
        _item = new EventQueueData(_tmpId,_tmpQueueId,_tmpMsg,_tmpRetries);
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query hands the pooled RoomSQLiteQuery back only
      // once no reader still uses it.
      _cursor.close();
      _statement.release();
    }
  }
}
