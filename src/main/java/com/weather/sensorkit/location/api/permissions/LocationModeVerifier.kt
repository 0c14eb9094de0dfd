/*
 * Checks whether the device's location settings satisfy a given LocationRequest and passes the
 * outcome to a callback supplied by the caller. Calling check() starts the Google API client
 * connection. Once connected, the client submits a settings request built from the stored
 * LocationRequest. When that result arrives, the client is disconnected and the result is
 * forwarded.
 */
package com.weather.sensorkit.location.api.permissions

import android.content.Context
import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult

internal class LocationModeVerifier(
    context: Context,
    private val settingsResultCallback: ResultCallback<LocationSettingsResult>,
    private val locationRequest: LocationRequest) {
    /**
     * Built in the constructor but not connected until check() runs; the connection callbacks
     * below use this same client.
     */
    private val googleClient: GoogleApiClient = GoogleApiClient.Builder(context)
        .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
            override fun onConnected(connectionHint: Bundle?) {
                val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                val result = LocationServices.SettingsApi.checkLocationSettings(googleClient, builder.build())
                result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
                    override fun onResult(locationSettingsResult: LocationSettingsResult) {
                        // The disconnect happens before the caller's callback runs, so the client
                        // is released even if that callback throws.
                        googleClient.disconnect()
                        settingsResultCallback.onResult(locationSettingsResult)
                    }
                })
            }

            override fun onConnectionSuspended(i: Int) {}
        }).addApi(LocationServices.API).build()

    fun check() { googleClient.connect() }
}
