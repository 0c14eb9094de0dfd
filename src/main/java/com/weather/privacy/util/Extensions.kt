package com.weather.privacy.util

import java.net.URI
import java.net.URISyntaxException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Date.isOlderThan(
    age: Int,
    unit: TimeUnit
): Boolean = elapsedTime(unit) > age

fun Date.isOlderThanOrEqualTo(
    age: Int,
    unit: TimeUnit
): Boolean = elapsedTime(unit) >= age

/**
 * Truncates toward zero, so 90 seconds elapsed in MINUTES gives 1; a future date gives a negative
 * value.
 */
fun Date.elapsedTime(unit: TimeUnit): Long {
    return unit.convert(
        System.currentTimeMillis() - time,
        TimeUnit.MILLISECONDS
    )
}

fun Locale.getLocaleString(): String = "${language}_$country"
fun Locale.getLocaleStringWithDash(): String = "${language}-$country"

/**
 * Parses url and checks that its host is one of [allowedDomains] or a subdomain of one of them
 */
fun String?.isWebviewSafeUrl(allowedDomains: List<String>): Boolean {
    return try {
        val host = URI(this ?: return false).host
        // Matching only on a dot boundary stops "notweather.com" passing as "weather.com"; a URL
        // with no host never matches.
        allowedDomains.any { domain ->
            host != null && (host == domain || host.endsWith(".$domain"))
        }
    } catch (error: URISyntaxException) {
        false
    }
}

/**
 * Hosts of the backend that the app is pointed at by its settings (e.g. a local server); the web
 * views admit them beside the fixed domains.
 */
var configuredWebViewDomains: List<String> = emptyList()

val allowedWebViewDomains: List<String>
    get() = listOf("weather.com", "valdara.com") + configuredWebViewDomains
