/*
 * Stores the app's initial and current version numbers as ints in a private SharedPreferences
 * file, returning VERSION_UNKNOWN (-1) for any key not yet written. Every call reopens the
 * preferences through the injected context, and the setters use apply(), so a new value is
 * readable right away while the disk write finishes in the background.
 */
package com.weather.privacy.version

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named

class DefaultVersions @Inject constructor(
        @Named("PrivacyKitModule.Context")
        private val context: Context)
    : Versions {

    private fun getPrefs(): SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

    override fun getInitial(): Int = getPrefs().getInt(PREF_INITIAL_VERSION, VERSION_UNKNOWN)

    override fun setInitial(version: Int) {
        getPrefs().edit().putInt(PREF_INITIAL_VERSION, version).apply()
    }

    override fun getCurrent(): Int = getPrefs().getInt(PREF_CURRENT_VERSION, VERSION_UNKNOWN)

    override fun setCurrent(version: Int) {
        getPrefs().edit().putInt(PREF_CURRENT_VERSION, version).apply()
    }

    companion object {
        /**
         * Default returned by both getters until the matching setter has stored a value.
         */
        const val VERSION_UNKNOWN = -1
        private const val PREF_INITIAL_VERSION = "PREF_INITIAL_VERSION"
        private const val PREF_CURRENT_VERSION = "PREF_CURRENT_VERSION"

        /**
         * Preference file name
         */
        const val PREF_FILE_NAME = "PREF_PRIVACY_KIT_VERSION"
    }

}
