/*
 * Wires the app's object graph. A Builder collects module objects, the private constructor runs
 * initialize once to wrap each module factory in a memoizing provider, and the component then
 * hands out objects in two ways: through accessor methods, or by setting fields on objects passed
 * to an inject overload. Each binding is created lazily on its first get() and reused for the life
 * of this component, so two components built separately hold separate copies. Factories receive
 * other Provider objects rather than values, so initialize must assign a provider before any
 * factory that takes it.
 */
package com.valdara.android.radar.app;

import android.content.Context;

import com.google.gson.Gson;
import com.valdara.android.radar.ads.AdsLoader;
import com.valdara.android.radar.ads.AdsLoader_MembersInjector;
import com.valdara.android.radar.ads.AdsManager;
import com.valdara.android.radar.ads.AdsManager_MembersInjector;
import com.valdara.android.radar.ads.AdsModule;
import com.valdara.android.radar.ads.AdsModule_ProvideAdsTargetingManagerFactory;
import com.valdara.android.radar.ads.AdsTargetingManager;
import com.valdara.android.radar.ads.AdsTargetingManager_MembersInjector;
import com.valdara.android.radar.ui.WebViewActivity;
import com.valdara.android.radar.ui.WebViewActivity_MembersInjector;
import com.valdara.android.radar.app.layersettings.LayerManagerModule;
import com.valdara.android.radar.app.layersettings.LayerManagerModule_ProvideLayerSettingsManagerFactory;
import com.valdara.android.radar.app.layersettings.LayerManagerModule_ProvideLegendListFactory;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfoSwitcher;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.app.location.core.BackgroundLocationUpdater;
import com.valdara.android.radar.app.location.core.BackgroundLocationUpdater_MembersInjector;
import com.valdara.android.radar.app.pushnotification.PushNotificationConfig;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.pushnotification.PushNotificationModule;
import com.valdara.android.radar.app.pushnotification.PushNotificationModule_ProvidesPushNotificationManagerFactory;
import com.valdara.android.radar.app.sensorkit.SensorReporterMessageInterceptor;
import com.valdara.android.radar.app.sensorkit.SensorReporterMessageInterceptor_MembersInjector;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.AppSettingsHolder_MembersInjector;
import com.valdara.android.radar.app.settings.AppSettingsModule;
import com.valdara.android.radar.app.settings.AppSettingsModule_ProvideAppSettingsHolderFactory;
import com.valdara.android.radar.app.settings.AppSettingsModule_ProvideAppStateSettingsFactory;
import com.valdara.android.radar.app.settings.AppSettingsModule_ProvideAppThemeFactory;
import com.valdara.android.radar.app.settings.AppSettingsModule_ProvideLastPushIdSettingsFactory;
import com.valdara.android.radar.app.settings.AppSettingsModule_ProvideLayerGroupSettingsFactory;
import com.valdara.android.radar.app.settings.AppSettingsModule_ProvideSunsetBannerSettingsFactory;
import com.valdara.android.radar.app.settings.AppSettingsModule_ProvideUnitsSettingsFactory;
import com.valdara.android.radar.app.settings.AppStateSettings;
import com.valdara.android.radar.app.settings.AppThemeSettings;
import com.valdara.android.radar.app.settings.CurrentAppLayerGroupSettings;
import com.valdara.android.radar.app.settings.LastPushIdSettings;
import com.valdara.android.radar.app.settings.SunsetBannerSettings;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.app.sunset_banner.SunsetBannerManager;
import com.valdara.android.radar.app.sunset_banner.SunsetModule;
import com.valdara.android.radar.app.sunset_banner.SunsetModule_ProvideSunsetBannerManagerFactory;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AbstractPersistenceDataManager_MembersInjector;
import com.valdara.android.radar.data.datamanager.AdFactualDataManager;
import com.valdara.android.radar.data.datamanager.AdFactualDataManager_MembersInjector;
import com.valdara.android.radar.data.datamanager.AdWeatherFxDataManager;
import com.valdara.android.radar.data.datamanager.AdWeatherFxDataManager_MembersInjector;
import com.valdara.android.radar.data.datamanager.AdsConfigurationDataManager;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideAdFactualDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideAdsConfigurationDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideAppLocationDataHolderFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideAppLocationInfoSwitcherFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideDataManagerProviderFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideForecastDayDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideG8AlertsDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideGpsManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideLocationFeatureProviderFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideLocationGeoCodeManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideLocationInfosEditorFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideLocationManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvidePrecipFifteenMinuteDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvidePrefDataHelperFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideSavedLocationsDataHolderFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideSearchDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideSunForecastDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideTurboDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule_ProvideWfxlDataManagerFactory;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider_MembersInjector;
import com.valdara.android.radar.data.datamanager.G8AlertsDataManager;
import com.valdara.android.radar.data.datamanager.LocationGeoCodeManager;
import com.valdara.android.radar.data.datamanager.PrecipFifteenMinuteDataManager;
import com.valdara.android.radar.data.datamanager.PrecipFifteenMinuteDataManager_MembersInjector;
import com.valdara.android.radar.data.datamanager.SearchDataManager;
import com.valdara.android.radar.data.datamanager.SunForecastDataManager;
import com.valdara.android.radar.data.datamanager.SunForecastDataManager_MembersInjector;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.datamanager.TurboDataManager_MembersInjector;
import com.valdara.android.radar.data.datamanager.WeatherForecastDataManager;
import com.valdara.android.radar.data.datamanager.WeatherForecastDataManager_MembersInjector;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;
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
import com.valdara.android.radar.net.NetModule_ProvideFifteenMinuteService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideG8AlertHeadlineService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideG8AlertsDetailsService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideGeoCodeService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideGsonFactory;
import com.valdara.android.radar.net.NetModule_ProvideNDaysForecastService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideNHoursForecastService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideOkHttpCacheFactory;
import com.valdara.android.radar.net.NetModule_ProvideOkHttpClientFactory;
import com.valdara.android.radar.net.NetModule_ProvideRequestTypeFactory;
import com.valdara.android.radar.net.NetModule_ProvideSearchService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideTurboListService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvideTurboService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvidesAdsConfigurationService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvidesFactualAdService$app_releaseFactory;
import com.valdara.android.radar.net.NetModule_ProvidesWeatherFxAdService$app_releaseFactory;
import com.valdara.android.radar.net.SearchService;
import com.valdara.android.radar.net.TurboListService;
import com.valdara.android.radar.net.TurboService;
import com.valdara.android.radar.net.WeatherFxAdService;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.privacy.PrivacyReceiver;
import com.valdara.android.radar.privacy.PrivacyReceiver_MembersInjector;
import com.valdara.android.radar.ui.legends.BaseLegend;
import com.valdara.android.radar.ups.UpsAccountManager;
import com.valdara.android.radar.ups.UpsAccountManager_MembersInjector;
import com.valdara.android.radar.ups.UpsLocationManager;
import com.valdara.android.radar.ups.UpsLoginState;
import com.valdara.android.radar.ups.UpsModule;
import com.valdara.android.radar.ups.UpsModule_ProvideUpsAccountManagerFactory;
import com.valdara.android.radar.ups.UpsModule_ProvideUpsLocationManagerFactory;
import com.valdara.android.radar.ups.UpsModule_ProvideUpsLoginStateFactory;
import com.valdara.android.radar.ups.UpsModule_ProvideUpsServiceManagerFactory;
import com.valdara.android.radar.ups.UpsReceiver;
import com.valdara.android.radar.ups.UpsReceiver_MembersInjector;
import com.valdara.android.radar.ups.UpsServiceManager;
import com.valdara.android.radar.ups.UpsSyncUpService;
import com.valdara.android.radar.ups.UpsSyncUpService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one Provider field per binding. Each field is assigned exactly once, inside initialize
 * during construction, and never reassigned. After build() returns, the component only reads these
 * fields, so every accessor and inject helper sees the same set of memoized providers.
 */
public final class DaggerAppComponentsInjector implements AppComponentsInjector {
  /**
   * One EventBus for the whole component. It goes to RadarApp, TurboDataManager, the layer
   * settings factory and the push notification factory, and eventBus() returns it, so all of them
   * post to and subscribe on the same object.
   */
  private Provider<EventBus> provideEventBusProvider;

  /**
   * Returned by appDataManagerProvider() and injected into RadarApp, AdsManager and
   * AdsTargetingManager. The inject(AppDataManagerProvider) overload separately fills ten
   * data-manager fields on whatever instance is passed in; this provider's own value comes only
   * from the module factory.
   */
  private Provider<AppDataManagerProvider> provideDataManagerProvider;

  /**
   * Input to the layer settings factory and to six settings factories (units, app state, theme,
   * layer group, last push id, sunset banner). It is also injected into AdsManager and returned by
   * app().
   */
  private Provider<RadarApp> provideRadarAppProvider;

  /**
   * Input to the layer settings and sunset banner factories. It is also injected into
   * TurboDataManager, WeatherForecastDataManager and SunForecastDataManager, so all of them read
   * the same settings holder.
   */
  private Provider<AppSettingsHolder> provideAppSettingsHolderProvider;

  private Provider<LayerSettingsManager> provideLayerSettingsManagerProvider;

  /**
   * Passed to the push notification factory, the UpsLoginState, account manager and service
   * manager factories, and the sunset banner factory. It is also injected into the ads targeting
   * manager, both ad data managers and UpsSyncUpService.
   */
  private Provider<Context> provideAppContextProvider;

  /**
   * Feeds the push notification factory and the saved locations holder factory, and is set on
   * UpsAccountManager instances through inject(UpsAccountManager).
   */
  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<PushNotificationConfig> providePushNotificationConfigProvider;

  private Provider<PushNotificationManager> providesPushNotificationManagerProvider;

  /**
   * One UnitsSettings object for RadarApp, AppSettingsHolder, the turbo, fifteen-minute, forecast
   * and sun data managers, and unitSettings(). A unit change made through any of them is visible
   * to all the others.
   */
  private Provider<UnitsSettings> provideUnitsSettingsProvider;

  private Provider<UpsLoginState> provideUpsLoginStateProvider;

  /**
   * Built from the context and the UpsLoginState, and used in turn as input by the
   * UpsServiceManager and UpsLocationManager factories. Its value is injected into RadarApp,
   * UpsSyncUpService, UpsReceiver and WebViewActivity.
   */
  private Provider<UpsAccountManager> provideUpsAccountManagerProvider;

  private Provider<LocationGeoCodeManager> provideLocationGeoCodeManagerProvider;

  private Provider<TurboDataManager> provideTurboDataManagerProvider;

  private Provider<SearchDataManager> provideSearchDataManagerProvider;

  private Provider<G8AlertsDataManager> provideG8AlertsDataManagerProvider;

  private Provider<PrecipFifteenMinuteDataManager> providePrecipFifteenMinuteDataManagerProvider;

  private Provider<AdsConfigurationDataManager> provideAdsConfigurationDataManagerProvider;

  private Provider<AdFactualDataManager> provideAdFactualDataManagerProvider;

  private Provider<AdWeatherFxDataManager> provideWfxlDataManagerProvider;

  private Provider<WeatherForecastDataManager> provideForecastDayDataManagerProvider;

  private Provider<SunForecastDataManager> provideSunForecastDataManagerProvider;

  private Provider<AppStateSettings> provideAppStateSettingsProvider;

  private Provider<AppThemeSettings> provideAppThemeProvider;

  private Provider<CurrentAppLayerGroupSettings> provideLayerGroupSettingsProvider;

  private Provider<LastPushIdSettings> provideLastPushIdSettingsProvider;

  private Provider<SunsetBannerSettings> provideSunsetBannerSettingsProvider;

  private Provider<UpsServiceManager> provideUpsServiceManagerProvider;

  private Provider<UpsLocationManager> provideUpsLocationManagerProvider;

  /**
   * Set through the AbstractPersistenceDataManager injector on six data managers: turbo, ads
   * configuration, factual, WeatherFx, forecast and sun. PrecipFifteenMinuteDataManager is not
   * among them.
   */
  private Provider<PrefWeatherDataHelper> providePrefDataHelperProvider;

  private Provider<CurrentLocationDataHolder> provideAppLocationDataHolderProvider;

  private Provider<GpsManager> provideGpsManagerProvider;

  private Provider<LocationFeatureProvider> provideLocationFeatureProvider;

  /**
   * Depends on the LocationManager provider, so initialize assigns it only after that field is
   * set. Its one consumer here is AdWeatherFxDataManager.
   */
  private Provider<DataHolder<SavedLocationsData>> provideSavedLocationsDataHolderProvider;

  private Provider<PrivacyManagerWrapper> providePrivacyManagerWrapperProvider;

  private Provider<File> provideAppCacheDirProvider;

  /**
   * Passed to the OkHttp cache factory together with the cache directory. The number is fixed the
   * first time the cache is built, and later reads return the cached Integer.
   */
  private Provider<Integer> provideHttpCacheSizeMbProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  /**
   * The single HTTP client shared by all twelve service providers. It is built from the cache
   * provider, so requesting any service first creates the cache directory, then the Cache, then
   * this client.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Shared, like the client, by every service provider, so all of them parse with one Gson
   * configuration.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Base domain for the nine geocode, turbo, forecast, alert, search and fifteen-minute services.
   * The three ad services each take their own domain from the next providers instead.
   */
  private Provider<String> provideTwcDomainProvider;

  private Provider<GeoCodeService> provideGeoCodeService$app_releaseProvider;

  private Provider<TurboService> provideTurboService$app_releaseProvider;

  private Provider<TurboListService> provideTurboListService$app_releaseProvider;

  private Provider<NDaysForecastService> provideNDaysForecastService$app_releaseProvider;

  private Provider<NHoursForecastService> provideNHoursForecastService$app_releaseProvider;

  private Provider<G8AlertDetailsService> provideG8AlertsDetailsService$app_releaseProvider;

  private Provider<G8AlertsHeadlineService> provideG8AlertHeadlineService$app_releaseProvider;

  private Provider<SearchService> provideSearchService$app_releaseProvider;

  private Provider<FifteenMinuteService> provideFifteenMinuteService$app_releaseProvider;

  private Provider<String> provideAdsDomainProvider;

  private Provider<AdsConfigurationService> providesAdsConfigurationService$app_releaseProvider;

  private Provider<String> provideWeatherFxDomainProvider;

  private Provider<WeatherFxAdService> providesWeatherFxAdService$app_releaseProvider;

  private Provider<String> provideFactualDomainProvider;

  private Provider<FactualAdService> providesFactualAdService$app_releaseProvider;

  /**
   * This and the string providers down to the Amazon id are read only through accessors, except
   * the Amazon id, which is also injected into AdsManager. Each value is fetched from its module
   * once and then cached.
   */
  private Provider<String> provideSsdsApiKeyProvider;

  private Provider<String> provideSsdsHostProvider;

  private Provider<String> provideSsdRasterizeHostProvider;

  private Provider<String> provideSsdsProductSetProvider;

  private Provider<String> provideTwcApiKeyProvider;

  private Provider<String> provideTwcApiLanguageProvider;

  /**
   * Unlike the other string values, this one comes from netModule rather than appModule.
   */
  private Provider<String> provideRequestTypeProvider;

  private Provider<String> provideAdsConfigNameProvider;

  private Provider<String> provideWeatherFxAccountIdProvider;

  private Provider<String> provideAmazonAdIdProvider;

  /**
   * Created from adsModule with no other inputs. It is injected into AdsLoader and AdsManager and
   * returned by getAdsTargetingManager(), so all three share one instance.
   */
  private Provider<AdsTargetingManager> provideAdsTargetingManagerProvider;

  private Provider<LocationInfoSwitcher> provideAppLocationInfoSwitcherProvider;

  private Provider<SavedLocationInfosEditor> provideLocationInfosEditorProvider;

  /**
   * Every caller of layerLegendList() gets the same List reference. If that list is mutable, a
   * change made through one caller is seen by every other caller.
   */
  private Provider<List<BaseLegend>> provideLegendListProvider;

  private Provider<SunsetBannerManager> provideSunsetBannerManagerProvider;

  /**
   * Private, so build() is the only way in. initialize runs exactly once per component, and the
   * builder's module fields are read only during this call.
   */
  private DaggerAppComponentsInjector(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder. Module choices made on one builder do not leak into
   * another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field. No object is created here; each factory is only wrapped, and it
   * runs on the first get(). The order matters: each create call copies the Provider references it
   * is given, so a provider must be assigned before any factory that takes it. If a statement were
   * moved above its inputs, that factory would hold null for them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // EventBus comes first because the layer settings and push notification factories below
    // capture this provider.
    this.provideEventBusProvider = DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));

    // DoubleCheck.provider makes get() run the factory once under double-checked locking and
    // return the cached object afterwards. Concurrent first calls therefore still yield a single
    // instance.
    this.provideDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideDataManagerProviderFactory.create(builder.appDataManagerModule));

    this.provideRadarAppProvider = DoubleCheck.provider(AppModule_ProvideRadarAppFactory.create(builder.appModule));

    this.provideAppSettingsHolderProvider =
        DoubleCheck.provider(AppSettingsModule_ProvideAppSettingsHolderFactory.create(builder.appSettingsModule));

    // Needs the RadarApp, settings holder and EventBus providers, all assigned above. On the first
    // layerSettingsManager() call, the factory calls get() on each of the three, creating any that
    // do not exist yet before it builds the manager.
    this.provideLayerSettingsManagerProvider = DoubleCheck.provider(LayerManagerModule_ProvideLayerSettingsManagerFactory
        .create(
            builder.layerManagerModule,
            provideRadarAppProvider,
            provideAppSettingsHolderProvider,
            provideEventBusProvider));

    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));

    this.provideLocationManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideLocationManagerFactory.create(builder.appDataManagerModule));

    this.providePushNotificationConfigProvider =
        DoubleCheck.provider(AppModule_ProvidePushNotificationConfigFactory.create(builder.appModule));

    this.providesPushNotificationManagerProvider = DoubleCheck.provider(PushNotificationModule_ProvidesPushNotificationManagerFactory
        .create(
            builder.pushNotificationModule,
            provideAppContextProvider,
            provideLocationManagerProvider,
            providePushNotificationConfigProvider,
            provideEventBusProvider));

    this.provideUnitsSettingsProvider =
        DoubleCheck.provider(AppSettingsModule_ProvideUnitsSettingsFactory.create(builder.appSettingsModule, provideRadarAppProvider));

    // The login state must be assigned before the account manager factory on the next statement
    // captures it.
    this.provideUpsLoginStateProvider =
        DoubleCheck.provider(UpsModule_ProvideUpsLoginStateFactory.create(builder.upsModule, provideAppContextProvider));

    // The account manager is assigned here, before the service manager and location manager
    // factories further down, since both take this provider.
    this.provideUpsAccountManagerProvider = DoubleCheck.provider(UpsModule_ProvideUpsAccountManagerFactory
        .create(
            builder.upsModule,
            provideAppContextProvider,
            provideUpsLoginStateProvider));

    // This and the next nine data-manager factories receive only the module. Any other dependency
    // of theirs must come from the module itself or from the matching inject overload below.
    this.provideLocationGeoCodeManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideLocationGeoCodeManagerFactory.create(builder.appDataManagerModule));

    this.provideTurboDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideTurboDataManagerFactory.create(builder.appDataManagerModule));

    this.provideSearchDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideSearchDataManagerFactory.create(builder.appDataManagerModule));

    this.provideG8AlertsDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideG8AlertsDataManagerFactory.create(builder.appDataManagerModule));

    this.providePrecipFifteenMinuteDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvidePrecipFifteenMinuteDataManagerFactory.create(builder.appDataManagerModule));

    this.provideAdsConfigurationDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideAdsConfigurationDataManagerFactory.create(builder.appDataManagerModule));

    this.provideAdFactualDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideAdFactualDataManagerFactory.create(builder.appDataManagerModule));

    this.provideWfxlDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideWfxlDataManagerFactory.create(builder.appDataManagerModule));

    this.provideForecastDayDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideForecastDayDataManagerFactory.create(builder.appDataManagerModule));

    this.provideSunForecastDataManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideSunForecastDataManagerFactory.create(builder.appDataManagerModule));

    // Like units, theme, layer group, last push id and sunset banner settings, this is built from
    // the RadarApp provider alone. For all six, the first get() also creates RadarApp if it does
    // not exist yet.
    this.provideAppStateSettingsProvider = DoubleCheck.provider(AppSettingsModule_ProvideAppStateSettingsFactory
        .create(
            builder.appSettingsModule,
            provideRadarAppProvider));

    this.provideAppThemeProvider =
        DoubleCheck.provider(AppSettingsModule_ProvideAppThemeFactory.create(builder.appSettingsModule, provideRadarAppProvider));

    this.provideLayerGroupSettingsProvider = DoubleCheck.provider(AppSettingsModule_ProvideLayerGroupSettingsFactory.create(
        builder.appSettingsModule,
        provideRadarAppProvider));

    this.provideLastPushIdSettingsProvider =
        DoubleCheck.provider(AppSettingsModule_ProvideLastPushIdSettingsFactory.create(builder.appSettingsModule, provideRadarAppProvider));

    this.provideSunsetBannerSettingsProvider = DoubleCheck.provider(AppSettingsModule_ProvideSunsetBannerSettingsFactory.create(
        builder.appSettingsModule,
        provideRadarAppProvider));

    this.provideUpsServiceManagerProvider = DoubleCheck.provider(UpsModule_ProvideUpsServiceManagerFactory
        .create(
            builder.upsModule,
            provideAppContextProvider,
            provideUpsAccountManagerProvider));

    this.provideUpsLocationManagerProvider = DoubleCheck.provider(UpsModule_ProvideUpsLocationManagerFactory
        .create(
            builder.upsModule,
            provideUpsAccountManagerProvider));

    this.providePrefDataHelperProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvidePrefDataHelperFactory.create(builder.appDataManagerModule));

    this.provideAppLocationDataHolderProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideAppLocationDataHolderFactory.create(builder.appDataManagerModule));

    this.provideGpsManagerProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideGpsManagerFactory.create(builder.appDataManagerModule));

    this.provideLocationFeatureProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideLocationFeatureProviderFactory.create(builder.appDataManagerModule));

    this.provideSavedLocationsDataHolderProvider = DoubleCheck.provider(AppDataManagerModule_ProvideSavedLocationsDataHolderFactory
        .create(
            builder.appDataManagerModule,
            provideLocationManagerProvider));

    this.providePrivacyManagerWrapperProvider =
        DoubleCheck.provider(AppModule_ProvidePrivacyManagerWrapperFactory.create(builder.appModule));

    this.provideAppCacheDirProvider = DoubleCheck.provider(AppModule_ProvideAppCacheDirFactory.create(builder.appModule));

    this.provideHttpCacheSizeMbProvider = DoubleCheck.provider(AppModule_ProvideHttpCacheSizeMbFactory.create(builder.appModule));

    // Worked trace: the first getTurboService() asks for the OkHttpClient; the client asks for
    // this Cache; the Cache asks for the directory and the size. A later getSearchService() reuses
    // that client, the Gson and the domain, and only the search service object itself is new.
    this.provideOkHttpCacheProvider = DoubleCheck.provider(NetModule_ProvideOkHttpCacheFactory
        .create(
            builder.netModule,
            provideAppCacheDirProvider,
            provideHttpCacheSizeMbProvider));

    this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory
        .create(
            builder.netModule,
            provideOkHttpCacheProvider));

    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    this.provideTwcDomainProvider = DoubleCheck.provider(AppModule_ProvideTwcDomainFactory.create(builder.appModule));

    this.provideGeoCodeService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideGeoCodeService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideTurboService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideTurboService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideTurboListService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideTurboListService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideNDaysForecastService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideNDaysForecastService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideNHoursForecastService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideNHoursForecastService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideG8AlertsDetailsService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideG8AlertsDetailsService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideG8AlertHeadlineService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideG8AlertHeadlineService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideSearchService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideSearchService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    this.provideFifteenMinuteService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideFifteenMinuteService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideTwcDomainProvider));

    // Each ad service's domain is assigned just before the service that captures it, which keeps
    // the ordering rule visible.
    this.provideAdsDomainProvider = DoubleCheck.provider(AppModule_ProvideAdsDomainFactory.create(builder.appModule));

    this.providesAdsConfigurationService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvidesAdsConfigurationService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideAdsDomainProvider));

    this.provideWeatherFxDomainProvider = DoubleCheck.provider(AppModule_ProvideWeatherFxDomainFactory.create(builder.appModule));

    this.providesWeatherFxAdService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvidesWeatherFxAdService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideWeatherFxDomainProvider));

    this.provideFactualDomainProvider = DoubleCheck.provider(AppModule_ProvideFactualDomainFactory.create(builder.appModule));

    this.providesFactualAdService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvidesFactualAdService$app_releaseFactory
        .create(
            builder.netModule,
            provideOkHttpClientProvider,
            provideGsonProvider,
            provideFactualDomainProvider));

    // These plain values have no inputs, so their position among the statements does not matter.
    // Once cached, a later change inside the module has no effect on what the accessors return.
    this.provideSsdsApiKeyProvider = DoubleCheck.provider(AppModule_ProvideSsdsApiKeyFactory.create(builder.appModule));

    this.provideSsdsHostProvider = DoubleCheck.provider(AppModule_ProvideSsdsHostFactory.create(builder.appModule));

    this.provideSsdRasterizeHostProvider = DoubleCheck.provider(AppModule_ProvideSsdRasterizeHostFactory.create(builder.appModule));

    this.provideSsdsProductSetProvider = DoubleCheck.provider(AppModule_ProvideSsdsProductSetFactory.create(builder.appModule));

    this.provideTwcApiKeyProvider = DoubleCheck.provider(AppModule_ProvideTwcApiKeyFactory.create(builder.appModule));

    this.provideTwcApiLanguageProvider = DoubleCheck.provider(AppModule_ProvideTwcApiLanguageFactory.create(builder.appModule));

    this.provideRequestTypeProvider = DoubleCheck.provider(NetModule_ProvideRequestTypeFactory.create(builder.netModule));

    this.provideAdsConfigNameProvider = DoubleCheck.provider(AppModule_ProvideAdsConfigNameFactory.create(builder.appModule));

    this.provideWeatherFxAccountIdProvider = DoubleCheck.provider(AppModule_ProvideWeatherFxAccountIdFactory.create(builder.appModule));

    this.provideAmazonAdIdProvider = DoubleCheck.provider(AppModule_ProvideAmazonAdIdFactory.create(builder.appModule));

    // adsModule is always a default instance, because Builder offers no setter for it.
    this.provideAdsTargetingManagerProvider = DoubleCheck.provider(AdsModule_ProvideAdsTargetingManagerFactory.create(builder.adsModule));

    this.provideAppLocationInfoSwitcherProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideAppLocationInfoSwitcherFactory.create(builder.appDataManagerModule));

    this.provideLocationInfosEditorProvider =
        DoubleCheck.provider(AppDataManagerModule_ProvideLocationInfosEditorFactory.create(builder.appDataManagerModule));

    this.provideLegendListProvider = DoubleCheck.provider(LayerManagerModule_ProvideLegendListFactory.create(builder.layerManagerModule));

    // Depends on the context and settings holder providers assigned near the top.
    // privacySunsetBannerManager() returns this value.
    this.provideSunsetBannerManagerProvider =
        DoubleCheck.provider(SunsetModule_ProvideSunsetBannerManagerFactory.create(builder.sunsetModule, provideAppContextProvider,
            provideAppSettingsHolderProvider));
  }

  /**
   * Sets six fields through injectRadarApp. Because the providers memoize, calling it twice sets
   * the same objects again rather than new ones.
   */
  @Override
  public void inject(RadarApp target) {
    injectRadarApp(target);
  }

  /**
   * Fills ten data-manager fields on the passed instance with the memoized managers, including the
   * same TurboDataManager that turboDataManager() returns.
   */
  @Override
  public void inject(AppDataManagerProvider target) {
    injectAppDataManagerProvider(target);
  }

  /**
   * Has no body, so a target passed here keeps its fields as they were. The LocationGeoCodeManager
   * and AppMainRealmSchemaMigration overloads below behave the same way.
   */
  @Override
  public void inject(G8AlertsDataManager target) {
  }

  @Override
  public void inject(LocationGeoCodeManager target) {
  }

  @Override
  public void inject(AppMainRealmSchemaMigration target) {
  }

  /**
   * Sets six settings fields. The UnitsSettings it assigns is the same object RadarApp receives.
   */
  @Override
  public void inject(AppSettingsHolder target) {
    injectAppSettingsHolder(target);
  }

  /**
   * Sets five UPS and notification fields through the helper. The first call may create the
   * account, service and location managers in that order.
   */
  @Override
  public void inject(UpsSyncUpService target) {
    injectUpsSyncUpService(target);
  }

  @Override
  public void inject(TurboDataManager target) {
    injectTurboDataManager(target);
  }

  /**
   * Unlike the other data managers, this one receives no PrefWeatherDataHelper, only the location
   * holder and units settings.
   */
  @Override
  public void inject(PrecipFifteenMinuteDataManager target) {
    injectPrecipFifteenMinuteDataManager(target);
  }

  @Override
  public void inject(AdsConfigurationDataManager target) {
    injectAdsConfigurationDataManager(target);
  }

  @Override
  public void inject(AdFactualDataManager target) {
    injectAdFactualDataManager(target);
  }

  @Override
  public void inject(AdWeatherFxDataManager target) {
    injectAdWeatherFxDataManager(target);
  }

  @Override
  public void inject(WeatherForecastDataManager target) {
    injectWeatherForecastDataManager(target);
  }

  @Override
  public void inject(SunForecastDataManager target) {
    injectSunForecastDataManager(target);
  }

  @Override
  public void inject(PrivacyReceiver target) {
    injectPrivacyReceiver(target);
  }

  @Override
  public void inject(BackgroundLocationUpdater target) {
    injectBackgroundLocationUpdater(target);
  }

  @Override
  public void inject(SensorReporterMessageInterceptor target) {
    injectSensorReporterMessageInterceptor(target);
  }

  @Override
  public void inject(UpsReceiver target) {
    injectUpsReceiver(target);
  }

  @Override
  public void inject(UpsAccountManager target) {
    injectUpsAccountManager(target);
  }

  /**
   * This and the service accessors below return the cached service. Only the first call to any of
   * them pays for building the shared HTTP stack.
   */
  @Override
  public GeoCodeService geoCodeService() {
    return provideGeoCodeService$app_releaseProvider.get();
  }

  @Override
  public TurboService getTurboService() {
    return provideTurboService$app_releaseProvider.get();
  }

  @Override
  public TurboListService getTurboListService() {
    return provideTurboListService$app_releaseProvider.get();
  }

  @Override
  public NDaysForecastService getNDaysForecastService() {
    return provideNDaysForecastService$app_releaseProvider.get();
  }

  @Override
  public NHoursForecastService getNHoursForecastService() {
    return provideNHoursForecastService$app_releaseProvider.get();
  }

  @Override
  public G8AlertDetailsService getG8AlertDetailsService() {
    return provideG8AlertsDetailsService$app_releaseProvider.get();
  }

  @Override
  public G8AlertsHeadlineService getG8AlertHeadlineService() {
    return provideG8AlertHeadlineService$app_releaseProvider.get();
  }

  @Override
  public SearchService getSearchService() {
    return provideSearchService$app_releaseProvider.get();
  }

  @Override
  public FifteenMinuteService getFifteenMinuteService() {
    return provideFifteenMinuteService$app_releaseProvider.get();
  }

  @Override
  public AdsConfigurationService getAdsConfigurationService() {
    return providesAdsConfigurationService$app_releaseProvider.get();
  }

  @Override
  public WeatherFxAdService getWeatherFxAdService() {
    return providesWeatherFxAdService$app_releaseProvider.get();
  }

  @Override
  public FactualAdService getFactualAdService() {
    return providesFactualAdService$app_releaseProvider.get();
  }

  /**
   * Returns the module's string once cached. Repeated calls return the same String reference.
   */
  @Override
  public String ssdsApiKey() {
    return provideSsdsApiKeyProvider.get();
  }

  @Override
  public String ssdsHost() {
    return provideSsdsHostProvider.get();
  }

  @Override
  public String ssdsRasterizeHost() {
    return provideSsdRasterizeHostProvider.get();
  }

  @Override
  public String ssdsProductSet() {
    return provideSsdsProductSetProvider.get();
  }

  @Override
  public String twcApiKey() {
    return provideTwcApiKeyProvider.get();
  }

  @Override
  public String twcLanguage() {
    return provideTwcApiLanguageProvider.get();
  }

  @Override
  public String requestType() {
    return provideRequestTypeProvider.get();
  }

  @Override
  public EventBus eventBus() {
    return provideEventBusProvider.get();
  }

  @Override
  public String adsDomain() {
    return provideAdsDomainProvider.get();
  }

  @Override
  public String adsConfigName() {
    return provideAdsConfigNameProvider.get();
  }

  @Override
  public String getWeatherFxAccountId() {
    return provideWeatherFxAccountIdProvider.get();
  }

  @Override
  public String getAdsAmazonId() {
    return provideAmazonAdIdProvider.get();
  }

  @Override
  public AdsTargetingManager getAdsTargetingManager() {
    return provideAdsTargetingManagerProvider.get();
  }

  /**
   * Sets its single field inline instead of through a private helper, because only one field is
   * set.
   */
  @Override
  public void inject(AdsLoader target) {
    AdsLoader_MembersInjector.injectAdsTargetingManager(target, provideAdsTargetingManagerProvider.get());
  }

  /**
   * Calls get() in a fixed order: targeting manager, data manager provider, Amazon id, app. On the
   * first call, any object not yet created is built in that order.
   */
  @Override
  public void inject(AdsManager target) {
    AdsManager_MembersInjector.injectAdsTargetingManager(target, provideAdsTargetingManagerProvider.get());
    AdsManager_MembersInjector.injectDataManagerProvider(target, provideDataManagerProvider.get());
    AdsManager_MembersInjector.injectAmazonId(target, provideAmazonAdIdProvider.get());
    AdsManager_MembersInjector.injectApp(target, provideRadarAppProvider.get());
  }

  /**
   * Sets three fields on the passed instance. getAdsTargetingManager() returns the adsModule-built
   * object, and that object is filled only if a caller passes it here.
   */
  @Override
  public void inject(AdsTargetingManager target) {
    AdsTargetingManager_MembersInjector.injectAppDataManagerProvider(target, provideDataManagerProvider.get());
    AdsTargetingManager_MembersInjector.injectContext(target, provideAppContextProvider.get());
    AdsTargetingManager_MembersInjector.injectLocationFeatureProvider(target, provideLocationFeatureProvider.get());
  }

  /**
   * Sets only the account manager. It is the same UpsAccountManager the receivers and RadarApp
   * get.
   */
  @Override
  public void inject(WebViewActivity target) {
    WebViewActivity_MembersInjector.injectAccountManager(target, provideUpsAccountManagerProvider.get());
  }

  /**
   * The accessors from here down each return their provider's cached object. Their names need not
   * match the field names; for example, privacySunsetBannerManager() returns the sunset banner
   * manager.
   */
  @Override
  public RadarApp app() {
    return provideRadarAppProvider.get();
  }

  @Override
  public Context context() {
    return provideAppContextProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    return provideLocationManagerProvider.get();
  }

  @Override
  public LocationFeatureProvider locationFeatureProvider() {
    return provideLocationFeatureProvider.get();
  }

  @Override
  public GpsManager gpsManager() {
    return provideGpsManagerProvider.get();
  }

  @Override
  public LayerSettingsManager layerSettingsManager() {
    return provideLayerSettingsManagerProvider.get();
  }

  @Override
  public PushNotificationManager pushNotificationManager() {
    return providesPushNotificationManagerProvider.get();
  }

  @Override
  public LocationInfoSwitcher appLocationInfoSwitcher() {
    return provideAppLocationInfoSwitcherProvider.get();
  }

  @Override
  public CurrentLocationDataHolder appLocationDataHolder() {
    return provideAppLocationDataHolderProvider.get();
  }

  @Override
  public SavedLocationInfosEditor locationInfosEditor() {
    return provideLocationInfosEditorProvider.get();
  }

  @Override
  public AppSettingsHolder appSettingsHolder() {
    return provideAppSettingsHolderProvider.get();
  }

  @Override
  public AppDataManagerProvider appDataManagerProvider() {
    return provideDataManagerProvider.get();
  }

  @Override
  public UnitsSettings unitSettings() {
    return provideUnitsSettingsProvider.get();
  }

  @Override
  public LastPushIdSettings lastPushIdSettings() {
    return provideLastPushIdSettingsProvider.get();
  }

  @Override
  public List<BaseLegend> layerLegendList() {
    return provideLegendListProvider.get();
  }

  @Override
  public TurboDataManager turboDataManager() {
    return provideTurboDataManagerProvider.get();
  }

  @Override
  public PushNotificationConfig pushNotificationConfig() {
    return providePushNotificationConfigProvider.get();
  }

  @Override
  public PrivacyManagerWrapper privacyManager() {
    return providePrivacyManagerWrapperProvider.get();
  }

  @Override
  public SunsetBannerManager privacySunsetBannerManager() {
    return provideSunsetBannerManagerProvider.get();
  }

  /**
   * Like every helper below, it returns the instance it was given, which allows chaining. The
   * public inject methods ignore the return value.
   */
  private RadarApp injectRadarApp(RadarApp instance) {
    RadarApp_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    RadarApp_MembersInjector.injectDataManagerProvider(instance, provideDataManagerProvider.get());
    RadarApp_MembersInjector.injectLayerSettingsManager(instance, provideLayerSettingsManagerProvider.get());
    RadarApp_MembersInjector.injectPushNotificationManager(instance, providesPushNotificationManagerProvider.get());
    RadarApp_MembersInjector.injectUnitsSettings(instance, provideUnitsSettingsProvider.get());
    RadarApp_MembersInjector.injectUpsManager(instance, provideUpsAccountManagerProvider.get());
    return instance;
  }

  /**
   * The WfxlDataManager provider supplies the AdWeatherFxDataManager field, and the ForecastDay
   * provider supplies the WeatherForecastDataManager field.
   */
  private AppDataManagerProvider injectAppDataManagerProvider(AppDataManagerProvider instance) {
    AppDataManagerProvider_MembersInjector.injectLocationGeoCodeManager(instance, provideLocationGeoCodeManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectTurboDataManager(instance, provideTurboDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectSearchDataManager(instance, provideSearchDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectG8AlertsDataManager(instance, provideG8AlertsDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectPrecipFifteenMinuteDataManager(instance, providePrecipFifteenMinuteDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectAdsConfigurationDataManager(instance, provideAdsConfigurationDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectAdFactualDataManager(instance, provideAdFactualDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectAdWeatherFxDataManager(instance, provideWfxlDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectWeatherForecastDataManager(instance, provideForecastDayDataManagerProvider.get());
    AppDataManagerProvider_MembersInjector.injectSunForecastDataManager(instance, provideSunForecastDataManagerProvider.get());
    return instance;
  }

  private AppSettingsHolder injectAppSettingsHolder(AppSettingsHolder instance) {
    AppSettingsHolder_MembersInjector.injectAppStateSettings(instance, provideAppStateSettingsProvider.get());
    AppSettingsHolder_MembersInjector.injectAppThemeSettings(instance, provideAppThemeProvider.get());
    AppSettingsHolder_MembersInjector.injectUnitsSettings(instance, provideUnitsSettingsProvider.get());
    AppSettingsHolder_MembersInjector.injectCurrentAppLayerGroupSettings(instance, provideLayerGroupSettingsProvider.get());
    AppSettingsHolder_MembersInjector.injectLastPushIdSettings(instance, provideLastPushIdSettingsProvider.get());
    AppSettingsHolder_MembersInjector.injectSunsetBannerSettings(instance, provideSunsetBannerSettingsProvider.get());
    return instance;
  }

  private UpsSyncUpService injectUpsSyncUpService(UpsSyncUpService instance) {
    UpsSyncUpService_MembersInjector.injectUpsAccountManager(instance, provideUpsAccountManagerProvider.get());
    UpsSyncUpService_MembersInjector.injectUpsServiceManager(instance, provideUpsServiceManagerProvider.get());
    UpsSyncUpService_MembersInjector.injectUpsLocationManager(instance, provideUpsLocationManagerProvider.get());
    UpsSyncUpService_MembersInjector.injectPushNotificationManager(instance, providesPushNotificationManagerProvider.get());
    UpsSyncUpService_MembersInjector.injectRootContext(instance, provideAppContextProvider.get());
    return instance;
  }

  /**
   * The inherited PrefWeatherDataHelper is set first, through AbstractPersistenceDataManager's
   * injector, because that field is declared there. The turbo-specific fields follow.
   */
  private TurboDataManager injectTurboDataManager(TurboDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, providePrefDataHelperProvider.get());
    TurboDataManager_MembersInjector.injectAppSettingsHolder(instance, provideAppSettingsHolderProvider.get());
    TurboDataManager_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    TurboDataManager_MembersInjector.injectCurrentLocationHolder(instance, provideAppLocationDataHolderProvider.get());
    TurboDataManager_MembersInjector.injectUnitSettings(instance, provideUnitsSettingsProvider.get());
    return instance;
  }

  private PrecipFifteenMinuteDataManager injectPrecipFifteenMinuteDataManager(
      PrecipFifteenMinuteDataManager instance) {
    PrecipFifteenMinuteDataManager_MembersInjector.injectCurrentLocationHolder(instance, provideAppLocationDataHolderProvider.get());
    PrecipFifteenMinuteDataManager_MembersInjector.injectUnitsSettings(instance, provideUnitsSettingsProvider.get());
    return instance;
  }

  /**
   * Only the inherited PrefWeatherDataHelper field is set for this manager.
   */
  private AdsConfigurationDataManager injectAdsConfigurationDataManager(
      AdsConfigurationDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, providePrefDataHelperProvider.get());
    return instance;
  }

  private AdFactualDataManager injectAdFactualDataManager(AdFactualDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, providePrefDataHelperProvider.get());
    AdFactualDataManager_MembersInjector.injectContext(instance, provideAppContextProvider.get());
    AdFactualDataManager_MembersInjector.injectGpsManager(instance, provideGpsManagerProvider.get());
    return instance;
  }

  /**
   * Of all the managers here, only this one receives the saved locations holder. Its first get()
   * can also create the LocationManager.
   */
  private AdWeatherFxDataManager injectAdWeatherFxDataManager(AdWeatherFxDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, providePrefDataHelperProvider.get());
    AdWeatherFxDataManager_MembersInjector.injectContext(instance, provideAppContextProvider.get());
    AdWeatherFxDataManager_MembersInjector.injectGpsManager(instance, provideGpsManagerProvider.get());
    AdWeatherFxDataManager_MembersInjector.injectLocationFeatureProvider(instance, provideLocationFeatureProvider.get());
    AdWeatherFxDataManager_MembersInjector.injectSavedLocationsDataHolder(instance, provideSavedLocationsDataHolderProvider.get());
    return instance;
  }

  /**
   * Receives the memoized TurboDataManager from the provider, which is the module-built one, not
   * necessarily the object passed to inject(TurboDataManager).
   */
  private WeatherForecastDataManager injectWeatherForecastDataManager(
      WeatherForecastDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, providePrefDataHelperProvider.get());
    WeatherForecastDataManager_MembersInjector.injectAppSettingsHolder(instance, provideAppSettingsHolderProvider.get());
    WeatherForecastDataManager_MembersInjector.injectCurrentLocationHolder(instance, provideAppLocationDataHolderProvider.get());
    WeatherForecastDataManager_MembersInjector.injectTurboDataManager(instance, provideTurboDataManagerProvider.get());
    WeatherForecastDataManager_MembersInjector.injectUnitSettings(instance, provideUnitsSettingsProvider.get());
    return instance;
  }

  /**
   * Receives the same fields as the forecast manager, including the shared TurboDataManager and
   * UnitsSettings.
   */
  private SunForecastDataManager injectSunForecastDataManager(SunForecastDataManager instance) {
    AbstractPersistenceDataManager_MembersInjector.injectPrefWeatherDataHelper(instance, providePrefDataHelperProvider.get());
    SunForecastDataManager_MembersInjector.injectAppSettingsHolder(instance, provideAppSettingsHolderProvider.get());
    SunForecastDataManager_MembersInjector.injectCurrentLocationHolder(instance, provideAppLocationDataHolderProvider.get());
    SunForecastDataManager_MembersInjector.injectTurboDataManager(instance, provideTurboDataManagerProvider.get());
    SunForecastDataManager_MembersInjector.injectUnitSettings(instance, provideUnitsSettingsProvider.get());
    return instance;
  }

  /**
   * PrivacyReceiver and SensorReporterMessageInterceptor both get the one memoized
   * PrivacyManagerWrapper.
   */
  private PrivacyReceiver injectPrivacyReceiver(PrivacyReceiver instance) {
    PrivacyReceiver_MembersInjector.injectPrivacyManager(instance, providePrivacyManagerWrapperProvider.get());
    return instance;
  }

  private BackgroundLocationUpdater injectBackgroundLocationUpdater(
      BackgroundLocationUpdater instance) {
    BackgroundLocationUpdater_MembersInjector.injectGpsManager(instance, provideGpsManagerProvider.get());
    return instance;
  }

  private SensorReporterMessageInterceptor injectSensorReporterMessageInterceptor(
      SensorReporterMessageInterceptor instance) {
    SensorReporterMessageInterceptor_MembersInjector.injectPrivacyManager(instance, providePrivacyManagerWrapperProvider.get());
    return instance;
  }

  private UpsReceiver injectUpsReceiver(UpsReceiver instance) {
    UpsReceiver_MembersInjector.injectAccountManager(instance, provideUpsAccountManagerProvider.get());
    return instance;
  }

  /**
   * Sets the LocationManager on the passed instance. That object also feeds the push notification
   * and saved locations factories.
   */
  private UpsAccountManager injectUpsAccountManager(UpsAccountManager instance) {
    UpsAccountManager_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  /**
   * Collects nine module objects. appModule and appDataManagerModule must be set; build() gives
   * each of the rest a new default instance.
   */
  public static final class Builder {
    private AppModule appModule;

    private AppSettingsModule appSettingsModule;

    private NetModule netModule;

    private AppDataManagerModule appDataManagerModule;

    private LayerManagerModule layerManagerModule;

    private UpsModule upsModule;

    private PushNotificationModule pushNotificationModule;

    private SunsetModule sunsetModule;

    private AdsModule adsModule;

    /**
     * Private, so instances come only from the component's static builder().
     */
    private Builder() {
    }

    /**
     * Worked example: builder().appModule(a).appDataManagerModule(d).build() fills the other seven
     * modules with defaults and returns a wired component. Omitting appModule throws
     * IllegalStateException naming AppModule's class. Because appSettingsModule and netModule get
     * their defaults before the appDataManagerModule check, a build that fails on that check
     * leaves those two defaults stored in the builder.
     */
    public AppComponentsInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (appSettingsModule == null) {
        this.appSettingsModule = new AppSettingsModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (appDataManagerModule == null) {
        throw new IllegalStateException(AppDataManagerModule.class.getCanonicalName() + " must be set");
      }
      if (layerManagerModule == null) {
        this.layerManagerModule = new LayerManagerModule();
      }
      if (upsModule == null) {
        this.upsModule = new UpsModule();
      }
      if (pushNotificationModule == null) {
        this.pushNotificationModule = new PushNotificationModule();
      }
      if (sunsetModule == null) {
        this.sunsetModule = new SunsetModule();
      }
      // There is no setter for adsModule, so this branch always runs on the first build.
      if (adsModule == null) {
        this.adsModule = new AdsModule();
      }
      // Every build() makes a new component with its own memoized objects. The builder keeps its
      // module fields, so a second build shares the module objects but creates none of the
      // provided objects again from the first component's cache.
      return new DaggerAppComponentsInjector(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module never
     * reaches build(). Calling a setter twice keeps only the last value.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appSettingsModule(AppSettingsModule appSettingsModule) {
      this.appSettingsModule = Preconditions.checkNotNull(appSettingsModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder appDataManagerModule(AppDataManagerModule appDataManagerModule) {
      this.appDataManagerModule = Preconditions.checkNotNull(appDataManagerModule);
      return this;
    }

    public Builder layerManagerModule(LayerManagerModule layerManagerModule) {
      this.layerManagerModule = Preconditions.checkNotNull(layerManagerModule);
      return this;
    }

    public Builder upsModule(UpsModule upsModule) {
      this.upsModule = Preconditions.checkNotNull(upsModule);
      return this;
    }

    public Builder pushNotificationModule(PushNotificationModule pushNotificationModule) {
      this.pushNotificationModule = Preconditions.checkNotNull(pushNotificationModule);
      return this;
    }

    public Builder sunsetModule(SunsetModule sunsetModule) {
      this.sunsetModule = Preconditions.checkNotNull(sunsetModule);
      return this;
    }
  }
}
