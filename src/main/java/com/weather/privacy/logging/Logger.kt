package com.weather.privacy.logging

private var Logger: KitLogger = AndroidLogger()

/**
 * Logger used across the kit; [setTestLogger] swaps it for a [ConsoleLogger].
 */
val logger: KitLogger
    get() = Logger

/**
 * Repeated calls keep the existing ConsoleLogger instead of creating a new one.
 */
fun setTestLogger() {
    if (Logger !is ConsoleLogger) {
        Logger = ConsoleLogger()
    }
}

/**
 * The same logger as [logger], in the form that most of the kit calls.
 */
@JvmName("kitLogger")
fun getLogger(): KitLogger = Logger
