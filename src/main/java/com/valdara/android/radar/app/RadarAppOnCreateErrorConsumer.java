/*
 * Forwards errors from an RxJava stream to a static handler on RadarApp, and keeps no state of its
 * own.
 */
package com.valdara.android.radar.app;

import io.reactivex.functions.Consumer;

/**
 * Lambda class used by onCreate in {@link RadarApp}.
 */
public final class RadarAppOnCreateErrorConsumer implements Consumer {
    public static final RadarAppOnCreateErrorConsumer INSTANCE = new RadarAppOnCreateErrorConsumer();
    private RadarAppOnCreateErrorConsumer() {}

    @Override
    public final void accept(Object throwable) throws Exception {
        // Casts the received object to Throwable, so any other type raises ClassCastException.
        RadarApp._lambda$onCreate$2((Throwable) throwable);
    }
}
