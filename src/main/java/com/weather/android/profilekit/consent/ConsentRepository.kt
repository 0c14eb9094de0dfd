/*
 * Keeps privacy consents in a local DAO and mirrors them to a remote UPS profile. Reads come only
 * from the local cache. A save first checks the cached row and writes only when the consent
 * changed or was never synced, then starts a separate remote create or update on the UPS
 * scheduler. When a create is rejected with 409, local rows without a uuid take their uuid from
 * the remote profile by matching purpose and endpoint, and are then updated remotely. A row is
 * marked synced only after the remote call succeeds.
 */
package com.weather.android.profilekit.consent

import com.weather.android.profilekit.consent.api.AccountApi
import com.weather.android.profilekit.consent.api.ConsentApiAdapter
import com.weather.android.profilekit.consent.api.NetworkManager
import com.weather.android.profilekit.consent.api.UpsNetworkUtil
import com.weather.android.profilekit.logging.Logger
import com.weather.android.profilekit.profile.ProfileManager
import com.weather.android.profilekit.ups.ProfileProvider
import com.weather.android.profilekit.ups.exception.UpsException
import com.weather.privacy.Consent
import com.weather.privacy.ConsentProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class ConsentRepository(private val consentDao: ConsentDao,
                        private val profileManager: ProfileManager,
                        private val accountApi: AccountApi,
                        private val profileProvider: ProfileProvider,
                        private val log: Logger,
                        private val networkManager: NetworkManager) : ConsentProvider {

    /**
     * If the DAO's Maybe completes empty, toSingle fails with NoSuchElementException, and that
     * error is logged here rather than turned into an empty list.
     */
    override fun getConsents() = fetchLocalConsents()
            .map { list: List<ConsentDbAdapter> -> list.map { adapter: ConsentDbAdapter -> adapter.toConsent() } }
            .toSingle()
            .doOnError { log.e("ProfileKit", "Error during getConsents", it) }


    override fun saveConsent(consent: Consent): Completable {
        // When the filter rejects the consent, the Maybe is empty and flatMapCompletable completes
        // without writing anything locally or remotely.
        return getConsentToSave(consent)
                .flatMapCompletable { (newConsent, uuid) ->
                    log.d("ProfileKit", "saveConsent ... " + consent)
                    // The remote save starts only after the local insert completes, and its
                    // Disposable is discarded. A remote failure is only logged and never fails
                    // this Completable, which can complete before the remote call ends.
                    saveConsentToLocalCache(newConsent, uuid).doOnComplete { saveConsentToRemoteProfile(newConsent) }
                }
                .doOnError { log.e("ProfileKit", "Error during saveConsent: " + consent.purposeId, it) }
    }

    private fun getConsentToSave(newConsent: Consent): Maybe<Pair<Consent, String?>> {
        return consentDao
                .fetch(newConsent.purposeId)
                .defaultIfEmpty(ConsentDbAdapter(newConsent, profileProvider.uuid))
                .filter { localConsent -> shouldSaveConsent(localConsent, newConsent) }
                .map { localConsent -> Pair(newConsent, localConsent.uuid) }
    }

    /**
     * Any one of the three conditions is enough to save. For example, equal authorized, equal
     * system_set and synced_to_ups true give false, and the save is skipped.
     */
    private fun shouldSaveConsent(existingConsent: ConsentDbAdapter, newConsent: Consent): Boolean {
        val changesInAuthorization = existingConsent.authorized != newConsent.authorized
        val changesInUpdateSystemSet = existingConsent.system_set != newConsent.systemSet
        val notSyncedToUpstreamService = !existingConsent.synced_to_ups
        val shouldUpdate = changesInAuthorization or changesInUpdateSystemSet or notSyncedToUpstreamService
        log.d("ProfileKit", "Should update = $shouldUpdate (changes seen in: auth=$changesInAuthorization, updateSystemSet='$changesInUpdateSystemSet', notSynced=$notSyncedToUpstreamService)")
        return shouldUpdate
    }

    /**
     * Fetch [Maybe] the latest consents from _local_ cache.
     */
    private fun fetchLocalConsents(): Maybe<List<ConsentDbAdapter>> {
        return consentDao.fetch()
    }

    /**
     * Get [Maybe] the latest consents from the _remote_ profile.
     */
    private fun fetchRemoteConsents(): Maybe<List<ConsentDbAdapter>> {
        return profileManager
                .getProfile()
                .flatMapMaybe {
                    Maybe.just(it.consents.map { upsConsent -> upsConsent.toConsentDbAdapter() })
                }
    }

    /**
     * Replace this consent in our local database.
     *
     * @return [Completable] of this action
     */
    internal fun saveConsentToLocalCache(consent: Consent, uuid: String?): Completable {
        // A known remote uuid is carried into the new row so that later remote calls update rather
        // than create. Without one, the row is built without that argument.
        return if (uuid != null) {
            Completable.fromAction { consentDao.insert(ConsentDbAdapter(consent, uuid, profileProvider.uuid)) }
        } else {
            Completable.fromAction { consentDao.insert(ConsentDbAdapter(consent, profileProvider.uuid)) }
        }
    }

    /**
     * Perform an _async_ save or update of this consent with the upstream service.
     *
     * If the consent has no uuid yet it is created remotely, otherwise the remote consent is updated.
     *
     * @return the [Disposable] of this save or update
     */
    internal fun saveConsentToRemoteProfile(newConsent: Consent): Disposable {
        // The row is read again after the local insert, so the create-or-update choice uses the
        // uuid now in the cache. Errors end in the log callback only.
        return consentDao
                .fetch(newConsent.purposeId)
                .defaultIfEmpty(ConsentDbAdapter(newConsent, profileProvider.uuid))
                .flatMapCompletable { localConsent ->
                    val uuid = localConsent.uuid
                    if (uuid != null) updateRemoteConsent(newConsent, uuid) else createRemoteConsent(newConsent)
                }
                .subscribeOn(networkManager.getUpsScheduler())
                .subscribe(
                        { log.i("ProfileKit", "Success remote save ... " + newConsent.toString()) },
                        { log.w("ProfileKit", "Error remote save ... ${newConsent.purposeId} : ${it.message}") }
                )
    }

    private fun createRemoteConsent(consent: Consent): Completable {
        val apiAdapter = ConsentApiAdapter(consent, profileProvider.uuid)
        log.d("ProfileKit", "Creating remote ... $apiAdapter")
        // The create request is made only if this check completes without error.
        return networkManager.checkForUpsExceptions(profileProvider) 
                .andThen(accountApi.createConsent(profileProvider.upsCookie, apiAdapter))
                .flatMapCompletable { response ->
                    when {
                        // A successful body is read as raw bytes and taken as the new consent
                        // uuid, decoded with the default charset. It is stored locally and then
                        // marked synced. A missing body becomes a UpsException.
                        response.isSuccessful -> response.body()?.bytes()?.let { bytes ->
                            saveConsentToLocalCache(consent, String(bytes))
                                    .andThen(markSyncedToUps(consent))
                        } ?: Completable.error(UpsException("UPS getProfile returned successful but the body did not contain/deserialize the expected JSON. ${response.code()}.")) 
                        // A 409 does not store a uuid for this consent. Instead every unresolved
                        // local row is reconciled against the remote profile.
                        response.code() == 409 -> {
                            log.d("ProfileKit", "UPS returned 409: Attempting to sync with remote...") 
                            resolveMissingUuids()
                        }
                        else -> Completable.error(UpsNetworkUtil.consentException(response))
                    }
                } 
    }

    private fun updateRemoteConsent(consent: Consent, uuid: String): Completable {
        val apiAdapter = ConsentApiAdapter(consent, profileProvider.uuid)
        log.d("ProfileKit", "Updating remote ... $apiAdapter")
        // markSyncedToUps is chained with andThen, so it runs only after a successful response.
        return accountApi.updateConsent(profileProvider.upsCookie, apiAdapter, uuid)
                .flatMapCompletable { response ->
                    if (response.isSuccessful) Completable.complete()
                    else Completable.error(UpsNetworkUtil.consentException(response))
                }
                .andThen(markSyncedToUps(consent))
    }

    /**
     * For local consents without a uuid that DO exist remotely, save our local database w/ the uuid coming from the remote service.
     */
    private fun resolveMissingUuids(): Completable {
        // If either the local or the remote Maybe is empty, the zip completes empty and nothing is
        // resolved.
        return Maybe.zip(fetchLocalConsents(),
                         fetchRemoteConsents(),
                         BiFunction<List<ConsentDbAdapter>, List<ConsentDbAdapter>, Pair<List<ConsentDbAdapter>, List<ConsentDbAdapter>>> { localConsents, remoteConsents -> Pair(localConsents, remoteConsents) })
                .flatMapObservable { getMissingUuids(it.first, it.second) }
                .flatMapCompletable {
                    val uuid = it.uuid
                    if (uuid != null) {
                        log.d("ProfileKit",
                              "Resolved UUID consent: ${it.purpose_id}, uuid='$uuid'")
                        // This DAO write runs synchronously when the item is mapped, before the
                        // returned remote update is subscribed, so the uuid stays stored even if
                        // that update fails.
                        consentDao.updateUuid(it.purpose_id, uuid)
                        updateRemoteConsent(it.toConsent(), uuid)
                    } else {
                        log.w("ProfileKit", "Missing UUID consent: ${it.purpose_id}")
                        // A matched remote consent without a uuid fails the whole Completable,
                        // including resolution of the other rows.
                        Completable.error(UpsException("Remote consent was missing its UUID"))
                    }
                }
    }

    /**
     * For this list of [localConsents] without a uuid, match them to [remoteConsents] _matching on purpose id and endpoint id_ for a matching uuid response.
     */
    private fun getMissingUuids(
            localConsents: List<ConsentDbAdapter>,
            remoteConsents: List<ConsentDbAdapter>): Observable<ConsentDbAdapter> {
        // Only local rows whose uuid is null or empty are checked. Each remote row with the same
        // purpose_id and endpoint_id emits a copy of the local consent carrying that remote uuid,
        // so two matching remote rows emit two items. For example, a uuid-less local row and one
        // remote row with equal purpose and endpoint, uuid "u1", emit one adapter with uuid "u1".
        return Observable.create<ConsentDbAdapter> { emitter ->
            localConsents
                    .filter { localConsent: ConsentDbAdapter -> localConsent.uuid.isNullOrEmpty() }
                    .forEach { localConsent ->
                        remoteConsents
                                .filter { remoteConsent ->
                                    localConsent.purpose_id == remoteConsent.purpose_id
                                }
                                .filter { remoteConsent ->
                                    localConsent.endpoint_id == remoteConsent.endpoint_id
                                }
                                .forEach { consentFiltered ->
                                    emitter.onNext(ConsentDbAdapter(localConsent.toConsent(), consentFiltered.uuid, profileProvider.uuid))
                                }
                    }
            // Completion is signalled only after every local row has been checked, so the
            // downstream flatMapCompletable sees the full set of matches.
            emitter.onComplete()
        }
    }

    private fun markSyncedToUps(consent: Consent): Completable {
        // The flag is set by purpose id, so it applies to whichever row is stored under that
        // purpose at the time.
        return Completable.fromAction { consentDao.markSyncedToUps(consent.purposeId) }
    }

    /**
     * Deletion is deferred until subscription, and only the local table is cleared. Remote
     * consents are left as they are.
     */
    fun clearConsents(): Completable {
        return Completable.fromAction {
            log.d("ProfileKit", "Clearing all local consents from the database...")
            consentDao.deleteAll()
        }
    }
}
