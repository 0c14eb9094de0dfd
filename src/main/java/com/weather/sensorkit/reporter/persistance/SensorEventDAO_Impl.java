/*
 * Stores and reads three kinds of sensor records (location, barometer and network) in matching
 * SQLite tables through Room. The constructor builds three objects per table, all tied to the one
 * RoomDatabase in __db: an insertion adapter, a delete-by-id adapter and a whole-table delete
 * statement. Each write method wraps a single adapter or statement call in a transaction that is
 * marked successful only if that call returns, so a thrown exception rolls the change back. Read
 * methods run a plain SELECT, map every cursor row to an entity, and close the cursor and release
 * the query in finally.
 */
package com.weather.sensorkit.reporter.persistance;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weather.sensorkit.reporter.persistance.entities.BarometerData;
import com.weather.sensorkit.reporter.persistance.entities.LocationData;
import com.weather.sensorkit.reporter.persistance.entities.NetworkData;

public class SensorEventDAO_Impl implements SensorEventDAO {
  /**
   * Database shared by every adapter and statement below; it owns the transactions and runs the
   * read queries.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapters, one per entity type; each supplies its INSERT text and binds an entity's
   * fields into it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocationData;

  private final EntityInsertionAdapter __insertionAdapterOfBarometerData;

  private final EntityInsertionAdapter __insertionAdapterOfNetworkData;

  /**
   * Deletion adapters that remove one row by matching its id column; the other fields of the
   * passed entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBarometerData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNetworkData;

  /**
   * Reusable statements that empty a whole table; each call acquires one and releases it when
   * done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBarometerTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNetworkTable;

  public SensorEventDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationData = new EntityInsertionAdapter<LocationData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation stops this statement and throws, rather than
        // replacing an existing row or skipping the new one.
        return "INSERT OR ABORT INTO `LocationData`(`id`,`timestamp`,`timezone`,`deviceState`,`height`,`heightLevel`,`heightUnit`,`heightAccuracy`,`lat`,`lon`,`coordAccuracy`,`speed`,`speedUnit`,`bearing`,`bearingAccuracy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationData value) {
        // Placeholder numbers are 1-based and follow the column list in createQuery, so adding or
        // reordering a column means renumbering every bind call after it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getTimezone());
        // Nullable fields get bindNull when absent, because bindString and bindDouble need a
        // value; primitive fields such as height are bound directly.
        if (value.getDeviceState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceState());
        }
        stmt.bindDouble(5, value.getHeight());
        if (value.getHeightLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeightLevel());
        }
        if (value.getHeightUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHeightUnit());
        }
        if (value.getHeightAccuracy() == null) {
          stmt.bindNull(8);
        } else {
          // The nullable accuracy is bound with bindDouble, and getLocationData reads it back with
          // getFloat.
          stmt.bindDouble(8, value.getHeightAccuracy());
        }
        stmt.bindDouble(9, value.getLat());
        stmt.bindDouble(10, value.getLon());
        stmt.bindDouble(11, value.getCoordAccuracy());
        stmt.bindDouble(12, value.getSpeed());
        if (value.getSpeedUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSpeedUnit());
        }
        stmt.bindDouble(14, value.getBearing());
        if (value.getBearingAccuracy() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getBearingAccuracy());
        }
      }
    };
    // Barometer rows follow the same binding rule: deviceState and unit may be null, while id,
    // timestamp, locationId and value are always bound.
    this.__insertionAdapterOfBarometerData = new EntityInsertionAdapter<BarometerData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BarometerData`(`id`,`timestamp`,`deviceState`,`locationId`,`value`,`unit`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BarometerData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        if (value.getDeviceState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceState());
        }
        stmt.bindLong(4, value.getLocationId());
        stmt.bindDouble(5, value.getValue());
        if (value.getUnit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnit());
        }
      }
    };
    // Network rows have four nullable text columns; id, timestamp and locationId are always bound
    // as longs.
    this.__insertionAdapterOfNetworkData = new EntityInsertionAdapter<NetworkData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `NetworkData`(`id`,`timestamp`,`deviceState`,`locationId`,`carrier`,`carrierClass`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        if (value.getDeviceState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceState());
        }
        stmt.bindLong(4, value.getLocationId());
        if (value.getCarrier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarrier());
        }
        if (value.getCarrierClass() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCarrierClass());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
      }
    };
    // Only the id is bound. If no row has that id, the DELETE changes nothing and does not fail.
    this.__deletionAdapterOfLocationData = new EntityDeletionOrUpdateAdapter<LocationData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocationData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfBarometerData = new EntityDeletionOrUpdateAdapter<BarometerData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BarometerData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BarometerData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfNetworkData = new EntityDeletionOrUpdateAdapter<NetworkData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NetworkData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteLocationTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row is removed, while the table and its schema remain.
        final String _query = "DELETE FROM LocationData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBarometerTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BarometerData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNetworkTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NetworkData";
        return _query;
      }
    };
  }

  @Override
  public void insert(LocationData data) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(BarometerData data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBarometerData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(NetworkData data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LocationData data) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the adapter's DELETE and executes it inside this
      // transaction.
      __deletionAdapterOfLocationData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BarometerData data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBarometerData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NetworkData data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNetworkData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocationTable() {
    // The shared statement is acquired before the transaction and released last in finally, so it
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, but this method discards the
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocationTable.release(_stmt);
    }
  }

  @Override
  public void deleteBarometerTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBarometerTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBarometerTable.release(_stmt);
    }
  }

  @Override
  public void deleteNetworkTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNetworkTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNetworkTable.release(_stmt);
    }
  }

  @Override
  public LocationData[] getLocationData() {
    // Each column used below is looked up by name in the SELECT * result; getColumnIndexOrThrow
    // throws if a column is missing from the table.
    final String _sql = "SELECT * FROM LocationData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
      final int _cursorIndexOfDeviceState = _cursor.getColumnIndexOrThrow("deviceState");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfHeightLevel = _cursor.getColumnIndexOrThrow("heightLevel");
      final int _cursorIndexOfHeightUnit = _cursor.getColumnIndexOrThrow("heightUnit");
      final int _cursorIndexOfHeightAccuracy = _cursor.getColumnIndexOrThrow("heightAccuracy");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfCoordAccuracy = _cursor.getColumnIndexOrThrow("coordAccuracy");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfSpeedUnit = _cursor.getColumnIndexOrThrow("speedUnit");
      final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("bearing");
      final int _cursorIndexOfBearingAccuracy = _cursor.getColumnIndexOrThrow("bearingAccuracy");
      // The array is sized from the row count before reading and filled in cursor order, so an
      // empty table yields a zero-length array rather than null.
      final LocationData[] _result = new LocationData[_cursor.getCount()];
      int _index = 0;
      // moveToNext starts before the first row, so the loop visits each row once, and _index
      // points at the next free slot.
      while(_cursor.moveToNext()) {
        final LocationData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpTimezone;
        _tmpTimezone = _cursor.getInt(_cursorIndexOfTimezone);
        final String _tmpDeviceState;
        _tmpDeviceState = _cursor.getString(_cursorIndexOfDeviceState);
        final double _tmpHeight;
        _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
        final String _tmpHeightLevel;
        _tmpHeightLevel = _cursor.getString(_cursorIndexOfHeightLevel);
        final String _tmpHeightUnit;
        _tmpHeightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
        final Float _tmpHeightAccuracy;
        // The two accuracy columns are the only ones mapped to a boxed Float. isNull is checked
        // first because getFloat cannot return null, and this keeps a stored NULL as null.
        if (_cursor.isNull(_cursorIndexOfHeightAccuracy)) {
          _tmpHeightAccuracy = null;
        } else {
          _tmpHeightAccuracy = _cursor.getFloat(_cursorIndexOfHeightAccuracy);
        }
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final float _tmpCoordAccuracy;
        _tmpCoordAccuracy = _cursor.getFloat(_cursorIndexOfCoordAccuracy);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final String _tmpSpeedUnit;
        _tmpSpeedUnit = _cursor.getString(_cursorIndexOfSpeedUnit);
        final float _tmpBearing;
        _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
        final Float _tmpBearingAccuracy;
        if (_cursor.isNull(_cursorIndexOfBearingAccuracy)) {
          _tmpBearingAccuracy = null;
        } else {
          _tmpBearingAccuracy = _cursor.getFloat(_cursorIndexOfBearingAccuracy);
        }
        // The arguments follow LocationData's constructor order, which matches the column order
        // used by the insert adapter.
        _item = new LocationData(_tmpId,_tmpTimestamp,_tmpTimezone,_tmpDeviceState,_tmpHeight,_tmpHeightLevel,_tmpHeightUnit,_tmpHeightAccuracy,_tmpLat,_tmpLon,_tmpCoordAccuracy,_tmpSpeed,_tmpSpeedUnit,_tmpBearing,_tmpBearingAccuracy);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled RoomSQLiteQuery released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BarometerData[] getBarometerData() {
    final String _sql = "SELECT * FROM BarometerData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfDeviceState = _cursor.getColumnIndexOrThrow("deviceState");
      final int _cursorIndexOfLocationId = _cursor.getColumnIndexOrThrow("locationId");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      // Same pattern as getLocationData. getString returns null for NULL text, and numeric columns
      // are read as primitives without a null check.
      final BarometerData[] _result = new BarometerData[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final BarometerData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDeviceState;
        _tmpDeviceState = _cursor.getString(_cursorIndexOfDeviceState);
        final int _tmpLocationId;
        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
        final float _tmpValue;
        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item = new BarometerData(_tmpId,_tmpTimestamp,_tmpDeviceState,_tmpLocationId,_tmpValue,_tmpUnit);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NetworkData[] getNetworkData() {
    final String _sql = "SELECT * FROM NetworkData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfDeviceState = _cursor.getColumnIndexOrThrow("deviceState");
      final int _cursorIndexOfLocationId = _cursor.getColumnIndexOrThrow("locationId");
      final int _cursorIndexOfCarrier = _cursor.getColumnIndexOrThrow("carrier");
      final int _cursorIndexOfCarrierClass = _cursor.getColumnIndexOrThrow("carrierClass");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // As above, one NetworkData is built per row, in cursor order, into an array of exactly
      // getCount slots.
      final NetworkData[] _result = new NetworkData[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final NetworkData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDeviceState;
        _tmpDeviceState = _cursor.getString(_cursorIndexOfDeviceState);
        final int _tmpLocationId;
        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
        final String _tmpCarrier;
        _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
        final String _tmpCarrierClass;
        _tmpCarrierClass = _cursor.getString(_cursorIndexOfCarrierClass);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item = new NetworkData(_tmpId,_tmpTimestamp,_tmpDeviceState,_tmpLocationId,_tmpCarrier,_tmpCarrierClass,_tmpType);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer lastLocationId() {
    // MAX over an empty table still returns one row whose value is NULL, so the isNull check below
    // returns null for an empty table. With ids 3 and 7 the result is 7.
    final String _sql = "SELECT MAX(id) FROM LocationData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // The else branch handles a cursor with no row at all, which also yields null.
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
      _statement.release();
    }
  }

  @Override
  public Integer lastBarometerId() {
    // Same as lastLocationId: null when BarometerData is empty, otherwise its largest id.
    final String _sql = "SELECT MAX(id) FROM BarometerData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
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
      _statement.release();
    }
  }

  @Override
  public Integer lastNetworkId() {
    // Same as lastLocationId: null when NetworkData is empty, otherwise its largest id.
    final String _sql = "SELECT MAX(id) FROM NetworkData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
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
      _statement.release();
    }
  }
}
