/*
 * Defines the SQLite schema for two tables, privacy_configs and purposes, and connects it to Room.
 * createOpenHelper gives Room a delegate that creates, drops, validates and opens the database,
 * and createInvalidationTracker names the same two tables so observers hear of writes to them.
 * Each open stores the live database and turns on foreign keys before the tracker is initialised,
 * because the ON DELETE CASCADE from purposes to privacy_configs depends on it. The two DAO
 * getters each build one shared instance on first use and pass this database to it, so both DAOs
 * share its connection and transactions.
 */
package com.weather.privacy.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PrivacyKitDb_Impl extends PrivacyKitDb {
    /**
     * Volatile so the unlocked read in privacyConfigDao sees a fully built instance published by
     * another thread; it stays null until the first call.
     */
    private volatile PrivacyConfigDao _privacyConfigDao;
    private volatile PurposeDao _purposeDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 10 is handed to the delegate, and Room compares it with the stored
        // version to decide between a plain open, a migration, or dropping and recreating through
        // dropAllTables and createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column types and nullability here must match the TableInfo built in
                // onValidateSchema, or the next open fails validation. locale_string is the only
                // nullable column apart from the autoincrement id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `privacy_configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app_id` TEXT NOT NULL, `set_id` TEXT NOT NULL, `is_current` INTEGER NOT NULL, `country` TEXT NOT NULL, `policy` TEXT NOT NULL, `reprompt_days` INTEGER NOT NULL, `date_time` INTEGER NOT NULL, `locale_string` TEXT)");
                // Unique index on is_current: each value can appear in at most one row, so any
                // insert that repeats an existing is_current value violates the constraint.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_privacy_configs_is_current` ON `privacy_configs` (`is_current`)");
                // The composite key (id, privacy_config_id) lets the same purpose id appear once
                // per config. Deleting a config row also removes its purposes through the cascade,
                // which fires only while foreign_keys is on.
                db.execSQL("CREATE TABLE IF NOT EXISTS `purposes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `short_description` TEXT NOT NULL, `long_description_web_page` TEXT NOT NULL, `privacy_config_id` INTEGER NOT NULL, `onboardingComplete` INTEGER, PRIMARY KEY(`id`, `privacy_config_id`), FOREIGN KEY(`privacy_config_id`) REFERENCES `privacy_configs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_purposes_privacy_config_id` ON `purposes` (`privacy_config_id`)");
                // The master table holds a single row (id 42) with the schema identity hash. On
                // later opens Room checks that row against the hash passed to the RoomOpenHelper
                // constructor below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5504b4da9b800becfaa6b41ece046aa1')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped before any registered callback is told of the
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `privacy_configs`");
                db.execSQL("DROP TABLE IF EXISTS `purposes`");
                if (PrivacyKitDb_Impl.this.mCallbacks != null) {
                    int size = PrivacyKitDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PrivacyKitDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase db) {
                if (PrivacyKitDb_Impl.this.mCallbacks != null) {
                    int size = PrivacyKitDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PrivacyKitDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                PrivacyKitDb_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                PrivacyKitDb_Impl.this.internalInitInvalidationTracker(db);
                if (PrivacyKitDb_Impl.this.mCallbacks != null) {
                    int size = PrivacyKitDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PrivacyKitDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Before a migration, Room's sync triggers for FTS tables are dropped; this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected Column gives the name, type, not-null flag, primary-key position
                // (0 when not part of the key) and default (null). For example, id has position 1
                // and notNull false because it was declared INTEGER PRIMARY KEY AUTOINCREMENT
                // without NOT NULL.
                HashMap<String, TableInfo.Column> _columnsPrivacyConfigs = new HashMap<>(9);
                _columnsPrivacyConfigs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsPrivacyConfigs.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 0, null, 1));
                _columnsPrivacyConfigs.put("set_id", new TableInfo.Column("set_id", "TEXT", true, 0, null, 1));
                _columnsPrivacyConfigs.put("is_current", new TableInfo.Column("is_current", "INTEGER", true, 0, null, 1));
                _columnsPrivacyConfigs.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                _columnsPrivacyConfigs.put("policy", new TableInfo.Column("policy", "TEXT", true, 0, null, 1));
                _columnsPrivacyConfigs.put("reprompt_days", new TableInfo.Column("reprompt_days", "INTEGER", true, 0, null, 1));
                _columnsPrivacyConfigs.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, 1));
                _columnsPrivacyConfigs.put("locale_string", new TableInfo.Column("locale_string", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPrivacyConfigs = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPrivacyConfigs = new HashSet<>(1);
                _indicesPrivacyConfigs.add(new TableInfo.Index("index_privacy_configs_is_current", true, Arrays.asList("is_current")));
                TableInfo _infoPrivacyConfigs = new TableInfo("privacy_configs", _columnsPrivacyConfigs, _foreignKeysPrivacyConfigs, _indicesPrivacyConfigs);
                // TableInfo.read inspects the live table. Any difference in columns, foreign keys
                // or indices returns a failed result whose message shows expected against found,
                // and Room then refuses to open.
                TableInfo _existingPrivacyConfigs = TableInfo.read(db, "privacy_configs");
                if (!_infoPrivacyConfigs.equals(_existingPrivacyConfigs)) {
                    return new RoomOpenHelper.ValidationResult(false, "privacy_configs(com.weather.privacy.database.PrivacyConfigDbAdapter).\n Expected:\n" + _infoPrivacyConfigs + "\n Found:\n" + _existingPrivacyConfigs);
                }
                HashMap<String, TableInfo.Column> _columnsPurposes = new HashMap<>(6);
                // In purposes, id and privacy_config_id carry key positions 1 and 2, matching
                // PRIMARY KEY(id, privacy_config_id).
                _columnsPurposes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPurposes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsPurposes.put("short_description", new TableInfo.Column("short_description", "TEXT", true, 0, null, 1));
                _columnsPurposes.put("long_description_web_page", new TableInfo.Column("long_description_web_page", "TEXT", true, 0, null, 1));
                _columnsPurposes.put("privacy_config_id", new TableInfo.Column("privacy_config_id", "INTEGER", true, 2, null, 1));
                _columnsPurposes.put("onboardingComplete", new TableInfo.Column("onboardingComplete", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPurposes = new HashSet<>(1);
                // The arguments are the referenced table, the on-delete action CASCADE, the
                // on-update action NO ACTION, and then the child and parent column lists. They
                // must mirror the CREATE TABLE clause for validation to pass.
                _foreignKeysPurposes.add(new TableInfo.ForeignKey("privacy_configs", "CASCADE", "NO ACTION", Arrays.asList("privacy_config_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesPurposes = new HashSet<>(1);
                _indicesPurposes.add(new TableInfo.Index("index_purposes_privacy_config_id", false, Arrays.asList("privacy_config_id")));
                TableInfo _infoPurposes = new TableInfo("purposes", _columnsPurposes, _foreignKeysPurposes, _indicesPurposes);
                TableInfo _existingPurposes = TableInfo.read(db, "purposes");
                if (!_infoPurposes.equals(_existingPurposes)) {
                    return new RoomOpenHelper.ValidationResult(false, "purposes(com.weather.privacy.database.PurposeDbAdapter).\n Expected:\n" + _infoPurposes + "\n Found:\n" + _existingPurposes);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5504b4da9b800becfaa6b41ece046aa1", "fa6bf9aeffb2fa6b3dd3f762328436f7");
        // The identity hash and legacy hash passed just above must match the hash written to
        // room_master_table. The platform open helper is built with the RoomOpenHelper as its
        // callback, so every create, open and migrate event goes through the delegate.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // With no FTS shadow tables and no views, both maps are empty and only the two real tables
        // are tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "privacy_configs", "purposes");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Must run off the main thread, since it deletes every row and then runs a checkpoint and
        // VACUUM.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // With checks deferred to commit, the two DELETEs can run in this order without a
                // constraint failure partway through; both tables are empty when the transaction
                // commits.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `privacy_configs`");
            _db.execSQL("DELETE FROM `purposes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // After the transaction ends, a full WAL checkpoint copies logged pages into the main
            // file. SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.weather.privacy.database.PrivacyKitDb
    public PrivacyConfigDao privacyConfigDao() {
        PrivacyConfigDao privacyConfigDao;
        // Double-checked locking: once the DAO exists, the fast path skips the lock. The second
        // null check under the lock stops two racing threads from each building one.
        if (this._privacyConfigDao != null) {
            return this._privacyConfigDao;
        }
        synchronized (this) {
            if (this._privacyConfigDao == null) {
                this._privacyConfigDao = new PrivacyConfigDao_Impl(this);
            }
            privacyConfigDao = this._privacyConfigDao;
        }
        return privacyConfigDao;
    }

    @Override // com.weather.privacy.database.PrivacyKitDb
    public PurposeDao purposeDao() {
        PurposeDao purposeDao;
        // Same lazy pattern as privacyConfigDao, guarded by the same monitor (this).
        if (this._purposeDao != null) {
            return this._purposeDao;
        }
        synchronized (this) {
            if (this._purposeDao == null) {
                this._purposeDao = new PurposeDao_Impl(this);
            }
            purposeDao = this._purposeDao;
        }
        return purposeDao;
    }
}
