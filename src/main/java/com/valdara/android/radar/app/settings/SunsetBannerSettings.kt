/*
 * Stores, in its own shared-preferences file, the epoch-millisecond time the sunset banner was
 * last shown.
 */
package com.valdara.android.radar.app.settings

import android.content.Context

class SunsetBannerSettings(context: Context) : AbstractSettings(context, PREF_SUNSET_BANNER_SETTINGS_FILENAME) {
    companion object {
        const val PREF_SUNSET_BANNER_SETTINGS_FILENAME = "prefs_sunset_banner_settings"
        private const val LAST_SHOW_TIMESTAMP = "SunsetBannerSettings.LAST_SHOW_TIMESTAMP"
    }

    override fun notifyPreferencesChanged(prefKey: String?) {}

    /**
     * Reads 0 when nothing has been saved yet, which callers treat as never shown.
     */
    val lastShowTimestamp
        get() = getPrefs().getLong(LAST_SHOW_TIMESTAMP, 0)

    fun saveLastShowTimestamp(timestamp: Long) {
        getPrefs().edit().putLong(LAST_SHOW_TIMESTAMP, timestamp).apply()
    }
}
