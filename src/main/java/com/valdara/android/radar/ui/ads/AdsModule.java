/*
 * Provides an AdsPresenter built with no arguments and cached for the life of each HomeScreenScope
 * component.
 */
package com.valdara.android.radar.ui.ads;

import com.valdara.android.radar.ui.home.HomeScreenScope;

import dagger.Provides;

@dagger.Module
public class AdsModule {

    @HomeScreenScope
    @Provides
    public AdsPresenter provideAdsPresenter() {
        return new AdsPresenter();
    }
}
