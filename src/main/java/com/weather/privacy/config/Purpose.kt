/*
 * Holds one consent purpose, as built from the purposes API payload.
 */
package com.weather.privacy.config

data class Purpose(
    val id: String,
    val title: String,
    val shortDescription: String,
    val longDescriptionWebPageUrl: String
)
