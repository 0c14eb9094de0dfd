/*
 * Ties location updates to activity visibility. The constructor registers an inner lifecycle
 * observer on the Application. Activities registered through schedule(activity, ...) have their
 * request resumed on each start and paused on each stop, until they are destroyed or unscheduled.
 * The lambda-only overloads and oneShot go straight to whichever ForegroundLocationClient
 * getLocationClient picked.
 */
package com.weather.sensorkit.location.api.core.foreground

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.LocationRequestBuilder
import com.weather.sensorkit.location.api.util.DefaultLifeCycleCallbacks

class ForegroundUpdates internal constructor(
    val context: Context
) {
    private val locationClient = ForegroundLocationClient.getLocationClient(context)
    private val lifeCycle = LifeCycle()

    /**
     * The cast assumes applicationContext is an Application; if it is not, construction throws
     * ClassCastException.
     */
    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifeCycle)
    }

    /**
     * Will register to receive location updates with a certain request as long
     * as the activity is visible. (From onstart to onstop lifecycle event)
     */
    fun schedule(activity: Activity, request: LocationRequest, callback: (Location) -> Unit) {
        lifeCycle.register(activity, request, callback)
    }

    fun unschedule(activity: Activity) {
        lifeCycle.unregister(activity)
    }

    fun schedule(request: LocationRequest, callback: (Location) -> Unit) {
        locationClient.schedule(request, callback)
    }

    fun unschedule(callback: (Location) -> Unit) {
        locationClient.unschedule(callback)
    }

    /**
     * Will get the last know location even if the request is not accurate enough
     * right away and will also stop the request right away.
     */
    fun oneShot(callback: (Location) -> Unit) {
        // Zero intervals with a single update ask for the first available fix at balanced power.
        locationClient.oneShot(
            locRequest = LocationRequestBuilder()
                .balancePowerAccuracy()
                .setInterval(0)
                .setMaxWaitTime(0)
                .setFastestInterval(0)
                .setNumOfUpdates(1)
                .build(),
            callback = callback
        )
    }

    private inner class LifeCycle : DefaultLifeCycleCallbacks() {

        /**
         * Keyed by activity class, so two live instances of the same Activity class share one
         * entry, and the later register overwrites the earlier one.
         */
        private val activities: MutableMap<Class<in Activity>, Pair<LocationRequest, (Location) -> Unit>> =
            mutableMapOf()

        fun register(activity: Activity, request: LocationRequest, callback: (Location) -> Unit) {
            activities[activity.javaClass] = Pair(request, callback)
            // Scheduling here as well as in onActivityStarted means that a request registered
            // before onStart is requested twice with the same callback.
            locationClient.schedule(request, callback)
        }

        fun unregister(activity: Activity) {
            activities.remove(activity.javaClass)?.also {
                locationClient.unschedule(it.second)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            activities[activity.javaClass]?.run {
                locationClient.schedule(first, second)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // The entry is kept so the next onActivityStarted can reschedule it; only unregister
            // or onActivityDestroyed removes it.
            activities[activity.javaClass]?.also {
                locationClient.unschedule(it.second)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            unregister(activity)
        }
    }
}
