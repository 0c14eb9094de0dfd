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
