/*
 * Gives an open base class whose seven Activity lifecycle callbacks all have empty bodies, so a
 * subclass overrides only the events it needs.
 */
package com.weather.sensorkit.location.api.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Being internal, this class can only be extended within its own module.
 */
internal open class DefaultLifeCycleCallbacks: Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) { }
    override fun onActivityResumed(activity: Activity) { }
    override fun onActivityStarted(activity: Activity) { }
    override fun onActivityDestroyed(activity: Activity) { }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
    override fun onActivityStopped(activity: Activity) { }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
}
