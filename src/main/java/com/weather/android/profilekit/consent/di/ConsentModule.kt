/*
 * Supplies the dependencies that need an Android context: a network manager, the Room consent
 * database and the UPS account manager, each held once per component through singleton scope. The
 * database is opened under the name consents. Stores at version 8 are carried to 9 by
 * MIGRATOR_8_9, while stores at versions 1 through 7 are dropped and recreated empty.
 */
package com.weather.android.profilekit.consent.di

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.weather.android.profilekit.consent.ConsentDatabase
import com.weather.android.profilekit.consent.api.DefaultNetworkManager
import com.weather.android.profilekit.consent.api.NetworkManager
import com.weather.android.profilekit.ups.LiteUpsAccountManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ConsentModule(private val context: Context) {
    @Singleton
    @Provides
    fun provideNetworkManager(): NetworkManager {
        return DefaultNetworkManager(context)
    }

    @Singleton
    @Provides
    fun provideConsentDb(): ConsentDatabase {
        return Room.databaseBuilder(
            context,
            ConsentDatabase::class.java,
            "consents"
        )
            .addMigrations(MIGRATOR_8_9)
            .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7)
            .build()
    }

    @Singleton
    @Provides
    fun provideUpsAccountManager(): LiteUpsAccountManager {
        return LiteUpsAccountManager.getInstance()
    }

    companion object {
        /** Data structure migration from version 8 to version 9 */
        val MIGRATOR_8_9 = object : Migration(8, 9) {
            // Each step depends on the one before it. Rows must be copied before the drop or they
            // are lost, and the rename can only succeed once the old name is free.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rebuilds the consents table by copy and swap. The new table keys rows on
                // purpose_id, leaves uuid and endpoint_id nullable and makes every other column
                // NOT NULL.
                database.execSQL("""
                            CREATE TABLE IF NOT EXISTS `${"consent_temp"}` (
                            `purpose_id` TEXT NOT NULL, `date_time` INTEGER NOT NULL, `authorized` INTEGER NOT NULL,`system_set` INTEGER NOT NULL, 
                            `synced_to_ups` INTEGER NOT NULL, `pushed_to_change_queue` INTEGER NOT NULL, `uuid` TEXT, `endpoint_id` TEXT, PRIMARY KEY(`purpose_id`)
                            )                        
                            """)
                //copies all records from consents to consent_temp
                database.execSQL("""
                            INSERT INTO `${"consent_temp"}` (purpose_id, date_time, authorized, system_set, synced_to_ups, pushed_to_change_queue, uuid, endpoint_id)  
                            SELECT purpose_id, date_time, authorized, system_set, synced_to_ups, pushed_to_change_queue, uuid, endpoint_id  FROM consents
                        """)
                //drops the consents table
                database.execSQL("DROP TABLE `consents`")

                // Move the temporary table to previous table's name
                database.execSQL("ALTER TABLE `${"consent_temp"}` RENAME TO consents")
            }
        }
    }
}
