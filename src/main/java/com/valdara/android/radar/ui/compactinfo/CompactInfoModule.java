/*
 * Supplies the compact-info bindings: a new CompactInfoWithTitlePresenter, built with new so its
 * fields are filled only when it calls inject itself, and the named app location holder exposed
 * under the plain DataHolder<LocationInfo> type that the presenter injects.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class CompactInfoModule {

    @Provides
    @CompactInfoScope
    public CompactInfoWithTitlePresenter provideCompactInfoPresenter() {
        return new CompactInfoWithTitlePresenter();
    }

    @Provides
    @CompactInfoScope
    public DataHolder<LocationInfo> provideAppLocationDataHolder(@Named("AppLocationDataHolder")
            CurrentLocationDataHolder currentLocationDataHolder) {
        return currentLocationDataHolder;
    }
}
