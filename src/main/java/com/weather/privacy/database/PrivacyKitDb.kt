/*
 * Room database over the privacy_configs and purposes tables at schema version 10, exposing one
 * DAO per table.
 */
package com.weather.privacy.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [PrivacyConfigDbAdapter::class, PurposeDbAdapter::class],
    version = 10,
    exportSchema = false
)
internal abstract class PrivacyKitDb : RoomDatabase() {
    abstract fun privacyConfigDao(): PrivacyConfigDao
    abstract fun purposeDao(): PurposeDao

    companion object {
        /**
         * Upgrades version 9 files by adding the locale_string column. Existing rows get NULL,
         * which matches the nullable entity field; the migration only runs if it is registered on
         * the database builder.
         */
        internal val MIGRATION_9_TO_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE privacy_configs ADD COLUMN locale_string TEXT;")
            }
        }
    }
}
