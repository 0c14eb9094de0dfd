package com.moat.analytics.mobile.awu;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import java.util.Map;

/**
 * This is the public interface for tracking native video ads with the Android Moat SDK.
 * <p>
 * Call {@link NativeVideoTracker#trackVideoAd(Map, MediaPlayer, View) trackVideoAd(Map, MediaPlayer, View)}
 * to start the tracking process, {@link NativeVideoTracker#dispatchEvent(MoatAdEvent) dispatchEvent(MoatAdEvent)}
 * to report the state of the video, and {@link NativeVideoTracker#stopTracking() stopTracking} to stop tracking.
 * </p>
 **/
public interface NativeVideoTracker {
    /**
     * Starts the tracking process for NativeVideo.
     *
     * @param metadataKeywords Metadata for the tracked ad.
     * @param mediaPlayer      The media player playing the video.
     * @param adContainer      View containing the video ad.
     * @return <code>true</code> if the tracking was successfully initiated.
     */
    boolean trackVideoAd(Map<String, String> metadataKeywords, MediaPlayer mediaPlayer, View adContainer);
    /**
     * Dispatches an event of type {@link MoatAdEvent MoatAdEvent}
     * to indicate the current status of the video play.
     *
     * @param adEvent The event that is being triggered.
     */
    void dispatchEvent(MoatAdEvent adEvent);

    /**
     * Stops all tracking on the current video.
     */
    void stopTracking();

    /**
     * Set the activity.
     *
     * @param activity The current activity.
     */
    @Deprecated
    void setActivity(Activity activity);

    /**
     * Sets the view of the tracker.
     *
     * @param adContainer View containing the video ad.
     */
    void changeTargetView(View adContainer);

    /**
     * Sets the player volume.
     *
     * @param volume The decimal designation of percent player volume
     */
    void setPlayerVolume(final Double volume);
}
