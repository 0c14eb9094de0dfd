/*
 * Holds the smart-ratings session thresholds. They start at the defaults of 5 and 15, and init
 * subscribes to Airlock readiness, which overwrites them from the "Feedback.SmartRatings" feature.
 * The fields are volatile so that callers on other threads see the subscription's writes.
 */
package com.valdara.android.radar.feedback

import com.weather.airlock.AirlockSdk

/**
 * Reads configuration from Airlock for decision about showing smart ratings.
 */
object AirlockSmartRatingsManager {

    private const val DEFAULT_SESSIONS = 5
    private const val DEFAULT_SESSIONS_AFTER_NO_THANKS = 15

    @Volatile private var sessions = DEFAULT_SESSIONS
    @Volatile private var sessionsAfterNoThanks = DEFAULT_SESSIONS_AFTER_NO_THANKS

    fun init() {
        // The getters return the defaults until init has run and Airlock has signalled ready.
        AirlockSdk.onReady.subscribe {
            val feature = it.feature("Feedback.SmartRatings")
            // A null configuration falls back to the default for each value.
            sessions = feature.configuration?.getInt("sessions")?:DEFAULT_SESSIONS
            sessionsAfterNoThanks = feature.configuration?.getInt("sessionsAfterNoThanks")?:DEFAULT_SESSIONS_AFTER_NO_THANKS
        }
    }

    fun sessionsToShowSmartRatings(): Int = sessions
    fun sessionsToShowSmartRatingsAfterNoThanks(): Int = sessionsAfterNoThanks
}
