/*
 * Dagger module that owns the time-to-live settings, a Context and a LocationManager, and provides
 * app-scoped data managers and location components. Instances are made only through the nested
 * Builder, whose values pass straight into the private constructor. Data-manager providers
 * construct new objects with the matching time-to-live. Location providers do not construct
 * anything; they reach into the supplied LocationManager. The @RadarAppScope annotation lets the
 * Dagger component reuse one instance of each binding.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;

import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.RadarAppScope;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfoSwitcher;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class AppDataManagerModule {

    /**
     * Source of every location binding. If the Builder never set it, those providers throw
     * NullPointerException.
     */
    private LocationManager locationManager;

    /**
     * One weather time-to-live is shared by the turbo, forecast and sun data managers.
     */
    private int weatherDataTimeToLiveMillis;
    private int adsConfigurationTimeToLiveMillis;
    private int factualTimeToLive;

    private Context context;
    private int weatherFxTimeToLive;

    /**
     * Private, so the Builder is the only way to obtain a module.
     */
    private AppDataManagerModule(Context context,
                                 int weatherDataTimeToLiveMillis,
                                 int adsConfigurationTimeToLiveMillis,
                                 int factualTimeToLive,
                                 int weatherFxTimeToLive,
                                 LocationManager locationManager) {
        this.weatherDataTimeToLiveMillis = weatherDataTimeToLiveMillis;
        this.adsConfigurationTimeToLiveMillis = adsConfigurationTimeToLiveMillis;
        this.locationManager = locationManager;
        this.factualTimeToLive = factualTimeToLive;
        this.weatherFxTimeToLive = weatherFxTimeToLive;
        this.context = context;
    }

    @RadarAppScope
    @Provides
    public AppDataManagerProvider provideDataManagerProvider() {
        return new AppDataManagerProvider();
    }

    @RadarAppScope
    @Provides
    SavedLocationInfosEditor provideLocationInfosEditor() {
        // Returns the editor owned by the LocationManager rather than creating one, so the graph
        // and the LocationManager share it.
        return locationManager.getLocationInfosEditor();
    }

    @RadarAppScope
    @Provides
    public LocationGeoCodeManager provideLocationGeoCodeManager() {
        return new LocationGeoCodeManager();
    }

    @RadarAppScope
    @Provides
    TurboDataManager provideTurboDataManager() {
        // Receives the weather time-to-live, not a separate turbo value.
        return new TurboDataManager(weatherDataTimeToLiveMillis);
    }

    @RadarAppScope
    @Provides
    SearchDataManager provideSearchDataManager() {
        return new SearchDataManager();
    }

    @RadarAppScope
    @Provides
    G8AlertsDataManager provideG8AlertsDataManager() {
        return new G8AlertsDataManager();
    }

    @RadarAppScope
    @Provides
    PrecipFifteenMinuteDataManager providePrecipFifteenMinuteDataManager() {
        return new PrecipFifteenMinuteDataManager();
    }

    @RadarAppScope
    @Provides
    LocationManager provideLocationManager() {
        // Exposes the exact object given to the Builder, so injected code and this module use the
        // same LocationManager.
        return locationManager;
    }

    @RadarAppScope
    @Provides
    AdsConfigurationDataManager provideAdsConfigurationDataManager() {
        // The ads-configuration time-to-live set on the Builder is passed on to the manager's
        // persistence base class.
        return new AdsConfigurationDataManager(adsConfigurationTimeToLiveMillis);
    }

    @RadarAppScope
    @Provides
    AdFactualDataManager provideAdFactualDataManager() {
        return new AdFactualDataManager(factualTimeToLive);
    }

    @RadarAppScope
    @Provides
    AdWeatherFxDataManager provideWfxlDataManager() {
        return new AdWeatherFxDataManager(weatherFxTimeToLive);
    }

    @RadarAppScope
    @Provides
    LocationFeatureProvider provideLocationFeatureProvider() {
        return locationManager.getLocationFeatureProvider();
    }

    @RadarAppScope
    @Provides
    GpsManager provideGpsManager() {
        return locationManager.getGpsManager();
    }

    @RadarAppScope
    @Provides
    @Named("AppLocationSwitcher")
    LocationInfoSwitcher provideAppLocationInfoSwitcher() {
        // Walks LocationManager, then feature provider, then the APP location feature, to reach
        // that feature's switcher.
        return locationManager
                .getLocationFeatureProvider()
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getLocationInfoSwitcher();
    }

    @RadarAppScope
    @Provides
    @Named("AppLocationDataHolder")
    CurrentLocationDataHolder provideAppLocationDataHolder() {
        // Follows the same chain as the switcher binding but returns the APP feature's
        // current-location data holder.
        return locationManager
                .getLocationFeatureProvider()
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder();
    }

    @RadarAppScope
    @Provides
    PrefWeatherDataHelper providePrefDataHelper() {
        // The helper is built from the module's Context, and scoping lets managers share one
        // instance.
        return new PrefWeatherDataHelper(context);
    }

    @RadarAppScope
    @Provides
    WeatherForecastDataManager provideForecastDayDataManager() {
        // The forecast and sun managers both take the Context plus the shared weather
        // time-to-live.
        return new WeatherForecastDataManager(context, weatherDataTimeToLiveMillis);
    }

    @RadarAppScope
    @Provides
    SunForecastDataManager provideSunForecastDataManager() {
        return new SunForecastDataManager(context, weatherDataTimeToLiveMillis);
    }

    @RadarAppScope
    @Provides
    public DataHolder<SavedLocationsData> provideSavedLocationsDataHolder(LocationManager locationManager) {
        return locationManager.getSavedLocationsHolder();
    }


    /**
     * Fluent builder whose setters each store one value and return this; any value left unset
     * stays 0 or null.
     */
    public static class Builder {
        private LocationManager locationManager;
        private int weatherDataTimeToLiveMillis;
        private int adsConfigurationTimeToLiveMillis;
        private int factualTimeToLive;
        private Context context;
        private int weatherFxTimeToLive;

        public Builder() {
        }

        public Builder weatherTimeToLive(int timeToLiveMillis) {
            this.weatherDataTimeToLiveMillis = timeToLiveMillis;
            return this;
        }

        public Builder adsConfigurationTimeToLive(int timeToLiveMillis) {
            this.adsConfigurationTimeToLiveMillis = timeToLiveMillis;
            return this;
        }

        public Builder locationManager(LocationManager locationManager) {
            this.locationManager = locationManager;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder factualTimeToLive(int factualTimeToLive) {
            this.factualTimeToLive = factualTimeToLive;
            return this;
        }

        public Builder weatherFxTimeToLive(int weatherFxTimeToLive) {
            this.weatherFxTimeToLive = weatherFxTimeToLive;
            return this;
        }

        /**
         * build checks nothing, so missing values reach the module unchanged.
         */
        public AppDataManagerModule build() {
            return new AppDataManagerModule(context,
                    weatherDataTimeToLiveMillis,
                    adsConfigurationTimeToLiveMillis,
                    factualTimeToLive,
                    weatherFxTimeToLive,
                    locationManager
            );
        }
    }
}
