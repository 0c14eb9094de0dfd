/*
 * Counts started activities through the lifecycle callbacks it receives once registered with the
 * Application. Any start sets the shared flags to foreground. Only a drop back to zero started
 * activities sets them to background.
 */
package com.weather.sensorkit.reporter.batch

import android.app.Activity
import android.app.Application
import android.os.Bundle

object SensorEventLifeCycle : Application.ActivityLifecycleCallbacks {
    private const val BACKGROUND = "background"
    private const val FOREGROUND = "foreground"

    /**
     * Number of activities currently started; onActivityStopped keeps it from going negative.
     */
    var activities = 0
    var isForeground = false
    var deviceState: String = BACKGROUND

    override fun onActivityStarted(activity: Activity) {
        activities++
        isForeground = true
        deviceState = FOREGROUND
    }

    override fun onActivityStopped(activity: Activity) {
        activities--
        if (activities <= 0) {
            activities = 0
            isForeground = false
            deviceState = BACKGROUND
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // not used
    }

    override fun onActivityResumed(activity: Activity) {
        // not used
    }

    override fun onActivityDestroyed(activity: Activity) {
        // not used
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // not used
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // not used
    }
}
