/*
 * Dagger module supplying the settings screen's presenters and its location data holder. Each
 * binding is in SettingsScreenScope, so a component of that scope keeps a single instance of each.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.settings.about.AboutScreenPresenter;
import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenPresenter;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenPresenter;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Provides dependencies for the settings screen.
 *
 */
@Module
class SettingsScreenModule {

    @Provides
    @SettingsScreenScope
    SettingsPresenter provideSettingsPresenter(){
        return new SettingsPresenter();
    }

    @Provides
    @SettingsScreenScope
    UnitsSettingsScreenPresenter provideUnitsSettingsScreenPresenter(){
        return new UnitsSettingsScreenPresenter();
    }

    @Provides
    @SettingsScreenScope
    MapStyleSettingsScreenPresenter provideMapStyleSettingsScreenPresenter(){
        return new MapStyleSettingsScreenPresenter();
    }

    @Provides
    @SettingsScreenScope
    AboutScreenPresenter provideAboutScreenPresenter(){
        return new AboutScreenPresenter();
    }

    @Provides
    @SettingsScreenScope
    public AnimationSettingsScreenPresenter provideAnimationScreenPresenter() {
        return new AnimationSettingsScreenPresenter();
    }

    /**
     * Creates no object of its own. It republishes the CurrentLocationDataHolder qualified as
     * AppLocationDataHolder under the DataHolder<LocationInfo> type, so settings code can ask for
     * the interface while the scope keeps the instance it first receives.
     */
    @Provides
    @SettingsScreenScope
    public DataHolder<LocationInfo> provideAppLocationDataHolder(@Named("AppLocationDataHolder") CurrentLocationDataHolder dataHolder) {
        return dataHolder;
    }
}
