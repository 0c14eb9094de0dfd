/*
 * Looks up the running app's own package record once and exposes its install, update and version
 * fields.
 */
package com.weather.privacy.version

import android.content.Context
import javax.inject.Inject
import javax.inject.Named

open class ClientPackageInfoProvider @Inject constructor(@Named("PrivacyKitModule.Context") private val context: Context) {
    /**
     * Read at construction, so the three values below are fixed snapshots.
     */
    private val clientPackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    val firstInstallTime = clientPackageInfo.firstInstallTime
    val lastUpdateTime = clientPackageInfo.lastUpdateTime
    val applicationVersion = clientPackageInfo.versionName

}
