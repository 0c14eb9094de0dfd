/*
 * Runs foreground high-accuracy location updates and passes each fix to a LocationCallbacks
 * listener. start and stop each wait on SensorKitManager.onReady and act on the SensorKit it
 * supplies. start sets the request, subscribes to the foreground stream and records that
 * subscription in compositeDisposable, which stop later clears.
 */
package com.valdara.android.radar.app.location.core

import android.content.Context
import com.weather.sensorkit.SensorKit
import com.weather.sensorkit.sensors.events.LocationEvent
import com.weather.sensorkit.sensors.location.LocationRequestBuilder
import com.valdara.android.radar.app.sensorkit.SensorKitManager
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.utils.GpsUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import rx.functions.Action1

class FollowMeGpsLocationController(val context: Context) {

    companion object {
        private const val TAG = "FollowMeGpsLocationController"
        private const val DEFAULT_REQUEST_INTERVAL_IN_MILLISECONDS = 5000L
        /**
         * Half of the 5000 ms interval, so updates may arrive as often as every 2500 ms.
         */
        private const val DEFAULT_FASTEST_REQUEST_INTERVAL = DEFAULT_REQUEST_INTERVAL_IN_MILLISECONDS / 2L
        private const val DEFAULT_SMALLEST_DISPLACEMENT_METERS = 100f
    }

    /**
     * Volatile so that a reassignment is seen by both the start and stop callbacks.
     */
    @Volatile
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val locationRequest = LocationRequestBuilder()
            .highAccuracy()
            .setInterval(DEFAULT_REQUEST_INTERVAL_IN_MILLISECONDS)
            .setFastestInterval(DEFAULT_FASTEST_REQUEST_INTERVAL)
            .setMaxWaitTime(DEFAULT_REQUEST_INTERVAL_IN_MILLISECONDS)
            .setSmallestDisplacement(DEFAULT_SMALLEST_DISPLACEMENT_METERS)
            .build()

    fun start(locationCallbacks: LocationCallbacks) {
        SensorKitManager.onReady.subscribe(Action1<SensorKit> { sensorKit ->
            sensorKit.location.foreground.request = locationRequest
            val foregroundSubscription = sensorKit.location.foreground.stream.subscribe(Consumer { locationEvent: LocationEvent ->
                locationCallbacks.onLocationReceived(locationEvent)
                LogUtils.d(TAG, "Received foreground location " + locationEvent.location.latitude + ", " +
                        locationEvent.location.longitude);
            })

            // The subscription is kept even when GPS is off or not permitted; read and start run
            // only when both checks pass.
            if (GpsUtils.isEnabled(context) && GpsUtils.isGpsPermissionGranted(context)) {
                sensorKit.location.foreground.read()
                sensorKit.location.foreground.start()
            }

            compositeDisposable.add(foregroundSubscription)
        })
    }

    fun stop() {
        SensorKitManager.onReady.subscribe(Action1<SensorKit> { sensorKit ->
            if (GpsUtils.isGpsPermissionGranted(context)) {
                sensorKit.location.foreground.stop()
            }
            // Unlike dispose, clear leaves the container usable, so a later start can add a new
            // subscription.
            compositeDisposable.clear()
        })
    }
}
