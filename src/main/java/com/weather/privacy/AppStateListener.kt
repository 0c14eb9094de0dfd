/*
 * Tracks whether the app as a whole is in the foreground by counting activities that have started
 * but not yet stopped, and turns that count into two callbacks that subclasses implement. Each
 * onActivityStarted raises the count and fires onAppForeground only on the first start after the
 * app was marked stopped. Each onActivityStopped lowers the count and fires onAppBackground once
 * it reaches zero. All other lifecycle callbacks only log. It receives these events only once
 * registered with the Application.
 */
package com.weather.privacy

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.weather.privacy.logging.logger

/**
 * This listener is used to detect when the App enters the foreground
 * or background
 */
abstract class AppStateListener : Application.ActivityLifecycleCallbacks {

    abstract fun onAppForeground()
    abstract fun onAppBackground()

    //App is assumed stopped until first onActivityStarted call
    private var appIsStopped = true
    /**
     * Number of activities between onActivityStarted and onActivityStopped, for example 2 while a
     * newly started activity B overlaps activity A.
     */
    private var activeActivities = 0

    fun name(activity: Activity?) = activity?.localClassName ?: "Null Activity"

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        logger.d(TAG, "${name(activity)} Created")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        logger.d(TAG, "${activity?.localClassName} Destroyed")
    }

    override fun onActivityPaused(activity: Activity?) {
        logger.d(TAG, "${name(activity)} Paused")
    }

    override fun onActivityResumed(activity: Activity?) {
        logger.d(TAG, "${name(activity)} Resumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        logger.d(TAG, "SaveInstanceState: ${name(activity)}")
    }

    /**
     * Example: A starts (count 1, foreground fires); A opens B, which starts (2, no event); A
     * stops (1, no background because the count is not zero).
     */
    override fun onActivityStarted(activity: Activity?) {
        activeActivities++
        if(appIsStopped) {
            //App has transitioned from the background to the foreground
            appIsStopped = false
            logger.d(TAG, "APP STATE = FOREGROUND")
            onAppForeground()
        }
        logger.d(TAG, "${activity?.localClassName} Started ($activeActivities activeActivities)")
    }

    override fun onActivityStopped(activity: Activity?) {
        // Clamped at zero so a stop with no matching start can't drive the count negative and
        // delay the next background event.
        activeActivities = Math.max(0, activeActivities - 1)
        if(!appIsStopped && activeActivities == 0) {
            //App is transition from the foreground to the background
            appIsStopped = true
            logger.d(TAG, "APP STATE = BACKGROUND")
            onAppBackground()
        }
        logger.d(TAG, "${name(activity)} Stopped ($activeActivities activeActivities)")
    }

    companion object {
        private const val TAG = "AppStateListener"
    }

}
