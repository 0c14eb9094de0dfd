/*
 * Dagger module that supplies AdsManager and AdsTargetingManager. Each is created with no
 * arguments and kept as one instance per RadarAppScope component; their own fields are filled
 * later by injection.
 */
package com.valdara.android.radar.ads;

import com.valdara.android.radar.app.RadarAppScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AdsModule {

    @RadarAppScope
    @Provides
    public AdsManager provideAdsManager() {
        return new AdsManager();
    }

    @RadarAppScope
    @Provides
    public AdsTargetingManager provideAdsTargetingManager() {
        return new AdsTargetingManager();
    }
}
