/*
 * Lists what the Privacy Kit needs from the host app when it is wired with Dagger: the
 * Application, the consent and privacy managers, the purpose ids, the service providers, the
 * configuration, the user and ad identifiers, and the card settings. It also holds callbacks to
 * delete data, to check premium status and to show the premium offer.
 */
package com.weather.privacy

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.weather.privacy.config.PurposeIdProvider
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.ui.DeleteDataCallback
import com.weather.privacy.ui.PrivacyCardConfig
import com.weather.privacy.ui.dsr.ServiceProviders

/**
 * Bridge supplying the Privacy Kit's dependencies when using [Dagger](https://dagger.dev/).
 */
interface PrivacyKitDaggerBridge {

    val application: Application

    val consentProvider: ConsentProvider

    val privacyManager: PrivacyManager

    val purposeIdProvider: PurposeIdProvider

    val serviceProviders: Array<ServiceProviders>

    /**
     * Holds the cache ages, the reprompt days, the service URLs and the optional privacy regime
     * override.
     */
    val privacyKitConfig: PrivacyKitConfig

    val dsxCookie: String

    val upsUserId: String

    val adId: String

    val deleteDataCallback: DeleteDataCallback

    val privacyCardConfig: PrivacyCardConfig

    fun isPremiumUser(): Boolean

    /**
     * Show the app's premium offer.
     */
    fun showPremiumOffer(activity: AppCompatActivity)
}
