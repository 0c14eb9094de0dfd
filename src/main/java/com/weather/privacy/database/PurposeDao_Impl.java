/*
 * Reads and writes rows of the purposes table through one RoomDatabase. Writes (save, the two
 * onboardingComplete updates and deleteAll) run synchronously on the calling thread, each inside
 * its own transaction, and reuse compiled statements held in SharedSQLiteStatement fields that are
 * acquired and released around every call. isOffOnOnboardingNotRequired queries straight away,
 * while fetch, loadAll and loadLatest wrap their query in an RxJava Maybe that runs only on
 * subscription. Each read maps cursor rows to PurposeDbAdapter and turns the nullable
 * onboardingComplete integer into a Boolean.
 */
package com.weather.privacy.database;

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

public final class PurposeDao_Impl implements PurposeDao {
    /**
     * Every statement below runs against this database, and its transaction methods wrap each
     * write.
     */
    private final RoomDatabase __db;
    /**
     * Binds one entity at a time through bind(). INSERT OR REPLACE means a row with an existing
     * (id, privacy_config_id) key is replaced instead of rejected.
     */
    private final EntityInsertionAdapter<PurposeDbAdapter> __insertionAdapterOfPurposeDbAdapter;
    /**
     * Each of these three holds one compiled statement for reuse. Every method acquires it before
     * binding and releases it in finally so the next call can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearOffOnOnboardingRequired;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfSetOffOnOnboardingRequired;

    public PurposeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurposeDbAdapter = new EntityInsertionAdapter<PurposeDbAdapter>(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `purposes` (`id`,`title`,`short_description`,`long_description_web_page`,`privacy_config_id`,`onboardingComplete`) VALUES (?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, PurposeDbAdapter value) {
                // A null getter binds SQL NULL. For id, title and the two description columns, the
                // table's NOT NULL constraint then rejects the row and the insert throws.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getShort_description() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getShort_description());
                }
                if (value.getLong_description_web_page() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLong_description_web_page());
                }
                stmt.bindLong(5, value.getPrivacy_config_id());
                // Boolean to integer: true becomes 1, false becomes 0, and null stays NULL in the
                // nullable onboardingComplete column. The read methods reverse this, and any
                // non-zero value reads back as true.
                Integer _tmp = value.isOffOnOnboardingNotRequired() == null ? null : Integer.valueOf(value.isOffOnOnboardingNotRequired().booleanValue() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp.intValue());
                }
            }
        };
        // Writes 0 to onboardingComplete on every row with the given id, across all
        // privacy_config_id values, because the WHERE clause does not use the second key column.
        this.__preparedStmtOfSetOffOnOnboardingRequired = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                String _query = "UPDATE purposes SET onboardingComplete = 0 WHERE id = ?";
                return _query;
            }
        };
        // Writes 1 to onboardingComplete, again on every row that shares the id.
        this.__preparedStmtOfClearOffOnOnboardingRequired = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                String _query = "UPDATE purposes SET onboardingComplete = 1 WHERE id = ?";
                return _query;
            }
        };
        // Empties purposes only; privacy_configs rows are left in place.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                String _query = "DELETE from purposes";
                return _query;
            }
        };
    }

    @Override // com.weather.privacy.database.PurposeDao
    public void save(List<PurposeDbAdapter> purposeDbAdapter) {
        // The whole list is inserted in one transaction. If one bind or insert throws,
        // endTransaction runs without the success mark and none of the rows remain; an empty list
        // commits an empty transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPurposeDbAdapter.insert(purposeDbAdapter);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.weather.privacy.database.PurposeDao
    public void setOffOnOnboardingRequired(String id) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts, and release in finally returns it
        // even when the update throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfSetOffOnOnboardingRequired.acquire();
        // A null id binds NULL, and id = NULL is never true in SQL, so no row is updated.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfSetOffOnOnboardingRequired.release(_stmt);
        }
    }

    @Override // com.weather.privacy.database.PurposeDao
    public void clearOffOnOnboardingRequired(String id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClearOffOnOnboardingRequired.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // Same flow as setOffOnOnboardingRequired; only the stored value (1) differs.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearOffOnOnboardingRequired.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // No parameters to bind; the delete runs in its own transaction.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override // com.weather.privacy.database.PurposeDao
    public int isOffOnOnboardingNotRequired(String id) {
        // Returns the raw onboardingComplete of the first matching row. No match gives 0, and so
        // does a NULL column, because Android's SQLite cursor reports 0 from getInt on NULL. So
        // missing, NULL and false all return 0, and true returns 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT onboardingComplete FROM purposes WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // Unlike the Maybe-returning reads, this query runs at once on the caller's thread.
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.__db;
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            int _result = 0;
            // With several rows for one id (one per config), only the first row in SQLite's scan
            // order is read, since no ORDER BY fixes which one.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Maybe<PurposeDbAdapter> fetch(String id) {
        // The query is acquired and bound now but runs only inside call() when the Maybe is
        // subscribed. Each subscription reuses the same bound statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM purposes WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return Maybe.fromCallable(new Callable<PurposeDbAdapter>() {
            @Override // java.util.concurrent.Callable
            public PurposeDbAdapter call() throws Exception {
                PurposeDbAdapter _result;
                Cursor _cursor = DBUtil.query(PurposeDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                    int _cursorIndexOfLongDescriptionWebPage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_description_web_page");
                    int _cursorIndexOfPrivacyConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_config_id");
                    int _cursorIndexOfOnboardingComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingComplete");
                    // Only the first row is mapped. With no row the result is null, which
                    // Maybe.fromCallable turns into an empty completion rather than an error.
                    if (_cursor.moveToFirst()) {
                        String _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpShort_description = _cursor.getString(_cursorIndexOfShortDescription);
                        String _tmpLong_description_web_page = _cursor.getString(_cursorIndexOfLongDescriptionWebPage);
                        long _tmpPrivacy_config_id = _cursor.getLong(_cursorIndexOfPrivacyConfigId);
                        Boolean _tmpOnboardingComplete = null;
                        Integer _tmp = null;
                        // isNull is checked first because getInt would report 0 for NULL, and the
                        // Boolean would then read false instead of null.
                        if (!_cursor.isNull(_cursorIndexOfOnboardingComplete)) {
                            _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfOnboardingComplete));
                        }
                        if (_tmp != null) {
                            _tmpOnboardingComplete = Boolean.valueOf(_tmp.intValue() != 0);
                        }
                        _result = new PurposeDbAdapter(_tmpId, _tmpTitle, _tmpShort_description, _tmpLong_description_web_page, _tmpPrivacy_config_id, _tmpOnboardingComplete);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when this Callable is finalised, not after each
            // call, so it stays bound for repeated subscriptions.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override // com.weather.privacy.database.PurposeDao
    public Maybe<List<PurposeDbAdapter>> loadAll() {
        // Reads every row across all configs, in no fixed order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from purposes", 0);
        return Maybe.fromCallable(new Callable<List<PurposeDbAdapter>>() {
            @Override // java.util.concurrent.Callable
            public List<PurposeDbAdapter> call() throws Exception {
                Cursor _cursor = DBUtil.query(PurposeDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                    int _cursorIndexOfLongDescriptionWebPage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_description_web_page");
                    int _cursorIndexOfPrivacyConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_config_id");
                    int _cursorIndexOfOnboardingComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingComplete");
                    // Capacity comes from getCount. An empty table gives an empty list, which the
                    // Maybe emits as a value instead of completing empty.
                    List<PurposeDbAdapter> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpShort_description = _cursor.getString(_cursorIndexOfShortDescription);
                        String _tmpLong_description_web_page = _cursor.getString(_cursorIndexOfLongDescriptionWebPage);
                        long _tmpPrivacy_config_id = _cursor.getLong(_cursorIndexOfPrivacyConfigId);
                        Boolean _tmpOnboardingComplete = null;
                        Integer _tmp = null;
                        if (!_cursor.isNull(_cursorIndexOfOnboardingComplete)) {
                            _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfOnboardingComplete));
                        }
                        if (_tmp != null) {
                            _tmpOnboardingComplete = Boolean.valueOf(_tmp.intValue() != 0);
                        }
                        _result.add(new PurposeDbAdapter(_tmpId, _tmpTitle, _tmpShort_description, _tmpLong_description_web_page, _tmpPrivacy_config_id, _tmpOnboardingComplete));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override // com.weather.privacy.database.PurposeDao
    public Maybe<List<PurposeDbAdapter>> loadLatest() {
        // Selects the rows whose privacy_config_id equals the largest one present in purposes. For
        // example, with rows for configs 3 and 7, only config 7's rows come back. On an empty
        // table max() is NULL, nothing matches, and the result is an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from purposes WHERE privacy_config_id=(SELECT max(privacy_config_id) FROM purposes)", 0);
        return Maybe.fromCallable(new Callable<List<PurposeDbAdapter>>() {
            @Override // java.util.concurrent.Callable
            public List<PurposeDbAdapter> call() throws Exception {
                Cursor _cursor = DBUtil.query(PurposeDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                    int _cursorIndexOfLongDescriptionWebPage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_description_web_page");
                    int _cursorIndexOfPrivacyConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_config_id");
                    int _cursorIndexOfOnboardingComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingComplete");
                    List<PurposeDbAdapter> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpShort_description = _cursor.getString(_cursorIndexOfShortDescription);
                        String _tmpLong_description_web_page = _cursor.getString(_cursorIndexOfLongDescriptionWebPage);
                        long _tmpPrivacy_config_id = _cursor.getLong(_cursorIndexOfPrivacyConfigId);
                        Boolean _tmpOnboardingComplete = null;
                        Integer _tmp = null;
                        if (!_cursor.isNull(_cursorIndexOfOnboardingComplete)) {
                            _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfOnboardingComplete));
                        }
                        if (_tmp != null) {
                            _tmpOnboardingComplete = Boolean.valueOf(_tmp.intValue() != 0);
                        }
                        _result.add(new PurposeDbAdapter(_tmpId, _tmpTitle, _tmpShort_description, _tmpLong_description_web_page, _tmpPrivacy_config_id, _tmpOnboardingComplete));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Released on finalisation, as in fetch and loadAll.
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
