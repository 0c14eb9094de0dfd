/*
 * Abstract Room database whose only member hands out the ConsentDao.
 */
package com.weather.android.profilekit.consent

import androidx.room.RoomDatabase

abstract class ConsentDatabase : RoomDatabase() {
    abstract fun consentDao(): ConsentDao
}
