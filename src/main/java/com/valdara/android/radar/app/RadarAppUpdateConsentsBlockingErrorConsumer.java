/*
 * Wraps a Runnable as an RxJava error Consumer: each received error is cast to Throwable and
 * passed, with the Runnable, to a static RadarApp method.
 */
package com.valdara.android.radar.app;

import io.reactivex.functions.Consumer;

/**
 * Lambda class used by updateConsentsBlocking in {@link RadarApp}.
 */
public final class RadarAppUpdateConsentsBlockingErrorConsumer implements Consumer {
    private final Runnable runnable;

    public RadarAppUpdateConsentsBlockingErrorConsumer(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void accept(Object throwable) throws Exception {
        RadarApp._lambda$updateConsentsBlocking$5(runnable, (Throwable) throwable);
    }
}
