/*
 * Listens to one sensor type and keeps the first value of each reading. Every ten readings become
 * one event, built by the factory from their average and pushed to the given observer.
 */
package com.weather.sensorkit.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

class AndroidSensorManager<Type>(
    context: Context,
    private val sensorType: Int,
    var samplingPeriod: Int,
    observer: Observer<Type>,
    private val factory: SensorEventFactory<Type>,
    private val isOneShot: Boolean = false
) {
    /**
     * Null when there is no sensor service, in which case start and stop do nothing.
     */
    private val sensorManager: SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val publisher = PublishSubject.create<Float>()
    private val listener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // do nothing
        }

        override fun onSensorChanged(event: SensorEvent?) {
            if (event?.values?.isNotEmpty() == true) {
                publisher.onNext(event.values[0])
            }
        }
    }

    init {
        // Average every 10 readings into one event
        publisher.buffer(10)
            .map {
                // In one-shot mode the listener is removed when the first batch of ten completes,
                // so read delivers a single event.
                if (isOneShot) {
                    sensorManager?.unregisterListener(listener)
                }
                // Readings of 1010, 1012 and eight of 1011 average to 1011.0, which is passed to
                // create.
                factory.create(it.average().toFloat())
            }
            .subscribe(observer)
    }

    fun start() {
        sensorManager?.also { manager ->
            manager.getDefaultSensor(sensorType)?.also { sensor ->
                manager.registerListener(listener, sensor, samplingPeriod)
            }
        }
    }

    fun stop() {
        sensorManager?.unregisterListener(listener)
    }
}
