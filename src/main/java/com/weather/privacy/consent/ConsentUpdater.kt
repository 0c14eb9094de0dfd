/*
 * Keeps stored consents in step with device state. The location and personalized-ads consents
 * follow their status checkers, the sale-of-data consent is created or re-saved, and a user choice
 * can mark a consent as no longer system set. updateConsents merges three independent
 * Completables. Each one reads the full consent list from ConsentProvider, picks its purpose by id
 * and writes one Consent back. Device consents also flip the purpose's off-on onboarding flag
 * through PurposeDao when authorization changes, and every new or rebuilt consent gets a fresh
 * Date from the injected provider.
 */
package com.weather.privacy.consent

import com.weather.privacy.Consent
import com.weather.privacy.ConsentProvider
import com.weather.privacy.config.PurposeIdProvider
import com.weather.privacy.database.PurposeDao
import com.weather.privacy.logging.logger
import com.weather.privacy.manager.PurposeIdNotFoundException
import com.weather.privacy.util.StatusChecker

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.Date

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class ConsentUpdater @Inject constructor(
    private val consentProvider: ConsentProvider,
    private val purposeDao: PurposeDao,
    private val purposeIdProvider: PurposeIdProvider,
    private val locationStatus: StatusChecker.LocationStatusChecker,
    private val advertisingStatus: StatusChecker.PersonalizeAdsStatusChecker,
    private val dateProvider: Provider<Date>
) {

    fun updateConsents(): Completable {
        // Both sides are subscribed at once, and the result completes only after all three saves
        // complete; the first error fails the whole call.
        return Completable.mergeArray(updateDeviceConsents(), updateSaleOfDataConsent())
    }

    private fun updateDeviceConsents(): Completable {
        // Each call pairs a purpose id from PurposeIdProvider with the checker whose Boolean
        // becomes that consent's authorized value.
        return Completable.mergeArray(
            updateDeviceConsent(purposeIdProvider.locationPurposeId, locationStatus),
            updateDeviceConsent(purposeIdProvider.adsPurposeId, advertisingStatus)
        )
    }

    private fun updateSaleOfDataConsent(): Completable {
        return consentProvider.getConsents().flatMapCompletable { consentList ->
            val consentToUpdate = consentList.find { it.purposeId == purposeIdProvider.saleOfDataPurposeId }
            if (consentToUpdate == null) {
                logger.d(
                    LOG_TAG,
                    "No existing sale of data consent, default to system set tru"
                )
                // With no stored record the consent is created both authorized and system set.
                consentProvider.saveConsent(
                    Consent(
                        purposeIdProvider.saleOfDataPurposeId,
                        true,
                        true,
                        dateProvider.get()
                    )
                )
            } else {
                logger.d(
                    LOG_TAG,
                    "Existing sale of data consent [$consentToUpdate] updating it to same value"
                )
                // The existing object is saved as is, so its authorized value, systemSet flag and
                // old date are all kept.
                consentProvider.saveConsent(consentToUpdate)
            }
        }
    }

    private fun updateDeviceConsent(
        purposeId: String,
        statusChecker: StatusChecker
    ): Completable {
        // The status and the consent list are fetched together; zip emits once both Singles
        // succeed and fails if either fails.
        return Single.zip(
            statusChecker.checkStatus(),
            consentProvider.getConsents(),
            BiFunction { t1: Boolean, t2: List<Consent> -> Pair<Boolean, List<Consent>>(t1, t2) }
        )
            .flatMapCompletable {
                val status = it.first
                val consentList = it.second
                val consentToUpdate = consentList.firstOrNull { consent -> consent.purposeId == purposeId }

                if (consentToUpdate == null) {
                    // A first-time consent takes the device status as its authorized value and is
                    // marked system set.
                    val newConsent = Consent(purposeId, status, true, dateProvider.get())
                    logger.d(LOG_TAG, "Creating $purposeId consent to $newConsent")
                    consentProvider.saveConsent(newConsent)
                } else {
                    val currentlyAuthorized = consentToUpdate.authorized
                    val currentSystemSet = consentToUpdate.systemSet

                    // If currently off and status is on, set onboarding required
                    // If currently on and status is off, clear onboarding required
                    if (!currentlyAuthorized && status) {
                        // These DAO writes run synchronously inside the lambda, before the
                        // returned save Completable is subscribed. For example, stored authorized
                        // false with status true sets the flag to 1 for this purpose id.
                        purposeDao.setOffOnOnboardingRequired(purposeId)
                    } else if (currentlyAuthorized && !status) {
                        purposeDao.clearOffOnOnboardingRequired(purposeId)
                    }

                    // systemSet is carried over, so a consent the user has set stays user set
                    // while its authorized value still follows the device status.
                    val updatedConsent = Consent(purposeId, status, currentSystemSet, dateProvider.get())
                    logger.d(LOG_TAG, "Updating $purposeId consent to $updatedConsent")
                    consentProvider.saveConsent(updatedConsent)
                }
            }
    }

    /**
     * Marks an existing consent as chosen by the user and keeps its authorized value. A purpose
     * with no stored consent makes the Completable fail with PurposeIdNotFoundException, because
     * an exception thrown in the lambda becomes the error signal.
     */
    fun consentSetByUser(purposeId: String): Completable {
        return consentProvider.getConsents()
            .flatMapCompletable { consentList ->
                val consentToUpdate = consentList.firstOrNull { it.purposeId == purposeId }
                    ?: throw PurposeIdNotFoundException(purposeId)

                val updatedConsent = Consent(
                    purposeId = purposeId,
                    authorized = consentToUpdate.authorized,
                    systemSet = false,
                    dateProvider.get()
                )
                // systemSet is always false here, so the logged value is always true.
                logger.d(LOG_TAG, "Updating setByUser for $purposeId consent to ${!updatedConsent.systemSet}")
                consentProvider.saveConsent(updatedConsent)
            }
    }

    companion object {
        private const val LOG_TAG = "ConsentUpdater"
    }
}
