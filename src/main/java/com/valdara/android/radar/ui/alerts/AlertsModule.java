/*
 * Supplies the alerts screen's two presenters and the current-location holder under AlertsScope,
 * so a component carrying that scope hands out one instance of each for its lifetime.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class AlertsModule {
    @SuppressWarnings("unused")
    @AlertsScope
    @Provides
    public AlertsFragmentPresenter provideAlertsFragmentPresenter() {
        return new AlertsFragmentPresenter();
    }

    @SuppressWarnings("unused")
    @AlertsScope
    @Provides
    public AlertsScreenPresenter provideAlertsScreenPresenter() {
        return new AlertsScreenPresenter();
    }

    /**
     * Exposes the named app location holder as a plain DataHolder of LocationInfo, returning the
     * argument unchanged.
     */
    @SuppressWarnings("unused")
    @AlertsScope
    @Provides
    public DataHolder<LocationInfo> provideAppLocationDataHolder(
            @Named("AppLocationDataHolder") CurrentLocationDataHolder dataHolder){
        return dataHolder;
    }
}
