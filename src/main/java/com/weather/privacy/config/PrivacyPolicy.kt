/*
 * Pairs each privacy policy with its defaultAuth value; only EXEMPT has true.
 */
package com.weather.privacy.config

enum class PrivacyPolicy(val defaultAuth: Boolean) {
    GDPR(false), EXEMPT(true)
}
