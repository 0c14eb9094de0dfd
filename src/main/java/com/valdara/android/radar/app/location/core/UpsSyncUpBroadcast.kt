/*
 * Receives the broadcast sent for each background location fix and asks UpsSyncUpService for a
 * sync.
 */
package com.valdara.android.radar.app.location.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valdara.android.radar.ups.UpsSyncUpService

class UpsSyncUpBroadcast : BroadcastReceiver() {

    companion object {
        private const val TAG = "UpsSyncUpBroadcast"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // TAG identifies this receiver as the caller of the request.
        UpsSyncUpService.requestSyncIfNeeded(TAG, context, false, false)
    }
}
