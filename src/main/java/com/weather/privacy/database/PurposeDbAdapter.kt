/*
 * Holds one purpose row as stored in the database, derives whether the purpose is required to be
 * off at onboarding, and converts the row into a config Purpose.
 */
package com.weather.privacy.database

import com.weather.privacy.config.Purpose

data class PurposeDbAdapter(
    val id: String,
    val title: String,
    val short_description: String,
    val long_description_web_page: String,
    val privacy_config_id: Long,
    val isOffOnOnboardingNotRequired: Boolean? = null
) {
    /*
    isOffOnOnboardingRequired is an inverse property of isOffOnOnboardingNotRequired field.
     */
    internal val isOffOnOnboardingRequired get() = !(isOffOnOnboardingNotRequired ?: false)

    /**
     * Only the four text fields reach Purpose; privacy_config_id and the onboarding flag are
     * dropped.
     */
    fun toPurpose(): Purpose {
        return Purpose(id, title, short_description, long_description_web_page)
    }
}
