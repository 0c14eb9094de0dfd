/*
 * Opens the privacy-related destination named in a bridge request and reports back with a
 * DRIVE_TO_VIEW success call. For every destination except Premium, execute first registers a
 * lifecycle observer on the activity and then starts the navigation. Premium resolves at once. The
 * others resolve only when the observer sees the activity stop and then start again, which happens
 * when the user comes back. For location and ads settings, the observer reloads the privacy
 * manager snapshot and waits for the reload before emitting, so the payload reflects the state
 * after the user's changes.
 */
package com.weather.privacy.jsbridge.actions

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.weather.privacy.PrivacyKitDaggerBridge
import com.weather.privacy.jsbridge.io.ActionResponse
import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import com.weather.privacy.jsbridge.translation.DriveToViewDestination
import com.weather.privacy.ui.action.OnAboutAction
import com.weather.privacy.ui.action.OnSettingsAction
import com.weather.privacy.ui.webview.JSContext
import com.weather.privacy.ui.webview.PrivacyScreens
import io.reactivex.Single
import io.reactivex.SingleEmitter

class DriveToViewAction(internal val jsContext: JSContext, internal val driveToViewDestination: DriveToViewDestination) : Action {

    private val activity = jsContext.activity
    internal val privacyManager = jsContext.privacyManager
    internal val purposeIdProvider = privacyManager.purposeIdProvider

    /**
     * Single.create runs this body on each subscription, so every subscriber registers its own
     * observer and starts the navigation again.
     */
    override fun execute() = Single.create<OutboundFunctionCall> {

        // Listen to come back to the app if needed
        if(driveToViewDestination !is DriveToViewDestination.Premium) {
            // The observer is added before navigation starts, so the ON_STOP caused by leaving the
            // activity cannot be missed.
            activity.lifecycle.addObserver(DriveToViewObserver(it))
        }

        // Perform the action
        when (driveToViewDestination) {
            is DriveToViewDestination.LocationSettings -> OnSettingsAction.location(activity)
            is DriveToViewDestination.AdsSettings -> OnSettingsAction.advertising(activity)
            is DriveToViewDestination.Premium -> {
                (activity.application as PrivacyKitDaggerBridge).showPremiumOffer(activity)
                // Premium needs no return trip, so the emitter is completed here and no observer
                // was registered for it.
                val outboundFunctionCall = OutboundFunctionCall.success(ID, OutboundPayload(destination = driveToViewDestination.destination))
                it.onSuccess(outboundFunctionCall)
            }
            is DriveToViewDestination.Dsr -> {
                val screens = PrivacyScreens(activity)
                screens.startDsr()
            }
            is DriveToViewDestination.PrivacyPolicy -> {
                // ACTION_VIEW hands the policy URL from the privacy manager to whatever app
                // handles that link.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyManager.privacyPolicyUrl))
                activity.startActivity(intent)
            }
            is DriveToViewDestination.LearnMore -> OnAboutAction.PrivacyManagerWebAbout(driveToViewDestination.purposeId).invoke(activity, privacyManager)
        }
    }

    /**
     * Connects the activity lifecycle to the pending Single. It stays registered until the
     * activity comes back from the background, then emits once and removes itself.
     */
    inner class DriveToViewObserver(internal val emitter: SingleEmitter<OutboundFunctionCall>) : LifecycleObserver {

        /**
         * Stays false until the first ON_STOP, so only an ON_START that follows a stop completes
         * the emitter.
         */
        private var isFromBackground = false

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            // Since we subscribe on start, we may have to pass #ON_START once
            // to make sure that we are subscribing strictly on ON_START after
            // ON_STOP.
            if(isFromBackground) {
                // The observer is removed before emitting, so a later start cannot deliver to the
                // same emitter a second time.
                activity.lifecycle.removeObserver(this)
                when (driveToViewDestination) {
                    is DriveToViewDestination.LocationSettings -> {
                        // The settings screen may have changed permissions, so the snapshot is
                        // reloaded and the response waits for the reload signal;
                        // locationDisplayKey is read inside that callback.
                        privacyManager.reloadSnapshot()
                        privacyManager.observeOnReload().subscribe {
                            val outboundFunctionCall = OutboundFunctionCall.success(
                                ID,
                                OutboundPayload(
                                    destination = driveToViewDestination.destination,
                                    locationDisplayType = jsContext.locationDisplayKey
                                )
                            )
                            emitter.onSuccess(outboundFunctionCall)
                        }
                    }
                    is DriveToViewDestination.AdsSettings -> {
                        // The ads purpose authorization is read only after the reload, so value
                        // reflects what the user chose in settings.
                        privacyManager.reloadSnapshot()
                        privacyManager.observeOnReload().subscribe {
                            val outboundFunctionCall = OutboundFunctionCall.success(
                                ID,
                                AdsDriveToViewPayload(driveToViewDestination.destination, privacyManager.isAuthorized(purposeIdProvider.adsPurposeId))
                            )
                            emitter.onSuccess(outboundFunctionCall)
                        }
                    }
                    else -> {
                        // Dsr, PrivacyPolicy and LearnMore report only the destination; Premium
                        // never reaches this branch because it registers no observer.
                        val outboundFunctionCall =
                            OutboundFunctionCall.success(ID, OutboundPayload(destination = driveToViewDestination.destination))
                        emitter.onSuccess(outboundFunctionCall)
                    }
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            isFromBackground = true
        }

        /**
         * If the user never returns, the observer is removed here so it does not outlive the
         * activity, and the Single never emits.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            activity.lifecycle.removeObserver(this)
        }
    }

    /**
     * Ads settings response where value is whether the ads purpose is authorized after the reload.
     */
    data class AdsDriveToViewPayload(val destination: String, val value: Boolean) : ActionResponse

    companion object {
        const val ID = "DRIVE_TO_VIEW"
    }
}
