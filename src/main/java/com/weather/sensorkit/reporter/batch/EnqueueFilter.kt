/*
 * Rate-limits enqueueing: shouldEnqueue returns true at most once per threshold milliseconds, and
 * only while the network is connected. The time of the last approved enqueue is kept in private
 * SharedPreferences, so the interval survives process restarts.
 */
package com.weather.sensorkit.reporter.batch

import android.content.Context
import android.content.SharedPreferences
import com.weather.sensorkit.reporter.util.NetworkUtil

class EnqueueFilter(context: Context, private val threshold: Long) {
    private val prefsFile = "EnqueueTimeFilter"
    private var lastPersistTime: Long
    private val network = NetworkUtil(context)
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE)
    private val timePersisted = "TIME_FOR_REFRESH"

    init {
        lastPersistTime = sharedPrefs.getLong(timePersisted, 0)
        // On first use nothing is stored yet, so the current time is saved and the first enqueue
        // waits a full threshold.
        if (lastPersistTime == 0L) {
            lastPersistTime = System.currentTimeMillis()
            sharedPrefs.edit()?.apply {
                putLong(timePersisted, lastPersistTime)
                apply()
            }
        }
    }

    fun shouldEnqueue(): Boolean {
        val current = System.currentTimeMillis()
        // For example, with a threshold of 60000, a stored time of 1000 and a current time of
        // 62000, 61000 < 62000 holds, so it enqueues if connected.
        val enqueue = lastPersistTime + threshold < current && network.isConnected()
        if (enqueue) {
            sharedPrefs.edit()?.apply { putLong(timePersisted, current); apply() }
            lastPersistTime = current
        }
        return enqueue
    }
}
