package com.valdara.android.radar.app;

/**
 * Lambda class created during construction of {@link RadarApp}.
 */
public final class RadarAppNewRunnable1 implements Runnable {
    private final RadarApp app;

    public RadarAppNewRunnable1(RadarApp app) {
        this.app = app;
    }

    /**
     * Delegates each run to RadarApp._lambda$new$1 with the captured app.
     */
    @Override
    public final void run() {
        RadarApp._lambda$new$1(app);
    }
}
