/*
 * Holds the latest usable snapshot and broadcasts each new one. At construction it registers
 * itself with the process lifecycle, so every app foreground and background schedules a reload. A
 * single disposable allows at most one reload in flight, unless a forced reload cancels it.
 * Fallback snapshots and errors are dropped, and in both cases the previous latestSnapshot stays
 * in place.
 */
package com.weather.privacy.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.weather.privacy.logging.logger
import com.weather.privacy.util.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class PrivacySnapshotScheduler @Inject constructor(
    private val factory: PrivacySnapshotFactory,
    private val schedulers: SchedulerProvider,
    private val dateProvider: Provider<Date>
) : LifecycleObserver {

    /**
     * A PublishSubject does not replay, so a new subscriber gets only later reloads and must read
     * latestSnapshot for the current state.
     */
    private val reloadStream = PublishSubject.create<PrivacySnapshot>()
    /**
     * It starts disposed, so the first scheduleReload call always starts a reload.
     */
    private var reloadDisposable: Disposable = Disposables.disposed()

    /**
     * This stays FALLBACK_STATE until the first non-fallback reload succeeds.
     */
    var latestSnapshot: PrivacySnapshot = PrivacySnapshot.FALLBACK_STATE
        private set

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        logger.d(TAG, "onAppForeground: reload scheduled: ${dateProvider.get()}")
        scheduleReload()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        logger.d(TAG, "onAppBackground: reload scheduled: ${dateProvider.get()}")
        scheduleReload()
    }

    fun observeReloads(): Observable<PrivacySnapshot> = reloadStream.hide()

    fun scheduleReload(forceReload: Boolean = false) {
        if (forceReload) reloadDisposable.dispose()
        // Example: with a reload in flight, scheduleReload() does nothing, while
        // scheduleReload(true) cancels it and starts a new one. Once a reload completes, its
        // disposable reports disposed, so the next call starts another.
        if (reloadDisposable.isDisposed) reloadDisposable = reload().subscribe()
    }

    private fun reload(): Completable {
        // The factory work runs on the reload scheduler. The snapshot is then handled on the main
        // scheduler, so latestSnapshot and the subject are updated there.
        return factory.reloadSnapshot().subscribeOn(schedulers.reload).observeOn(schedulers.main)
            .doOnSuccess {
                if (!it.isFallback) {
                    latestSnapshot = it
                    reloadStream.onNext(it)
                }
            }.ignoreElement().onErrorComplete()
    }

    companion object {
        private const val TAG = "PrivacyScheduler"
    }
}
