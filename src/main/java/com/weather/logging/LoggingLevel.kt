/*
 * Severity levels whose codes match android.util.Log priorities VERBOSE through ASSERT.
 */
package com.weather.logging

enum class LoggingLevel(val code: Int) {
    TRACE(2),
    DEBUG(3),
    INFO(4),
    WARNING(5),
    ERROR(6),
    FATAL(7)
}
