/*
 * Emits a tick once per waitFor call rather than on a fixed period: subscribing to getEmitter
 * creates the single active Timer and schedules the first tick. After that, the caller must call
 * resume to reset the last-refresh clock and schedule the next tick. setRefreshRateIfLower can
 * shorten the rate between ticks, unless an override was given at construction. Disposing the
 * subscription cancels the pending tick and clears activeTimer, so a later resume schedules
 * nothing.
 */
package com.weather.pangea.layer.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * Timer whose refresh rate can be lowered while running.  The delay till the next emit is
 * recalculated whenever the timer is resumed.
 */
public class AdjustableTimer {

    @Nullable
    private final Long refreshRateOverride;
    private long lastRefreshTimeMs;
    /**
     * Stays 0 until a rate is set; setRefreshRateIfLower treats 0 as unset and accepts any first
     * value.
     */
    private long currentRefreshRateMs;
    @Nullable
    private Timer activeTimer;

    public AdjustableTimer(@Nullable Long refreshRateOverride) {
        this.refreshRateOverride = refreshRateOverride;
        if (refreshRateOverride != null) {
            this.currentRefreshRateMs = refreshRateOverride;
        }
    }


    public Observable<Long> getEmitter() {
        return Observable.create(emitter -> {
            activeTimer = new Timer(emitter);
            emitter.setDisposable(activeTimer);
            activeTimer.waitFor(getDelayTillNextEmit());
        });
    }

    private long getDelayTillNextEmit() {
        // With a 60000 ms rate and a last refresh 20000 ms ago, the delay is 40000 ms.
        // lastRefreshTimeMs starts at 0, so before any resume the elapsed time is the whole clock
        // value and the delay clamps to 0.
        long sinceLastRefresh = Schedulers.computation().now(TimeUnit.MILLISECONDS) - lastRefreshTimeMs;
        return Math.max(0, currentRefreshRateMs - sinceLastRefresh);
    }

    public void resume() {
        lastRefreshTimeMs = Schedulers.computation().now(TimeUnit.MILLISECONDS);
        Timer timer = activeTimer;
        if (timer != null) {
            timer.waitFor(getDelayTillNextEmit());
        }
    }

    public void setRefreshRateIfLower(long refreshRateMs) {
        // A fixed override blocks every change. Otherwise only a smaller rate, or the first rate
        // after 0, is stored, so the rate can fall but never rise.
        if (refreshRateOverride == null && (refreshRateMs < currentRefreshRateMs || currentRefreshRateMs == 0)) {
            currentRefreshRateMs = refreshRateMs;
        }
    }

    private class Timer implements Disposable {

        private final ObservableEmitter<Long> emitter;
        private Disposable timerDisposable = Disposables.disposed();
        private volatile boolean disposed;

        Timer(ObservableEmitter<Long> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void dispose() {
            disposed = true;
            timerDisposable.dispose();
            timerDisposable = Disposables.disposed();
            activeTimer = null;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        void waitFor(long delayMs) {
            // The previous pending delay is cancelled first, so at most one tick is ever scheduled
            // per Timer.
            timerDisposable.dispose();
            timerDisposable = Single.just(1L).delay(delayMs, TimeUnit.MILLISECONDS)
                    .subscribe(emitter::onNext);
        }
    }
}
