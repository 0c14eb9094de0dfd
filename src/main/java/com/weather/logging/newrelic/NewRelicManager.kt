/*
 * Starts the New Relic agent for an app and applies feature flags from a mutable Config just
 * before the first start. The host registers the object from getLifecycle as Application activity
 * callbacks. Each activity creation then calls startAgent and names the current interaction after
 * the activity's simple class name. Because startAgent checks NewRelic.isStarted, the flags and
 * token are applied only once, so Config changes made after the agent starts do not reach it.
 */
package com.weather.logging.newrelic

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic

class NewRelicManager(val appId: String, val appContext: Context,
                      val config: Config = Config()) {

    private val lifecycle = LifecycleCallbacks()

    /**
     * Crash reporting defaults to off and the other five features to on; each with setter returns
     * the same instance, so calls chain, e.g.
     * Config().withCrashReporting(true).withNetworkErrors(false).
     */
    class Config(
            var crashReportingEnabled: Boolean = false,
            var analyticsEventsEnabled: Boolean = true,
            var handledExceptionsEnabled: Boolean = true,
            var interactionsEnabled: Boolean = true,
            var networkRequestsEnabled: Boolean = true,
            var networkErrorsEnabled: Boolean = true) {

        fun withCrashReporting(enabled: Boolean) = apply { crashReportingEnabled = enabled }
        fun withAnalyticsEvents(enabled: Boolean) = apply { analyticsEventsEnabled = enabled }
        fun withHandledExceptions(enabled: Boolean) = apply { handledExceptionsEnabled = enabled }
        fun withInteractions(enabled: Boolean) = apply { interactionsEnabled = enabled }
        fun withNetworkRequests(enabled: Boolean) = apply { networkRequestsEnabled = enabled }
        fun withNetworkErrors(enabled: Boolean) = apply { networkErrorsEnabled = enabled }
    }

    inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The agent is started before the interaction name is set; after the first activity,
            // the isStarted check skips setup.
            startAgent()
            NewRelic.setInteractionName(activity.javaClass.simpleName)
        }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
    }

    private fun initFeatures() {
        setFeature(FeatureFlag.CrashReporting, config.crashReportingEnabled)
        setFeature(FeatureFlag.AnalyticsEvents, config.analyticsEventsEnabled)
        setFeature(FeatureFlag.HandledExceptions, config.handledExceptionsEnabled)
        setFeature(FeatureFlag.InteractionTracing, config.interactionsEnabled)
        setFeature(FeatureFlag.NetworkRequests, config.networkRequestsEnabled)
        setFeature(FeatureFlag.NetworkErrorRequests, config.networkErrorsEnabled)
    }

    /**
     * Every flag is set one way or the other, so a false value in Config turns that feature off
     * rather than leaving it as it was.
     */
    private fun setFeature(featureFlag: FeatureFlag, enable: Boolean) {
        if (enable) {
            NewRelic.enableFeature(featureFlag)
        } else {
            NewRelic.disableFeature(featureFlag)
        }
    }

    fun getLifecycle(): LifecycleCallbacks = lifecycle

    /**
     * Public, so the host can also start the agent before any activity is created.
     */
    fun startAgent() {
        if (!NewRelic.isStarted()) {
            initFeatures()
            NewRelic.withApplicationToken(appId).start(appContext)
        }
    }
}
