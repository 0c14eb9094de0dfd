/*
 * Sends custom logging events to New Relic, recording each one under its table name with its
 * values map as attributes; by default only events of INFO level or above pass.
 */
package com.weather.logging.newrelic.adapter

import com.newrelic.agent.android.NewRelic
import com.weather.logging.LoggingAdapter
import com.weather.logging.LoggingLevel
import com.weather.logging.custom.CustomEvent

class NewRelicCustomAdapter(override var isConsumable: (CustomEvent) -> Boolean = { e: CustomEvent ->
    e.level >= LoggingLevel.INFO
}) : LoggingAdapter<CustomEvent> {

    override val needsStackTrace: Boolean = false

    override fun consumeEach(event: CustomEvent) {
        NewRelic.recordCustomEvent(event.tableName, event.values)
    }
}
