package com.moat.analytics.mobile.awu;

import android.util.Log;

/**
 * Stand-in for the Moat SDK's internal error reporter that MoatAnalytics calls: it logs the error.
 */
final class p {

    private p() {
    }

    static void a(Exception e) {
        Log.e("MoatAnalytics", "Moat failed", e);
    }
}
