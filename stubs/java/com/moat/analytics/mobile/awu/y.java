package com.moat.analytics.mobile.awu;

import android.app.Application;

/**
 * Stand-in for the Moat SDK's internal fallback holder: y.a is the MoatAnalytics that
 * MoatAnalytics.getInstance() keeps when the real one can't be built. It does nothing.
 */
final class y {

    private y() {
    }

    static class a extends MoatAnalytics {
        @Override
        public void start(Application application) {
        }

        @Override
        public void start(MoatOptions moatOptions, Application application) {
        }

        @Override
        public void prepareNativeDisplayTracking(String adUnitId) {
        }
    }
}
