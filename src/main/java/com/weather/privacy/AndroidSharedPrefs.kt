/*
 * Implements Prefs on top of the app's default SharedPreferences. Each read or write is wrapped in
 * an RxJava type, so it runs only when subscribed to.
 */
package com.weather.privacy

import android.content.Context
import androidx.preference.PreferenceManager
import io.reactivex.Completable
import io.reactivex.Single

class AndroidSharedPrefs(context: Context): Prefs {

    private val appContext = context.applicationContext

    override fun getPref(key: String, default: String): Single<String> {
        return Single.fromCallable {
            // Single cannot emit null, so the elvis falls back to the default if getString returns
            // null.
            PreferenceManager.getDefaultSharedPreferences(appContext).getString(key, default) ?: default
        }
    }

    override fun writePref(key: String, value: String): Completable {
        return Completable.fromAction {
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .run {
                        putString(key, value)
                        // apply() saves to disk in the background, so the Completable can finish
                        // before the value is on disk.
                        apply()
                    }
        }
    }
}
