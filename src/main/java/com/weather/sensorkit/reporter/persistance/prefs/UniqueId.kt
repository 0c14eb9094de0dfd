/*
 * Provides an identifier kept in private shared preferences and creates a random UUID on the first
 * read if none is stored. init must run before the getter or overrideUniqueId reach preferences,
 * because context is lateinit. A non-empty cached value is returned without touching preferences.
 */
package com.weather.sensorkit.reporter.persistance.prefs

import android.content.Context
import java.util.UUID

object UniqueId {
    private const val NAME = "com.weather.sensorkit.reporter.persistance.prefs.UNIQUE_ID"

    private lateinit var context: Context
    private var cachedUniqueId = ""

    var uniqueId: String
        get() {
            if (cachedUniqueId.isNotEmpty()) return cachedUniqueId
            val sharedPrefs = context.getSharedPreferences(
                NAME,
                Context.MODE_PRIVATE
            )
            var value = sharedPrefs.getString(NAME, "") ?: ""
            if (value.isEmpty()) {
                value =
                    UUID.randomUUID().toString()
                sharedPrefs.edit().putString(NAME, value).apply()
            }
            return value
        }
        set(value) {
            // Changes only the in-memory value; the stored preference stays as it was, unlike
            // overrideUniqueId.
            cachedUniqueId = value
        }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Override default unique id
     */
    internal fun overrideUniqueId(uniqueId: String) {
        cachedUniqueId = uniqueId
        context.getSharedPreferences(
            NAME,
            Context.MODE_PRIVATE
        )
            .edit()
            .putString(NAME, uniqueId)
            .apply()
    }
}
