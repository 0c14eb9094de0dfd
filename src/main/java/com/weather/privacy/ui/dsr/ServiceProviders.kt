package com.weather.privacy.ui.dsr

/**
 * A service provider that holds data about the user, and the id it knows the user by; sent with the
 * data-rights request.
 */
data class ServiceProviders(val name: String, val id: String)
