package com.weather.privacy.manager

import com.weather.privacy.Consent
import com.weather.privacy.config.PrivacyRegime
import com.weather.privacy.config.Purpose
import com.weather.privacy.config.PurposeIdProvider
import io.reactivex.Completable

interface PrivacyManager {
    /**
     * Nullable, so callers must handle the case where no country is known.
     */
    val country: String?
    val privacyRegime: PrivacyRegime
    val consents: List<Consent>
    val purposes: List<Purpose>

    /** Privacy configuration needs to be fetched before reading anything. If false, do a reload
     * @see [reloadSnapshot] */
    val isConfigAvailable: Boolean
    fun reloadSnapshot()
    fun observeOnReload(): Completable


    /** true if user consented (or not given explicit consent) for requested purposes.
     * If any of them requires explicit consent and it's not given, returns false. */
    fun isAuthorized(vararg purposeIds: String): Boolean
    /** true if any of the purposes of the user is not set. Use it to determine if you should show
     * onboarding or not. */
    val isOnboardingRequired: Boolean
    /** true if any of the purposes passed isn't set */
    fun isOnboardingRequired(vararg purposeIds: String): Boolean
    /** Directly checks if user has not made any consent choice for any purpose in regards to order of requirements.*/
    val isInitialOnboardingRequired :Boolean
    fun onCompletedOnboarding(purposeId: String): Completable
    /** Whether an explicit notice for the sale consent should be shown. */
    fun shouldShowExplicitNoticeForSaleConsent(): Boolean

    /**
     * purposes can be shown in the privacy settings or not. hidden purposes are used
     * for authorizing data classes but they are not visible to the users.
     */
    fun isShownOnPrivacySettings(purposeId: String): Boolean
    val iabPrivacyString: String
    fun isRegimeRestricted(): Boolean

    /**
     * Unlike privacyRegime, this returns a plain Boolean for a single regime.
     */
    fun isUnderRegime(regime: PrivacyRegime): Boolean

    /** @return Privacy policy url with an anchor to the privacy settings. */
    val privacyPolicyUrlWithAnchor: String

    /** @return Privacy policy url with no anchor. */
    val privacyPolicyUrl: String

    val clientVersionName: String?

    /**
     * Returns the provider of the purpose ids
     */
    val purposeIdProvider: PurposeIdProvider

    /**
     * Nullable, so callers must handle an id with no purpose.
     */
    fun getPurpose(purposeId: String): Purpose?
    val isClientAppNewInstall: Boolean

    /**
     * IAB US Privacy strings start with the spec version, followed by three flags: notice given,
     * opted out of sale, and LSPA covered. A '-' marks a flag as not applicable.
     */
    companion object {
        /** IAB US Privacy String for the opted-in state */
        const val US_OPTED_IN_PRIVACY_STRING = "1YNN"
        /** IAB US Privacy String for the opted-out state */
        const val US_OPTED_OUT_PRIVACY_STRING = "1YYN"
        /** Indicates that is out of IAB US privacy spec */
        const val NON_US_IAB_PRIVACY_STRING = "1---"
    }

}
