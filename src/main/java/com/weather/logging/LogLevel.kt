/*
 * Maps each level to its android.util.Log priority, FATAL using ASSERT.
 */
package com.weather.logging

import android.util.Log

enum class LogLevel(val code: Int) {
    TRACE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARNING(Log.WARN),
    ERROR(Log.ERROR),
    FATAL(Log.ASSERT)
}
