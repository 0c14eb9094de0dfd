/*
 * Builds a snapshot of user, app, locale, country and privacy-regime values from the Dagger bridge
 * each time data is read. The getter reads the bridge and its privacy manager again on every
 * access, so two reads can differ if those sources change between them. PrivacyData is a data
 * class with equals and hashCode overridden so that the serviceProviders array counts by its
 * content rather than by identity.
 */
package com.weather.privacy.dataproviders

import com.weather.privacy.PrivacyKitDaggerBridge
import com.weather.privacy.ui.dsr.ServiceProviders
import com.weather.privacy.util.getLocaleString
import java.util.Locale

class PrivacyDataInteractor(private val daggerBridge: PrivacyKitDaggerBridge) {
    val data: PrivacyData
        get() {
            val privacyKitConfig = daggerBridge.privacyKitConfig
            val privacyManager = daggerBridge.privacyManager
            val upsUserId = daggerBridge.upsUserId
            val id = privacyKitConfig.appId
            val country = privacyManager.country
            val dsxCookie = daggerBridge.dsxCookie
            // The locale comes from the JVM default locale at the moment of the read, turned into
            // a string by getLocaleString.
            val locale = Locale.getDefault().getLocaleString()
            return PrivacyData(
                upsUserId,
                id,
                country,
                dsxCookie,
                locale,
                privacyManager.privacyRegime.id,
                privacyManager.clientVersionName,
                daggerBridge.adId,
                daggerBridge.serviceProviders
            )
        }

    /**
     * dsxCookie falls back to COOKIE_PLACE_HOLDER only when a caller omits that argument; the
     * getter above always passes the bridge value, null included, so the placeholder is not used
     * there.
     */
    data class PrivacyData(
        val userId: String?,
        val appId: String,
        val countryCode: String?,
        val dsxCookie: String? = COOKIE_PLACE_HOLDER,
        val locale: String?,
        val regime: String?,
        val version: String?,
        val adId: String?,
        val serviceProviders: Array<ServiceProviders>
    ) {
        // Arrays are compared and hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PrivacyData

            if (userId != other.userId) return false
            if (appId != other.appId) return false
            if (countryCode != other.countryCode) return false
            if (dsxCookie != other.dsxCookie) return false
            if (locale != other.locale) return false
            if (regime != other.regime) return false
            if (version != other.version) return false
            if (adId != other.adId) return false
            // contentEquals compares the elements pairwise in order, whereas the default array
            // equals would only match the same array instance.
            if (!serviceProviders.contentEquals(other.serviceProviders)) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each field with a multiplier of 31, using 0 for null, in the same field order
            // as equals; two snapshots holding distinct but equal serviceProviders arrays
            // therefore hash alike through contentHashCode.
            var result = userId?.hashCode() ?: 0
            result = 31 * result + appId.hashCode()
            result = 31 * result + (countryCode?.hashCode() ?: 0)
            result = 31 * result + (dsxCookie?.hashCode() ?: 0)
            result = 31 * result + (locale?.hashCode() ?: 0)
            result = 31 * result + (regime?.hashCode() ?: 0)
            result = 31 * result + (version?.hashCode() ?: 0)
            result = 31 * result + (adId?.hashCode() ?: 0)
            result = 31 * result + serviceProviders.contentHashCode()
            return result
        }
    }

    companion object {
        private const val COOKIE_PLACE_HOLDER = "{{DSX_COOKIE}}"
    }
}
