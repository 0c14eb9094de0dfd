package com.valdara.android.radar.app;

/**
 * Lambda class created during construction of {@link RadarApp}.
 */
public final class RadarAppNewRunnable0 implements Runnable {
    private final RadarApp app;

    public RadarAppNewRunnable0(RadarApp app) {
        this.app = app;
    }

    /**
     * Delegates each run to RadarApp._lambda$new$0 with the captured app.
     */
    @Override
    public final void run() {
        RadarApp._lambda$new$0(app);
    }
}
