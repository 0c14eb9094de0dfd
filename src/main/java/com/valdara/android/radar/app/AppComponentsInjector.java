/*
 * Declares the application-level Dagger component that joins the bindings of the listed modules
 * into one graph. Its no-argument accessors let other code pull a single binding out of the graph,
 * and its void inject methods fill the @Inject members of objects created elsewhere. AppModule
 * supplies the configuration strings, the app context and the event bus under AppComponents keys,
 * so an accessor carrying @Named must use the same key as its provider. Because AppModule's
 * constructor is private, Dagger cannot create it, and a built AppModule must be handed to the
 * component when the component is created.
 */
package com.valdara.android.radar.app;

import android.content.Context;

import com.valdara.android.radar.ads.AdsLoader;
import com.valdara.android.radar.ads.AdsManager;
import com.valdara.android.radar.ads.AdsModule;
import com.valdara.android.radar.ads.AdsTargetingManager;
import com.valdara.android.radar.app.layersettings.LayerManagerModule;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfoSwitcher;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.core.BackgroundLocationUpdater;
import com.valdara.android.radar.app.pushnotification.PushNotificationConfig;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.pushnotification.PushNotificationModule;
import com.valdara.android.radar.app.sensorkit.SensorReporterMessageInterceptor;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.AppSettingsModule;
import com.valdara.android.radar.app.settings.LastPushIdSettings;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.app.sunset_banner.SunsetBannerManager;
import com.valdara.android.radar.app.sunset_banner.SunsetModule;
import com.valdara.android.radar.data.datamanager.AdFactualDataManager;
import com.valdara.android.radar.data.datamanager.AdWeatherFxDataManager;
import com.valdara.android.radar.data.datamanager.AdsConfigurationDataManager;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.G8AlertsDataManager;
import com.valdara.android.radar.data.datamanager.LocationGeoCodeManager;
import com.valdara.android.radar.data.datamanager.PrecipFifteenMinuteDataManager;
import com.valdara.android.radar.data.datamanager.SunForecastDataManager;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.datamanager.WeatherForecastDataManager;
import com.valdara.android.radar.data.realm.AppMainRealmSchemaMigration;
import com.valdara.android.radar.net.AdsConfigurationService;
import com.valdara.android.radar.net.FactualAdService;
import com.valdara.android.radar.net.FifteenMinuteService;
import com.valdara.android.radar.net.G8AlertDetailsService;
import com.valdara.android.radar.net.G8AlertsHeadlineService;
import com.valdara.android.radar.net.GeoCodeService;
import com.valdara.android.radar.net.NDaysForecastService;
import com.valdara.android.radar.net.NHoursForecastService;
import com.valdara.android.radar.net.NetModule;
import com.valdara.android.radar.net.SearchService;
import com.valdara.android.radar.net.TurboListService;
import com.valdara.android.radar.net.TurboService;
import com.valdara.android.radar.net.WeatherFxAdService;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.privacy.PrivacyReceiver;
import com.valdara.android.radar.ui.WebViewActivity;
import com.valdara.android.radar.ui.legends.BaseLegend;
import com.valdara.android.radar.ups.UpsAccountManager;
import com.valdara.android.radar.ups.UpsModule;
import com.valdara.android.radar.ups.UpsReceiver;
import com.valdara.android.radar.ups.UpsSyncUpService;

import dagger.Component;

import java.util.List;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@RadarAppScope
@Component(modules = {AppModule.class,
                       AppSettingsModule.class,
                       NetModule.class,
                       AppDataManagerModule.class,
                       LayerManagerModule.class,
                       UpsModule.class,
                       PushNotificationModule.class,
                       AdsModule.class,
                       SunsetModule.class})
public interface AppComponentsInjector extends ComponentsInjector {

    // Returns the same object that the context accessor below hands out, since AppModule serves
    // one RadarApp for the RadarApp, Context and Application types.
    RadarApp app();

    Context context();

    AppSettingsHolder appSettingsHolder();

    AppDataManagerProvider appDataManagerProvider();

    LayerSettingsManager layerSettingsManager();

    // The legend list must come from one of the listed modules; a generic binding matches only its
    // exact type, so List<BaseLegend> and a List of a subtype are different keys.
    List<BaseLegend> layerLegendList();

    GpsManager gpsManager();

    TurboDataManager turboDataManager();

    LastPushIdSettings lastPushIdSettings();

    PushNotificationConfig pushNotificationConfig();

    PushNotificationManager pushNotificationManager();

    LocationFeatureProvider locationFeatureProvider();

    UnitsSettings unitSettings();

    LocationManager locationManager();

    // The SSDS accessors return the strings AppModule copied from its Builder's ssds call;
    // Dagger's check on non-@Nullable providers rejects a null there when the binding is
    // requested.
    @Named(AppComponents.SSDS_API_KEY)
    String ssdsApiKey();

    @Named(AppComponents.SSDS_HOST)
    String ssdsHost();

    // The accessor name differs from the key: it reads the binding stored under
    // SSDS_TILE_SERVER_HOST.
    @Named(AppComponents.SSDS_TILE_SERVER_HOST)
    String ssdsRasterizeHost();

    @Named(AppComponents.SSDS_PRODUCT_SET)
    String ssdsProductSet();

    @Named(AppComponents.TWC_API_KEY)
    String twcApiKey();

    @Named(AppComponents.TWC_API_LANGUAGE)
    String twcLanguage();

    // The bus is built once per component because its provider is scoped, so every caller posts to
    // and registers on the same instance, and subscriber exceptions are rethrown rather than only
    // logged.
    @Named(AppComponents.APP_EVENT_BUS)
    EventBus eventBus();

    @Named(AppComponents.REQUEST_TYPE)
    String requestType();

    @Named(AppComponents.ADS_DOMAIN)
    String adsDomain();

    @Named(AppComponents.ADS_CONFIG_NAME)
    String adsConfigName();

    // Backed by the amazonId argument of the Builder's ads call, passed through
    // AppModule.provideAmazonAdId.
    @Named(AppComponents.ADS_AMAZON_ID)
    String getAdsAmazonId();

    AdsTargetingManager getAdsTargetingManager();

    AdsConfigurationService getAdsConfigurationService();

    WeatherFxAdService getWeatherFxAdService();

    FactualAdService getFactualAdService();

    // The key is the lower-camel value of WFX_ACCOUNT_ID, which pairs with
    // provideWeatherFxAccountId.
    @Named(AppComponents.WFX_ACCOUNT_ID)
    String getWeatherFxAccountId();

    G8AlertsHeadlineService getG8AlertHeadlineService();

    G8AlertDetailsService getG8AlertDetailsService();

    SearchService getSearchService();

    GeoCodeService geoCodeService();

    SavedLocationInfosEditor locationInfosEditor();

    TurboListService getTurboListService();

    SunsetBannerManager privacySunsetBannerManager();

    PrivacyManagerWrapper privacyManager();

    TurboService getTurboService();

    FifteenMinuteService getFifteenMinuteService();

    NDaysForecastService getNDaysForecastService();

    NHoursForecastService getNHoursForecastService();

    // Both location objects are exposed only under their @Named keys, so a dependent asking for
    // the unqualified type does not receive these bindings.
    @Named(AppComponents.APP_LOCATION_SWITCHER)
    LocationInfoSwitcher appLocationInfoSwitcher();

    @Named(AppComponents.APP_LOCATION_DATA_HOLDER)
    CurrentLocationDataHolder appLocationDataHolder();

    // Each members-injection method sets the @Inject fields and methods of an instance it did not
    // create, so it must run before that object reads any of them.
    void inject(RadarApp radarApp);

    void inject(AppSettingsHolder appSettingsHolder);

    void inject(AppDataManagerProvider appDataManagerProvider);

    void inject(TurboDataManager turboDataManager);

    void inject(AppMainRealmSchemaMigration appMainRealmSchemaMigration);

    void inject(BackgroundLocationUpdater backgroundLocationUpdater);

    void inject(WeatherForecastDataManager weatherForecastDataManager);

    void inject(SunForecastDataManager sunForecastDataManager);

    void inject(G8AlertsDataManager g8AlertsDataManager);

    void inject(PrecipFifteenMinuteDataManager precipFifteenMinuteDataManager);

    void inject(AdsConfigurationDataManager adsConfigurationDataManager);

    void inject(AdWeatherFxDataManager adWeatherFxDataManager);

    void inject(AdFactualDataManager adFactualDataManager);

    void inject(PrivacyReceiver privacyReceiver);

    void inject(UpsSyncUpService upsSyncUpService);

    void inject(LocationGeoCodeManager locationGeoCodeManager);

    void inject(UpsReceiver upsReceiver);

    void inject(UpsAccountManager upsAccountManager);

    void inject(SensorReporterMessageInterceptor sensorReporterMessageInterceptor);

    void inject(AdsLoader adsLoader);

    void inject(AdsManager adsManager);

    // AdsTargetingManager appears both as an accessor above and here: the accessor returns the
    // graph's instance, while this call injects into an instance the caller already holds.
    void inject(AdsTargetingManager adsTargetingManager);

    void inject(WebViewActivity webViewActivity);
}
