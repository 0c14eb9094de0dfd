/*
 * Starts Airlock on a background thread and publishes an Airlock wrapper through onReady. It emits
 * once after the bundled defaults load and again after a successful pull, calculate and sync. The
 * steps run in order: initSDK, then setDataProviderType, then the first emission, then the pull.
 */
package com.weather.airlock

import android.content.Context
import android.util.Log
import com.ibm.airlock.common.AirlockCallback
import com.ibm.airlock.common.AirlockNotInitializedException
import com.ibm.airlock.common.net.AirlockDAO
import com.twc.radar.R
import com.weather.airlock.sdk.AirlockManager
import kotlin.concurrent.thread
import org.json.JSONObject
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.SerializedSubject

object AirlockSdk {
    val TAG = AirlockSdk::class.java.canonicalName
    private val airlockManager = AirlockManager.getInstance()
    /**
     * The BehaviorSubject replays the latest Airlock to late subscribers, and toSerialized makes
     * emissions from the init thread and the pull callback go through one at a time.
     */
    private val airlockFeaturesReady = BehaviorSubject.create<Airlock>().toSerialized()

    val onReady: Observable<Airlock> = airlockFeaturesReady

    // @JvmStatic so this can be called from Java
    @JvmStatic
    fun init(context: Context, provider: AirlockDAO.DataProviderType) {
        // Initialise Airlock on a separate thread

        thread {
            try {
                airlockManager.initSDK(
                    context,
                    R.raw.airlock_defaults,
                    "3.0.0"
                )
                airlockManager.setDataProviderType(provider)
                // Subscribers get defaults-based flags here without waiting for the network.
                airlockFeaturesReady.onNext(Airlock(airlockManager))
                calculateAndSyncFeatures()
            } catch (e: Exception) {
                // If initSDK throws, nothing is emitted and onReady stays silent.
                Log.e(TAG, "Error initializing Airlock from defaults!", e)
            }
        }

    }

    @Throws(AirlockNotInitializedException::class)
    private fun calculateAndSyncFeatures() {
        airlockManager.pullFeatures(object : AirlockCallback {
            override fun onSuccess(features: String) {
                try {
                    airlockManager.calculateFeatures(null, JSONObject())
                    airlockManager.syncFeatures()
                    // Notify
                    airlockFeaturesReady.onNext(Airlock(airlockManager))
                } catch (e: Exception) {
                    Log.e("AirlockSdk", "Error initializing Airlock", e)
                }
            }

            // On failure, subscribers keep only the defaults-based emission.
            override fun onFailure(ignore: Exception) {
                // Failures are ignored
            }
        })
    }
}
