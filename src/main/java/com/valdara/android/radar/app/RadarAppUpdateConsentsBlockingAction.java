/*
 * Wraps a Runnable as an RxJava Action whose run hands that Runnable to a static RadarApp method
 * rather than invoking it here.
 */
package com.valdara.android.radar.app;

import io.reactivex.functions.Action;

/**
 * Lambda class used by updateConsentsBlocking in {@link RadarApp}.
 */
public final class RadarAppUpdateConsentsBlockingAction implements Action {
    private final Runnable runnable;

    public RadarAppUpdateConsentsBlockingAction(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() throws Exception {
        RadarApp._lambda$updateConsentsBlocking$4(runnable);
    }
}
