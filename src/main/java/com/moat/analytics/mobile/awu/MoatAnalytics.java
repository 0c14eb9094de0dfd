package com.moat.analytics.mobile.awu;

import android.app.Application;

/**
 * This class is used for initializing the Moat library.
 * <p>
 * Before starting any type of tracker you must call the appropriate initializing
 * method.
 **/
public abstract class MoatAnalytics {
    /**
     * Created lazily by getInstance. It is guarded by the class lock because getInstance is
     * synchronized.
     */
    private static MoatAnalytics instance;

    /**
     * @return the singleton instance of <code>MoatAnalytics</code> that the library uses.
     */
    public static synchronized MoatAnalytics getInstance() {
        if (instance == null) {
            try {
                // If construction throws, the error is reported and a fallback instance is kept
                // instead. Callers never get null, and later calls do not retry.
                instance = new n();
            } catch (Exception e) {
                p.a(e);
                instance = new y.a();
            }
        }

        return instance;
    }

    /**
     * Initialize the library using the default options.
     * @param application Application context of the host app.
     */
    public abstract void start(Application application);

    /**
     * Initialize the library using the given options.
     * @param application Application context of the host app.
     * @param moatOptions used to specify any non-default initialization options.
     */
    public abstract void start(MoatOptions moatOptions, Application application);

    /**
     * Initialize display tracking in preparation of native display tracking.
     * @param adUnitId - The Ad Unit ID of the ad to be tracked.
     */
    public abstract void prepareNativeDisplayTracking(String adUnitId);
}
