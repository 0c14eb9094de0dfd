package com.moat.analytics.mobile.awu;

import android.app.Activity;

/**
 * This is the public interface for tracking native display ads with the Android Moat SDK.
 *
 * <p>
 * Call {@link NativeDisplayTracker#startTracking() startTracking} on the tracker to start
 * the tracking process, and {@link NativeDisplayTracker#stopTracking() stopTracking} to stop tracking.
 * </p>
 **/

public interface NativeDisplayTracker {

    /**
     * Begin the actual tracking.
     */
    void startTracking();

    /**
     * Stops tracking of the ad if possible.
     */
    void stopTracking();

    /**
     * Set the activity of the tracker.
     *
     * @param activity The activity to set as the session's current Activity.
     */
    @Deprecated void setActivity(Activity activity);

    /**
     * Report custom user interaction events to the supported specified type.
     *
     * @param event The user interaction event to report to Moat.
     */
    void reportUserInteractionEvent(MoatUserInteractionType event);

    /**
     * These are the only interaction kinds that can be reported. Adding one widens what every
     * implementation of reportUserInteractionEvent must handle.
     */
    enum MoatUserInteractionType {
        TOUCH,
        CLICK
    }

}
