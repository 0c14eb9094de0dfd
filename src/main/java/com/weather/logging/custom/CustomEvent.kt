/*
 * Logging event that also carries a table name and keyed values.
 */
package com.weather.logging.custom

import com.weather.logging.LoggingEvent
import java.util.HashMap

interface CustomEvent : LoggingEvent {
    val tableName: String
    val values: HashMap<String, Any>
}
