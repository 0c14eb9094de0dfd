/*
 * Exposes four strings: an action text and a description text, each paired with a Ccpa-suffixed
 * variant.
 */
package com.weather.privacy.ui

interface PrivacyCardConfig {
    val actionText: String
    val descriptionText: String
    val actionTextCCpa: String
    val descriptionTextCcpa: String
}
