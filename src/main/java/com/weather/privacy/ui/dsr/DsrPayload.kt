/*
 * Immutable JSON request body of user, app and provider data.
 */
package com.weather.privacy.ui.dsr

internal class DsrPayload(
    val userId: String?,
    val appId: String,
    val version: String?,
    val adId: String?,
    val serviceProviders: Array<ServiceProviders>
)
