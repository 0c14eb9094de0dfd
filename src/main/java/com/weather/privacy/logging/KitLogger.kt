/*
 * Declares the logging calls that ConsoleLogger implements; only e lets callers omit the
 * throwable, which defaults to null.
 */
package com.weather.privacy.logging

interface KitLogger {
    fun d(tag: String, message: String)
    fun d(tag: String, message: String, error: Throwable?)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String, error: Throwable? = null)
}
