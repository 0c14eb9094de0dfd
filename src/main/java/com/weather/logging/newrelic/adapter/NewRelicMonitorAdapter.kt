/*
 * Turns monitor events into New Relic custom events of type AppMetrics, by default only those of
 * INFO level or above.
 */
package com.weather.logging.newrelic.adapter

import com.newrelic.agent.android.NewRelic
import com.weather.logging.LoggingAdapter
import com.weather.logging.LoggingLevel
import com.weather.logging.monitor.MonitorEvent

class NewRelicMonitorAdapter(override var isConsumable: (MonitorEvent) -> Boolean = { e: MonitorEvent ->
    e.level >= LoggingLevel.INFO
}) : LoggingAdapter<MonitorEvent> {

    override val needsStackTrace: Boolean = false

    override fun consumeEach(event: MonitorEvent) {
        // START events are dropped, so only later states make a record.
        if (event.state == MonitorEvent.States.START) {
            return
        }

        val values = hashMapOf<String, Any>(
                "name" to event.name,
                "subname" to event.subName,
                "tag" to event.tags.joinToString(","),
                "duration" to event.duration,
                "reason" to event.failureReason)

        NewRelic.recordCustomEvent("AppMetrics", values)
    }
}
