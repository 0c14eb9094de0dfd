/*
 * Waits for the first Airlock instance, then builds a SensorKit only when the SensorKit feature is
 * enabled. Each further piece is gated by its own feature name: event-queue reporting, the
 * location request, and nested inside the event-queue block, barometer and network reading. The
 * location setup is the only place that publishes the configured SensorKit through onReady. If the
 * location feature block never runs, onReady never emits.
 */
package com.valdara.android.radar.app.sensorkit

import android.app.Application
import com.weather.airlock.Airlock
import com.weather.airlock.AirlockSdk
import com.weather.eventqueue.EventQueueKit
import com.weather.sensorkit.SensorKit
import com.weather.sensorkit.reporter.batch.SensorReporter
import com.weather.sensorkit.reporter.batch.SensorReporterConfig
import com.weather.sensorkit.reporter.batch.SensorReporterModule
import com.weather.sensorkit.sensors.events.LocationEvent
import com.weather.sensorkit.sensors.location.LocationRequestBuilder
import com.valdara.android.radar.logging.LogUtils
import rx.Observable
import rx.subjects.AsyncSubject
import java.util.concurrent.TimeUnit

/**
 * Initializes SensorKit
 */
object SensorKitManager {

    /**
     * AsyncSubject delivers only its last value, and only after onCompleted, so subscribers that
     * arrive before or after setup both receive the same SensorKit once.
     */
    private val sensorKitReady: AsyncSubject<SensorKit> = AsyncSubject.create()
    val onReady: Observable<SensorKit> = sensorKitReady

    private const val INTERVAL_IN = "intervalInMin"
    private const val FAST_INTERVAL_IN_MIN = "fastestIntervalInMin"
    private const val DISPLACEMENT = "displacementInMts"
    private const val PRIORITY = "priority"
    private const val PROXY_URL = "proxyUrl"

    /**
     * Initializes SensorKit and SensorReporter if they are controlled by Airlock features
     *
     * @param application the application
     */
    fun init(application: Application) {
        // first() limits the setup to a single Airlock emission, so only one SensorKit is created.
        AirlockSdk.onReady
                .first()
                .subscribe { airlock: Airlock ->
                    airlock.feature("SensorKit.SensorKit") {
                        val sensorKit = SensorKit(application)
                        // Event-queue wiring is requested before the location request is set and
                        // readiness is signalled.
                        setUpEventQueue(application, airlock, sensorKit)
                        setupLocation(airlock, sensorKit)

                        LogUtils.d("SensorKitManager", "Location setup")
                    }
                }
    }

    internal fun setUpEventQueue(application: Application, airlock: Airlock, sensorKit: SensorKit) {
        airlock.feature("SensorKit.EventQueue") { featureConfig ->
            setupBarometer(airlock, sensorKit)
            setupNetwork(airlock, sensorKit)

            val sensorReporterMessageInterceptor = SensorReporterMessageInterceptor(application)
            // This must run before any message is intercepted, because intercept reads the
            // lateinit privacy manager.
            sensorReporterMessageInterceptor.injectDependencies()

            // If the configuration cannot be parsed, no reporter is started, but the barometer and
            // network setup above has already run.
            EventQueueConfig.create(featureConfig)?.let { (config, interval) ->
                // The optional proxy URL setting points the queue at another web proxy.
                featureConfig.optString(PROXY_URL).takeIf { it.isNotEmpty() }?.let { EventQueueKit.proxyUrl = it }
                SensorReporterModule.initialize(application)

                // The interceptor's result is handed back to the reporter: null drops the message,
                // otherwise the possibly modified message is passed on.
                val sensorReporter = SensorReporter(application, sensorKit, SensorReporterConfig(config, interval, TimeUnit.MINUTES)) { interceptedMessage ->
                    sensorReporterMessageInterceptor.intercept(interceptedMessage)
                }
                sensorReporter.start()
            }
        }
    }

    internal fun setupBarometer(airlock: Airlock, sensorKit: SensorKit) {
        airlock.feature("SensorKit.Barometer") {
            // Every location event, foreground or background, triggers one barometer read and one
            // network read. The event's contents are not used.
            val readBarometerAndNetwork : (LocationEvent) -> Unit = {
                sensorKit.barometer.read()
                sensorKit.network.read()
            }

            sensorKit.location.background.stream.subscribe { readBarometerAndNetwork(it) }
            sensorKit.location.foreground.stream.subscribe { readBarometerAndNetwork(it) }
        }
    }

    internal fun setupNetwork(airlock: Airlock, sensorKit: SensorKit) {
        airlock.feature("SensorKit.Network") { sensorKit.network.start() }
    }

    internal fun setupLocation(airlock: Airlock, sensorKit: SensorKit) {
        airlock.feature("SensorKit.Location") { config ->
            val interval = config.optLong(INTERVAL_IN, 15)
            val fastestInterval = config.optLong(FAST_INTERVAL_IN_MIN, 15)
            val smallestDisplacement = config.optDouble(DISPLACEMENT, 100.0)

            val builder = LocationRequestBuilder().apply {
                setInterval(TimeUnit.MINUTES.toMillis(interval))
                setFastestInterval(TimeUnit.MINUTES.toMillis(fastestInterval))
                setSmallestDisplacement(smallestDisplacement.toFloat())

                val priority = config.optInt(PRIORITY, 1)

                // Priorities 0 to 3 map to the four accuracy modes, and any other value falls back
                // to balanced, the same as the default of 1.
                when (priority) {
                    0 -> highAccuracy()
                    1 -> balancePowerAccuracy()
                    2 -> lowPower()
                    3 -> noPower()
                    else -> balancePowerAccuracy()
                }
            }

            // Only the background request is replaced here.
            sensorKit.location.background.request = builder.build()

            // onNext alone would not reach subscribers; the AsyncSubject emits only once
            // onCompleted is called.
            sensorKitReady.onNext(sensorKit)
            sensorKitReady.onCompleted()

            Unit
        }
    }

}
