/*
 * Stores and reads rows of the privacy_configs table through Room, and attaches the matching rows
 * of the purposes table when a config is loaded. Writes go through one insertion adapter and three
 * reusable update/delete statements built in the constructor, and each runs inside its own
 * transaction on the shared database. Rows are split by the is_current flag into current (1) and
 * prior (0), and the mark, delete, load and count methods all select on that flag. Each load first
 * gathers the ids of the matching configs, then fills their purpose lists with batched IN queries,
 * and only then builds its result from the first row.
 */
package com.weather.privacy.database;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weather.privacy.config.PrivacyConfig;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Overrides the abstract PrivacyConfigDao methods; writes and loads run inside a transaction on
 * __db, while the two counts run a plain query on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivacyConfigDao_Impl extends PrivacyConfigDao {
  // Owns the connection and the transactions that every method begins and ends; the adapter and
  // all statements below are bound to it.
  private final RoomDatabase __db;

  // Binds one PrivacyConfigDbAdapter into the nine-column insert; created once and reused by every
  // save.
  private final EntityInsertionAdapter<PrivacyConfigDbAdapter> __insertionAdapterOfPrivacyConfigDbAdapter;

  // A SharedSQLiteStatement compiles its query once and hands it out on acquire; each caller must
  // release it afterwards so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeletePrior;

  private final SharedSQLiteStatement __preparedStmtOfMarkCurrentAsPrior;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrivacyConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivacyConfigDbAdapter = new EntityInsertionAdapter<PrivacyConfigDbAdapter>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing row on a unique or primary key
        // replaces that row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `privacy_configs` (`id`,`app_id`,`set_id`,`is_current`,`country`,`policy`,`reprompt_days`,`date_time`,`locale_string`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivacyConfigDbAdapter value) {
        // Placeholders are 1-based and follow the column order of the query; nullable fields bind
        // SQL NULL instead of passing null to bindLong or bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getApp_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApp_id());
        }
        if (value.getSet_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSet_id());
        }
        // is_current, reprompt_days and date_time come back as primitives, so they are bound
        // directly with no null check; is_current holds the 1 or 0 that every other query filters
        // on.
        stmt.bindLong(4, value.is_current());
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getPolicy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPolicy());
        }
        stmt.bindLong(7, value.getReprompt_days());
        stmt.bindLong(8, value.getDate_time());
        if (value.getLocale_string() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocale_string());
        }
      }
    };
    // Removes only prior rows, and leaves rows with is_current = 1 untouched.
    this.__preparedStmtOfDeletePrior = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM privacy_configs WHERE is_current = 0";
        return _query;
      }
    };
    // Demotes every current row in one statement, so countCurrentConfigs reports 0 until a new
    // current row is saved.
    this.__preparedStmtOfMarkCurrentAsPrior = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE privacy_configs SET is_current=0 WHERE is_current = 1";
        return _query;
      }
    };
    // Empties the table of current and prior rows alike.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM privacy_configs";
        return _query;
      }
    };
  }

  @Override
  public long save(PrivacyConfigDbAdapter config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted or replacing row; the transaction
      // commits only if this call does not throw.
      long _result = __insertionAdapterOfPrivacyConfigDbAdapter.insertAndReturnId(config);
      // If an exception skips this line, the endTransaction in finally rolls the insert back
      // instead of committing it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCurrent(final PrivacyConfig privacyConfig, final PurposeDao purposeDao) {
    // Wraps the inherited updateCurrent so that all the writes it makes inside this transaction
    // commit together or roll back together. Calls such as save or markCurrentAsPrior made inside
    // it open nested transactions, and nothing is committed until this outer one ends
    // successfully.
    __db.beginTransaction();
    try {
      super.updateCurrent(privacyConfig, purposeDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePrior() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrior.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePrior.release(_stmt);
    }
  }

  @Override
  public void markCurrentAsPrior() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, run and release pattern as deletePrior, applied to the demoting update.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkCurrentAsPrior.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkCurrentAsPrior.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same pattern again; after it commits, both counts return 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<PrivacyConfigWithPurposesDbAdapter> loadCurrent() {
    // The query is built and acquired when loadCurrent is called, but it runs only when the Maybe
    // is subscribed, and it can run again on each later subscription.
    final String _sql = "SELECT * FROM privacy_configs WHERE is_current = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable completes empty when the callable returns null, so a table with no
    // current row yields an empty Maybe rather than an error.
    return Maybe.fromCallable(new Callable<PrivacyConfigWithPurposesDbAdapter>() {
      @Override
      public PrivacyConfigWithPurposesDbAdapter call() throws Exception {
        // Reading the config rows and querying purposes in one transaction lets both reads see the
        // same state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails the Maybe with an exception if any of the nine columns
            // is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "set_id");
            final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "policy");
            final int _cursorIndexOfRepromptDays = CursorUtil.getColumnIndexOrThrow(_cursor, "reprompt_days");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfLocaleString = CursorUtil.getColumnIndexOrThrow(_cursor, "locale_string");
            // Keyed by config id; each list starts empty and is filled in place by the purposes
            // fetch below.
            final LongSparseArray<ArrayList<PurposeDbAdapter>> _collectionPurposes = new LongSparseArray<ArrayList<PurposeDbAdapter>>();
            // This first pass over all matching rows registers one empty list per distinct
            // non-null id, and rows with a null id get no entry. For example, ids 4, 4 and 9 give
            // two keys, 4 and 9.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurposeDbAdapter> _tmpPurposesCollection = _collectionPurposes.get(_tmpKey);
                if (_tmpPurposesCollection == null) {
                  _tmpPurposesCollection = new ArrayList<PurposeDbAdapter>();
                  _collectionPurposes.put(_tmpKey, _tmpPurposesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // A single call fills every list in the map in place, so the list stored under each id
            // now holds that config's purposes.
            __fetchRelationshippurposesAscomWeatherPrivacyDatabasePurposeDbAdapter(_collectionPurposes);
            final PrivacyConfigWithPurposesDbAdapter _result;
            // Only the first row becomes the result; when several rows match, their purposes were
            // fetched but are dropped here.
            if(_cursor.moveToFirst()) {
              final PrivacyConfigDbAdapter _tmpRoot;
              // The root is null only when all nine columns are null. Otherwise every column is
              // read, with id kept as a nullable Long.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfSetId) && _cursor.isNull(_cursorIndexOfIsCurrent) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfPolicy) && _cursor.isNull(_cursorIndexOfRepromptDays) && _cursor.isNull(_cursorIndexOfDateTime) && _cursor.isNull(_cursorIndexOfLocaleString))) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpApp_id;
                _tmpApp_id = _cursor.getString(_cursorIndexOfAppId);
                final String _tmpSet_id;
                _tmpSet_id = _cursor.getString(_cursorIndexOfSetId);
                final int _tmp_is_current;
                _tmp_is_current = _cursor.getInt(_cursorIndexOfIsCurrent);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                final String _tmpPolicy;
                _tmpPolicy = _cursor.getString(_cursorIndexOfPolicy);
                final int _tmpReprompt_days;
                _tmpReprompt_days = _cursor.getInt(_cursorIndexOfRepromptDays);
                final long _tmpDate_time;
                _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
                final String _tmpLocale_string;
                _tmpLocale_string = _cursor.getString(_cursorIndexOfLocaleString);
                _tmpRoot = new PrivacyConfigDbAdapter(_tmpId,_tmpApp_id,_tmpSet_id,_tmp_is_current,_tmpCountry,_tmpPolicy,_tmpReprompt_days,_tmpDate_time,_tmpLocale_string);
              }  else  {
                _tmpRoot = null;
              }
              // A row with a null id, or an id with no entry, gets a fresh empty list, so the
              // result never carries a null purposes list.
              ArrayList<PurposeDbAdapter> _tmpPurposesCollection_1 = null;
              final long _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurposesCollection_1 = _collectionPurposes.get(_tmpKey_1);
              }
              if (_tmpPurposesCollection_1 == null) {
                _tmpPurposesCollection_1 = new ArrayList<PurposeDbAdapter>();
              }
              // The wrapper is built even when the root is null, so a row with all columns null
              // still yields a non-null result.
              _result = new PrivacyConfigWithPurposesDbAdapter(_tmpRoot);
              _result.setPurposes(_tmpPurposesCollection_1);
            }  else  {
              _result = null;
            }
            // The transaction only reads data, and marking it successful lets endTransaction close
            // it without a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query is released when the Callable is garbage collected, not after each
        // run, because the same Callable may run once per subscription.
        _statement.release();
      }
    });
  }

  // Mirrors loadCurrent for rows with is_current = 0. Several prior rows can exist, and the query
  // has no ORDER BY, so which of them comes first is not fixed by SQL.
  @Override
  public Maybe<PrivacyConfigWithPurposesDbAdapter> loadPrior() {
    final String _sql = "SELECT * FROM privacy_configs WHERE is_current = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<PrivacyConfigWithPurposesDbAdapter>() {
      @Override
      public PrivacyConfigWithPurposesDbAdapter call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "set_id");
            final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "policy");
            final int _cursorIndexOfRepromptDays = CursorUtil.getColumnIndexOrThrow(_cursor, "reprompt_days");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfLocaleString = CursorUtil.getColumnIndexOrThrow(_cursor, "locale_string");
            final LongSparseArray<ArrayList<PurposeDbAdapter>> _collectionPurposes = new LongSparseArray<ArrayList<PurposeDbAdapter>>();
            // Same first pass as in loadCurrent: it registers an empty purposes list for each
            // distinct non-null prior id.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurposeDbAdapter> _tmpPurposesCollection = _collectionPurposes.get(_tmpKey);
                if (_tmpPurposesCollection == null) {
                  _tmpPurposesCollection = new ArrayList<PurposeDbAdapter>();
                  _collectionPurposes.put(_tmpKey, _tmpPurposesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshippurposesAscomWeatherPrivacyDatabasePurposeDbAdapter(_collectionPurposes);
            final PrivacyConfigWithPurposesDbAdapter _result;
            // Only the first prior row the cursor returns is turned into the result.
            if(_cursor.moveToFirst()) {
              final PrivacyConfigDbAdapter _tmpRoot;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfSetId) && _cursor.isNull(_cursorIndexOfIsCurrent) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfPolicy) && _cursor.isNull(_cursorIndexOfRepromptDays) && _cursor.isNull(_cursorIndexOfDateTime) && _cursor.isNull(_cursorIndexOfLocaleString))) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpApp_id;
                _tmpApp_id = _cursor.getString(_cursorIndexOfAppId);
                final String _tmpSet_id;
                _tmpSet_id = _cursor.getString(_cursorIndexOfSetId);
                final int _tmp_is_current;
                _tmp_is_current = _cursor.getInt(_cursorIndexOfIsCurrent);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                final String _tmpPolicy;
                _tmpPolicy = _cursor.getString(_cursorIndexOfPolicy);
                final int _tmpReprompt_days;
                _tmpReprompt_days = _cursor.getInt(_cursorIndexOfRepromptDays);
                final long _tmpDate_time;
                _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
                final String _tmpLocale_string;
                _tmpLocale_string = _cursor.getString(_cursorIndexOfLocaleString);
                _tmpRoot = new PrivacyConfigDbAdapter(_tmpId,_tmpApp_id,_tmpSet_id,_tmp_is_current,_tmpCountry,_tmpPolicy,_tmpReprompt_days,_tmpDate_time,_tmpLocale_string);
              }  else  {
                _tmpRoot = null;
              }
              ArrayList<PurposeDbAdapter> _tmpPurposesCollection_1 = null;
              final long _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurposesCollection_1 = _collectionPurposes.get(_tmpKey_1);
              }
              if (_tmpPurposesCollection_1 == null) {
                _tmpPurposesCollection_1 = new ArrayList<PurposeDbAdapter>();
              }
              _result = new PrivacyConfigWithPurposesDbAdapter(_tmpRoot);
              _result.setPurposes(_tmpPurposesCollection_1);
            }  else  {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countCurrentConfigs() {
    // count(*) always yields exactly one row, so the 0 fallback applies only if the cursor comes
    // back empty. This runs synchronously on the caller's thread without a transaction, and the
    // cursor and the query are both released in finally.
    final String _sql = "SELECT count(*) from privacy_configs WHERE is_current = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countPriorConfigs() {
    // Same as countCurrentConfigs but counts prior rows. After markCurrentAsPrior it grows by the
    // number of rows that were current.
    final String _sql = "SELECT count(*) from privacy_configs WHERE is_current = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills each list in _map with the purposes whose privacy_config_id equals that list's key. The
  // caller sees the result through the same ArrayList objects it placed in the map. An empty map
  // returns at once without running any query.
  private void __fetchRelationshippurposesAscomWeatherPrivacyDatabasePurposeDbAdapter(
      final LongSparseArray<ArrayList<PurposeDbAdapter>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // if there are more keys than bind parameters allowed, fetch in batches
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      LongSparseArray<ArrayList<PurposeDbAdapter>> _tmpInnerMap = new LongSparseArray<ArrayList<PurposeDbAdapter>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        long _key = _map.keyAt(_mapIndex);
        // The inner map holds the same ArrayList objects as _map, so purposes added while a batch
        // runs land in the caller's lists.
        _tmpInnerMap.put(_key, _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched at once and a new map is started, so no single query binds more
        // keys than the limit.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippurposesAscomWeatherPrivacyDatabasePurposeDbAdapter(_tmpInnerMap);
          _tmpIndex = 0;
          _tmpInnerMap = new LongSparseArray<ArrayList<PurposeDbAdapter>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      // Fetches the last, partial batch; when the key count is an exact multiple of the limit,
      // nothing is left for this step.
      if(_tmpIndex > 0) {
        __fetchRelationshippurposesAscomWeatherPrivacyDatabasePurposeDbAdapter(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`short_description`,`long_description_web_page`,`privacy_config_id`,`onboardingComplete` FROM `purposes` WHERE `privacy_config_id` IN (");
    final int _inputSize = _map.size();
    // The placeholder count matches the key count; three keys, for example, give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own order starting at index 1, which lines up each key with its
    // placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "privacy_config_id");
      // Without the privacy_config_id column no row can be matched to a config, so every list is
      // left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column instead of throwing. Each field below then
      // falls back to null, or to 0 for privacy_config_id.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndex(_cursor, "short_description");
      final int _cursorIndexOfLongDescriptionWebPage = CursorUtil.getColumnIndex(_cursor, "long_description_web_page");
      final int _cursorIndexOfPrivacyConfigId = CursorUtil.getColumnIndex(_cursor, "privacy_config_id");
      final int _cursorIndexOfOnboardingComplete = CursorUtil.getColumnIndex(_cursor, "onboardingComplete");
      while(_cursor.moveToNext()) {
        // Rows whose key is null, or whose key was not asked for in this batch, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<PurposeDbAdapter> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PurposeDbAdapter _item_1;
            final String _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursorIndexOfTitle == -1) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpShort_description;
            if (_cursorIndexOfShortDescription == -1) {
              _tmpShort_description = null;
            } else {
              _tmpShort_description = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final String _tmpLong_description_web_page;
            if (_cursorIndexOfLongDescriptionWebPage == -1) {
              _tmpLong_description_web_page = null;
            } else {
              _tmpLong_description_web_page = _cursor.getString(_cursorIndexOfLongDescriptionWebPage);
            }
            final long _tmpPrivacy_config_id;
            if (_cursorIndexOfPrivacyConfigId == -1) {
              _tmpPrivacy_config_id = 0;
            } else {
              _tmpPrivacy_config_id = _cursor.getLong(_cursorIndexOfPrivacyConfigId);
            }
            // onboardingComplete is stored as an integer. NULL or a missing column stays null, 0
            // becomes false and any other value becomes true; for example, 2 gives true.
            final Boolean _tmpOnboardingComplete;
            final Integer _tmp;
            if (_cursorIndexOfOnboardingComplete == -1) {
              _tmp = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfOnboardingComplete)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfOnboardingComplete);
              }
            }
            if (_tmp == null) {
              _tmpOnboardingComplete = null;
            } else {
              _tmpOnboardingComplete = _tmp != 0;
            }
            _item_1 = new PurposeDbAdapter(_tmpId,_tmpTitle,_tmpShort_description,_tmpLong_description_web_page,_tmpPrivacy_config_id,_tmpOnboardingComplete);
            // Purposes are appended in the order the cursor returns them, and no sorting is
            // applied.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
