/*
 * Fetches the privacy configuration from the purposes API, checks the response, builds a
 * PrivacyConfig and stores it as the current config in the local database. observableConfigRequest
 * runs the API Single through one flatMap. That flatMap turns each problem into an error Single: a
 * failed call, a missing country or regime header, a missing body, an unknown regime id, or a
 * purpose payload that cannot be converted. Only a valid response is stored and emitted. Its fetch
 * time comes from the injected date provider.
 */
package com.weather.privacy.config

import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.api.InvalidApiResponseException
import com.weather.privacy.api.PrivacyConfigApi
import com.weather.privacy.api.PurposeListApiAdapter
import com.weather.privacy.database.PrivacyKitDb
import com.weather.privacy.dsxCmsApiUrlVersion
import com.weather.privacy.logging.logger
import io.reactivex.Single
import java.net.MalformedURLException
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class PrivacyConfigRequestHandler @Inject constructor(
    private val api: PrivacyConfigApi,
    private val database: PrivacyKitDb,
    private val dateProvider: Provider<Date>
) {

    @Throws(MalformedURLException::class)
    fun observableConfigRequest(kitConfig: PrivacyKitConfig, localeString: String): Single<PrivacyConfig> {
        return api.getPurposes(kitConfig.dsxCmsApiUrlVersion(), localeString, kitConfig.appId, kitConfig.setId)
            .doOnError { Single.error<Throwable>(it) }
            .flatMap {
                // A failed call passes on its own throwable unchanged rather than wrapping it in
                // InvalidApiResponseException.
                if (it.isError) {
                    return@flatMap Single.error<PrivacyConfig>(it.error())
                }
                val code: String? = it.response()?.headers()?.get(COUNTRY_HEADER)
                val privacyPolicyRegimeHeader: String? = it.response()?.headers()?.get(PRIVACY_POLICY_HEADER)
                val purposeList: PurposeListApiAdapter? = it.response()?.body()

                // All three parts are checked before failing, so the message names every missing
                // one. For example, a missing country and body give "Incomplete response from API,
                // TWC-Geoip-Country header missing, body/purposes missing".
                if (code == null || privacyPolicyRegimeHeader == null || purposeList == null) {
                    var errorMessage = "Incomplete response from API"

                    if (code == null) {
                        errorMessage += ", $COUNTRY_HEADER header missing"
                    }
                    if (privacyPolicyRegimeHeader == null) {
                        errorMessage += ", $PRIVACY_POLICY_HEADER header missing"
                    }
                    if (purposeList == null) {
                        errorMessage += ", body/purposes missing"
                    }

                    logger.e(LOG_TAG, errorMessage)

                    return@flatMap Single.error<PrivacyConfig>(InvalidApiResponseException(errorMessage))
                }

                // Enforce privacy policy regime id
                val policy: PrivacyRegime
                // fromId ignores case, and an unknown id becomes an InvalidApiResponseException
                // that carries the raw header value.
                try {
                    policy = PrivacyRegime.fromId(privacyPolicyRegimeHeader)
                } catch (e: IllegalArgumentException) {
                    val errorMessage = "Invalid response from API, $PRIVACY_POLICY_HEADER header was '$privacyPolicyRegimeHeader'"
                    logger.e(LOG_TAG, errorMessage)
                    return@flatMap Single.error<PrivacyConfig>(InvalidApiResponseException(errorMessage))
                }

                // Catch errors converting the purposes payload
                val purposes: List<Purpose>
                // Any throwable from conversion is logged with its cause, but the subscriber only
                // gets a generic InvalidApiResponseException.
                try {
                    purposes = purposeList.toPurposeList(kitConfig.dsxCmsApiUrl)
                } catch (throwable: Throwable) {
                    logger.e(LOG_TAG, "Invalid response from API, purposes payload not in expected format", throwable)
                    return@flatMap Single.error<PrivacyConfig>(InvalidApiResponseException("Invalid response from API, purposes payload not in expected format"))
                }


                val privacyConfig = PrivacyConfig(
                    kitConfig.appId,
                    kitConfig.setId,
                    code,
                    kitConfig.repromptDays,
                    policy,
                    purposes,
                    dateProvider.get(),
                    localeString
                )

                // The config is stored before it is emitted, so subscribers only see a config
                // already saved as current. An exception thrown by this write reaches the
                // subscriber as an error instead of the config.
                database.privacyConfigDao().updateCurrent(privacyConfig, database.purposeDao())

                return@flatMap Single.just(privacyConfig)
            }
    }

    companion object {
        const val COUNTRY_HEADER = "TWC-Geoip-Country"
        const val PRIVACY_POLICY_HEADER = "TWC-Privacy"

        private const val LOG_TAG = "PrivacyConfigRequestHandler"
    }
}
