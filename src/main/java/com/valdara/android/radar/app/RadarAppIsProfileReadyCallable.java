package com.valdara.android.radar.app;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Lambda class used by isProfileReady of an anonymous class in {@link RadarApp}.
 */
public final class RadarAppIsProfileReadyCallable implements Callable {
    private final Context context;

    public RadarAppIsProfileReadyCallable(Context context) {
        this.context = context;
    }

    /**
     * Returns whatever RadarApp$4._lambda$isProfileReady$0 yields for the stored context; callers
     * must cast the untyped result.
     */
    @Override
    public final Object call() throws Exception {
        return RadarApp$4._lambda$isProfileReady$0(context);
    }
}
