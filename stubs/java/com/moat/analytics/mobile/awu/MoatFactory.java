package com.moat.analytics.mobile.awu;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the Moat viewability SDK's tracker factory: it hands out web ad trackers that keep
 * whether they are tracking. No measurement is made or sent.
 */
public class MoatFactory {

    public static MoatFactory create() {
        return new MoatFactory();
    }

    public WebAdTracker createWebAdTracker(ViewGroup adView) {
        return new WebAdTracker() {
            private boolean tracking;

            @Override
            public void startTracking() {
                tracking = true;
            }

            @Override
            public void stopTracking() {
                tracking = false;
            }

            @Override
            public void setActivity(Activity activity) {
            }
        };
    }
}
