/*
 * Supplies two app-scoped Dagger bindings: a LayerSettingsManager built from the app, its settings
 * holder and the event bus qualified as "AppEventBus", and the legend list held by the LegendCache
 * singleton.
 */
package com.valdara.android.radar.app.layersettings;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.RadarAppScope;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.legends.BaseLegend;
import com.valdara.android.radar.ui.legends.LegendCache;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Module
public class LayerManagerModule {

    /**
     * The manager is returned without init() having run, so its cache stays empty until a caller
     * invokes init().
     */
    @RadarAppScope
    @Provides
    public LayerSettingsManager provideLayerSettingsManager(RadarApp radarApp,
                                                            AppSettingsHolder appSettingsHolder,
                                                            @Named("AppEventBus") EventBus appEventBus) {

        return new LayerSettingsManager(radarApp, appSettingsHolder, appEventBus);
    }

    /**
     * Returns whatever list LegendCache holds; no copy is made here.
     */
    @RadarAppScope
    @Provides
    public List<BaseLegend> provideLegendList() {
        return LegendCache.getInstance().getLegendList();
    }
}
