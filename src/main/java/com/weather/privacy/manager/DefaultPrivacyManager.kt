/*
 * Answers consent, onboarding and regime questions by reading the PrivacySnapshot from its
 * provider on each call, so results follow whatever snapshot the provider currently supplies.
 * Onboarding checks go to OnboardController along with that snapshot. Recording a completed
 * onboarding then asks PrivacySnapshotScheduler to reload, and observeOnReload lets callers wait
 * for the next reload. Policy URLs come from the kit config, and install and version details come
 * from VersionManager.
 */
package com.weather.privacy.manager

import com.weather.privacy.Consent
import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.config.PrivacyRegime
import com.weather.privacy.config.Purpose
import com.weather.privacy.config.PurposeIdProvider
import com.weather.privacy.version.VersionManager
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class DefaultPrivacyManager @Inject constructor(
    private val snapshot: Provider<PrivacySnapshot>,
    private val snapshotScheduler: PrivacySnapshotScheduler,
    private val onboardController: OnboardController,
    private val kitConfig: Provider<PrivacyKitConfig>,
    override val purposeIdProvider: PurposeIdProvider,
    private val versionManager: VersionManager
) : PrivacyManager {
    /**
     * Completes once observeReloads emits its first item after subscription and drops that item;
     * errors from the source pass through.
     */
    override fun observeOnReload(): Completable {
        return snapshotScheduler.observeReloads()
            .take(1)
            .ignoreElements()
    }

    /**
     * Counts as available only when the snapshot is not the fallback and lists at least one
     * purpose.
     */
    override val isConfigAvailable: Boolean get() {
        val sn = snapshot.get()
        return !sn.isFallback && purposes.isNotEmpty()
    }

    /**
     * True only when every given id has a consent marked authorized; an id with no consent counts
     * as unauthorized, and calling with no ids returns true because all over an empty array is
     * true.
     */
    override fun isAuthorized(vararg purposeIds: String): Boolean {
        return purposeIds.all { snapshot.get().consents.find { c -> c.purposeId == it }?.authorized ?: false }
    }

    override fun isOnboardingRequired(vararg purposeIds: String): Boolean {
        return purposeIds.all { isOnboardRequired(it) }
    }

    /**
     * True when any purpose in the snapshot needs onboarding, so with no purposes it is false.
     */
    override val isOnboardingRequired: Boolean get() {
        return purposes.any {
            isOnboardingRequired(it.id)
        }
    }

    /**
     * Looks only at consents the system set, so a single system-set consent whose purpose needs
     * onboarding makes this true even if no user-set consent does.
     */
    override val isInitialOnboardingRequired: Boolean get() {
        return consents.any {
            isOnboardingRequired(it.purposeId) && it.systemSet
        }
    }

    /**
     * The inner when expressions name every regime with no else, so adding a PrivacyRegime value
     * stops compiling until it is placed here. Example: under USA the ads id gives false and the
     * sale-of-data id gives true.
     */
    override fun isShownOnPrivacySettings(purposeId: String): Boolean {
        return when (purposeId) {
            purposeIdProvider.locationPurposeId -> true
            purposeIdProvider.adsPurposeId -> when (privacyRegime) {
                PrivacyRegime.GDPR,
                PrivacyRegime.LGPD,
                PrivacyRegime.EXEMPT,
                PrivacyRegime.LATAM_PE,
                PrivacyRegime.LATAM_DO,
                PrivacyRegime.LATAM_CO -> true
                PrivacyRegime.USA_CCPA,
                PrivacyRegime.USA -> false
            }
            purposeIdProvider.saleOfDataPurposeId -> when (privacyRegime) {
                PrivacyRegime.GDPR,
                PrivacyRegime.LGPD,
                PrivacyRegime.EXEMPT,
                PrivacyRegime.LATAM_PE,
                PrivacyRegime.LATAM_DO,
                PrivacyRegime.LATAM_CO -> false
                PrivacyRegime.USA_CCPA,
                PrivacyRegime.USA -> true
            }
            else -> false
        }
    }

    /**
     * Converts every snapshot purpose on each access, so getPurpose rebuilds the whole list for
     * each lookup.
     */
    override val purposes: List<Purpose> get() {
        return snapshot.get().purposes.map { it.toPurpose() }
    }

    override fun getPurpose(purposeId: String): Purpose? {
        return purposes.find { it.id == purposeId }
    }

    override val consents: List<Consent> get() {
        return snapshot.get().consents
    }

    override val country: String
        get() = snapshot.get().geoIpCountryCode

    override val privacyRegime: PrivacyRegime
        get() = snapshot.get().privacyRegime

    override fun isUnderRegime(regime: PrivacyRegime): Boolean {
        return privacyRegime == regime
    }

    override fun isRegimeRestricted(): Boolean {
        return isUnderRegime(PrivacyRegime.GDPR)
    }

    /**
     * The reload is scheduled only after the controller's Completable completes; on error no
     * reload happens and the error reaches the caller.
     */
    override fun onCompletedOnboarding(purposeId: String): Completable {
        return onboardController.onCompletedOnboarding(purposeId)
            .doOnComplete {
                // Reload the snapshot once onboarding has been stored
                snapshotScheduler.scheduleReload()
            }
    }

    override val privacyPolicyUrl: String
        get() = kitConfig.get().privacyPolicyUrl

    /**
     * The anchor is appended directly, with no separator added between it and the URL.
     */
    override val privacyPolicyUrlWithAnchor: String
        get() = kitConfig.get().privacyPolicyUrl + kitConfig.get().privacyPolicyUrlAnchor

    override val isClientAppNewInstall: Boolean
        get() = versionManager.isNewInstall()

    override val clientVersionName: String?
        get() = versionManager.getClientApplicationVersion()

    /**
     * Unlike the reload after onboarding, this passes true to scheduleReload.
     */
    override fun reloadSnapshot() {
        snapshotScheduler.scheduleReload(true)
    }

    override fun shouldShowExplicitNoticeForSaleConsent(): Boolean =
        (isUnderRegime(PrivacyRegime.USA) || isUnderRegime(PrivacyRegime.USA_CCPA))

    /**
     * Builds a four-character string. Under USA or USA_CCPA the third character is Y when sale of
     * data lacks an authorized consent and N when it has one, so a USA user with no sale consent
     * gets 1YYN; every other regime sets only the leading 1.
     */
    override val iabPrivacyString: String get() =
        if (privacyRegime == PrivacyRegime.USA_CCPA || privacyRegime == PrivacyRegime.USA) {
            if (!isAuthorized(purposeIdProvider.saleOfDataPurposeId)) {
                "1YYN" // User opted out of sale
            } else {
                "1YNN" // User did not opt out of sale
            }
        } else {
            "1---" // only the version is set, everything else blank.
        }


    // private methods
    private fun isOnboardRequired(purposeId: String): Boolean {
        // Hands the controller the snapshot as read at the moment of the call.
        return onboardController.isOnboardingRequired(purposeId, snapshot.get())
    }

    /**
     * When no consent matches the id, the result is false.
     */
    private fun isAuthorized(purposeId: String?): Boolean {
        return snapshot.get().consents.find { it.purposeId == purposeId }?.authorized ?: false
    }
}
