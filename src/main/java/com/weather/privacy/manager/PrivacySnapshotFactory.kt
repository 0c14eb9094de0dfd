/*
 * Builds a fresh PrivacySnapshot on demand. It fetches the current privacy config for the kit
 * config and applies any regime override. It refreshes consents, then zips the stored consents
 * with the latest purposes into a snapshot stamped by the injected date. Any error from fetching,
 * updating or loading ends the Single with that error and gives no snapshot.
 */
package com.weather.privacy.manager

import com.weather.privacy.Consent
import com.weather.privacy.ConsentProvider
import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.config.PrivacyConfigRepository
import com.weather.privacy.consent.ConsentUpdater
import com.weather.privacy.database.PurposeDao
import com.weather.privacy.database.PurposeDbAdapter
import com.weather.privacy.logging.logger
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class PrivacySnapshotFactory @Inject constructor(
    private val consentProvider: ConsentProvider,
    private val consentUpdater: ConsentUpdater,
    private val configRepository: PrivacyConfigRepository,
    private val purposeDao: PurposeDao,
    private val kitConfigProvider: Provider<PrivacyKitConfig>,
    private val dateProvider: Provider<Date>
) {

    fun reloadSnapshot(): Single<PrivacySnapshot> {
        // The kit config is read when reloadSnapshot is called, not when the returned Single is
        // subscribed.
        return kitConfigProvider.get().let { kitConfig ->
            configRepository
                .getCurrentConfig(kitConfig)
                .flatMap { config ->
                    val privacyConfig = kitConfig.overridePrivacyRegime?.let {
                        // Only the regime is replaced. The country still comes from the fetched
                        // config.
                        config.copy(regime = it)
                    } ?: config
                    // Consents are updated before they are read, so getConsents sees the refreshed
                    // state. If the update fails, the zip never runs.
                    consentUpdater.updateConsents().andThen(
                        Single.zip(
                            consentProvider.getConsents(),
                            purposeDao.loadLatest().toSingle(emptyList()),
                            BiFunction { consents: List<Consent>, purposes: List<PurposeDbAdapter> ->
                                logger.d(
                                    "PrivacySnapshot", "Reloaded privacy snapshot state: ${privacyConfig.country}, ${privacyConfig.regime}" +
                                        "\nsnapshot.purposes=${purposes.map { "${it.id} : configId=${it.privacy_config_id}" }}" +
                                        "\nsnapshot.consents=$consents"
                                )
                                // The timestamp comes from dateProvider instead of the default
                                // Date(). isFallback is still derived from the country, so a
                                // config whose country equals FALLBACK_IDENTIFIER yields a
                                // snapshot marked as fallback.
                                PrivacySnapshot(
                                    privacyConfig.regime,
                                    privacyConfig.country,
                                    consents,
                                    purposes,
                                    dateProvider.get().time
                                )
                            }
                        )
                    )
                }
        }

    }

}
