package com.moat.analytics.mobile.awu;

import android.app.Activity;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdsManager;

/**
 * Interface for attaching AdsManager components to Moat video trackers.
 **/

public interface IMATrackerManager {

    /**
     * Call for each new AdsManager so that its ads are linked to a tracker for the given view.
     */
    void onNewAdsManager(AdsManager adsManager, View adView);

    /**
     * Sets the activity of the tracker. May be set after invoking onNewAdsManager().
     */
    @Deprecated void setActivity(Activity activity);
}
