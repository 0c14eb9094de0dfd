package com.valdara.android.radar.app.sensorkit

import android.content.Context
import com.weather.sensorkit.reporter.queue.SensorMessage
import com.valdara.android.radar.app.AppComponentsInjector
import com.valdara.android.radar.app.ComponentsInjectors
import com.valdara.android.radar.privacy.PrivacyManagerWrapper
import javax.inject.Inject

/**
 * Filters outgoing sensor messages against the user's privacy consents. injectDependencies must be
 * called first to fill the lateinit privacy manager. After that, intercept returns null to drop a
 * message when consents are unavailable or the location purpose is missing or not authorized.
 * Otherwise it returns the same message, clearing its advertising ID only when the advertising
 * purpose exists and is not authorized. A missing advertising purpose leaves the ID untouched.
 */
class SensorReporterMessageInterceptor(val context: Context) {
    /**
     * Privacy Manager
     */
    @Inject
    lateinit var privacyManager: PrivacyManagerWrapper

    fun injectDependencies() {
        ComponentsInjectors.injector(AppComponentsInjector::class.java).inject(this)
    }

    fun intercept(message: SensorMessage) : SensorMessage? {
        val consents = privacyManager.getPrivacyManager().consents
        if (consents != null) {
            val locationOptIn = consents.find {
                it.purposeId == "location-apps-2"
            }

            val advertisingOptIn = consents.find {
                it.purposeId == "advertising-apps-2"
            }

            // don't ever emit location if the opt-in fails
            if (locationOptIn == null || !locationOptIn.authorized) {
                return null
            }

            // strip an advertising ID if the opt-in fails.
            if (advertisingOptIn != null && !advertisingOptIn.authorized) {
                message.device.adId = null
            }
        } else {
            return null
        }
        return message
    }
}
