package com.valdara.android.radar.app;

/**
 * Lambda class used by updateConsents in {@link RadarApp}.
 */
public final class RadarAppUpdateConsentsRunnable implements Runnable {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final RadarAppUpdateConsentsRunnable INSTANCE =
        new RadarAppUpdateConsentsRunnable();

    private RadarAppUpdateConsentsRunnable() {}

    @Override
    public final void run() {
        RadarApp._lambda$updateConsents$3();
    }
}
