/*
 * Moves sending of the profile update off the main thread. startJobService queues work that
 * carries the country code, and onHandleWork later sends it through the shared Ups change queue
 * and waits for the send to finish.
 */
package com.weather.android.profilekit.consent.queue

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.weather.android.profilekit.ups.Ups

/**
 * Sends the profile update message to the change queue from a background job.
 */
class PushToChangeQueueService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // A missing extra is sent as an empty country code.
        val geoIpCountryCode = intent.getStringExtra(EXTRA_GEO_IP_COUNTRY_CODE) ?: ""
        try {
            // With no change queue nothing is sent; blockingAwait holds the worker thread until
            // the send completes or fails.
            Ups.getInstance().changeQueue?.sendUpdateMessage(geoIpCountryCode)?.blockingAwait()
        } catch (e: RuntimeException) {
            // Runtime failures are logged and not rethrown, so the job ends quietly.
            Log.w(Ups.TAG, "ChangeQueue job failed: ${e.message}")
        }
    }

    companion object {
        /**
         * All work for this service is queued under this one job id.
         */
        private const val JOB_ID = 0x5053
        private const val EXTRA_GEO_IP_COUNTRY_CODE = "geoIpCountryCode"

        fun startJobService(context: Context, geoIpCountryCode: String) {
            enqueueWork(
                context,
                PushToChangeQueueService::class.java,
                JOB_ID,
                Intent().putExtra(EXTRA_GEO_IP_COUNTRY_CODE, geoIpCountryCode)
            )
        }
    }
}
