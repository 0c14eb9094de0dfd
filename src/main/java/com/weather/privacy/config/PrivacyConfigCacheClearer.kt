/*
 * Contract for dropping cached privacy configs; the call returns no result or completion signal.
 */
package com.weather.privacy.config

interface PrivacyConfigCacheClearer {
    fun clearCache()
}
