/*
 * Resolves the privacy config to use now and reads the prior one from the Room database.
 * getCurrentConfig reads the stored current row, or substitutes a placeholder fallback config when
 * there is no row or the read fails. It then asks the request scheduler whether to fetch a new
 * config right away, schedule a background refresh while returning the stored config, or simply
 * return the stored config. Any later failure, including from the fetch, also resolves to the
 * fallback config.
 */
package com.weather.privacy.config

import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.database.PrivacyKitDb
import com.weather.privacy.logging.getLogger
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class DefaultPrivacyConfigRepository @Inject constructor(
    @Named("PrivacyKitModule.LocaleString")
    private val locale: String,
    private val database: PrivacyKitDb,
    private val requestScheduler: PrivacyConfigScheduler,
    private val dateProvider: Provider<Date>
) : PrivacyConfigRepository {

    override fun getCurrentConfig(
        kitConfig: PrivacyKitConfig
    ): Single<PrivacyConfig> {
        // Built once per call with the provider's current date; it marks an empty cache below and
        // is also the final result on error.
        val defaultConfig =
            PrivacyConfig.createFallback(kitConfig, dateProvider.get(), locale)
        return with(database.privacyConfigDao()) {
            loadCurrent()
                .map { it.toPrivacyConfig() }
                .onErrorComplete()
                .defaultIfEmpty(defaultConfig)
                .flatMapSingle {
                    when {
                        // "N/A" is the country that createFallback sets, so this branch means
                        // nothing usable was cached and a request must supply the config.
                        it.country == "N/A" -> {
                            getLogger().i(
                                TAG,
                                "Cached config not available in database"
                            )
                            requestScheduler.getConfigRequest(
                                kitConfig
                            )
                        }
                        // Branch order matters: a required request replaces the cached config, and
                        // a background refresh is considered only when no request is required.
                        requestScheduler.isRequestRequired(
                            it,
                            kitConfig
                        ) -> requestScheduler.getConfigRequest(
                            kitConfig
                        )
                        requestScheduler.isBackgroundRequestRequired(
                            it,
                            kitConfig
                        ) -> {
                            requestScheduler.scheduleBackgroundRequest(
                                kitConfig
                            )
                            Single.just(it)
                        }
                        else -> {
                            getLogger().d(
                                TAG,
                                "Cached config is valid (date='${it.date}')"
                            )
                            Single.just(it)
                        }
                    }
                }
                .doOnSuccess { getLogger().d(TAG, "Success getting current config") }
                .onErrorReturn {
                    getLogger().e(
                        TAG,
                        "Error getting config from both from database & api, " +
                            "returning fallback config: $it"
                    )
                    defaultConfig
                }
        }
    }

    /**
     * Completes empty when no prior config is stored; errors are logged and passed on, unlike in
     * getCurrentConfig.
     */
    override fun getPriorConfig(): Maybe<PrivacyConfig> =
        database.privacyConfigDao()
            .loadPrior()
            .doOnComplete { getLogger().d(TAG, "No prior config available") }
            .map { roomPrivacyConfig -> roomPrivacyConfig.toPrivacyConfig() }
            .doOnSuccess { getLogger().d(TAG, "Success getting prior config") }
            .doOnError { getLogger().e(TAG, "Error getting prior config", it) }

    companion object {
        private const val TAG = "DefaultPrivacyConfigRepo"
    }
}
