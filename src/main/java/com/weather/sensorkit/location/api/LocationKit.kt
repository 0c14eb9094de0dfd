package com.weather.sensorkit.location.api

import android.content.Context
import android.location.Location
import com.weather.sensorkit.location.api.core.background.BackgroundUpdates
import com.weather.sensorkit.location.api.core.background.receivers.locReceiver
import com.weather.sensorkit.location.api.core.foreground.ForegroundUpdates

/**
 * This is a simple API class that offers a simple way of initializing and configuring
 * the library locations
 */

object LocationKit {

    private lateinit var appContext: Context

    /**
     * Created on first access, not in init. It throws if init has not yet stored a context.
     */
    internal val background: BackgroundUpdates by lazy { checkInitialization(); BackgroundUpdates(appContext) }

    val foreground: ForegroundUpdates by lazy { checkInitialization(); ForegroundUpdates(appContext) }

    /**
     * returns the last known location
     */
    fun lastKnown(locReceiver: (Location) -> Unit) {
        // Fails with ExceptionInInitializerError if init was never called.
        background.lastKnown(locReceiver)
    }

    /**
     * Initializes the LocationKit
     * @param context a context that is used to access application specific resources, usually this is an Application Context
     */

    fun init(context: Context) = init(context, {})

    /**
     * Initializes the LocationKit, with a option of setting early background receiver.
     * @param context a context that is used to access application specific resources, usually this is an Application Context
     * @param backgroundReceiver a receiver that will be installed as early as possible.
     * It might be necessary if the process gets restarted in order to get notified of new locations.
     */

    fun init(context: Context, backgroundReceiver: (Location) -> Unit) {
        // Stores the application context so this singleton never holds on to a short-lived
        // component's context.
        appContext = context.applicationContext
        // Calling init again replaces appContext, but background and foreground keep the context
        // they were first built with.
        locReceiver = backgroundReceiver
    }

    internal fun checkInitialization() {
        if (!::appContext.isInitialized) {
            throw ExceptionInInitializerError("You must call init(Context) before using LocationKit")
        }
    }
}
