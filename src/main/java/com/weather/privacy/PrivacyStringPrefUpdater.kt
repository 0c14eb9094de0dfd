/*
 * Keeps a copy of the privacy manager's IAB privacy string in prefs and refreshes it each time the
 * whole app process starts or stops. Each refresh compares the stored value with the current one
 * through shouldUpdate and writes only when that rule allows. The work runs on the IO scheduler,
 * and its outcome is only logged. getPrivacyStringPref reads the same key back for callers.
 */
package com.weather.privacy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.weather.privacy.logging.getLogger
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.util.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

/**
 * Used to update a cached copy of the IAB privacy string.
 */
class PrivacyStringPrefUpdater @Inject constructor(private val privacyManager: PrivacyManager,
                                                   private val prefs: Prefs,
                                                   private val schedulers: SchedulerProvider) : LifecycleObserver {

    init {
        // The lifecycle registry brings a new observer up to its current state. If the process is
        // already started, onAppForeground runs right after registration.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Writes the current IAB privacy string to prefs when [shouldUpdate] allows it.
     */
    fun updatePrivacyStringPrefs() {
        // Read once at call time, before the stored value is fetched, so the comparison uses the
        // string as it was when the update was triggered.
        val currentPrivacyString = privacyManager.iabPrivacyString
        prefs.getPref(PRIVACY_STRING_PREFS_KEY, PRIVACY_STRING_PREF_MISSING_FLAG)
            .flatMapCompletable { prevPrivacyString ->
                if (shouldUpdate(prevPrivacyString, currentPrivacyString)) {
                    getLogger().d(TAG, "Updating $prevPrivacyString to $currentPrivacyString")
                    prefs.writePref(PRIVACY_STRING_PREFS_KEY, currentPrivacyString)
                } else {
                    getLogger().d(TAG, "Update not required")
                    Completable.complete()
                }
            }
                .subscribeOn(schedulers.io)
                .subscribe({
                    getLogger().d(TAG, "Success")
                }, { error ->
                    getLogger().e(TAG, "Error", error)
                })
    }

    /**
     * Updates when nothing is stored yet, or when the string changed, except for a change
     * from a real string to the "1---" placeholder.
     */
    private fun shouldUpdate(prevPrivacyString: String, currentPrivacyString: String): Boolean {
        val firstTime = prevPrivacyString == PRIVACY_STRING_PREF_MISSING_FLAG
        val stringChanged = prevPrivacyString != currentPrivacyString
        // Example: a stored real string with a current "1---" gives false here, so no write. A
        // stored "1---" with any current string gives true.
        val notToPlaceholder = prevPrivacyString == "1---" ||
                currentPrivacyString != "1---"
        // Identical strings never trigger a write. A missing value always does, even when the
        // current string is "1---".
        return firstTime || (stringChanged && notToPlaceholder)
    }

    fun getPrivacyStringPref(): Single<String> {
        // There is no subscribeOn, so the read runs on whatever scheduler the caller chooses. An
        // unset key yields "MISSING".
        return prefs.getPref(PRIVACY_STRING_PREFS_KEY, PRIVACY_STRING_PREF_MISSING_FLAG)
            .doOnSuccess { getLogger().d(TAG, "Read privacy string pref: $it") }
            .doOnError { getLogger().e(TAG, "Error reading privacy string pref", it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Suppress("unused")
    fun onAppForeground() {
        getLogger().d(TAG, "onAppForeground")
        updatePrivacyStringPrefs()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Suppress("unused")
    fun onAppBackground() {
        getLogger().d(TAG, "onAppBackground")
        updatePrivacyStringPrefs()
    }

    companion object {
        const val TAG = "PrivacyStringPrefUpdater"
        const val PRIVACY_STRING_PREFS_KEY = "IABUSPrivacy_String"
        const val PRIVACY_STRING_PREF_MISSING_FLAG = "MISSING"
    }
}
