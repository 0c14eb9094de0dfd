/*
 * Reports the current carrier name, network class and network type as NetworkEvent values. start
 * registers a receiver for connectivity changes that pushes a fresh event on each change. read
 * pushes one event at once. lastEvent builds a new event on each subscription instead of replaying
 * a stored one.
 */
package com.weather.sensorkit.sensors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.weather.sensorkit.sensors.events.NetworkEvent
import com.weather.sensorkit.utils.NetworkUtils
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NetworkSensor(val context: Context) : Sensor<NetworkEvent> {

    /**
     * Lets stop unregister the receiver only after a start, and not a second time.
     */
    @Volatile
    private var isRegistered = false
    private val publisher = PublishSubject.create<NetworkEvent>()

    override val stream: Observable<NetworkEvent> = publisher
    override val lastEvent = Maybe.create<NetworkEvent> {
        it.onSuccess(createNetworkEvent())
    }

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> publisher.onNext(createNetworkEvent())
            }
        }
    }

    /**
     * Start sensing
     */
    override fun start() {
        IntentFilter().also {
            it.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(networkChangeReceiver, it)
            isRegistered = true
        }
    }

    /**
     * Stop sensing
     */
    override fun stop() {
        if (isRegistered) {
            context.unregisterReceiver(networkChangeReceiver)
            isRegistered = false
        }
    }

    /**
     * Read one sensor event and send to listener
     */
    override fun read() =
        publisher.onNext(createNetworkEvent())

    private fun createNetworkEvent(): NetworkEvent {
        // Each call queries the telephony service again, so the values reflect the moment of the
        // call.
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val carrier = telephonyManager.networkOperatorName
        val networkType = telephonyManager.networkType
        // NetworkUtils maps the numeric type from TelephonyManager to a class, while the network
        // name is read separately from the context.
        val networkClass = NetworkUtils.getNetworkClass(networkType)
        val networkName = NetworkUtils.getNetworkType(context)

        return NetworkEvent(carrier, networkClass, networkName)
    }
}
