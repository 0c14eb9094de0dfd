/*
 * Four log levels, each taking a tag and a message; only the error level carries a throwable.
 */
package com.weather.android.profilekit.logging

/**
 * The profile kit's log.
 */
interface Logger {
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    /**
     * The error defaults to null, so callers may log an error without one.
     */
    fun e(tag: String, message: String, error: Throwable? = null)
}
