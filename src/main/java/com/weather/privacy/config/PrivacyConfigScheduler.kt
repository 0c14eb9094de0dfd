/*
 * Decides when the cached privacy config must or should be refreshed, and starts the fetch through
 * PrivacyConfigRequestHandler using the injected locale string. isRequestRequired marks a cached
 * config as unusable. isBackgroundRequestRequired marks a cached config as due for a refresh.
 * scheduleBackgroundRequest runs that fetch on the reload scheduler. The cached date compared here
 * is the fetch time stamped by the request handler.
 */
package com.weather.privacy.config

import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.logging.logger
import com.weather.privacy.util.SchedulerProvider
import com.weather.privacy.util.isOlderThan
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.net.MalformedURLException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
internal open class PrivacyConfigScheduler @Inject constructor(
    @param:Named("PrivacyKitModule.LocaleString") private val locale: String,
    private val requestHandler: PrivacyConfigRequestHandler,
    private val schedulers: SchedulerProvider
) {

    /**
     * The debug log runs on each subscription, just before the request handler's chain starts.
     */
    @Throws(MalformedURLException::class)
    fun getConfigRequest(kitConfig: PrivacyKitConfig): Single<PrivacyConfig> {
        return requestHandler.observableConfigRequest(kitConfig, locale)
            .doOnSubscribe { logger.d(TAG, " Requesting the api for a new config...") }
    }

    /**
     * Checks to see if a config request is required.
     * If any of the conditions below does not hold, then a request is required
     *
     * Conditions:
     * - Cache is up to date
     * - Locales match
     * - AppId matches
     * - Set Id matches
     */
    fun isRequestRequired(cachedConfig: PrivacyConfig, kitConfig: PrivacyKitConfig): Boolean {
        // Branches are tested in order, and only the first mismatch is logged. For example, a
        // fresh cache with cached locale "en_US" and client locale "de_DE" logs the locale change
        // and returns true without checking appId or setId.
        return when {
            cachedConfig.date.isOlderThan(kitConfig.maxCacheAge, kitConfig.cacheAgeUnits) -> {
                logger.d(TAG, "Config request required: cache age is older than the maximum allowed age. Cached age='${cachedConfig.date}', maxCacheAge='${kitConfig.maxCacheAge} ${kitConfig.cacheAgeUnits}'")
                true
            }
            cachedConfig.localeString != locale -> {
                logger.d(TAG, "Config request required: the client's locale has changed. Cached locale='${cachedConfig.localeString}', client locale='${locale}'")
                true
            }
            cachedConfig.appId != kitConfig.appId -> {
                logger.d(TAG, "Config request required: the client's appId has changed. Cached appId='${cachedConfig.appId}', client appId='${kitConfig.appId}'")
                true
            }
            cachedConfig.setId != kitConfig.setId -> {
                logger.d(TAG, "Config request required: the client's setId has changed. Cached setId='${cachedConfig.setId}', client setId='${kitConfig.setId}'")
                true
            }
            else -> false
        }
    }

    /**
     * Uses minCacheAge rather than maxCacheAge. A cached date that isOlderThan the minimum but not
     * the maximum therefore keeps the config usable for isRequestRequired yet asks for a refresh
     * here.
     */
    fun isBackgroundRequestRequired(cachedConfig: PrivacyConfig, kitConfig: PrivacyKitConfig): Boolean {
        val required = cachedConfig.date.isOlderThan(kitConfig.minCacheAge, kitConfig.cacheAgeUnits)
        logger.d(TAG, "Cached config is valid but also past min cache age?: $required - cache age='${cachedConfig.date}', minCacheAge='${kitConfig.minCacheAge} ${kitConfig.cacheAgeUnits.name}'")
        return required
    }

    @Throws(MalformedURLException::class)
    fun scheduleBackgroundRequest(kitConfig: PrivacyKitConfig): Disposable {
        return getConfigRequest(kitConfig)
            .subscribeOn(schedulers.reload)
            .subscribe({
                logger.d(TAG, "Background refresh successful")
            },
                {
                    logger.e(TAG, "Background refresh failed", it)
                })
    }

    companion object {
        private const val TAG = "PrivacyConfigScheduler"
    }
}
