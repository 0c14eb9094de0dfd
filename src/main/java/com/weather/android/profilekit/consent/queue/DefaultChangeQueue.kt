/*
 * Sends consent changes for the user profile to a change queue through AmazonServices, then
 * records the push in ConsentDao. The update path zips the profile with the stored consents, wraps
 * them and the shared updateTime in a ProfileChangeQueueAdapter, and sends it.
 * checkAndSendUpdateMessage first asks ConsentDao whether a push is required and only then runs
 * that path. Every send goes through sendToChangeQueue, so the push is recorded only after
 * amazonServices.send returns without throwing.
 */
package com.weather.android.profilekit.consent.queue

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.gson.GsonBuilder
import com.weather.android.profilekit.aws.services.AmazonServices
import com.weather.android.profilekit.consent.ConsentDao
import com.weather.android.profilekit.consent.api.NetworkManager
import com.weather.android.profilekit.consent.queue.adapter.ProfileChangeQueueAdapter
import com.weather.android.profilekit.logging.Logger
import com.weather.android.profilekit.profile.ProfileManager
import com.weather.android.profilekit.ups.dsx.UpsProfile
import com.weather.privacy.Consent

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.Date

internal class DefaultChangeQueue(
    private val consentDao: ConsentDao,
    private val profileManager: ProfileManager,
    private val amazonServices: AmazonServices,
    private val log: Logger,
    private val networkManager: NetworkManager
) : ChangeQueue {

    /**
     * Lazy updateTime for change queue, set once on first access and then reused
     * for every message sent by this object
     */
    @VisibleForTesting
    internal val updateTime: Date by lazy { Date() }

    /**
     * Both sources must succeed before a message is built; a failure in either fails the
     * Completable and logs a warning. An empty consent fetch becomes an empty list instead of an
     * error, so a profile with no stored consent still sends an update.
     */
    override fun sendUpdateMessage(geoIpCountryCode: String): Completable =
        Single.zip(
            profileManager.getProfile(),
            consentDao.fetch().map { it.map { it.toConsent() } }.toSingle(emptyList()),
            BiFunction<UpsProfile, List<Consent>, Pair<UpsProfile, List<Consent>>> { profile, consent ->
                Pair(profile, consent)
            })
            .subscribeOn(networkManager.getUpsScheduler())
            .map { (profile, consent) ->
                ProfileChangeQueueAdapter(
                    profile.userId,
                    geoIpCountryCode,
                    consent,
                    ChangeType.UPDATE,
                    updateTime
                )
            }
            .flatMapCompletable { sendToChangeQueue(it) }
            .doOnError { log.w("ProfileKit", "ChangeQueue: Error during sendUpdateMessage: ${it.message}") }

    @Deprecated("Should not need to be used any longer due to current GDPR requirements: " +
            "Apps should not be pushing to the change queue on app pause/stop")
    /**
     * Only schedules the job through PushToChangeQueueService; nothing is sent on the calling
     * thread.
     */
    override fun startUpdateMessageJobService(context: Context, geoIpCountryCode: String) {
        PushToChangeQueueService.startJobService(context, geoIpCountryCode)
    }

    /**
     * A count of 2 from the DAO maps to true and sends the update; a count of 0 completes without
     * sending anything.
     */
    override fun checkAndSendUpdateMessage(geoIpCountryCode: String): Completable =
        isPushToChangeQueueRequired()
            .subscribeOn(networkManager.getUpsScheduler())
            .flatMapCompletable { isPushRequired ->
                if (isPushRequired) {
                    log.d("ProfileKit", "ChangeQueue: Consent changes found")
                    sendUpdateMessage(geoIpCountryCode)
                } else {
                    Completable.complete()
                }
            }
            .doOnError { log.w("ProfileKit", "ChangeQueue: Error during checkAndSendUpdateMessage: ${it.message}") }

    @Deprecated(
        "Users should be deleting profile from the DSR Forget Me button. " +
            "Delete from ProfileKit should not be used."
    )
    /**
     * The consent list is null for deletes, so the message carries only user id, country, type and
     * time.
     */
    override fun sendDeleteMessage(userId: String, geoIpCountryCode: String): Completable {
        log.d("ProfileKit", "ChangeQueue sendDeleteMessage")
        return sendToChangeQueue(
            ProfileChangeQueueAdapter(
                userId,
                geoIpCountryCode,
                null,
                ChangeType.DELETE,
                updateTime
            )
        )
    }

    private fun sendToChangeQueue(changeMessage: ProfileChangeQueueAdapter): Completable =
        Completable
            .fromAction {
                val payload = GsonBuilder().create().toJson(changeMessage)
                log.d("ProfileKit", "ChangeQueue: payload = $payload")
                // If send throws, the error skips the andThen step, so the push is not recorded
                // and the error reaches the caller.
                amazonServices.send(payload)
            }
            .andThen(markPushedToChangeQueue())
            .doOnComplete { log.d("ProfileKit", "ChangeQueue: Completed pushing to change queue") }
            .doOnError { log.w("ProfileKit", "ChangeQueue: Error pushing to change queue: ${it.message}") }

    /**
     * Any count above zero means a push is required.
     */
    private fun isPushToChangeQueueRequired(): Single<Boolean> =
        consentDao.isMarkedPushedToChangeQueue().flatMapSingle { Single.just(it > 0) }

    /**
     * Wrapped in fromAction so the DAO call runs only on subscription, after the send has
     * finished.
     */
    private fun markPushedToChangeQueue(): Completable =
        Completable.fromAction { consentDao.markPushedToChangeQueue() }
}
