/*
 * Forwards background location fixes from SensorKit to the GPS manager and sends a sync broadcast
 * for each fix. subscribe injects dependencies, then waits on SensorKitManager.onReady. When
 * SensorKit arrives, it subscribes to the background location stream and starts background updates
 * only if GPS is on and permitted.
 */
package com.valdara.android.radar.app.location.core

import android.content.Context
import android.content.Intent
import com.weather.sensorkit.SensorKit
import com.weather.sensorkit.sensors.events.LocationEvent
import com.valdara.android.radar.app.AppComponentsInjector
import com.valdara.android.radar.app.ComponentsInjectors
import com.valdara.android.radar.app.location.GpsManager
import com.valdara.android.radar.app.sensorkit.SensorKitManager
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.utils.GpsUtils
import io.reactivex.functions.Consumer
import javax.inject.Inject
import rx.functions.Action1

class BackgroundLocationUpdater(val context: Context) {

    @Inject
    lateinit var gpsManager: GpsManager

    fun subscribe() {
        // Injection must run first, because the callback below reads the lateinit gpsManager and
        // would throw if it were still unset.
        ComponentsInjectors.injector(AppComponentsInjector::class.java).inject(this)
        SensorKitManager.onReady.subscribe(Action1<SensorKit> { sensorKit ->
            sensorKit.location.background.stream.subscribe(Consumer<LocationEvent> { locationEvent: LocationEvent ->
                LogUtils.d("BackgroundLocation", "Received background location " + locationEvent.location.latitude + ", " +
                        locationEvent.location.longitude)
                gpsManager.onNewLocation(locationEvent)
                context.sendBroadcast(Intent(context, UpsSyncUpBroadcast::class.java))
            })

            // The stream subscription above is made either way; only starting background updates
            // depends on this check.
            if (GpsUtils.isEnabled(context) && GpsUtils.isGpsPermissionGranted(context)) {
                //Enable background location
                sensorKit.location.background.start()
            }
        })
    }
}
