package com.weather.logging

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.weather.logging.adapter.LogAdapter
import com.weather.logging.custom.Custom
import com.weather.logging.monitor.Monitor
import com.weather.logging.rx.DefaultLogScheduler
import com.weather.logging.rx.LogScheduler

/**
 * Main class for logging - gives easy access to log type
 */
class LogKit
/**
 * The same streams are shared by log, monitor, customEvent and every attached adapter.
 */
constructor(val scheduler: LogScheduler = DefaultLogScheduler(), private val streams: LogStreams = LogStreams()) {

    // This list also serves as the lock. LifecycleCallbacks shares it, so attach, detach and
    // lifecycle forwarding never overlap.
    private val adapters: ArrayList<LogAdapter> = ArrayList()

    val log: Log = Log(streams)

    val monitor: Monitor = Monitor(streams)

    val customEvent: Custom = Custom(streams)

    /**
     * Return the current LifecycleCallbacks that will call the adapters lifecycle callbacks.
     */
    val lifecycle: LifecycleCallbacks = LifecycleCallbacks(adapters)

    /**
     * Add the log adapter to the Log instance.
     */
    fun attach(adapter: LogAdapter) {
        // The adapter is attached before it is added, under the lock, so lifecycle callbacks never
        // reach an adapter that is not yet attached.
        synchronized(adapters) {
            adapter.attach(streams, scheduler)
            adapters.add(adapter)
        }

    }

    /**
     * Detaches adapters so they can no longer receive logging events.
     */
    fun detach() {
        synchronized(adapters) {
            // Every adapter is detached and the list is then emptied, so attach() can be used
            // again afterwards.
            for (adapter in adapters) {
                adapter.detach()
            }
            adapters.clear()
        }
    }

    /**
     * The lifecycle callbacks that are attached to the Application to handle the activity lifecycle.
     */
    class LifecycleCallbacks(private val adapters: ArrayList<LogAdapter>) : Application.ActivityLifecycleCallbacks {

        /**
         * Handles onActivityCreated callback.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The lock is held while adapters handle the callback, so a slow adapter blocks
            // attach() and detach(). Adapters with a null lifecycle are skipped.
            synchronized(adapters) {
                for (adapter in adapters)
                    adapter.lifecycle?.onActivityCreated(activity, savedInstanceState)
            }
        }


        /**
         * Handles onActivityResumed callback.
         *
         * @param activity Activity resumed.
         */
        override fun onActivityResumed(activity: Activity) {
            synchronized(adapters) {
                for (adapter in adapters)
                    adapter.lifecycle?.onActivityResumed(activity)
            }
        }


        /**
         * Handles onActivityPaused callback.
         *
         * @param activity Activity Paused.
         */
        override fun onActivityPaused(activity: Activity) {
            synchronized(adapters) {
                for (adapter in adapters)
                    adapter.lifecycle?.onActivityPaused(activity)
            }
        }


        /**
         * Handles onActivityStarted callback.
         *
         * @param activity Activity started.
         */
        override fun onActivityStarted(activity: Activity) {
            synchronized(adapters) {
                for (adapter in adapters)
                    adapter.lifecycle?.onActivityStarted(activity)
            }
        }


        /**
         * Handles onActivityStopped callback.
         *
         * @param activity Activity stopped.
         */
        override fun onActivityStopped(activity: Activity) {
            synchronized(adapters) {
                for (adapter in adapters)
                    adapter.lifecycle?.onActivityStopped(activity)
            }
        }


        /**
         * Handles onActivityDestroyed callback.
         *
         * @param activity Activity destroyed.
         */
        override fun onActivityDestroyed(activity: Activity) {
            synchronized(adapters) {
                for (adapter in adapters)
                    adapter.lifecycle?.onActivityDestroyed(activity)
            }
        }

        /**
         * Handles onActivitySaveInstanceState callback.
         *
         * @param activity Activity SaveInstanceState.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            synchronized(adapters) {
                for (adapter in adapters)
                    adapter.lifecycle?.onActivitySaveInstanceState(activity, outState)
            }
        }
    }
}
