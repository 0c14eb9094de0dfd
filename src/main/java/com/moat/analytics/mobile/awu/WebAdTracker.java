package com.moat.analytics.mobile.awu;

import android.app.Activity;

/**
 * This is the public interface for the Android Moat SDK.
 *
 * <p> This interface contains the public methods
 * implemented by a Web tracker.
 * </p>
 *
 * @see com.moat.analytics.mobile.awu.NativeDisplayTracker
 */

public interface WebAdTracker {

    /**
     * Begin the tracking.
     */
    void startTracking();

    /**
     * Stops tracking of this ad.
     */
    void stopTracking();

    /**
     * Set the activity of the tracker.
     *
     * @param activity The activity to set as the session's current Activity.
     */
    @Deprecated void setActivity(Activity activity);
}
