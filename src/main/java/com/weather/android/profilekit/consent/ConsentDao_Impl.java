/*
 * Maps rows of the SQLite table consents to ConsentDbAdapter objects and back, implementing
 * ConsentDao on the RoomDatabase passed to the constructor. Writes go through one insertion
 * adapter and four reusable statements built once in the constructor. Each write method acquires
 * its statement, binds its arguments, runs it in its own transaction and releases the statement.
 * Reads return RxJava Maybe values whose query runs only when subscribed, and again on every
 * subscription, closing the cursor each time. Booleans are stored as 1 or 0 and read back with any
 * nonzero value meaning true.
 */
package com.weather.android.profilekit.consent;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsentDao_Impl implements ConsentDao {
  // Database that every statement and query runs against; its transaction methods wrap each write.
  private final RoomDatabase __db;

  // Writes a whole row in one statement; built once and reused by every insert call.
  private final EntityInsertionAdapter<ConsentDbAdapter> __insertionAdapterOfConsentDbAdapter;

  // Each SharedSQLiteStatement compiles its SQL once and hands out the same statement while it is
  // not in use. Callers must release it after use, which every write method below does in a
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkSyncedToUps;

  private final SharedSQLiteStatement __preparedStmtOfMarkPushedToChangeQueue;

  public ConsentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsentDbAdapter = new EntityInsertionAdapter<ConsentDbAdapter>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns purpose_id, the table's primary key, into an upsert key. Inserting a
        // row whose purpose_id already exists deletes the old row and writes all eight columns
        // anew, so a stored synced_to_ups or pushed_to_change_queue of 1 is overwritten by the new
        // row's flags.
        return "INSERT OR REPLACE INTO `consents` (`purpose_id`,`date_time`,`authorized`,`system_set`,`synced_to_ups`,`pushed_to_change_queue`,`uuid`,`endpoint_id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsentDbAdapter value) {
        // Placeholders are bound by position and must follow the column order in the INSERT text.
        // A null purpose_id is bound as SQL NULL, but the column is NOT NULL, so such an insert
        // fails.
        if (value.getPurpose_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPurpose_id());
        }
        stmt.bindLong(2, value.getDate_time());
        final int _tmp;
        // Booleans are stored as integers: authorized true becomes 1 and false becomes 0. The
        // fetch methods read them back with != 0.
        _tmp = value.getAuthorized() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getSystem_set() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getSynced_to_ups() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPushed_to_change_queue() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        // uuid and endpoint_id are the only nullable columns, so a null here is stored as SQL NULL
        // and read back as null.
        if (value.getUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid());
        }
        if (value.getEndpoint_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndpoint_id());
        }
      }
    };
    this.__preparedStmtOfUpdateUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null purposeId the condition purpose_id = NULL is never true in SQL, so no row
        // changes. An unknown purposeId likewise updates nothing and raises no error.
        final String _query = "UPDATE consents SET uuid = ? WHERE purpose_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from consents";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncedToUps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE consents SET synced_to_ups = 1 WHERE purpose_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkPushedToChangeQueue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags every row still at 0 in one statement. Afterwards isMarkedPushedToChangeQueue
        // emits 0 until a new or replaced row arrives with the flag unset.
        final String _query = "UPDATE consents SET pushed_to_change_queue = 1 WHERE pushed_to_change_queue = 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ConsentDbAdapter row) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsentDbAdapter.insert(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUuid(final String purposeId, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUuid.acquire();
    // uuid is bound first and purposeId second, matching the order of the two placeholders in SET
    // uuid = ? WHERE purpose_id = ?.
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    if (purposeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purposeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the update throws, so the next
      // call can reuse it.
      __preparedStmtOfUpdateUuid.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; running it on an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<List<ConsentDbAdapter>> fetch() {
    final String _sql = "SELECT * FROM consents";
    // The pooled query object is acquired here, outside the callable, and released only in
    // finalize when the callable is garbage-collected. It therefore stays bound for every later
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until a subscriber arrives. Each subscription runs the query
    // again on the thread that subscribes and emits a fresh list.
    return Maybe.fromCallable(new Callable<List<ConsentDbAdapter>>() {
      @Override
      public List<ConsentDbAdapter> call() throws Exception {
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // rather than letting the loop read the wrong one.
          final int _cursorIndexOfPurposeId = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized");
          final int _cursorIndexOfSystemSet = CursorUtil.getColumnIndexOrThrow(_cursor, "system_set");
          final int _cursorIndexOfSyncedToUps = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_to_ups");
          final int _cursorIndexOfPushedToChangeQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "pushed_to_change_queue");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfEndpointId = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint_id");
          // Sized from the row count. An empty table yields an empty list, so this Maybe emits a
          // value rather than completing empty.
          final List<ConsentDbAdapter> _result = new ArrayList<ConsentDbAdapter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConsentDbAdapter _item;
            final String _tmpPurpose_id;
            _tmpPurpose_id = _cursor.getString(_cursorIndexOfPurposeId);
            final long _tmpDate_time;
            _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
            final boolean _tmpAuthorized;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAuthorized);
            _tmpAuthorized = _tmp != 0;
            final boolean _tmpSystem_set;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSystemSet);
            _tmpSystem_set = _tmp_1 != 0;
            final boolean _tmpSynced_to_ups;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSyncedToUps);
            _tmpSynced_to_ups = _tmp_2 != 0;
            final boolean _tmpPushed_to_change_queue;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPushedToChangeQueue);
            _tmpPushed_to_change_queue = _tmp_3 != 0;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpEndpoint_id;
            _tmpEndpoint_id = _cursor.getString(_cursorIndexOfEndpointId);
            _item = new ConsentDbAdapter(_tmpPurpose_id,_tmpDate_time,_tmpAuthorized,_tmpSystem_set,_tmpSynced_to_ups,_tmpPushed_to_change_queue,_tmpUuid,_tmpEndpoint_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws, and the Maybe then
          // signals that error.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<ConsentDbAdapter> fetch(final String purposeId) {
    // purpose_id is the primary key, so at most one row matches.
    final String _sql = "SELECT * FROM consents WHERE purpose_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (purposeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, purposeId);
    }
    return Maybe.fromCallable(new Callable<ConsentDbAdapter>() {
      @Override
      public ConsentDbAdapter call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPurposeId = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized");
          final int _cursorIndexOfSystemSet = CursorUtil.getColumnIndexOrThrow(_cursor, "system_set");
          final int _cursorIndexOfSyncedToUps = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_to_ups");
          final int _cursorIndexOfPushedToChangeQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "pushed_to_change_queue");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfEndpointId = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint_id");
          final ConsentDbAdapter _result;
          // Only the first row is read; moveToFirst is false when no row has this purpose_id.
          if(_cursor.moveToFirst()) {
            final String _tmpPurpose_id;
            _tmpPurpose_id = _cursor.getString(_cursorIndexOfPurposeId);
            final long _tmpDate_time;
            _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
            final boolean _tmpAuthorized;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAuthorized);
            _tmpAuthorized = _tmp != 0;
            final boolean _tmpSystem_set;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSystemSet);
            _tmpSystem_set = _tmp_1 != 0;
            final boolean _tmpSynced_to_ups;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSyncedToUps);
            _tmpSynced_to_ups = _tmp_2 != 0;
            final boolean _tmpPushed_to_change_queue;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPushedToChangeQueue);
            _tmpPushed_to_change_queue = _tmp_3 != 0;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpEndpoint_id;
            _tmpEndpoint_id = _cursor.getString(_cursorIndexOfEndpointId);
            _result = new ConsentDbAdapter(_tmpPurpose_id,_tmpDate_time,_tmpAuthorized,_tmpSystem_set,_tmpSynced_to_ups,_tmpPushed_to_change_queue,_tmpUuid,_tmpEndpoint_id);
          } else {
            // Maybe.fromCallable treats a null result as no value, so a missing row makes this
            // Maybe complete empty instead of failing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Integer> isMarkedPushedToChangeQueue() {
    // Counts rows whose pushed_to_change_queue is still 0. For example, with three unpushed rows
    // and two pushed rows it emits 3, and after markPushedToChangeQueue it emits 0.
    final String _sql = "SELECT count(*) FROM consents WHERE pushed_to_change_queue = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) returns one row even on an empty table, where it reads 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void markSyncedToUps(final String purposeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncedToUps.acquire();
    int _argIndex = 1;
    // A null or unknown purposeId matches no row, so nothing is marked and no error is raised.
    // Otherwise only that one row gets synced_to_ups = 1.
    if (purposeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purposeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSyncedToUps.release(_stmt);
    }
  }

  @Override
  public void markPushedToChangeQueue() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkPushedToChangeQueue.acquire();
    __db.beginTransaction();
    try {
      // Applies the bulk flag update built in the constructor; zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkPushedToChangeQueue.release(_stmt);
    }
  }
}
