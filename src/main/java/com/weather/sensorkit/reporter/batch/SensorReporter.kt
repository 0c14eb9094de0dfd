package com.weather.sensorkit.reporter.batch

import android.content.Context

import com.weather.eventqueue.EventQueue
import com.weather.sensorkit.SensorKit
import com.weather.sensorkit.reporter.persistance.SensorsDatabaseProvider
import com.weather.sensorkit.reporter.persistance.entities.BarometerData
import com.weather.sensorkit.reporter.persistance.entities.LocationData
import com.weather.sensorkit.reporter.persistance.entities.NetworkData
import com.weather.sensorkit.reporter.queue.SensorMessage
import com.weather.sensorkit.sensors.events.BarometerEvent
import com.weather.sensorkit.sensors.events.LocationEvent
import com.weather.sensorkit.sensors.events.NetworkEvent

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Collects sensor events into the database and, when EnqueueFilter allows, turns everything stored
 * into queue messages.
 */
class SensorReporter(context: Context,
                     private val sensorKit: SensorKit,
                     config: SensorReporterConfig,
                     private val interceptor: (SensorMessage) -> SensorMessage? = { message -> message }) {

    private val appContext = context.applicationContext
    private val enqueueFilter = EnqueueFilter(appContext, config.interval)
    private val eventQueue: EventQueue = config.queue
    private val disposables: MutableList<Disposable> = mutableListOf()

    // Construction fails unless SensorReporterModule.initialize has run, since the database
    // written here is set up there.
    init {
        if (!SensorReporterModule.wasInitialized) {
            throw ExceptionInInitializerError("You must call SensorReporterModule.initialize(application) first")
        }
    }

    // Drains the stored events into queue messages whenever the filter allows a flush.
    private fun enqueue(stream: Observable<out Any>) : Disposable {
        // Both subscribing and processing run on the io scheduler, keeping database work off the
        // caller's thread.
        return stream
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { enqueueFilter.shouldEnqueue() }
                .subscribe {
                    // All three tables are read first and the rows read are deleted right after,
                    // so they are not sent again by a later flush, while a row saved in between
                    // stays for the next one.
                    val dao = SensorsDatabaseProvider.DB.dao
                    val location = dao.getLocationData()
                    val barometer = dao.getBarometerData()
                    val network = dao.getNetworkData()

                    location.forEach { dao.delete(it) }
                    barometer.forEach { dao.delete(it) }
                    network.forEach { dao.delete(it) }

                    val messageGenerator =
                            SensorMessageGenerator(appContext, location, barometer, network, interceptor)
                    val sensorMessages = messageGenerator.generateMessages()
                    // With no messages, nothing is enqueued and the queue is not submitted.
                    if (sensorMessages.isNotEmpty()) {
                        eventQueue.enqueue(*sensorMessages)
                        eventQueue.submit()
                    }
                }
    }

    // Only location, barometer and network events have tables; any other type throws.
    private fun saveEvent(event: Any) {
        when (event) {
            is LocationEvent -> SensorsDatabaseProvider.DB.dao.insert(LocationData(event))
            is BarometerEvent -> SensorsDatabaseProvider.DB.dao.insert(BarometerData(event))
            is NetworkEvent -> SensorsDatabaseProvider.DB.dao.insert(NetworkData(event))
            else -> throw UnsupportedOperationException("Event type ${event.javaClass.name} is not supported")
        }
    }

    private fun subscribeQueue(stream: Observable<out Any>) : Disposable {
        return stream
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { event -> saveEvent(event) }
    }

    fun start() {
        // Each stream is subscribed twice: once to store its events, once so every event can
        // trigger a flush check.
        disposables.add(subscribeQueue(sensorKit.location.foreground.stream))
        disposables.add(subscribeQueue(sensorKit.location.background.stream))
        disposables.add(subscribeQueue(sensorKit.barometer.stream))
        disposables.add(subscribeQueue(sensorKit.network.stream))
        disposables.add(enqueue(sensorKit.location.foreground.stream))
        disposables.add(enqueue(sensorKit.location.background.stream))
        disposables.add(enqueue(sensorKit.barometer.stream))
        disposables.add(enqueue(sensorKit.network.stream))
    }

    fun stop() {
        disposables.forEach { it.dispose() }
    }
}
