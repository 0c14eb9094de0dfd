/*
 * Decides whether a purpose needs an onboarding screen and records that onboarding is done. The
 * public check reads three things from a PrivacySnapshot: whether the id is the location or ads
 * purpose, the consent's systemSet flag and the purpose's off-on flag. It passes them to the
 * internal overload, which holds the per-regime table and logs the outcome. Completion runs on the
 * io scheduler: the consent is marked as set by the user, and only then is the off-on flag cleared
 * in the DAO.
 */
package com.weather.privacy.manager

import androidx.annotation.VisibleForTesting
import com.weather.privacy.config.PrivacyRegime
import com.weather.privacy.config.PurposeIdProvider
import com.weather.privacy.consent.ConsentUpdater
import com.weather.privacy.database.PurposeDao
import com.weather.privacy.logging.logger
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnboardController @Inject internal constructor(
    private val purposeIdProvider: PurposeIdProvider,
    private val purposeDao: PurposeDao,
    private val consentUpdater: ConsentUpdater) {

    fun isOnboardingRequired(purposeId: String, snapshot: PrivacySnapshot): Boolean {
        val privacyRegime = snapshot.privacyRegime
        // An id that matches neither the location nor the ads purpose never needs onboarding under
        // any regime, whatever its flags.
        val isLocationPurpose = purposeIdProvider.locationPurposeId == purposeId
        val isAdsPurpose = purposeIdProvider.adsPurposeId == purposeId
        val offOnOnboardingRequired = isOffOnOnboardingRequired(purposeId, snapshot)
        // The consent's systemSet flag becomes the initial-onboarding argument. A purpose with no
        // consent in the snapshot counts as false, so it needs onboarding only if its off-on flag
        // is set.
        val consentSet = snapshot.consents.find { c -> c.purposeId == purposeId }?.systemSet ?: false
        return isOnboardingRequired(
                privacyRegime,
                isLocationPurpose,
                isAdsPurpose,
                offOnOnboardingRequired,
                consentSet)
    }

    @VisibleForTesting internal fun isOnboardingRequired(
                        privacyRegime: PrivacyRegime,
                        isLocationPurpose: Boolean,
                        isAdsPurpose: Boolean,
                        isOffOnOnboardingRequired: Boolean,
                        isInitialOnboardingRequired: Boolean): Boolean {
        // The regime decides which purposes qualify, and one of the two flags must also be true.
        // Example: under USA_CCPA the ads purpose gives false whatever the flags are. Under GDPR,
        // the ads purpose with systemSet false and the off-on flag true gives true.
        val shouldOnboard = when (privacyRegime) {
            PrivacyRegime.GDPR -> isLocationPurpose || isAdsPurpose
            PrivacyRegime.LGPD -> isLocationPurpose || isAdsPurpose
            PrivacyRegime.LATAM_CO -> isLocationPurpose || isAdsPurpose
            PrivacyRegime.LATAM_PE -> isLocationPurpose || isAdsPurpose
            PrivacyRegime.LATAM_DO -> isLocationPurpose || isAdsPurpose
            PrivacyRegime.USA_CCPA -> isLocationPurpose
            PrivacyRegime.USA -> isLocationPurpose
            PrivacyRegime.EXEMPT -> isLocationPurpose
        } && (isInitialOnboardingRequired || isOffOnOnboardingRequired)
        logger.i("OnboardController", "isOnboardingRequired returned='$shouldOnboard'(privacyRegime='$privacyRegime', isLocationPurpose=$isLocationPurpose, isAdsPurpose=$isAdsPurpose, isOffOnOnboardingRequired='$isOffOnOnboardingRequired, isInitialOnboardingRequired='$isInitialOnboardingRequired')")
        return shouldOnboard
    }

    /**
     * Checks if the purpose with [purposeId] in the snapshot requires off-on onboarding.
     */
    private fun isOffOnOnboardingRequired(purposeId: String, snapshot: PrivacySnapshot): Boolean {
        // The comparison with == true maps both a missing purpose and a null or false flag to
        // false.
        return snapshot.purposes.firstOrNull { p -> p.id == purposeId }?.isOffOnOnboardingRequired == true
    }

    /**
     * The returned Completable does nothing until it is subscribed. If consentSetByUser fails, the
     * off-on flag is left set, so the purpose can still report that it needs onboarding.
     */
    fun onCompletedOnboarding(purposeId: String): Completable {
        return consentUpdater.consentSetByUser(purposeId)
                .andThen(Completable.fromAction { purposeDao.clearOffOnOnboardingRequired(purposeId) })
                .subscribeOn(Schedulers.io())
    }

}
