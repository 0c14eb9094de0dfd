/*
 * Wraps one Android hardware sensor type as a reactive Sensor through two managers that feed the
 * same subject. The one-shot manager, used by read, unregisters after its first averaged event.
 * The other keeps streaming until stop. Each emitted event is also stored so that lastEvent can
 * replay it.
 */
package com.weather.sensorkit.sensors

import android.content.Context
import android.hardware.SensorManager
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates

@Suppress("MemberVisibilityCanBePrivate")
open class AndroidSensor<Type>(
    context: Context,
    sensorType: Int,
    factory: SensorEventFactory<Type>
) : Sensor<Type> {

    /**
     * The new period applies only to later registrations; a listener that is already registered
     * keeps its old rate.
     */
    var samplingPeriod: Int by Delegates.observable(SensorManager.SENSOR_DELAY_NORMAL) { _, _, newValue ->
        onShotSensor.samplingPeriod = newValue
        streamSensor.samplingPeriod = newValue
    }

    @Volatile
    private var lastValue: Type? = null
    private val publisher = PublishSubject.create<Type>()
    internal val onShotSensor = AndroidSensorManager(
        context,
        sensorType,
        samplingPeriod,
        publisher,
        factory,
        true
    )
    internal val streamSensor = AndroidSensorManager(
        context,
        sensorType,
        samplingPeriod,
        publisher,
        factory
    )
    override val stream: Observable<Type> = publisher
    /**
     * Completes empty when no event has arrived yet.
     */
    override val lastEvent: Maybe<Type> = Maybe.create {
        lastValue?.also { value ->
            it.onSuccess(value)
        } ?: it.onComplete()
    }

    init {
        stream.subscribe {
            lastValue = it
        }
    }

    override fun read() = onShotSensor.start()

    /**
     * Start sensor update
     */
    override fun start() = streamSensor.start()

    /**
     * Stop sensor update
     */
    override fun stop() {
        streamSensor.stop()
    }
}
