/*
 * Sends the app's log, monitor and custom events to NewRelic as NewRelic custom events. The
 * constructor first installs the lifecycle callbacks and the filter predicates. It then sets crash
 * reporting from Config before it starts the agent. Log events pass only through the tag filter,
 * while every monitor event passes. Stopped and failed monitors share one sender.
 */
package com.weather.logging.newrelic.adapter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.weather.logging.LogEvent
import com.weather.logging.LogLevel
import com.weather.logging.adapter.BaseLogAdapter
import com.weather.logging.custom.CustomEvent
import com.weather.logging.monitor.MonitorEvent

/**
 * Used to bridge Application data with NewRelic. Sends log, monitor and custom events to NewRelic
 * as custom events.
 *
 * Starts the NewRelic agent itself if it has not been started yet.
 */
class NewRelicLogAdapter @JvmOverloads constructor(
        override var tagFilter: Map<String, LogLevel> = mapOf("" to LogLevel.WARNING),
        val appId: String,
        val appContext: Context,
        val config: Config = Config()
) : BaseLogAdapter(tagFilter) {

    init {
        lifecycle = LifecycleCallbacks(this)
        // An event passes when any of its tags has an entry in tagFilter and its level is at or
        // above that entry; a tag with no entry rejects. With the default map, an event tagged ""
        // at WARNING passes, but one tagged only "net" never does.
        isLoggable = { event -> event.tags.any { eventTag -> this.tagFilter[eventTag]?.let { event.level >= it } ?: false } }
        isMonitorable = { true } // capture everything

        initFeatures()
        initAgent()
    }

    private fun initAgent() {
        // This guard makes repeat calls harmless, since onActivityCreated calls this again.
        if (NewRelic.isStarted()) return

        NewRelic.withApplicationToken(appId).start(appContext)
    }

    private fun initFeatures() {
        // The default Config sets this flag to true, so crash reporting stays off unless a Config
        // with false is passed.
        if (config.disableCrashReporting) {
            NewRelic.disableFeature(FeatureFlag.CrashReporting)
        } else {
            NewRelic.enableFeature(FeatureFlag.CrashReporting)
        }
    }

    /**
     * Logs are sent to NewRelic as "HandledException" custom events.
     */
    override fun log(logEvent: LogEvent) {
        val trace = logEvent.logTrace

        // Tags are joined with commas, so ["ui", "net"] is sent as "ui,net".
        NewRelic.recordCustomEvent(
                "HandledException",
                hashMapOf<String, Any>(
                    "level" to logEvent.level.name,
                    "classTag" to logEvent.classTag,
                    "tag" to logEvent.tags.joinToString(","),
                    "fileName" to trace.fileName,
                    "declaration" to trace.declaration,
                    "lineNumber" to trace.lineNumber,
                    "message" to logEvent.formattedMessage,
                    "callstack" to trace.stacktrace
                ))
    }

    override fun stopMonitor(monitorEvent: MonitorEvent) {
        sendMonitorEvent(monitorEvent)
    }

    override fun failMonitor(monitorEvent: MonitorEvent) {
        sendMonitorEvent(monitorEvent)
    }

    /**
     * Both stop and fail build the same "AppMetrics" record, so a failed monitor shows up only
     * through its reason field.
     */
    private fun sendMonitorEvent(monitorEvent: MonitorEvent) {
        NewRelic.recordCustomEvent(
                "AppMetrics",
                hashMapOf<String, Any>(
                        "name" to monitorEvent.name,
                        "subname" to monitorEvent.subName,
                        "tag" to monitorEvent.tags.joinToString(","),
                        "duration" to monitorEvent.duration,
                        "reason" to monitorEvent.failureReason
                )
        )
    }

    override fun customEvent(event: CustomEvent) {
        // The event's table name becomes the NewRelic event type, and its values are passed as the
        // attributes.
        NewRelic.recordCustomEvent(event.tableName, event.values)
    }

    class Config(
            /** Disables NewRelic's crash reporting feature */
            val disableCrashReporting: Boolean = true
    )

    class LifecycleCallbacks(private val adapter: NewRelicLogAdapter) : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) { }

        override fun onActivityResumed(activity: Activity) { }

        override fun onActivityStarted(activity: Activity) { }

        override fun onActivityDestroyed(activity: Activity) { }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

        override fun onActivityStopped(activity: Activity) { }

        /**
         * The agent is started here too if it is not yet running, and the interaction is named by
         * the activity's simple class name, for example "MainActivity".
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            adapter.initAgent()
            NewRelic.setInteractionName(activity.javaClass.simpleName)
        }
    }
}
