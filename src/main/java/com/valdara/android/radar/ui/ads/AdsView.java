package com.valdara.android.radar.ui.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.valdara.android.radar.ui.FragmentPresentedView;

/**
 * Interface for an ads view
 */
public interface AdsView extends FragmentPresentedView {

    /**
     * Initiate the ads view
     *
     * @param adUnitSuffix adUnitSuffix
     * @param adSize       google ad size
     * @param bundle       targeting parameter
     */
    void initAdsView(String adUnitSuffix, AdSize adSize, Bundle bundle);

    /**
     * start ad load
     */
    void loadAd();
}
