/*
 * Clears the privacy config cache by running the DAO's deleteAll on a new thread, so clearCache
 * returns without waiting for the deletion.
 */
package com.weather.privacy.config

import com.weather.privacy.database.PrivacyConfigDao
import javax.inject.Inject

internal class DefaultPrivacyConfigCacheClearer @Inject constructor(
    val privacyConfigDao: PrivacyConfigDao
) : PrivacyConfigCacheClearer {
    override fun clearCache() {
        Thread(Runnable { privacyConfigDao.deleteAll() }).start()
    }
}
