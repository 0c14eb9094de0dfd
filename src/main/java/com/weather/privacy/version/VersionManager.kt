/*
 * Answers install-state and version questions from the values that ClientPackageInfoProvider
 * captured.
 */
package com.weather.privacy.version

import android.content.pm.PackageManager
import javax.inject.Inject

class VersionManager @Inject constructor(private val packageInfoProvider: ClientPackageInfoProvider) {
    fun isNewInstall(): Boolean {
        try {
            // Equal times mean the app has not been updated since install; e.g. 1000 >= 1000 gives
            // true, but an update at 2000 gives false.
            return packageInfoProvider.firstInstallTime >= packageInfoProvider.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    fun getClientApplicationVersion(): String? = packageInfoProvider.applicationVersion
}
