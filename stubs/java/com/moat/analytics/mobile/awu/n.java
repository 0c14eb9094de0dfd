package com.moat.analytics.mobile.awu;

import android.app.Application;

/**
 * Stand-in for the Moat SDK's internal MoatAnalytics implementation that MoatAnalytics.getInstance()
 * creates: it only records that it was started. No measurement is made or sent.
 */
class n extends MoatAnalytics {

    private boolean started;

    @Override
    public void start(Application application) {
        started = true;
    }

    @Override
    public void start(MoatOptions moatOptions, Application application) {
        started = true;
    }

    @Override
    public void prepareNativeDisplayTracking(String adUnitId) {
    }
}
