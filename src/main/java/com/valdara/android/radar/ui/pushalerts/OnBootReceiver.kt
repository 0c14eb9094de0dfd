/*
 * Whenever a broadcast arrives, a new BackgroundLocationUpdater is built from the delivered
 * context and subscribed.
 */
package com.valdara.android.radar.ui.pushalerts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.valdara.android.radar.app.location.core.BackgroundLocationUpdater

/**
 * broadcast receiver that subscribes the background location updater on boot
 */
class OnBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context skips all work, since the updater cannot be built without one.
        context?.let {
            val backgroundLocationUpdater = BackgroundLocationUpdater(it)
            backgroundLocationUpdater.subscribe()
        }
    }

}
