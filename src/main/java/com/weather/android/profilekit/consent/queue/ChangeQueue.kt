package com.weather.android.profilekit.consent.queue

import android.content.Context

import io.reactivex.Completable

/**
 * Queue wrapper for AWS SQS
 * Necessary to tell the UPS pipeline of changes to user profile
 */
interface ChangeQueue {
    /**
     * checks if there are any valid geteway IDs for the given user, if so then sends UPS update message
     * @param geoIpCountryCode
     */
    fun checkAndSendUpdateMessage(geoIpCountryCode: String): Completable

    /**
     * send an UPDATE change to the UPS
     * @param geoIpCountryCode
     */
    fun sendUpdateMessage(geoIpCountryCode: String): Completable


    /**
     * send a DELETE change to the UPS
     * @param userId
     * @param geoIpCountryCode
     */
    @Deprecated("Users should be deleting profile from the DSR Forget Me button. Delete from ProfileKit should not be used.")
    fun sendDeleteMessage(userId: String, geoIpCountryCode: String): Completable

    /**
     * checks if there are any valid geteway IDs for the given user, if so then sends UPS update message as a job
     * @param geoIpCountryCode
     */
    @Deprecated("Should not need to be used any longer due to current GDPR requirements: Apps should not be pushing to the change queue on app pause/stop")
    fun startUpdateMessageJobService(context: Context, geoIpCountryCode: String)
}
